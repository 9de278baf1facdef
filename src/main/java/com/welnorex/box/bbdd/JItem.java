/*
 * Immutable word entry built by JItemsBD.getItem from one items row: id, name, info text, four
 * panel strings, and an image name derived from the id. toString returns the name, so the item
 * shows as its name wherever it is turned into text.
 */
package com.welnorex.box.bbdd;

public class JItem {

		private final String IMG="img";
		
		private int 	mID;
		private String mNombre;
		private String mImg;
		private String mInfo1;
		private String mPanel1;
		private String mPanel2;
		private String mPanel3;
		private String mPanel4;

		
		public int getID() {
			return mID; 
		}
		
		public String getNombre() {
			return mNombre; 
		}
		
		public String getImg() {
			return mImg; 
		}
		
		public String getInfo1() {
			return mInfo1; 
		}
		
		public String toString() {
			return mNombre; 
		}
		
		public JItem(int pId, String pNombre, String pInfo, String pPanel1, String pPanel2, String pPanel3, String pPanel4) {

			mID     		=pId;
			mNombre			=pNombre;
			mInfo1			=pInfo;
			
			// The image name is the prefix and the id joined by an underscore; id 12 gives img_12.
			mImg			=String.format("%s_%s",IMG,String.valueOf(mID));

			mPanel1 		=pPanel1;
			mPanel2 		=pPanel2;
			mPanel3 		=pPanel3;
			mPanel4 		=pPanel4;
			
	    }
		
		public String getPanel1()
	    {
	    	return mPanel1;
	    }

		public String getPanel2()
	    {
	    	return mPanel2;
	    }

		public String getPanel3()
	    {
	    	return mPanel3;
	    }

		public String getPanel4()
	    {
	    	return mPanel4;
	    }

}
