/*
 * Builds the launcher activity, treats the activity it starts as the start screen, and prints that
 * screen's visible text by walking its view tree recursively from the window's decor view.
 */
package bym.com.cities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): launches the app from its launcher intent under Robolectric,
 * follows it into the start screen and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {

    @Test
    public void arrancar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent lanzador = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        iniciar(lanzador);
        // The launcher activity must start another activity while it is being set up; if it starts
        // none, iniciar has no intent to build from and fails.
        Activity inicio = iniciar(shadowOf(app).getNextStartedActivity());
        System.out.println("== " + inicio.getClass().getSimpleName() + " ==");
        imprimir(inicio.getWindow().getDecorView(), "");
    }

    @SuppressWarnings("unchecked")
    private static Activity iniciar(Intent intent) throws Exception {
        Class<? extends Activity> clase = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through creation, start and resume, so its views exist before
        // imprimir reads them.
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    private static void imprimir(View vista, String sangria) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (vista.getVisibility() != View.VISIBLE) return;
        // ListView is tested before ViewGroup because it is one; each row is built fresh from the
        // adapter and indented two more spaces.
        if (vista instanceof ListView) {
            ListView lista = (ListView) vista;
            for (int i = 0; i < lista.getAdapter().getCount(); i++) {
                imprimir(lista.getAdapter().getView(i, null, lista), sangria + "  ");
            }
        } else if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                imprimir(((ViewGroup) vista).getChildAt(i), sangria);
            }
        } else if (vista instanceof Button) {
            System.out.println(sangria + "[" + ((Button) vista).getText() + "]");
        } else if (vista instanceof TextView && ((TextView) vista).getText().length() > 0) {
            System.out.println(sangria + ((TextView) vista).getText());
        }
    }
}
