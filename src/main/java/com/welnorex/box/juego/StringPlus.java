package com.welnorex.box.juego;

//clase introducida para añadir utilidades sobre la clase nativa String
public class StringPlus {
	//-------------------------------------------------------
	private final String LETRA_VERDADERO = "S"; 
	private final String LETRA_FALSO = "N"; 
	private final String string;
	
	public StringPlus(String string) {
		super();
		this.string = string;
	}
	
	/**
	 * The comparison ignores case, so "s" and "S" give true. "N", an empty string and any other
	 * text give false. A null string throws NullPointerException.
	 */
	public boolean convertirLetraABoolean (){
		if(string.compareToIgnoreCase(LETRA_VERDADERO) == 0 ){
			return true;
		}else if (string.compareToIgnoreCase(LETRA_FALSO) == 0 ){
			return false;
		}else {
			//si no es "S" ni "N", por defecto devuelvo NO.
			return false;
		}	
	}
	//-------------------------------------------------------
	
}
