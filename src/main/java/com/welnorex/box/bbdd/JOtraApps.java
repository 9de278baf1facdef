package com.welnorex.box.bbdd;

import java.util.ArrayList;

/**
 * The rows of otrasapp, in the order getOtrasApp reads them.
 */
public class JOtraApps extends ArrayList<JOtraApp> {

		/**
		 * One entry a row (the app's name), so a list adapter gets the row count.
		 */
		public String[] toStringArray() {
			String[] lNombres = new String[size()];
			for (int i = 0; i < size(); i++) {
				lNombres[i] = get(i).getNombre();
			}
			return lNombres;
		}

}
