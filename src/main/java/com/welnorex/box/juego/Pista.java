/*
 * Holds up to four text hints in static fields shared across the whole process, and builds the
 * display string for one of them. Callers fill a slot through its setters (show-value flag,
 * show-label flag, label, value and line number), then call montarPista with the slot number to
 * get the text. Because every field is static, a value set anywhere stays until it is overwritten
 * and is seen by all callers. The line numbers and mMostrarLinea2 are only stored and returned
 * here; montarPista reads just the two flags, the label and the value.
 */
package com.welnorex.box.juego;

public class Pista {
	/**
	 * Fields of slot 1; slots 2 to 4 repeat the same five fields, and montarPista maps slot n to
	 * the fields ending in n.
	 */
	private static Boolean mMostrarValor1;
	private static Boolean mMostrarEtiqueta1;
	private static int mNumeroLinea1;
	private static String valor1;
	private static String etiqueta1;
	
	private static Boolean mMostrarValor2;
	private static Boolean mMostrarEtiqueta2;
	private static int mNumeroLinea2;
	private static String valor2;
	private static String etiqueta2;
	
	private static Boolean mMostrarValor3;
	private static Boolean mMostrarEtiqueta3;
	private static int mNumeroLinea3;
	private static String valor3;
	private static String etiqueta3;
	
	private static Boolean mMostrarValor4;
	private static Boolean mMostrarEtiqueta4;
	private static int mNumeroLinea4;
	private static String valor4;
	private static String etiqueta4;	
	
	/**
	 * Kept apart from the four slots and never read by montarPista; only its getter and setter
	 * reach it.
	 */
	private static Boolean mMostrarLinea2;
	private static final int NUM_LETRAS_ETIQUETA = 0;
	
	public static Boolean getMostrarLinea2() {
		return mMostrarLinea2;
	}

	public static void setMostrarLinea2(Boolean mMostrarLinea2) {
		Pista.mMostrarLinea2 = mMostrarLinea2;
	}	
	
	//--------------------------
	
	public static Boolean getMostrarValor1() {
		return mMostrarValor1;
	}

	public static void setMostrarValor1(Boolean mMostrarValor1) {
		Pista.mMostrarValor1 = mMostrarValor1;
	}

	public static Boolean getMostrarEtiqueta1() {
		return mMostrarEtiqueta1;
	}

	public static void setMostrarEtiqueta1(Boolean mMostrarEtiqueta1) {
		Pista.mMostrarEtiqueta1 = mMostrarEtiqueta1;
	}

	public static int getNumeroLinea1() {
		return mNumeroLinea1;
	}

	public static void setNumeroLinea1(int mNumeroLinea1) {
		Pista.mNumeroLinea1 = mNumeroLinea1;
	}

	public static String getValor1() {
		return valor1;
	}

	public static void setValor1(String valor1) {
		Pista.valor1 = valor1;
	}

	public static String getEtiqueta1() {
		return etiqueta1;
	}

	public static void setEtiqueta1(String etiqueta1) {
		Pista.etiqueta1 = etiqueta1;
	}
	
	//--------------------------

	public static Boolean getMostrarValor2() {
		return mMostrarValor2;
	}

	public static void setMostrarValor2(Boolean mMostrarValor2) {
		Pista.mMostrarValor2 = mMostrarValor2;
	}

	public static Boolean getMostrarEtiqueta2() {
		return mMostrarEtiqueta2;
	}

	public static void setMostrarEtiqueta2(Boolean mMostrarEtiqueta2) {
		Pista.mMostrarEtiqueta2 = mMostrarEtiqueta2;
	}

	public static int getNumeroLinea2() {
		return mNumeroLinea2;
	}

	public static void setNumeroLinea2(int mNumeroLinea2) {
		Pista.mNumeroLinea2 = mNumeroLinea2;
	}

	public static String getValor2() {
		return valor2;
	}

	public static void setValor2(String valor2) {
		Pista.valor2 = valor2;
	}

	public static String getEtiqueta2() {
		return etiqueta2;
	}

	public static void setEtiqueta2(String etiqueta2) {
		Pista.etiqueta2 = etiqueta2;
	}
	
	//--------------------------
	
	public static Boolean getMostrarValor3() {
		return mMostrarValor3;
	}

	public static void setMostrarValor3(Boolean mMostrarValor3) {
		Pista.mMostrarValor3 = mMostrarValor3;
	}

	public static Boolean getMostrarEtiqueta3() {
		return mMostrarEtiqueta3;
	}

	public static void setMostrarEtiqueta3(Boolean mMostrarEtiqueta3) {
		Pista.mMostrarEtiqueta3 = mMostrarEtiqueta3;
	}

	public static int getNumeroLinea3() {
		return mNumeroLinea3;
	}

	public static void setNumeroLinea3(int mNumeroLinea3) {
		Pista.mNumeroLinea3 = mNumeroLinea3;
	}

	public static String getValor3() {
		return valor3;
	}

	public static void setValor3(String valor3) {
		Pista.valor3 = valor3;
	}

	public static String getEtiqueta3() {
		return etiqueta3;
	}

	public static void setEtiqueta3(String etiqueta3) {
		Pista.etiqueta3 = etiqueta3;
	}
	
	//--------------------------
	
	public static Boolean getMostrarValor4() {
		return mMostrarValor4;
	}

	public static void setMostrarValor4(Boolean mMostrarValor4) {
		Pista.mMostrarValor4 = mMostrarValor4;
	}

	public static Boolean getMostrarEtiqueta4() {
		return mMostrarEtiqueta4;
	}

	public static void setMostrarEtiqueta4(Boolean mMostrarEtiqueta4) {
		Pista.mMostrarEtiqueta4 = mMostrarEtiqueta4;
	}

	public static int getNumeroLinea4() {
		return mNumeroLinea4;
	}

	public static void setNumeroLinea4(int mNumeroLinea4) {
		Pista.mNumeroLinea4 = mNumeroLinea4;
	}
	
	public static String getValor4() {
		return valor4;
	}

	public static void setValor4(String valor4) {
		Pista.valor4 = valor4;
	}

	public static String getEtiqueta4() {
		return etiqueta4;
	}

	public static void setEtiqueta4(String etiqueta4) {
		Pista.etiqueta4 = etiqueta4;
	}
	
	//  ===========================================================
	/**
	 * Metodo que devuelve el STRING de la etiqueta y su valor. 
	 * @param numero que indica de qué pista (1 a 4) se trata.
	 * @return devuelve el string formateado
	 */
	public static String montarPista(int numero){
		//inicializo lo que tengo que devolver
		String resultado="";
		//variable que indica si debe aparecer la pista
		boolean mostrarDatoPista=false;
		String etiqueta="";
		String valor="";
		boolean pintarEtiqueta=false;
		
		// Copies the chosen slot's fields into the locals; any number other than 1 to 4 falls to
		// default, which leaves mostrarDatoPista false, so the method returns an empty string.
		switch (numero) {
		case 1:
			// The Boolean flags are unboxed here, so both show flags of the chosen slot must be
			// set before the call; a null flag throws NullPointerException.
			mostrarDatoPista=mMostrarValor1;
			pintarEtiqueta=mMostrarEtiqueta1;
			etiqueta=etiqueta1;
			valor=valor1;
			break;
		case 2:
			mostrarDatoPista=mMostrarValor2;
			pintarEtiqueta=mMostrarEtiqueta2;
			etiqueta=etiqueta2;
			valor=valor2;
			break;
		case 3:
			mostrarDatoPista=mMostrarValor3;
			pintarEtiqueta=mMostrarEtiqueta3;
			etiqueta=etiqueta3;
			valor=valor3;
			break;
		case 4:
			mostrarDatoPista=mMostrarValor4;
			pintarEtiqueta=mMostrarEtiqueta4;
			etiqueta=etiqueta4;
			valor=valor4;
			break;
		default:
			break;
		}
		// The value flag controls everything: when it is false the label flag is ignored and the
		// empty string is returned.
		if (mostrarDatoPista) {
			if (pintarEtiqueta){
				resultado = etiqueta;
			}	
			// No separator is added, so the label must carry its own spacing: label "Capital: "
			// with value "Lima" gives "Capital: Lima", and with the label flag false it gives just
			// "Lima". A null value is appended as the text null.
			resultado = resultado + valor;
		}
		return resultado;
	}	
		
}
