package com.welnorex.box.bbdd;

import java.util.ArrayList;

/**
 * The scores getRecords reads, highest first.
 */
public class JRecords extends ArrayList<JRecord> {

		/**
		 * One entry a score, so a list adapter gets the row count.
		 */
		public String[] toStringArray() {
			String[] lPuntos = new String[size()];
			for (int i = 0; i < size(); i++) {
				lPuntos[i] = String.valueOf(get(i).getpuntos());
			}
			return lPuntos;
		}

}
