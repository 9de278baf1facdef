package com.welnorex.box.juego;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Log;

import java.util.Locale;

public class utilidades {

	private Context mContext;
	
	public utilidades(Context context) {
		this.mContext=context;
	}
	
	//Devuelve el nombre de la base de datos de ciudades para el idioma actual, o la inglesa por defecto
	public String buscarNombreBaseDatos(){
		String nombreBase=null;
		// Each code here needs a matching asset named cities_<code>.sqlite.
		String[] listadoIdiomasDisponibles={"en","es","fr","pt","it"}; 
		int indice=0;
		boolean encontrado=false;
		// The default is set before the try, so an exception still returns the English name.
		nombreBase="cities_en";
		try {
			Locale local=Locale.getDefault();
			String idiomaActual=local.getLanguage();
			
			//recorro el array hasta que coindida el idioma actual con uno del array
			for (indice = 0; indice < listadoIdiomasDisponibles.length; indice++) {
				if(listadoIdiomasDisponibles[indice].equalsIgnoreCase(idiomaActual)){
					encontrado=true;
					break;
				}
			}
			//si lo encontré es por que hay una base de datos para el idioma actual
			if(encontrado){
				String formato="cities_%s";
				// The name uses the locale's language exactly as returned, not the array entry,
				// even though the match above ignored case.
				nombreBase=String.format(formato, idiomaActual);
				//por si acaso, verifico que exista ese nombre de base de datos. Sino devuelvo una por defecto
				if(existeBaseDatos(nombreBase)==false)
					nombreBase="cities_en";
			}
		
			
		} catch (Exception e) {
			Log.e("utilidades.java", "buscarNombreBaseDatos: "+e.getMessage());
		}
		return nombreBase; 
	}
	
	/**
	 * Tries the store app first and falls back to the web page if no activity handles the market
	 * scheme.
	 */
	public void abrirFichaTienda(String paquete){
		try{
			mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + paquete)));
		} catch (ActivityNotFoundException anfe) {
			// Sin tienda instalada: abrir la ficha en el navegador
			mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + paquete)));
		}
	}
	
	//verificar si existe el archivo en assets
	private boolean existeBaseDatos(String nombreFuente){
		// Existence is tested by opening the asset, and any exception counts as missing.
		AssetManager assetManager=mContext.getAssets();
		boolean existe=false;
		String nombreCompleto=nombreFuente+".sqlite";
		try {
			assetManager.open(nombreCompleto).close();
			existe=true;
		} catch (Exception e) {}	
		return existe;
	}	
	
}
