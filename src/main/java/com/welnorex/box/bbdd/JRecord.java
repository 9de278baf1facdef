/*
 * Immutable score entry holding a rank position and its points, as built by JRecordsBD.getRecords.
 */
package com.welnorex.box.bbdd;

public class JRecord {

		private int 	mPosicion;
		private int 	mPuntos;

		
		public int getposicion() {
			return mPosicion; 
		}
		
		public int getpuntos() {
			return mPuntos; 
		}
		
		public JRecord(int pPosicion, int pPuntos) {

			mPosicion     	=pPosicion;
			mPuntos			=pPuntos;
			
	    }
		
}
