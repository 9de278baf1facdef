/*
 * Holds one board cell: a character, an integer state, a hit flag and falling data set by callers.
 * getImgCasilla builds a drawable name from the character and falling stage, using caracterAAscii
 * for the number in that name.
 */
package com.welnorex.box.juego;

import android.util.Log;

public class JCasilla {
    /**
     * A space marks an empty cell: it gets the empty-cell image and never counts as a hit.
     */
    private char mChar;
    private int mEstado;
    private boolean mAcertada;
    private int mEstadoCaer;
    private int mPosicionLetraEnCuadro;
    private long mTiempoFaltaCaer;

    public int getEstadoCaer() {
        return mEstadoCaer;
    }

    public void setEstadoCaer(int estadoCaer) {
        mEstadoCaer = estadoCaer;
    }

    public int getPosicionLetraEnCuadro() {
        return mPosicionLetraEnCuadro;
    }

    public void setPosicionLetraEnCuadro(int posicionLetraEnCuadro) {
        mPosicionLetraEnCuadro = posicionLetraEnCuadro;
    }

    public long getTiempoFaltaCaer() {
        return mTiempoFaltaCaer;
    }

    public void setTiempoFaltaCaer(long tiempoFaltaCaer) {
        mTiempoFaltaCaer = tiempoFaltaCaer;
    }

    public int getEstado() {
        return mEstado;
    }

    public String getLetra() {
        return String.valueOf(mChar);
    }

    public void setAcertada() {
        mAcertada = true;
    }

    public void setNoAcertada() {
        mAcertada = false;
    }

    public boolean isAcertada() {
        return mAcertada;
    }

    public boolean getAcertadaLetra() {
        if (mChar == ' ') {
            return false;
        } else {
            return mAcertada;
        }
    }

    public String getImgCasilla() {
        // Kept as the result if an exception occurs before a new name is assigned.
        String cadenaImg = "drawable/casilla";
        String aux_im;
        try {
            if (mChar == ' ') {
                cadenaImg = "drawable/casilla_vacia";
            } else {
                aux_im = "";
                // A stage other than 0, 1 or 2 leaves the pattern empty, so the formatted name is
                // empty too.
                switch (mEstadoCaer) {
                    case 0:
                        aux_im = "drawable/letra_%s";
                        break;
                    case 1:
                        aux_im = "drawable/letra_%s_na";
                        break;
                    case 2:
                        aux_im = "drawable/letra_%s_ro";
                        break;
                }

                // Example: 'A' in stage 2 gives code 65 and "drawable/letra_65_ro".
                cadenaImg = String.format(aux_im, caracterAAscii(mChar));
            }
        } catch (Exception ex) {
            Log.e("JCasilla.java", "getImgCasilla: " + ex.getMessage());
        }
        return cadenaImg;
    }

    public JCasilla(int p_lestado) {
        mEstado = p_lestado;
        // Character 0 is not a space, so this cell takes the letter branch with code 0.
        mChar = 0;
        mAcertada = false;
        mEstadoCaer = 0;
    }

    public JCasilla(char p_lchar, int p_lestado, boolean p_lAcertada) {
        mChar = p_lchar;
        mEstado = p_lestado;
        // mEstadoCaer, the box position and remaining time keep Java's default of 0 here.
        mAcertada = p_lAcertada;
    }

    /**
     * Replaces three specific character codes with other numbers; any other character returns its
     * own code.
     */
    private int caracterAAscii(char p_char) {
        if (p_char == 209) {
            return 165;
        } else if (p_char == 199) {
            return 128;
        } else if (p_char == 161) {
            return 173;
        } else {
            return p_char;
        }
    }
}
