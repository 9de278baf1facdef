/*
 * Robolectric tests of the start screen: its background, the hidden ad banner, the list of other
 * apps and their store links with a web fallback, the extras Play sends, the interstitial count,
 * and the rate prompt's launch and day thresholds. sinTienda makes store links unopenable, so the
 * app's fallback to a web page can be seen.
 */
package actividades;

import static actividades.App.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.welnorex.box.juego.AppPubli;
import com.welnorex.box.juego.AppRater;
import com.welnorex.box.library.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    @Test
    public void theStartScreenListsTheOtherAppsAndOpensTheirStorePage() {
        Main_Activity inicio = inicio();
        // A zero wait runs the tasks already posted to the main looper before the views are read.
        esperar(0);
        assertEquals(Color.BLACK, ((ColorDrawable) inicio.findViewById(R.id.mainLayout).getBackground()).getColor());
        LinearLayout banner = inicio.findViewById(R.id.layoutPubliInf);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // The banner holds an ad view but stays GONE.
        assertEquals(View.GONE, banner.getVisibility());

        ListView lista = inicio.findViewById(R.id.lstOtrasApp);
        // Three apps are listed; row 1 is checked, and its download button is used below.
        assertEquals(3, lista.getAdapter().getCount());
        View fila = lista.getAdapter().getView(1, null, lista);
        assertEquals("Mountains of the world", ((TextView) fila.findViewById(R.id.nombreApp)).getText().toString());
        assertEquals(drawable("app_montes"), imagen((ImageView) fila.findViewById(R.id.iconoApp)));

        fila.findViewById(R.id.botonDescarga).performClick();
        // Without activity checks, startActivity records the market intent even though nothing
        // handles it.
        assertEquals("market://details?id=bym.com.mountains", shadowOf(app()).getNextStartedActivity().getDataString());

        // No store app: the web page opens instead.
        String web = sinTienda("bym.com.mountains");
        fila.findViewById(R.id.botonDescarga).performClick();
        assertEquals(web, shadowOf(app()).getNextStartedActivity().getDataString());
    }

    /** Leaves only a browser to open store links; returns the web page of the package. */
    private static String sinTienda(String paquete) {
        // With checkActivities on, starting an intent that nothing resolves fails, so the market
        // link fails. The web intent registered below then becomes the only one a handler exists
        // for.
        shadowOf(app()).checkActivities(true);
        // The app's fallback must build an intent that Robolectric matches to this one; otherwise
        // the browser entry does not resolve it.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + paquete));
        ResolveInfo navegador = new ResolveInfo();
        navegador.activityInfo = new ActivityInfo();
        navegador.activityInfo.packageName = "browser";
        navegador.activityInfo.name = "Browser";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(web, navegador);
        return web.getDataString();
    }

    @Test
    public void playStartsTheGameWithTheLauncherFlagsEveryTime() {
        Main_Activity inicio = inicio();
        // Pressing Play six times from the same screen shows the extras stay the same every time,
        // across the fifth play as well.
        for (int vez = 1; vez <= 6; vez++) {
            pulsar(inicio, "Play");
            Intent juego = shadowOf(app()).getNextStartedActivity();
            assertEquals(Juego_Activity.class.getName(), juego.getComponent().getClassName());
            assertTrue(juego.getBooleanExtra("MostrarSolucion", false));
            assertTrue(juego.getBooleanExtra("MostrarPista", false));
            assertFalse(juego.getBooleanExtra("MostrarBotonLupaMas", true));
            assertFalse(juego.getBooleanExtra("MostrarPanel", true));
        }
    }

    @Test
    public void anInterstitialIsDueEveryFifthPlay() {
        for (int vez = 1; vez <= 10; vez++) {
            // The count persists between calls, so of plays 1 to 10 only 5 and 10 return true.
            assertEquals("play " + vez, vez % 5 == 0, AppPubli.mostrarPublicidadIntersticial(app()));
        }
    }

    @Test
    public void theRatePromptWaitsForFiveLaunchesAndTwoDays() {
        // Each inicio() is one launch. Five launches on the first day are not enough on their own.
        for (int vez = 1; vez <= 5; vez++) inicio();
        assertNull("five launches, but not two days", ShadowAlertDialog.getLatestAlertDialog());
        // Two days on, the sixth launch meets both thresholds and the prompt appears.
        ShadowSystemClock.advanceBy(Duration.ofDays(2));
        inicio();
        AlertDialog valorar = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate Cities", shadowOf(valorar).getTitle().toString());

        // Later: both counts start again.
        valorar.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        esperar(0);
        // Clearing the recorded dialog makes the next null check see only dialogs shown from here
        // on.
        ShadowAlertDialog.reset();
        // The days pass before the launches, so only the launch count holds the prompt back: four
        // launches show nothing, and the fifth shows it.
        ShadowSystemClock.advanceBy(Duration.ofDays(2));
        for (int vez = 1; vez <= 4; vez++) inicio();
        assertNull("four launches since Later", ShadowAlertDialog.getLatestAlertDialog());
        inicio();
        valorar = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(valorar);

        // Rate: the store opens and the prompt never comes back.
        valorar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the posted tasks lets the store intent from the Rate button be started before it
        // is read.
        esperar(0);
        assertEquals("market://details?id=bym.com.cities", shadowOf(app()).getNextStartedActivity().getDataString());
        ShadowAlertDialog.reset();
        // Three days and six launches would satisfy both thresholds, yet no prompt shows once the
        // player has rated.
        ShadowSystemClock.advanceBy(Duration.ofDays(3));
        for (int vez = 1; vez <= 6; vez++) inicio();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void rateWithoutAStoreAppOpensTheWebPage() {
        String web = sinTienda("bym.com.cities");
        // The rate dialog is shown directly, passing null as the second argument, after sinTienda
        // has left only a browser to open the link.
        AppRater.showRateDialog(inicio(), null, "bym.com.cities", Main_Activity.class.getName());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(0);
        assertEquals(web, shadowOf(app()).getNextStartedActivity().getDataString());
    }
}
