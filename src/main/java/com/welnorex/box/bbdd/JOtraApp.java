/*
 * Immutable record of another app's icon, name and package, one per otrasapp row read by
 * JItemsBD.getOtrasApp.
 */
package com.welnorex.box.bbdd;

public class JOtraApp {

		private String mIcon;
		private String mNombre;
		private String mPaquete;
		
		public String getIcon() {
			return mIcon; 
		}
		public String getNombre() {
			return mNombre; 
		}
		public String getPaquete() {
			return mPaquete; 
		}
		
		public JOtraApp(String pIcon, String pNombre, String pPaquete) {

			mIcon=pIcon;
			mNombre=pNombre;
			mPaquete=pPaquete;
			
	    }
		
}
