/*
 * Counts calls in the "apprater" shared preferences and shows a rating dialog once enough calls
 * and enough time since the first call have passed. The dialog's buttons later write through the
 * same editor, either stopping prompts for good or restarting both thresholds.
 */
package com.welnorex.box.juego;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import com.welnorex.box.library.R;

public class AppRater {
    /**
     * Converted to milliseconds below: 2 * 24 * 60 * 60 * 1000 = 172,800,000, which still fits in
     * an int.
     */
    private static final int DAYS_UNTIL_PROMPT = 2;
    private static final int LAUNCHES_UNTIL_PROMPT = 5;

    /**
     * Incrementa el numero de lanzamientos, guarda la fecha del primer
     * lanzamiento y muestra el dialogo de valoracion cuando procede
     */
    public static void app_launched(Context mContext, String app_package, String clase_principal) {
        SharedPreferences prefs;
        try {
            prefs = mContext.getSharedPreferences("apprater", 0);
            boolean resetshow = prefs.getBoolean("resetshow", true);
            SharedPreferences.Editor editor = prefs.edit();

            // resetshow defaults to true, so dontshowagain is cleared only until resetshow false
            // has been committed; committing at once lets the check below read the cleared value.
            if (resetshow) {
                editor.putBoolean("dontshowagain", false);
                editor.commit();
            }

            editor.putBoolean("resetshow", false);

            // Only the rate button sets this; returning here also skips the final commit.
            if (prefs.getBoolean("dontshowagain", false)) {
                return;
            }

            // Increment launch counter
            //
            long launch_count = prefs.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launch_count);

            // Get date of first launch
            //
            Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
            // A stored 0 means no first launch is recorded yet, so now becomes the start of the
            // wait.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", date_firstLaunch);
            }

            // Wait at least n days before opening
            //
            if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
                // With the first launch at T, the fifth call shows the dialog only at T +
                // 172,800,000 ms or later; until then each call rechecks as the count keeps
                // growing.
                if (System.currentTimeMillis() >= date_firstLaunch
                        + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                    showRateDialog(mContext, editor, app_package, clase_principal);
                }
            }

            // show() does not wait for a button, so this commit runs first; the handlers commit
            // again later.
            editor.commit();
        } catch (Exception ex) {
            Log.e("AppRater", "app_launched: " + ex.getMessage());
        }
    }

    /**
     * Muestra el cuadro de dialogo preguntando al usuario al valorar la
     * aplicacion
     */
    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor, final String app_package, final String clase_principal) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getResources().getString(R.string.dialog_rate_title));
        builder.setMessage(mContext.getResources().getString(R.string.dialog_rate_message));
        builder.setPositiveButton(mContext.getResources().getString(R.string.dialog_rate_button_rate),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new utilidades(mContext).abrirFichaTienda(app_package);
                        if (editor != null) {
                            editor.putBoolean("dontshowagain", true);
                            editor.commit();
                        }
                        dialog.cancel();
                    }
                });

        builder.setNeutralButton(mContext.getResources().getString(R.string.dialog_rate_button_askmelater),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (editor != null) {
                            // Five more calls and two more days from now are needed before the
                            // next prompt.
                            editor.putLong("launch_count", 0);
                            editor.putLong("date_firstlaunch", System.currentTimeMillis());
                            editor.commit();
                        }
                        dialog.cancel();
                    }
                });

        // With no negative button, dismissing the dialog another way changes nothing, so the next
        // call past both thresholds shows it again.
        builder.create().show();
    }
}
