package actividades;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnorex.box.juego.JJuego;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import bym.com.cities.InicioActivity;

/**
 * Reaches the screens as a player does: from the launcher intent, pressing the app's own controls.
 */
final class App {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static Main_Activity inicio() {
        Intent lanzador = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Robolectric.buildActivity(InicioActivity.class, lanzador).setup();
        return siguiente(Main_Activity.class);
    }

    static Juego_Activity juego() {
        pulsar(inicio(), "Play");
        return siguiente(Juego_Activity.class);
    }

    static <T extends Activity> T siguiente(Class<T> clase) {
        return arrancar(clase).get();
    }

    /** Builds the activity that the app started last, checking that it is the one expected. */
    static <T extends Activity> ActivityController<T> arrancar(Class<T> clase) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(clase, intent).setup();
    }

    /** The resource that the view's image was made from. */
    static int imagen(ImageView vista) {
        return shadowOf(vista.getDrawable()).getCreatedFromResId();
    }

    static int drawable(String nombre) {
        return app().getResources().getIdentifier(nombre, "drawable", app().getPackageName());
    }

    static String texto(Activity actividad, int id) {
        return ((TextView) actividad.findViewById(id)).getText().toString();
    }

    /** Clicks the button that shows this text. */
    static void pulsar(Activity actividad, String texto) {
        buscarBoton(actividad.getWindow().getDecorView(), texto).performClick();
    }

    private static Button buscarBoton(View vista, String texto) {
        if (vista instanceof Button && texto.contentEquals(((Button) vista).getText())) return (Button) vista;
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                Button boton = buscarBoton(((ViewGroup) vista).getChildAt(i), texto);
                if (boton != null) return boton;
            }
        }
        return null;
    }

    static void esperar(long milisegundos) {
        ShadowLooper.idleMainLooper(milisegundos, TimeUnit.MILLISECONDS);
    }

    @SuppressWarnings("unchecked")
    static <T> T campo(Object objeto, String nombre) {
        try {
            Field campo = objeto.getClass().getDeclaredField(nombre);
            campo.setAccessible(true);
            return (T) campo.get(objeto);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static JJuego modelo(Juego_Activity juego) {
        return campo(juego, "mJuego");
    }

    static ImageView[] fichas(Juego_Activity juego) {
        return campo(juego, "mIVLetras");
    }

    /** Index of the first frame tile that shows this character and can still be pressed. */
    static int ficha(Juego_Activity juego, char letra) {
        for (int i = 0; i < 24; i++) {
            ImageView ficha = fichas(juego)[i];
            if (modelo(juego).getLetra(i).charAt(0) == letra && ficha.getVisibility() == View.VISIBLE
                    && Integer.parseInt(ficha.getTag().toString()) >= 0) return i;
        }
        return -1;
    }

    /** Deals a wildcard into the frame in place of a letter that the word doesn't have. */
    static int plantar(Juego_Activity juego, char comodin) {
        int i = fallo(juego);
        List<String> letras = campo(modelo(juego), "mLetras");
        letras.set(i, String.valueOf(comodin));
        return i;
    }

    /** Index of a plain letter that the word doesn't have. */
    static int fallo(Juego_Activity juego) {
        for (int i = 0; i < 24; i++) {
            char letra = modelo(juego).getLetra(i).charAt(0);
            if (letra < 200 && modelo(juego).getPalabra().indexOf(letra) < 0 && fichas(juego)[i].getVisibility() == View.VISIBLE) return i;
        }
        throw new AssertionError("no wrong letter in the frame");
    }

    static void jugarHasta(Juego_Activity juego, int pantalla) {
        while (modelo(juego).getNumeroPantalla() < pantalla) {
            resolver(juego);
            esperar(1100);
        }
    }

    /** Presses each of the word's letters once, completing the word. */
    static void resolver(Juego_Activity juego) {
        String palabra = modelo(juego).getPalabra();
        for (char letra : palabra.replace(" ", "").toCharArray()) {
            int i = ficha(juego, letra);
            if (i >= 0) fichas(juego)[i].performClick();
        }
    }
}
