/*
 * Immutable pair of icon and description text, one per row that JItemsBD.getInfoJuego reads from
 * info.
 */
package com.welnorex.box.bbdd;

public class JInfoJuego {

		private String mIcon;
		private String mDescripcion;
		
		public String getIcon() {
			return mIcon; 
		}
		public String getDescripcion() {
			return mDescripcion; 
		}
		public JInfoJuego(String pIcon, String pDescripcion) {

			mIcon	=pIcon;
			mDescripcion	=pDescripcion;
	    }
		
}
