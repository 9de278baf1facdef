/*
 * Robolectric tests of the end screen and the records screen. The first test plays a real game to
 * screen 3 and lets the clock run out, then checks what the end screen shows and stores, and where
 * its Records button leads. The second test seeds the records store itself and starts the end
 * screen directly with string extras, then inspects the records list row by row and the sign-in
 * area.
 */
package actividades;

import static actividades.App.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welnorex.box.bbdd.JRecordsBD;
import com.welnorex.box.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FinJuegoTest {

    @Test
    public void theEndScreenStoresAndShowsTheScoreAndOpensTheRecords() {
        Juego_Activity juego = juego();
        // jugarHasta solves screens 1 and 2. The long wait lets the game clock reach zero, and
        // that starts the end screen.
        jugarHasta(juego, 3);
        esperar(200000);
        FinJuego_Activity fin = siguiente(FinJuego_Activity.class);
        String puntos = String.valueOf(modelo(juego).getPuntuacion());
        assertEquals(puntos, texto(fin, R.id.txtPuntuacion));
        assertEquals("3", texto(fin, R.id.txtUltimaPantalla));
        // A fresh JRecordsBD on the same store name and version reads what the end screen wrote;
        // row 0 is the best score, so it must be this game's.
        assertEquals(modelo(juego).getPuntuacion(), new JRecordsBD(fin, "records", 1).getRecords().get(0).getpuntos());

        pulsar(fin, "Records");
        // Records both opens the records screen and closes the end screen.
        assertTrue(fin.isFinishing());
        Intent records = shadowOf(app()).getNextStartedActivity();
        assertEquals(record_activity.class.getName(), records.getComponent().getClassName());
        assertEquals(puntos, records.getStringExtra("puntuacion"));
    }

    @Test
    public void theRecordsShowTheFiveBestAndMarkTheScoreJustMade() {
        JRecordsBD records = new JRecordsBD(app(), "records", 1);
        // 12000 is stored here once. It shows twice below because creating the end screen with
        // that score stores it again. 150 and 7 fall outside the five rows shown.
        for (int puntos : new int[] {900, 12000, 150, 40000, 3500, 7}) records.addRecord(puntos);
        Intent fin = new Intent(app(), FinJuego_Activity.class).putExtra("puntuacion", "12000").putExtra("numeroPantalla", "4");
        pulsar(Robolectric.buildActivity(FinJuego_Activity.class, fin).setup().get(), "Records");
        record_activity pantalla = siguiente(record_activity.class);

        ListView lista = pantalla.findViewById(R.id.mylist);
        // Each expected row is rank, space, score, with " red" added when the score text carries a
        // red colour span. Both 12000 rows are marked because they equal the score just made.
        String[] esperados = {"1 40000", "2 12000 red", "3 12000 red", "4 3500", "5 900"};
        assertEquals(esperados.length, lista.getAdapter().getCount());
        for (int i = 0; i < esperados.length; i++) {
            View fila = lista.getAdapter().getView(i, null, lista);
            TextView puntos = fila.findViewById(R.id.tvItemPuntuacion);
            String visto = ((TextView) fila.findViewById(R.id.nombreApp)).getText() + " " + puntos.getText();
            // Only Spanned text can carry a ForegroundColorSpan, so plain text counts as
            // uncoloured.
            if (puntos.getText() instanceof Spanned) {
                ForegroundColorSpan[] color = ((Spanned) puntos.getText()).getSpans(0, puntos.length(), ForegroundColorSpan.class);
                if (color.length > 0 && color[0].getForegroundColor() == Color.RED) visto += " red";
            }
            assertEquals(esperados[i], visto);
        }

        // Never signed in: the sign-in button stays, and the games screens say they are not available.
        assertEquals(View.VISIBLE, pantalla.findViewById(R.id.layoutGooglePlayGameStart).getVisibility());
        assertEquals(View.GONE, pantalla.findViewById(R.id.layoutGooglePlayGameBotonScores).getVisibility());
        // No sign-in completes in the test, so pressing it leaves the sign-in area shown.
        pulsar(pantalla, "Sign in");
        assertEquals(View.VISIBLE, pantalla.findViewById(R.id.layoutGooglePlayGameStart).getVisibility());
        pulsar(pantalla, "Leaderboards");
        assertEquals("Sign in to see the leaderboards", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        pulsar(pantalla, "Achievements");
        assertEquals("Sign in to see the achievements", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Tapping the main2 view closes the records screen.
        pantalla.findViewById(R.id.main2).performClick();
        assertTrue(pantalla.isFinishing());
    }
}
