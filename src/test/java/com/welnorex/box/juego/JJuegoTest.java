/*
 * Robolectric tests of JJuego, each on a game from nuevoJuego: they move through screens with
 * NuevaPantalla, pick grid cells with the posicion helpers, and check word layout, hits, misses,
 * score, time and city order.
 */
package com.welnorex.box.juego;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JJuegoTest {

    /**
     * 36 panel cells in 3 rows gives 12 cells per row, which the row-wrapping test relies on; the
     * grid holds 24 letters, so the helpers scan indices 0 to 23.
     */
    private static JJuego nuevoJuego() {
        JJuego juego = new JJuego(RuntimeEnvironment.getApplication(), "cities_en", 1);
        juego.setLetrasCasillas(36);
        juego.setLetrasCuadro(24);
        juego.setPanelFilasNumero(3);
        juego.setmTiempoMaximoCaer(30000);
        return juego;
    }

    /**
     * Returns the first grid index whose letter is, or is not, in the current word, passing over
     * letters with code 200 or above; -1 if none matches.
     */
    private static int posicion(JJuego juego, boolean enLaPalabra) {
        for (int i = 0; i < 24; i++) {
            char letra = juego.getLetra(i).charAt(0);
            if (letra < 200 && (juego.getPalabra().indexOf(letra) >= 0) == enLaPalabra) return i;
        }
        return -1;
    }

    private static int posicion(JJuego juego, char letra) {
        for (int i = 0; i < 24; i++) if (juego.getLetra(i).charAt(0) == letra) return i;
        return -1;
    }

    @Test
    public void hitsMissesAndAFullWordChangePointsAndTime() {
        JJuego juego = nuevoJuego();
        for (int i = 0; i < 3; i++) juego.NuevaPantalla();
        assertEquals("LONDON", juego.getPalabra());

        // One hit fills every cell of that letter: O occurs twice in LONDON, so 2 is returned.
        assertEquals("both O cells", 2, juego.isLetraCorrecta(posicion(juego, 'O'), false));
        assertEquals(500, juego.getPuntuacion());
        assertEquals(120, juego.getTiempo());
        // A miss returns 0 and costs 100 points and 5 seconds: 500 to 400 and 120 to 115.
        assertEquals(0, juego.isLetraCorrecta(posicion(juego, false), false));
        assertEquals(400, juego.getPuntuacion());
        assertEquals(115, juego.getTiempo());

        juego.setPuntuacion(50);
        juego.setTiempo(3);
        // 50 - 100 and 3 - 5 would both go negative, so each clamps to 0.
        juego.isLetraCorrecta(posicion(juego, false), false);
        assertEquals("points stop at 0", 0, juego.getPuntuacion());
        assertEquals("time stops at 0", 0, juego.getTiempo());

        juego.setTiempo(20);
        // With the flag true the letter's cell is still filled, but no points are added.
        assertEquals(1, juego.isLetraCorrecta(posicion(juego, 'L'), true));
        assertEquals("a wildcard's letter scores nothing", 0, juego.getPuntuacion());
        juego.isLetraCorrecta(posicion(juego, 'N'), false);
        assertFalse(juego.isPalabraCompletada());
        juego.isLetraCorrecta(posicion(juego, 'D'), false);
        assertTrue(juego.isPalabraCompletada());
        assertEquals(750, juego.getPuntuacion());
        assertEquals("10 s for the word", 30, juego.getTiempo());

        juego.finPartida();
        // Ending the game adds 2 points for each second left: 750 + 2 × 30 = 810.
        assertEquals("2 points a second left", 810, juego.getPuntuacion());
    }

    @Test
    public void wordsGoOnTheNextRowWhenTheyDoNotFit() {
        JJuego juego = nuevoJuego();
        Set<String> vistos = new HashSet<>();
        for (int i = 0; i < 60; i++) {
            juego.NuevaPantalla();
            StringBuilder panel = new StringBuilder();
            for (int c = 0; c < 36; c++) panel.append(juego.getCasillaLetra(c));
            vistos.add(panel.toString().replaceAll(" +$", "").replace(' ', '_'));
        }
        assertTrue(vistos.contains("NEW_YORK"));
        assertTrue("exactly one row", vistos.contains("BUENOS_AIRES"));
        // RIO DE takes 6 of the first row's 12 cells, the rest show as underscores, and JANEIRO
        // starts the second row.
        assertTrue(vistos.contains("RIO_DE______JANEIRO"));
        assertTrue(vistos.contains("SAN_________FRANCISCO"));
        assertTrue(vistos.contains("ST._________PETERSBURG"));
    }

    @Test
    public void everyCityComesOnceLowestLevelFirstThenTheGameRunsOut() {
        JJuego juego = nuevoJuego();
        for (int id = 1; id <= 60; id++) {
            juego.NuevaPantalla();
            assertEquals(id, juego.getID());
        }
        // After inicializarCiudades, the next screen finds no city left, shows the toast and
        // leaves the time at 0.
        juego.inicializarCiudades();
        juego.NuevaPantalla();
        assertEquals("TODAS LAS CIUDADES REALIZADAS", ShadowToast.getTextOfLatestToast());
        assertEquals(0, juego.getTiempo());
    }
}
