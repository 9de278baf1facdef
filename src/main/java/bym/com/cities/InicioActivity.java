package bym.com.cities;

import actividades.Main_Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class InicioActivity extends Activity {

	// BANDERAS PARA LA COMPILACIÓN
	// Definen opciones en tiempo de compilación, por lo tanto el compilador podrá evitar generar algún código
	// Para cambiarlas debe hacerse manualmente y hacer build del apk
	private final boolean MOSTRAR_BOTON_LUPA_MAS =false; 	// Botón lupa+ para buscar más palabras sin salir de la actividad
															// Si es false los nuevos artículos a mostrar se deben seleccionar desde otra ventana
															// y vuelve a cargar el activity

	private final boolean MOSTRAR_SOLUCION	=true;			// Botón solución
	private final boolean MOSTRAR_PISTA		=true;			// Botón pista
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The flags reach the next activity only as these extras, so renaming a key here changes
		// what the receiving side has to look up.
		Intent myIntent = new Intent(this, Main_Activity.class);

		// Con cada actualización del apk hay que mirar si se debe de sincronizar las banderas de compilación con los activos
		myIntent.putExtra("MostrarBotonLupaMas",MOSTRAR_BOTON_LUPA_MAS);
		myIntent.putExtra("MostrarSolucion",		MOSTRAR_SOLUCION);
		myIntent.putExtra("MostrarPista",		MOSTRAR_PISTA);

		startActivity(myIntent);
		// finish() drops this launcher from the back stack, so Back from Main_Activity does not
		// come back here.
		finish();
		

	}

	

}
