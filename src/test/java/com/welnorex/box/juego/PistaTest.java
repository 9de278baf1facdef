/*
 * Checks how Pista.montarPista builds hint 2 from its static label and value settings.
 */
package com.welnorex.box.juego;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PistaTest {

    @Test
    public void aHintShowsItsLabelOnlyWithItsValue() {
        Pista.setEtiqueta2("Country: ");
        Pista.setValor2("PERU");
        Pista.setMostrarValor2(true);
        Pista.setMostrarEtiqueta2(true);
        assertEquals("Country: PERU", Pista.montarPista(2));
        Pista.setMostrarEtiqueta2(false);
        assertEquals("PERU", Pista.montarPista(2));
        // With the value hidden, the label is dropped too, giving an empty string.
        Pista.setMostrarValor2(false);
        Pista.setMostrarEtiqueta2(true);
        assertEquals("", Pista.montarPista(2));
        assertEquals("no fifth hint", "", Pista.montarPista(5));
    }
}
