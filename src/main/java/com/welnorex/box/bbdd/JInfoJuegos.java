package com.welnorex.box.bbdd;

import java.util.ArrayList;

/**
 * The rows of info, in the order getInfoJuego reads them.
 */
public class JInfoJuegos extends ArrayList<JInfoJuego> {

		/**
		 * One entry a row (its description), so a list adapter gets the row count.
		 */
		public String[] toStringArray() {
			String[] lDescripciones = new String[size()];
			for (int i = 0; i < size(); i++) {
				lDescripciones[i] = get(i).getDescripcion();
			}
			return lDescripciones;
		}

}
