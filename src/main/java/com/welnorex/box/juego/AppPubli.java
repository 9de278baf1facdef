package com.welnorex.box.juego;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AppPubli {
    private static final String TAG = "AppPubli";
    private static final int LAUNCHES_UNTIL_PROMPT = 5;

    private static boolean commitc = false;

    /**
     * Cuenta las llamadas e indica si toca mostrar la publicidad intersticial
     * (cada LAUNCHES_UNTIL_PROMPT llamadas, reiniciando el contador)
     */
    public static boolean mostrarPublicidadIntersticial(final Context mContext) {
        SharedPreferences prefs;
        boolean mostrar = false;
        try {
            //Leer preferencias en la aplicacion
            prefs = mContext.getSharedPreferences("apppubli", 0);
            final SharedPreferences.Editor editor = prefs.edit();

            //Increnmentar contador de lanzamientos
            long launch_count = prefs.getLong("launch_count", 0) + 1;


            //Si se supera el limite publicidad presentar
            if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
                mostrar = true;
                launch_count = 0;
                editor.putLong("launch_count", launch_count);
            } else {
                mostrar = false;
                editor.putLong("launch_count", launch_count);
            }

            // Saves synchronously, so the next call reads the updated count.
            editor.commit();
        } catch (Exception ex) {
            Log.e(TAG, "app_launched: " + ex.getMessage());
        }
        return mostrar;
    }

}
