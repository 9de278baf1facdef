/*
 * Robolectric tests of the game screen, driven through App helpers that read its private fields.
 * Wildcards are planted by overwriting a letter in the model's mLetras list before a tile is
 * pressed. The tests cover the first deal and scoring, the cost and effects of each wildcard, the
 * clock running out, the leave dialog, the harder rules from screens 10, 15, 30 and 50, and the
 * last city at 60. A final test moves a pressed tile to place 0 by reflection.
 */
package actividades;

import static actividades.App.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.welnorex.box.juego.JJuego;
import com.welnorex.box.library.R;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JuegoTest {

    @Test
    public void aGameDealsACityScoresLettersAndDealsTheNextCity() {
        Juego_Activity juego = juego();
        JJuego modelo = modelo(juego);
        ImageView[] casillas = campo(juego, "mIVCasillas");
        // The first city is always PARIS, with France as the hint on screen and in a toast.
        assertEquals("PARIS", modelo.getPalabra());
        assertEquals("1", texto(juego, R.id.numero_pantalla));
        assertEquals("France", texto(juego, R.id.text_pista_linea_1));
        assertTrue(ShadowToast.showedToast("France"));
        // PARIS has five letters, so slots 0 to 4 are frame slots and slot 5 is shown empty.
        assertEquals(R.drawable.casilla, imagen(casillas[4]));
        assertEquals(R.drawable.casilla_vacia, imagen(casillas[5]));
        for (ImageView ficha : fichas(juego)) assertNotNull(ficha.getDrawable());

        Drawable ciudad = ((ImageView) juego.findViewById(R.id.iconvideos)).getDrawable();
        Drawable primera = ciudad.getCurrent();
        // The city picture is cycling, so after 2.5 s the current frame is another picture.
        esperar(2500);
        assertNotSame("the pictures cycle", primera, ciudad.getCurrent());

        fichas(juego)[ficha(juego, 'P')].performClick();
        // A right letter scores 250.
        assertEquals("250", texto(juego, R.id.marcador));
        // Letter images are named letra_ plus the character code, so 'P' shows letra_80.
        assertEquals(drawable("letra_80"), imagen(casillas[0]));

        int mal = fallo(juego);
        // A wrong letter takes 100 points (250 to 150) and 5 seconds: the clock starts at 120, two
        // ticks during the 2.5 s wait make it 118, and the penalty leaves 113.
        fichas(juego)[mal].performClick();
        assertEquals("150", texto(juego, R.id.marcador));
        assertEquals(113, modelo.getTiempo());
        // The wrong tile itself switches to its _mal image.
        assertEquals(drawable("letra_" + (int) modelo.getLetra(mal).charAt(0) + "_mal"), imagen(fichas(juego)[mal]));

        // The rest of the word: 4 x 250, the screen's 1000 and 100 for each whole second left of 15.
        resolver(juego);
        // 150 from before, plus four more right letters at 250, plus 1000 for the screen, plus
        // 1200, which is 100 for each of 12 whole seconds left of 15.
        assertEquals(String.valueOf(150 + 1000 + 1000 + 1200), texto(juego, R.id.marcador));
        // Finishing the word adds 10 seconds, from 113 to 123.
        assertEquals(123, modelo.getTiempo());
        // The next city is dealt about a second after the word is complete.
        esperar(1100);
        assertEquals("ROME", modelo.getPalabra());
        assertEquals("2", texto(juego, R.id.numero_pantalla));
        assertEquals("Italy", texto(juego, R.id.text_pista_linea_1));
        resolver(juego);
        esperar(1100);
        assertEquals("3", texto(juego, R.id.numero_pantalla));
    }

    @Test
    public void plusAndMinusCostPointsAndAreRefusedWithoutThem() {
        Juego_Activity juego = juego();
        JJuego modelo = modelo(juego);
        // On screen 1 the score is below 4000, so the (char) 200 wildcard is refused with a toast
        // and its tile stays visible.
        int mas = plantar(juego, (char) 200);
        fichas(juego)[mas].performClick();
        assertTrue(ShadowToast.showedToast("A wildcard costs 4000 points"));
        assertEquals(View.VISIBLE, fichas(juego)[mas].getVisibility());

        // By screen 4 there are enough points, so the same wildcard is accepted.
        jugarHasta(juego, 4);
        int puntos = modelo.getPuntuacion();
        mas = plantar(juego, (char) 200);
        int primeraAcertada = 0;
        while (modelo.getPalabra().indexOf(modelo.getLetra(primeraAcertada)) < 0) primeraAcertada++;
        fichas(juego)[mas].performClick();
        assertEquals(puntos - 4000, modelo.getPuntuacion());
        assertEquals(View.INVISIBLE, fichas(juego)[mas].getVisibility());
        assertEquals("the first right letter was played", View.INVISIBLE, fichas(juego)[primeraAcertada].getVisibility());

        // The (char) 201 wildcard also costs 4000. It marks the first wrong letter with its _mal
        // image; that index is taken before the press so it can be checked afterwards.
        int menos = plantar(juego, (char) 201);
        int primerFallo = fallo(juego);
        fichas(juego)[menos].performClick();
        assertEquals(puntos - 8000, modelo.getPuntuacion());
        assertEquals(drawable("letra_" + (int) modelo.getLetra(primerFallo).charAt(0) + "_mal"), imagen(fichas(juego)[primerFallo]));
    }

    @Test
    public void theOtherWildcardsTakePointsTurnSpeedShrinkAndAddTime() {
        Juego_Activity juego = juego();
        JJuego modelo = modelo(juego);
        ImageView ciudad = juego.findViewById(R.id.iconvideos);
        jugarHasta(juego, 2);
        // With 12500 points set, the (char) 202 wildcard takes 10000, leaving 2500; a second one
        // leaves 0, not a negative score.
        modelo.setPuntuacion(12500);
        fichas(juego)[plantar(juego, (char) 202)].performClick();
        assertEquals(2500, modelo.getPuntuacion());
        fichas(juego)[plantar(juego, (char) 202)].performClick();
        assertEquals(0, modelo.getPuntuacion());

        Drawable antes = ciudad.getDrawable();
        // The (char) 205 wildcard swaps in a new drawable for the city picture.
        fichas(juego)[plantar(juego, (char) 205)].performClick();
        assertNotSame("turned pictures", antes, ciudad.getDrawable());

        int pulsada = plantar(juego, (char) 206);
        // The (char) 206 wildcard hides its tile and speeds up the cycle, so 300 ms is enough for
        // the picture to change.
        fichas(juego)[pulsada].performClick();
        assertEquals(View.INVISIBLE, fichas(juego)[pulsada].getVisibility());
        Drawable primera = ciudad.getDrawable().getCurrent();
        esperar(300);
        assertNotSame("faster pictures", primera, ciudad.getDrawable().getCurrent());

        // The (char) 207 wildcard centres the picture unscaled at a third of the view's width.
        fichas(juego)[plantar(juego, (char) 207)].performClick();
        assertEquals(ImageView.ScaleType.CENTER, ciudad.getScaleType());
        assertEquals(ciudad.getWidth() / 3, ciudad.getDrawable().getCurrent().getIntrinsicWidth());

        int tiempo = modelo.getTiempo();
        // The (char) 208 wildcard adds 10 seconds and says so in a toast.
        fichas(juego)[plantar(juego, (char) 208)].performClick();
        assertEquals(tiempo + 10, modelo.getTiempo());
        assertTrue(ShadowToast.showedToast("+10 seconds"));
    }

    @Test
    public void atZeroTheClockShowsTheSolutionAndEndsTheGame() {
        Juego_Activity juego = juego();
        // A wrong letter first leaves 115 seconds (120 minus 5). 114.5 s of ticks bring it to 1,
        // and one more second ends the game.
        fichas(juego)[fallo(juego)].performClick();
        esperar(114500);
        assertEquals("1\"", texto(juego, R.id.tvTiempo));
        assertFalse(juego.isFinishing());
        esperar(1000);
        assertTrue(ShadowToast.showedToast("PARIS\nFrance"));
        assertTrue(juego.isFinishing());
        Intent fin = shadowOf(app()).getNextStartedActivity();
        assertEquals(FinJuego_Activity.class.getName(), fin.getComponent().getClassName());
        // No screen was completed, so the end screen gets "1" as the screen number.
        assertEquals("1", fin.getStringExtra("numeroPantalla"));
    }

    @Test
    public void leavingAsksFirstNoGoesOnAndYesCloses() {
        // The controller is kept so the test can pause the activity later.
        ActivityController<Juego_Activity> controlador = arrancarJuego();
        Juego_Activity juego = controlador.get();
        JJuego modelo = modelo(juego);
        // Tapping the main layout asks whether to end the game.
        juego.findViewById(R.id.main).performClick();
        AlertDialog pregunta = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("End this game?", shadowOf(pregunta).getMessage().toString());
        // Three seconds pass while the dialog is open, but the clock stays at 120. After No it
        // ticks again, and one second later it reads 119.
        esperar(3000);
        assertEquals("the clock stops while asking", 120, modelo.getTiempo());
        pregunta.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        esperar(1000);
        assertEquals(119, modelo.getTiempo());

        // Back is sent as a down and an up event. It opens a new dialog instead of finishing the
        // screen.
        juego.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        juego.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse("back only asks", juego.isFinishing());
        assertNotSame(pregunta, pregunta = ShadowAlertDialog.getLatestAlertDialog());
        pregunta.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        esperar(0);

        // Pausing the activity asks too, and Yes closes the game without starting the end screen.
        controlador.pause();
        assertNotSame(pregunta, pregunta = ShadowAlertDialog.getLatestAlertDialog());
        pregunta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(0);
        assertTrue(juego.isFinishing());
        assertNull("no end screen", shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void laterScreensGetHarderAndTheLastCityEndsTheGame() {
        ActivityController<Juego_Activity> controlador = arrancarJuego();
        Juego_Activity juego = controlador.get();
        JJuego modelo = modelo(juego);
        ImageView primeraCasilla = ((ImageView[]) campo(juego, "mIVCasillas"))[0];

        // Before screen 10 a guessed letter stays.
        jugarHasta(juego, 9);
        // On screen 9 the word's first letter is pressed, and it is still counted as guessed after
        // 31 seconds.
        fichas(juego)[ficha(juego, modelo.getPalabra().charAt(0))].performClick();
        esperar(31000);
        assertTrue(modelo.getCasillaIsAcertada(0));

        // From screen 10 it turns orange, then red, then falls back into the frame.
        jugarHasta(juego, 10);
        // Answering No to leaving must not leave a second falling thread behind.
        juego.findViewById(R.id.main).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The suffixes _na and _ro are built from the first letter's code, the same way as in
        // letra_80.
        String codigo = "letra_" + (int) modelo.getPalabra().charAt(0);
        int letra = ficha(juego, modelo.getPalabra().charAt(0));
        fichas(juego)[letra].performClick();
        // At 10.5 s the slot shows the _na image, at 21.5 s the _ro image, and by 30.5 s it is an
        // empty slot again with its tile back in the frame.
        esperar(10500);
        assertEquals(drawable(codigo + "_na"), imagen(primeraCasilla));
        esperar(11000);
        assertEquals(drawable(codigo + "_ro"), imagen(primeraCasilla));
        esperar(9000);
        assertEquals(R.drawable.casilla, imagen(primeraCasilla));
        assertEquals(View.VISIBLE, fichas(juego)[letra].getVisibility());

        // From 15 two tiles swap places.
        jugarHasta(juego, 15);
        // Drawable identities are taken before the wait; 10.5 s later exactly two of the 24 tiles
        // hold another tile's drawable.
        List<Drawable> dibujos = dibujos(juego);
        esperar(10500);
        int cambiadas = 0;
        for (int i = 0; i < 24; i++) if (dibujos.get(i) != fichas(juego)[i].getDrawable()) cambiadas++;
        assertEquals(2, cambiadas);

        // From 30 a tile turns: it gets a new, turned picture.
        jugarHasta(juego, 30);
        dibujos = dibujos(juego);
        // One tile now holds a drawable that was not among the snapshot, the turned picture.
        esperar(10500);
        int giradas = 0;
        for (ImageView ficha : fichas(juego)) if (!dibujos.contains(ficha.getDrawable())) giradas++;
        assertEquals(1, giradas);

        // From 50 the whole frame turns round by one place.
        jugarHasta(juego, 50);
        // The wait puts the snapshot just before the turn; one second later the list is the
        // snapshot rotated by one place either way, and 23 places is one place back.
        esperar(9500);
        List<String> antes = new ArrayList<>(campo(modelo, "mLetras"));
        esperar(1000);
        List<String> despues = campo(modelo, "mLetras");
        assertTrue(despues.equals(girar(antes, 1)) || despues.equals(girar(antes, 23)));

        jugarHasta(juego, 60);
        resolver(juego);
        // Screen 60 is the last; solving it shows the toast and passes "60" to the end screen.
        assertTrue(ShadowToast.showedToast("You have guessed every city!"));
        assertEquals("60", shadowOf(app()).getNextStartedActivity().getStringExtra("numeroPantalla"));
        // Nothing of the closed screen, its clock included, keeps running.
        controlador.pause().stop().destroy();
        esperar(3000);
        assertEquals("the clock stops with the screen", Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void aPressedLetterStaysPressedWhenItMovesToTheFirstPlace() throws Exception {
        Juego_Activity juego = juego();
        int mal = fallo(juego);
        fichas(juego)[mal].performClick();
        int tiempo = modelo(juego).getTiempo();
        // letraCambiarPosicion is private, so it is called by reflection with the source and
        // target places.
        Method cambiar = Juego_Activity.class.getDeclaredMethod("letraCambiarPosicion", int.class, int.class);
        cambiar.setAccessible(true);
        // If the pressed tile is already at 0, it is first moved to 1 and its index moves with it,
        // so the next call really moves it into place 0.
        if (mal == 0) cambiar.invoke(juego, mal++, 1);
        cambiar.invoke(juego, mal, 0);
        // Pressing the tile again at place 0 must not take time a second time.
        fichas(juego)[0].performClick();
        assertEquals("no second penalty", tiempo, modelo(juego).getTiempo());
    }

    /**
     * Identity snapshot of the 24 tile drawables, compared with != and contains to count tiles
     * that changed.
     */
    private static List<Drawable> dibujos(Juego_Activity juego) {
        List<Drawable> dibujos = new ArrayList<>();
        for (ImageView ficha : fichas(juego)) dibujos.add(ficha.getDrawable());
        return dibujos;
    }

    /**
     * Collections.rotate moves each element pasos places toward higher indices, wrapping at the
     * end: 1 and 23 give the two one-place turns of 24 tiles.
     */
    private static List<String> girar(List<String> letras, int pasos) {
        List<String> giradas = new ArrayList<>(letras);
        Collections.rotate(giradas, pasos);
        return giradas;
    }

    private static ActivityController<Juego_Activity> arrancarJuego() {
        pulsar(inicio(), "Play");
        return arrancar(Juego_Activity.class);
    }
}
