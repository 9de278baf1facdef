/*
 * Runs one game in which the player names a city shown as a cycle of pictures by tapping letters
 * in a frame of 24 letter views, filling a 36-square board whose state JJuego holds. NuevaCiudad
 * loads each screen: it asks JJuego for the next word, repaints the board and frame, starts the
 * picture cycle and, depending on the level shown in numero_pantalla, starts up to four Handler
 * loops that swap, turn, rotate the frame and return guessed letters from the board to the frame.
 * letra_Click sends each tap to a letter check or to one of the special buttons, while a
 * one-second timer counts down whenever the game state is JUEGO_PLAY. letraCambiarPosicion keeps
 * the frame's ImageView tags and JJuego's letter order in step, and a negative tag marks a letter
 * that no longer reacts to taps. The game ends after the last screen, when time reaches zero, or
 * through the confirm dialog, which closes without opening FinJuego_Activity.
 */
package actividades;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.welnorex.box.juego.JJuego;
import com.welnorex.box.juego.Pista;
import com.welnorex.box.library.R;

import java.util.ArrayList;
import java.util.Random;

public class Juego_Activity extends Activity {

    /**
     * Number of city picture slots tried per screen, img_<id>_0 up to img_<id>_3; AnimarCiudad
     * skips any slot with no drawable.
     */
    private final int IMGS = 4;
    /**
     * Dialog id passed to MostrarDialogo, which builds a dialog only for this id.
     */
    private final int DLG_FIN = 100;

    /**
     * Board squares, looked up by name as casilla0 to casilla35; the index matches the square
     * index used by JJuego.
     */
    private final int LETRAS_PANEL = 36;
    /**
     * Frame letters, looked up as letra0 to letra23; the rotation loops in moverLetrasEnCuadro use
     * 23 as the last index, so they depend on this value.
     */
    private final int LETRAS_CUADRO = 24;
    private final int PANEL_FILAS_NUMERO = 3;

    /**
     * Milliseconds before mostrarToastMensaje cancels the toast, used for the refused-wildcard
     * message.
     */
    private final int TOAST_DURACION_LARGA = 700;
    /**
     * Milliseconds for the point and time messages shown after each tap.
     */
    private final int TOAST_DURACION_CORTA = 500;
    /**
     * Milliseconds before MostrarToastRapido cancels the hit or turn icon.
     */
    private final int TOAST_DURACION_ACIERTO = 600;

    /**
     * Transition length handed to CyclicTransitionDrawable.startTransition together with the pause
     * below.
     */
    private final int TRANSICION_IMAGEN_DURACION = 0;
    /**
     * Pause between city pictures; NuevaCiudad sets it back at each screen.
     */
    private final int TRANSICION_IMAGEN_PAUSA = 2 * 1000; //pausa entre imagenes en transicion
    /**
     * Pause set by the speed button, 250 ms instead of 2000 ms, until the next screen.
     */
    private final int TRANSICION_IMAGEN_PAUSA_MAX = 250; //acelerar transacion
    /**
     * The info panel stays up and the game is paused for this many milliseconds.
     */
    private final int DURACION_PANEL = 3000;
    /**
     * A new frame direction is accepted only when more than this many milliseconds have passed
     * since the last accepted change.
     */
    private final long TIEMPO_MINIMO_CAMBIO_SENTIDO = 5000;
    /**
     * Base points for completing a screen, before the time bonus.
     */
    private static final int PUNTOS_RESOLVER_PANTALLA = 1000;
    /**
     * Used both for the solution toast when time runs out and for the final message after the last
     * screen.
     */
    private final int TIEMPO_TOAST_SOLUCION = 2000; //muestra la ciudad con el tiempo en cero
    /**
     * Interval of the falling-letter loop and also the amount taken off each guessed square's
     * remaining time per tick.
     */
    private final int TIEMPO_HILO_CAER_LETRAS = 1000; //cada cuando se comprueban las letras a caer

    /**
     * Duration of one swap slide; limpiarAnimaciones selects animations by exact duration, so
     * callers pass multiples of it (500, 550, 575).
     */
    private final int DURACION_CAMBIO_LETRA = 250; //duracion animacion cambio 2 letras de posicion
    /**
     * Delay between completing a word and loading the next city, so the hit icon can be seen.
     */
    private final int DURACION_INICIO_NUEVA_PANTALLA = 1100; //tiempo entre cada nueva pantalla

    /**
     * Base interval of the swap loop; obtenerTiempoBarajar takes 100 ms off for each screen past
     * the starting one.
     */
    private final int TIEMPO_MAX_BARAJAR = 10000; //tiempo maximo cambiar 2 letras de sitio
    private final int TIEMPO_MAX_ROTAR = 10000; //tiempo maximo rotar una letra
    /**
     * Handed to JJuego through setmTiempoMaximoCaer.
     */
    private final int TIEMPO_MAX_CAER = 30000; //tiempo maximo que se deja a una letra fuera del cuadro
    private final int TIEMPO_MAX_MOVER = 10000; //tiempo maximo mover 1 vez las letras en ambos sentido del cuadro
    /**
     * Window for the time bonus in puntosPorSuperarPantalla.
     */
    private final long TIEMPO_MAX_PUNTOS_PANTALLA = 15000; //milisegundos para resolver la pantalla y conseguir mas puntos
    /**
     * Bonus per whole second left in that window; 6 seconds left gives 600.
     */
    private final int PUNTOS_SEGUNDOS_TIEMPO_PANTALLA = 100; //puntos por cada segundo en TIEMPO_MAX_PUNTOS_PANTALLA

    private JJuego mJuego;
    private TextView mPuntos;
    /**
     * Board views, refreshed from JJuego's image and visibility for each square by
     * RefrescarCasillero.
     */
    private ImageView[] mIVCasillas; //image view del tablero
    /**
     * Frame views; each tag holds the letter's frame position, or -1 once the letter was tapped
     * and must no longer react.
     */
    private ImageView[] mIVLetras; //image view del cuadro de letras
    /**
     * Read once from JJuego; reaching this screen number after a solved word ends the game.
     */
    private int totalPantallas;
    /**
     * numero_pantalla's text doubles as the current level: the puedo and obtenerTiempo methods
     * parse it back to an int.
     */
    private TextView numero_pantalla, mTVTiempo;
    /**
     * Each loop gets a new Handler when it starts and is stopped by paraHilosAnimacion through the
     * matching runnable field.
     */
    private Handler hiloBarajar, hiloRotar, hiloCaerLetras, hiloMoverLetras;

    private Animation animZoomIn;
    private Animation animRotateRight; //icono girar derecha al mover letras
    private Animation animRotateLeft; //icono girar izquierda al mover letras
    private Animation animSlideDown; //bajar letra cambiar orden letras
    private Animation animSlideUp; //subir letra cambiar orden letras
    private Animation animBounce; //cambiar icono tras acertar
    private Animation animRotateLong; //rotar una letra del cuadro
    private Animation animFadeIn; //caer cada una de las letras acertadas en el cuadro

    private AdView mAdmob_banner;
    /**
     * View showing the cycling city pictures; the rotate, shrink and speed buttons act on it.
     */
    private ImageView imagenAnimada;
    /**
     * Full-screen zoom container, shown instead of the frame while zoomed in.
     */
    private LinearLayout ZoomLayout;
    private TouchImageView imagenZoom;

    private TextView txtPistaLinea1;
    private TextView txtPistaLinea2;

    /**
     * Drawable currently cycling the city pictures; AnimarCiudad and the rotate and shrink buttons
     * replace it, and MostrarDialogo pauses it.
     */
    private CyclicTransitionDrawable ctd;
    /**
     * Resource ids of the current city's pictures, kept so the rotate and shrink buttons can
     * rebuild the drawable from the originals.
     */
    private ArrayList<Integer> imagenesRecursos = new ArrayList<Integer>();
    /**
     * The rotate and shrink flags are reset per screen and each button reads the other's flag, so
     * both effects combine when both are used.
     */
    private boolean pulsadoBotonRotar, pulsadoBotonLupaMenos, mMostrarSolucion, mMostrarPista,
            mMostrarPanel, mMostrarBotonLupaMas;
    /**
     * Current transition values handed to every startTransition call, so a rebuilt drawable keeps
     * the speed chosen by the speed button.
     */
    private int transacionPausa, transacionDuracion;

    /**
     * The four sides of the letter frame, hidden together with the city while the zoom view is
     * shown.
     */
    private LinearLayout letrasArribaLayout, letrasIzquierdaLayout, letrasDerechaLayout, letrasAbajoLayout;

    /**
     * Kinds of short icon toast chosen in MostrarToastRapido.
     */
    public enum ToastRapidos {ACIERTO, GIRAR_IZQUIERDA, GIRAR_DERECHA}
    /**
     * Current frame direction: "N" when a screen starts, then "I" or "D" once the move loop runs.
     */
    private String mSentidoMoverLetrasActual;
    /**
     * Time of the last accepted direction change; reset to 0 per screen so the first move is
     * accepted and its toast shown.
     */
    private long mTiempoMiliSegundosCambioSentido;
    /**
     * Set while a wildcard picks a letter, so reordenar does nothing during that time.
     */
    private boolean usandoComodin;
    /**
     * Start of the current screen in milliseconds, used for the time bonus.
     */
    private long mTiempoInicioPantalla;

    /**
     * Wires the views and animations, builds and configures JJuego, loads the first city and
     * starts the countdown; any exception is only logged.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juego_layout);

        try {
            // The four options come from the launching intent; a key that is absent reads as
            // false.
            Bundle extras = getIntent().getExtras(); //valores pasados en la activity llamada
            mMostrarBotonLupaMas = extras.getBoolean("MostrarBotonLupaMas");
            mMostrarSolucion = extras.getBoolean("MostrarSolucion");
            mMostrarPista = extras.getBoolean("MostrarPista");
            mMostrarPanel = extras.getBoolean("MostrarPanel");

            this.numero_pantalla = (TextView) findViewById(R.id.numero_pantalla);
            this.mTVTiempo = (TextView) findViewById(R.id.tvTiempo);
            this.mPuntos = (TextView) findViewById(R.id.marcador);

            this.letrasArribaLayout = (LinearLayout)findViewById(R.id.letrasArribaLayout);
            this.letrasIzquierdaLayout = (LinearLayout)findViewById(R.id.letrasIzquierdaLayout);
            this.letrasDerechaLayout = (LinearLayout)findViewById(R.id.letrasDerechaLayout);
            this.letrasAbajoLayout = (LinearLayout)findViewById(R.id.letrasAbajoLayout);
            this.ZoomLayout = (LinearLayout)findViewById(R.id.ZoomLayout);
            this.imagenZoom = (TouchImageView) findViewById(R.id.imagenZoom);
            this.imagenAnimada = (ImageView) findViewById(R.id.iconvideos);

            txtPistaLinea1 = (TextView) findViewById(R.id.text_pista_linea_1);
            txtPistaLinea1.setText("");
            txtPistaLinea2 = (TextView) findViewById(R.id.text_pista_linea_2);
            txtPistaLinea2.setText("");
            // The second clue line is hidden for the whole game when Pista says it is not shown.
            if (!Pista.getMostrarLinea2()) {
                txtPistaLinea2.setVisibility(View.GONE);
            }

            this.imagenAnimada.setBackgroundResource(R.drawable.film_negativo);

            animZoomIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
            animRotateRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_right);
            animRotateLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_left);
            animSlideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
            animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
            animBounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
            animRotateLong = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_long);
            animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);

            // Transition values start at their defaults before the first AnimarCiudad reads them.
            transacionDuracion = TRANSICION_IMAGEN_DURACION;
            transacionPausa = TRANSICION_IMAGEN_PAUSA;

            //layout cuadro letras
            mIVCasillas = new ImageView[LETRAS_PANEL];
            // Views are found by building the id name, e.g. "id/casilla7"; getIdentifier gives 0
            // for a name with no id, and findViewById then finds no view.
            for (int i = 0; i < LETRAS_PANEL; i++) {
                String idLayoutResString = String.format("id/casilla%s", i);
                int idLayoutRes = getResources().getIdentifier(idLayoutResString, "id", getPackageName());
                mIVCasillas[i] = (ImageView)findViewById(idLayoutRes);
            }

            //letras cuadro
            mIVLetras = new ImageView[LETRAS_CUADRO];
            // Same lookup for the frame, letra0 to letra23.
            for (int i = 0; i < LETRAS_CUADRO; i++) {
                String idLayoutResString = String.format("id/letra%s", i);
                int idLayoutRes = getResources().getIdentifier(idLayoutResString, "id", getPackageName());
                mIVLetras[i] = (ImageView)findViewById(idLayoutRes);
            }

            // The main button asks for confirmation instead of leaving at once.
            ImageView ivMain = (ImageView)findViewById(R.id.main);
            ivMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    volverMain();
                }
            });

            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The game reads the "cities_en" word set and receives the app's version code.
            mJuego = new JJuego(this, "cities_en", pinfo.versionCode);

            //inicializar juego
            this.mJuego.setLetrasCasillas(LETRAS_PANEL);
            // Sizes and options are set before getTotalPantallas and inicializarCiudades read game
            // data.
            this.mJuego.setLetrasCuadro(LETRAS_CUADRO);
            this.mJuego.setPanelFilasNumero(PANEL_FILAS_NUMERO);
            this.mJuego.setMostrarBotonLupaMas(this.mMostrarBotonLupaMas);
            this.mJuego.setMostrarSolucion(mMostrarSolucion);
            this.mJuego.setmTiempoMaximoCaer(TIEMPO_MAX_CAER);

            totalPantallas = this.mJuego.getTotalPantallas();
            // Time is shown as seconds followed by a double quote, e.g. 60".
            this.mTVTiempo.setText(String.format("%s\"", this.mJuego.getTiempo()));
            actualizarMarcador();

            // City data must be ready before NuevaCiudad asks for the first screen.
            this.mJuego.inicializarCiudades();

            NuevaCiudad();
            // The first countdown tick runs one second after the first city is shown.
            mTimerHandler.postDelayed(mTimerRunnable, 1000);
        }
        catch (Exception e) {
            Log.e("Juego_Activity", "onCreate: " + e.getMessage());
        }
    }

    //pantalla fin de juego
    protected void mostrarPantallaFinPartida() {
        // Score and screen number are passed as the text shown on screen.
        Intent intent = new Intent(this, FinJuego_Activity.class);
        intent.putExtra("puntuacion", this.mPuntos.getText());
        intent.putExtra("numeroPantalla", this.numero_pantalla.getText());
        startActivity(intent);
    }

    /**
     * Returns JJuego's answer and shows a refusal message when a wildcard cannot be used.
     */
    private boolean puedeUsarComodin() {
        if (mJuego.puedeUsarComodin()) {
            return true;
        } else {
            mostrarToastMensaje(getResources().getString(R.string.msgNoPuedeUsarComodin), TOAST_DURACION_LARGA, Gravity.CENTER);
            return false;
        }
    }

    /**
     * Starts the swap loop when the level allows it; the loop keeps rescheduling itself and swaps
     * only while the state is JUEGO_PLAY, so a pause skips turns without ending the loop.
     */
    private void letrasCuadroBarajar() {
        try {
            if (!puedoBarajarLetrasEnCuadro()) {
                return;
            }

            // The interval is computed once per screen and captured by the runnable.
            final int tiempoBarajar = obtenerTiempoBarajar();
            hiloBarajar = new Handler();
            runnableBarajar = new Runnable() {
                @Override
                public void run() {
                    try {
                        //comprobar que se esta jugando (1), no que se esta viendo el panel con la informacion inicial de la partida
                        if (mJuego.getEstadoPartida() == mJuego.JUEGO_PLAY) {
                            reordenar();
                        }
                        // Rescheduling happens even when no swap was made; only removeCallbacks in
                        // paraHilosAnimacion stops the chain.
                        hiloBarajar.postDelayed(this, tiempoBarajar);
                    }
                    catch (Exception e) {
                        Log.e("Juego_Activity", "runnableBarajar: " + e.getMessage());
                    }
                }
            };
            hiloBarajar.postDelayed(runnableBarajar, tiempoBarajar);
        }
        catch (Exception e) {
            Log.e("Juego_Activity", "barajar: " + e.getMessage());
        }
    }

    /**
     * True from the screen JJuego names for swapping onward; false when the screen text is not a
     * number.
     */
    private boolean puedoBarajarLetrasEnCuadro() {
        boolean bBarajar = false;
        try {
            int numero = Integer.parseInt(numero_pantalla.getText().toString());
            if (numero >= mJuego.getPantallaInicioBarajar()) {
                bBarajar = true;
            }
        }
        catch (Exception e) {
            Log.e("Juego_Activity", "barajarLetrasEnPantalla: " + e.getMessage());
        }
        return bBarajar;
    }

    /**
     * Example: screen 20 with swapping from screen 10 gives 10000 - 10 * 100 = 9000 ms.
     */
    private int obtenerTiempoBarajar() {
        int tiempo = 0;
        try {
            //TIEMPO_MAX_BARAJAR - (milisegundos que hay que restar en funcion del nivel actual)
            int numero = Integer.parseInt(numero_pantalla.getText().toString());
            tiempo = TIEMPO_MAX_BARAJAR - ((numero - mJuego.getPantallaInicioBarajar()) * 100);
            // From screen 105 past the start the interval stays at 500 ms; a screen text that
            // cannot be parsed returns 0.
            if (tiempo < 500) {
                tiempo = 500;
            }
        }
        catch (Exception e) {
            Log.e("Juego_Activity", "obtenerTiempoBarajar: " + e.getMessage());
        }
        return tiempo;
    }

    /**
     * Tries up to LETRAS_CUADRO random pairs. It swaps the first pair of different positions where
     * both letters are visible and have a non-negative tag, and it may swap nothing. It does
     * nothing while a wildcard is being applied.
     */
    private void reordenar() {
        try {
            if (usandoComodin) {
                return;
            }

            int pos1;
            int pos2;
            int pos1letra_id;
            int pos2letra_id;
            Random rnd = new Random();
            for (int i = 0; i < LETRAS_CUADRO; i++) {
                pos1 = rnd.nextInt(LETRAS_CUADRO);
                pos2 = rnd.nextInt(LETRAS_CUADRO);
                // Tags are read before the checks; a tag of -1 rules the letter out.
                pos1letra_id = Integer.valueOf(mIVLetras[pos1].getTag().toString());
                pos2letra_id = Integer.valueOf(mIVLetras[pos2].getTag().toString());
                if ((pos1 != pos2) && (mIVLetras[pos1].getVisibility() == View.VISIBLE) &&
                        (mIVLetras[pos2].getVisibility() == View.VISIBLE) && (pos1letra_id >= 0) && (pos2letra_id >= 0)) {
                    // The pair goes through the animated swap, which also updates JJuego's order.
                    letraCambiarPosicionConAnimacion(pos2, pos1);
                    break;
                }
            }
        }
        catch (Exception e) {
            Log.e("Juego_Activity", "reordenar: " + e.getMessage());
        }
    }

    /**
     * Slides both letters up, swaps them and slides them back down; without the move loop the swap
     * waits 250 ms so the slide up plays before the images change.
     */
    private void letraCambiarPosicionConAnimacion(final int posicionInicial, final int posicionFinal) {
        try {
            //parar animaciones activas
            limpiarAnimaciones(DURACION_CAMBIO_LETRA * 2);

            //subir iconos de letras a cambiar de posicion
            mIVLetras[posicionInicial].startAnimation(animSlideUp);
            mIVLetras[posicionFinal].startAnimation(animSlideUp);

            //cambiar posicion iconos de letras con animacion
            if (this.puedoMoverLetrasEnCuadro()) {
                // With the move loop active the swap is made at once, inside this call.
                letraCambiarPosicion(posicionInicial, posicionFinal);
                mIVLetras[posicionInicial].startAnimation(animSlideDown);
                mIVLetras[posicionFinal].startAnimation(animSlideDown);
            }
            else {
                // Otherwise the swap runs after one slide length on the main thread.
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        letraCambiarPosicion(posicionInicial, posicionFinal);
                        mIVLetras[posicionInicial].startAnimation(animSlideDown);
                        mIVLetras[posicionFinal].startAnimation(animSlideDown);
                    }
                }, DURACION_CAMBIO_LETRA);
            }
        }
        catch (Exception e) {
            Log.e("Juego_Activity", "letraCambiarPosicionConAnimacion: " + e.getMessage());
        }
    }

    /**
     * Clears frame animations whose duration equals the argument exactly; a mismatch in the value
     * leaves them running, and the first exception stops the loop.
     */
    private void limpiarAnimaciones(long duracion) {
        for (int i = 0; i < LETRAS_CUADRO; i++) {
            try {
                if ((mIVLetras[i].getAnimation() != null) &&
                        (mIVLetras[i].getAnimation().getDuration() == duracion)) {
                    //borrar animacion con esa duracion
                    mIVLetras[i].setAnimation(null);
                }
            }
            catch (Exception e) {
                Log.e("Juego_Activity", "limpiarAnimaciones: " + e.getMessage());
                break;
            }
        }
    }

    /**
     * Swaps two letters in the model first, then in the views, so the model and the frame stay
     * aligned. The tag of each view is rewritten to its new position, or to -1 when the letter that
     * moved in was already pressed, as letra_Click marks it.
     */
    private void letraCambiarPosicion(int posicionInicial, int posicionFinal) {
        try {
            //juego
            mJuego.Reordenar(posicionInicial, posicionFinal);

            //cuadro letras
            int idInicialSigno = Integer.parseInt(mIVLetras[posicionInicial].getTag().toString());
            int idFinalSigno = Integer.parseInt(mIVLetras[posicionFinal].getTag().toString());

            // A spare view holds the first letter's image, tag and visibility before they are
            // overwritten.
            ImageView imageTmp = new ImageView(this);
            imageTmp.setImageDrawable(mIVLetras[posicionInicial].getDrawable());
            imageTmp.setTag(idInicialSigno);
            imageTmp.setVisibility(mIVLetras[posicionInicial].getVisibility());

            mIVLetras[posicionInicial].setVisibility(mIVLetras[posicionFinal].getVisibility());
            mIVLetras[posicionInicial].setImageDrawable(mIVLetras[posicionFinal].getDrawable());
            // Example: swapping position 3, tag -1, with position 8, tag 8, leaves position 3
            // tagged 3 and position 8 tagged -1.
            if (idFinalSigno < 0)   {
                mIVLetras[posicionInicial].setTag(-1);
            } else {
                mIVLetras[posicionInicial].setTag(posicionInicial);
            }

            mIVLetras[posicionFinal].setVisibility(imageTmp.getVisibility());
            mIVLetras[posicionFinal].setImageDrawable(imageTmp.getDrawable());
            if (idInicialSigno < 0)   {
                mIVLetras[posicionFinal].setTag(-1);
            } else {
                mIVLetras[posicionFinal].setTag(posicionFinal);
            }
        }
        catch (Exception e) {
            Log.e("Juego_Activity", "letraCambiarPosicion: " + e.getMessage());
        }
    }

    // Ir al menu
    private void volverMain() {
        // Every exit request goes through the confirm dialog.
        try {
            MostrarDialogo(DLG_FIN);
        } catch (Exception e) {
            Log.e(e.getStackTrace()[0].toString(), "" + e.getMessage());
        }
    }

    /**
     * The back key opens the confirm dialog and consumes the event; other keys go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)  {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                volverMain();
                return true;
            }
        } catch (Exception e) {
            Log.e(e.getStackTrace()[0].toString(), "" + e.getMessage());
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pauses the game (state -1) and the city transition before asking. The dialog cannot be
     * cancelled, so the player must pick an answer. "Yes" stops the clock and ends the game. "No"
     * sets the state back to 1 and restarts the city animation and the letter threads, stopping
     * first those that are still running.
     */
    private void MostrarDialogo(final int id) {
        mJuego.setEstadoPartida(mJuego.JUEGO_PAUSE);
        ctd.pauseTransition();

        AlertDialog.Builder build = new AlertDialog.Builder(this);
        try {
            build.setTitle(getResources().getString(R.string.app_name));
            if (id == DLG_FIN) {
                build.setMessage(R.string.msg_fin_partida);
                build.setCancelable(false);
                build.setPositiveButton(R.string.msg_boton_si, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The countdown is removed first so no further tick runs after the game is
                        // closed.
                        mTimerHandler.removeCallbacks(mTimerRunnable);
                        // Closing from here does not open FinJuego_Activity, unlike finPartida.
                        mJuego.finPartida();
                        finish();
                    }
                });
                build.setNegativeButton(R.string.msg_boton_no, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //on
                        mJuego.setEstadoPartida(mJuego.JUEGO_PLAY);
                        AnimarCiudad();
                        // Stopping first keeps each loop to a single pending runnable, since
                        // iniciarHilosAnimacion creates new handlers and runnables.
                        paraHilosAnimacion();
                        iniciarHilosAnimacion();
                    }

                });
                build.show();
            }
        } catch (Exception e) {
            Log.e(e.getStackTrace()[0].toString(), "" + e.getMessage());
        }
    }

    //pulsar una letra correcta (activa siguiente ciudad)
    private void letra_acertada(int letra) {
        //ocultar la letra acertada
        mIVLetras[letra].setVisibility(View.INVISIBLE);

        //refresco del cuadro de juego
        RefrescarCasillero(true);
        // Called after a correct tap: the letter is hidden and the board repainted with its bounce
        // animation before the score is shown.
        actualizarMarcador();

        // The screen counts as solved only when JJuego reports the whole word filled.
        if (this.mJuego.isPalabraCompletada()) {
            //completo la palabra
            puntosPorSuperarPantalla();
            // On the last screen the game ends at once; otherwise the next city loads after 1100
            // ms.
            if (this.mJuego.getNumeroPantalla() >= totalPantallas) {
                mostrarToastMensaje(getString(R.string.mensajeFinJuego), TIEMPO_TOAST_SOLUCION, Gravity.TOP);
                finPartida(); //termino el juego
            } else {
                MostrarToastRapido(ToastRapidos.ACIERTO);
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NuevaCiudad();
                    }
                }, DURACION_INICIO_NUEVA_PANTALLA);
            }
        }
    }

    /**
     * Adds 1000 points plus the time bonus to JJuego's score and shows it.
     */
    private void puntosPorSuperarPantalla() {
        try {
            //+ PUNTOS_RESOLVER_PANTALLA puntos por resolver el nivel
            int puntos = PUNTOS_RESOLVER_PANTALLA;

            //+ puntos por segundos sin llegar a 0
            long secondsTranscurridos = System.currentTimeMillis() - mTiempoInicioPantalla;
            if (secondsTranscurridos <= TIEMPO_MAX_PUNTOS_PANTALLA) {
                // Example: 6400 ms elapsed gives (15000 - 6400) / 1000 = 8 by integer division,
                // 800 bonus, 1800 in all; after 15000 ms only 1000 is added.
                long puntosPorSecondsSobrantes = (((TIEMPO_MAX_PUNTOS_PANTALLA - secondsTranscurridos) / 1000) * PUNTOS_SEGUNDOS_TIEMPO_PANTALLA);
                puntos += puntosPorSecondsSobrantes;
            }

            //total puntos partida
            this.mJuego.setPuntuacion(this.mJuego.getPuntuacion() + puntos);
            actualizarMarcador();
        }
        catch (Exception e) {
            Log.e("Juego_Activity", "mostrarToastPuntosPorTiempoEnPantalla: " + e.getMessage());
        }
    }

    /**
     * The shown score is always read back from JJuego.
     */
    private void actualizarMarcador() {
        this.mPuntos.setText(String.valueOf(this.mJuego.getPuntuacion()));
    }

    //pulsar una letra no acertada
    private void letra_noacertada(int letra) {
        //actualizar puntuacion
        actualizarMarcador();

        //cambiar icono letra pulsada con aspa
        String casillaIdentificador = String.format("drawable/letra_%s_mal", caracterAAscii(this.mJuego.getLetra(letra).charAt(0)));
        // A wrong letter's image becomes its "letra_<code>_mal" drawable, while the view stays
        // visible.
        int casillaImagenResID = getResources().getIdentifier(casillaIdentificador, "drawable", getPackageName());
        Drawable casillaImagen = getResources().getDrawable( casillaImagenResID );
        mIVLetras[letra].setImageDrawable(casillaImagen);
    }

    /**
     * Collects the city's pictures from img_<id>_0 to img_<id>_3, skipping missing ones, and
     * starts cycling them with the current transition values.
     */
    private void AnimarCiudad() {
        try {
            this.imagenesRecursos.clear();
            for (int i = 0; i < IMGS; i++) {
                String casillaIdentificador = String.format("drawable/img_%s_%s", this.mJuego.getID(), i);
                int casillaImagenResID = getResources().getIdentifier(casillaIdentificador, "drawable", getPackageName());
                // getIdentifier returns 0 for a missing drawable, so only existing pictures are
                // kept.
                if (casillaImagenResID > 0) {
                    this.imagenesRecursos.add(casillaImagenResID);
                }
            }

            int size = this.imagenesRecursos.size();
            Drawable[] images = new Drawable[size];
            for (int index = 0; index <= size - 1; index++) {
                images[index] = getResources().getDrawable(this.imagenesRecursos.get(index));
            }

            // A new drawable replaces the previous one; the rotate and shrink effects are not
            // applied here.
            this.ctd = new CyclicTransitionDrawable(images);
            ((ImageView) findViewById(R.id.iconvideos)).setImageDrawable(this.ctd);
            this.ctd.startTransition(transacionDuracion, transacionPausa);
        }
        catch (Exception e) {
            Log.e(e.getStackTrace()[0].toString(), "" + e.getMessage());
        }
    }

    //iniciar nueva ciudad
    private void NuevaCiudad() {
        // Resets the per-screen state, stops the letter loops, loads the next screen from JJuego
        // and rebuilds board, city and frame before restarting the loops.
        try {
            //parar imagenes animadas
            pulsadoBotonRotar = false;
            pulsadoBotonLupaMenos =false;
            mSentidoMoverLetrasActual = "N";
            mTiempoMiliSegundosCambioSentido = 0;
            transacionPausa = TRANSICION_IMAGEN_PAUSA;
            imagenAnimada.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Loops from the last screen are stopped before the new letters are laid out.
            paraHilosAnimacion();

            // Stamped before loading so the time bonus counts from the start of the screen.
            mTiempoInicioPantalla = System.currentTimeMillis();

            //obtener nueva ciudad
            this.mJuego.NuevaPantalla();

            //limpiar cuadro de letras
            RefrescarCasillero(false);

            //Animar ciudad
            AnimarCiudad();

            //cuadro letras
            for (int i = 0; i < LETRAS_CUADRO; i++) {
                //icono letra
                String idIconoLetra = String.format("drawable/letra_%s", caracterAAscii(this.mJuego.getLetra(i).charAt(0)));
                // The frame image name comes from the letter's code, e.g. "letra_65" for an A.
                int idIconoLetraResID = getResources().getIdentifier(idIconoLetra, "drawable", getPackageName());
                Drawable idIconoLetraImagen = getResources().getDrawable(idIconoLetraResID);
                mIVLetras[i].setImageDrawable(idIconoLetraImagen);
                mIVLetras[i].setVisibility(View.VISIBLE);

                //posicion real letra
                mIVLetras[i].setTag(i);
            }

            // The screen number must be shown before iniciarHilosAnimacion, because the loop
            // checks parse this text as the level.
            this.numero_pantalla.setText(String.valueOf(this.mJuego.getNumeroPantalla()));

            //iniciar hilos de animacion del cuadro de letras
            iniciarHilosAnimacion();

            // The panel pauses the game for 3000 ms; without the normal clue, the panel words are
            // also turned into clue lines.
            if (mMostrarPanel) {
                MostrarPanelInfoPantalla();
                if (!mMostrarPista) {
                    mostrarPistaConPanel();
                }
            }

            String info1 = "";
            if (mMostrarPista) { //mMostrarPista: es un info1 normal
                info1 = mJuego.getInfo1();
                mostrarToastMensaje(info1, 1500, Gravity.CENTER);
                txtPistaLinea1.setText(info1);
            }
        }
        catch (Exception e) {
            Log.e("Juego_Activiy.java", "NuevaCiudad: " + e.getMessage());
        }
    }

    /**
     * Feeds the four panel words to Pista and joins its four pieces into two comma-separated
     * lines, each piece going to the line Pista assigns it.
     */
    private void mostrarPistaConPanel() {
        String info1 = "";
        String info2 = "";
        try {
            String valor;
            String campo;

            Pista.setValor1(mJuego.getPalabraPanel1());
            Pista.setValor2(mJuego.getPalabraPanel2());
            Pista.setValor3(mJuego.getPalabraPanel3());
            Pista.setValor4(mJuego.getPalabraPanel4());

            // Each non-empty piece gets a trailing comma, removed at the end.
            valor = Pista.montarPista(1);
            if (valor != "")  {
                campo = valor + ",";
                if (Pista.getNumeroLinea1() == 1) {
                    info1 += campo;
                }
                else {
                    info2 += campo;
                }
            }

            valor = Pista.montarPista(2);
            if (valor != "")  {
                campo = valor + ",";
                if (Pista.getNumeroLinea2() == 1) {
                    info1 += campo;
                }
                else {
                    info2 += campo;
                }
            }

            valor = Pista.montarPista(3);
            if (valor != "")  {
                campo = valor + ",";
                if (Pista.getNumeroLinea3() == 1) {
                    info1 += campo;
                }
                else {
                    info2 += campo;
                }
            }

            valor = Pista.montarPista(4);
            if (valor != "")  {
                campo = valor + ",";
                if (Pista.getNumeroLinea4() == 1) {
                    info1 += campo;
                }
                else {
                    info2 += campo;
                }
            }

            if (info1.length() > 0) {
                info1 = info1.substring(0, info1.length()-1);
            }
            if (info2.length() > 0) {
                info2 = info2.substring(0, info2.length() - 1);
            }
        }
        catch (Exception e) {
            // On any failure both lines are cleared rather than left half built.
            Log.e("Juego_Activiy.java", "mostrarPista: " + e.getMessage());
            info1 = "";
            info2 = "";
        }

        txtPistaLinea1.setText(info1);

        if (Pista.getMostrarLinea2()) {
            txtPistaLinea2.setText(info2);
        }
    }

    /**
     * Starts the frame rotation loop when the level allows it; like the other loops it reschedules
     * itself and acts only while the state is JUEGO_PLAY.
     */
    private void letrasCuadroMover() {
        try {
            if (!puedoMoverLetrasEnCuadro()) {
                return;
            }

            // Fixed for the screen, from obtenerTiempoMover.
            final int tiempoMover = obtenerTiempoMover();
            this.hiloMoverLetras = new Handler();
            runnableMoverLetras = new Runnable() {
                @Override
                public void run() {
                    try {
                        //comprobar que se esta jugando (1), no que se esta viendo el panel con la informacion inicial de la partida
                        if (mJuego.getEstadoPartida() == mJuego.JUEGO_PLAY) {
                            moverLetrasEnCuadro();
                        }
                        // Rescheduled whether or not the frame moved this turn.
                        hiloMoverLetras.postDelayed(this, tiempoMover);
                    }
                    catch (Exception e) {
                        Log.e("Juego_Activity", "runnableBarajar: " + e.getMessage());
                    }
                }
            };
            hiloMoverLetras.postDelayed(runnableMoverLetras, tiempoMover);
        }
        catch (Exception e) {
            Log.e("Juego_Activiy.java", "moverLetras: " + e.getMessage());
        }
    }

    /**
     * Rotates the whole frame one step, keeping the current direction unless a new random one is
     * accepted.
     */
    private void moverLetrasEnCuadro() {
        try {
            long tiempoActual = System.currentTimeMillis();
            String sentidoActual = this.obtenerSentidoMoverLetrasEnCuadro();

            ToastRapidos toastRapido;
            boolean mostrarToast = false;
            // A new direction is accepted only if it differs from the current one and more than
            // 5000 ms passed since the last change; the turn toast is shown only then.
            if (!sentidoActual.equals(this.mSentidoMoverLetrasActual)
                    && (tiempoActual - this.mTiempoMiliSegundosCambioSentido) > TIEMPO_MINIMO_CAMBIO_SENTIDO) {
                //cambio de direccion diferente
                mostrarToast = true;
                this.mTiempoMiliSegundosCambioSentido = System.currentTimeMillis();
            }
            else {
                // Otherwise the new random value is discarded and the frame keeps turning the same
                // way.
                sentidoActual = mSentidoMoverLetrasActual;
            }

            // "I": each swap carries the letter from position 0 one step on, ending at 23, while
            // every other letter moves one position down.
            if (sentidoActual == "I") {
                toastRapido = ToastRapidos.GIRAR_IZQUIERDA;
                //girar cuadro letras a la izquierda
                for (int i = 0; i < 23; i++) {
                    letraCambiarPosicion(i, (i == 23) ? 0 : i + 1);
                }
            } else {
                toastRapido = ToastRapidos.GIRAR_DERECHA;
                //girar cuadro letras a la derecha
                for (int i = 23; i > 0; i--) {
                    // Otherwise: the letter at 23 travels down to 0 and every other letter moves
                    // one position up.
                    letraCambiarPosicion(i, i - 1);
                }
            }

            if (mostrarToast) {
                MostrarToastRapido(toastRapido);
            }

            this.mSentidoMoverLetrasActual = sentidoActual;
        }
        catch (Exception e) {
            Log.e("Juego_Activity", "moverLetrasEnCuadro: " + e.getMessage());
        }
    }

    /**
     * nextInt(9) gives 0 to 8; 5 to 8 give "D" and 0 to 4 give "I", so left is picked five times
     * out of nine.
     */
    private String obtenerSentidoMoverLetrasEnCuadro() {
        String sentido = "I";
        Random r = new Random();
        int posicion = r.nextInt(9); //0..8
        sentido = (posicion >= 5) ? "D" : "I";
        return sentido;
    }

    //mover cuadro letras
    private int obtenerTiempoMover() {
        // Example: screen 30 with movement from screen 15 gives 10000 - 15 * 100 = 8500 ms; the
        // floor is 1000 ms.
        int tiempo = 0;
        try {
            //TIEMPO_MAX_MOVER - (milisegundos que hay que restar en funcion del nivel actual)
            int numero = Integer.parseInt(this.numero_pantalla.getText().toString());
            tiempo = TIEMPO_MAX_MOVER - ((numero - this.mJuego.getPantallaInicioMover()) * 100);
            if (tiempo < 1000) {
                tiempo = 1000;
            }
        }
        catch (Exception e) {
            Log.e("Juego_Activity", "obtenerTiempoMover: " + e.getMessage());
        }
        return tiempo;
    }

    /**
     * True from the screen JJuego names for movement onward; this also decides whether swaps and
     * fallen letters get their own animation.
     */
    private boolean puedoMoverLetrasEnCuadro() {
        boolean bMover = false;
        try {
            int numero = Integer.parseInt(this.numero_pantalla.getText().toString());
            if (numero >= mJuego.getPantallaInicioMover()) {
                bMover = true;
            }
        }
        catch (Exception e) {
            Log.e("Juego_Activity", "moverLetrasEnPantalla: " + e.getMessage());
        }
        return bMover;
    }

    /**
     * True from the screen JJuego names for falling letters onward.
     */
    private boolean puedoCaerLetrasEnCuadro() {
        boolean bCaer = false;
        try {
            int numero = Integer.parseInt(this.numero_pantalla.getText().toString());
            if (numero >= mJuego.getPantallaInicioCaerLetras()) {
                bCaer = true;
            }
        }
        catch (Exception e) {
            Log.e("Juego_Activity", "puedoCaerLetrasEnCuadro: " + e.getMessage());
        }
        return bCaer;
    }

    /**
     * Removes the pending runnable of each loop started so far; loops not yet started are skipped.
     */
    private void paraHilosAnimacion() {
        try {
            //parar todos los hilos animados
            if (this.hiloBarajar != null) {
                hiloBarajar.removeCallbacks(runnableBarajar);
            }

            if (this.hiloRotar != null) {
                hiloRotar.removeCallbacks(runnableRotar);
            }

            if (this.hiloMoverLetras != null) {
                hiloMoverLetras.removeCallbacks(runnableMoverLetras);
            }

            if (this.hiloCaerLetras != null) {
                hiloCaerLetras.removeCallbacks(runnableCaerLetras);
            }
        }
        catch (Exception e) {
            Log.e("Juego_Activiy.java", "paraHilosAnimacion: " + e.getMessage());
        }
    }

    //muestra la informacion de comprobacion de la pantalla
    private void MostrarPanelInfoPantalla() {
        // Fills the panel with JJuego's four words, shows it as a custom toast at the top and
        // pauses the game for 3000 ms.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.panel_layout, (ViewGroup) findViewById(R.id.panel_layout));

        TextView panel1 = (TextView) layout.findViewById(R.id.panel1_valor);
        TextView panel2 = (TextView) layout.findViewById(R.id.panel2_valor);
        TextView panel3 = (TextView) layout.findViewById(R.id.panel3_valor);
        TextView panel4 = (TextView) layout.findViewById(R.id.panel4_valor);

        String valor = this.mJuego.getPalabraPanel1();
        // When all four words are under 20 characters, the first is padded with spaces to 20.
        if ((valor.length() < 20)
                && (this.mJuego.getPalabraPanel2().length() < 20)
                && (this.mJuego.getPalabraPanel3().length() < 20)
                && (this.mJuego.getPalabraPanel4().length() < 20)) {
            // Example: "PARIS" gets 15 spaces; the char array starts filled with '\0', replaced by
            // spaces.
            String append = new String(new char[20 - valor.length()]).replace("\0", " ");
            valor += append; //que ocupen espacio
        }
        panel1.setText(valor);
        panel2.setText(this.mJuego.getPalabraPanel2());
        panel3.setText(this.mJuego.getPalabraPanel3());
        panel4.setText(this.mJuego.getPalabraPanel4());

        final Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setDuration(DURACION_PANEL); //duration: 0 = Toast.LENGTH_SHORT, 1 = Toast.LENGTH_LONG
        toast.setView(layout);
        toast.show();

        //parar el juego mientras el usuario ve el panel
        pausarJuego(DURACION_PANEL);
    }

    //Toast breve con icono de acierto o de giro del cuadro
    private void MostrarToastRapido(ToastRapidos id) {
        // Shows a full-screen icon for a hit or a frame turn and cancels it after 600 ms.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.acierto_layout, (ViewGroup) findViewById(R.id.acierto_layout));

        ImageView icono = (ImageView) layout.findViewById(R.id.imagenAcierto);
        switch (id) {
            case ACIERTO:
                icono.setImageDrawable(getResources().getDrawable(R.drawable.like_it));
                break;
            case GIRAR_IZQUIERDA:
                icono.setImageDrawable(getResources().getDrawable(R.drawable.girar_izquierda));
                icono.startAnimation(animRotateLeft);
                break;
            case GIRAR_DERECHA:
                icono.setImageDrawable(getResources().getDrawable(R.drawable.girar_derecha));
                icono.startAnimation(animRotateRight);
                break;
        }

        final Toast toast = new Toast(getApplicationContext());
        // The turn icons spin with the matching rotate animation.
        toast.setGravity(Gravity.FILL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT); //duration: 0 = Toast.LENGTH_SHORT, 1 = Toast.LENGTH_LONG
        toast.setView(layout);
        toast.show();

        // Cancelled by hand so the icon lasts 600 ms rather than the short toast length.
        Handler mGrupoHandler = new Handler();
        mGrupoHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, TOAST_DURACION_ACIERTO);
    }

    /**
     * Sets the game to JUEGO_PAUSE and back to JUEGO_PLAY after the delay, whatever the state is
     * by then.
     */
    private void pausarJuego(int milisegundos) {
        mJuego.setEstadoPartida(mJuego.JUEGO_PAUSE);
        Handler mGrupoHandler = new Handler();
        mGrupoHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mJuego.setEstadoPartida(mJuego.JUEGO_PLAY);
            }
        }, milisegundos);
    }

    //refrescar casillas del tablero
    private void RefrescarCasillero(boolean animacion) {
        // Repaints every square from JJuego; with animacion true, squares JJuego marks bounce.
        for (int i = 0; i < LETRAS_PANEL; i++)  {
            try {
                mIVCasillas[i].setAnimation(null);
                mIVCasillas[i].setImageResource(this.mJuego.getCasillaImagen(i));
                // JJuego's square state is passed to setVisibility, so it has to be a View
                // visibility value.
                mIVCasillas[i].setVisibility(this.mJuego.getCasillaEstado(i));
                if (animacion && (this.mJuego.casillaAnimar(i))) {
                    mIVCasillas[i].startAnimation(animBounce);
                }
            }
            catch (Exception e)  {
                // The first failing square stops the refresh, leaving later squares as they were.
                break;
            }
        }
    }

    //pulsar un icono del cuadro de letras
    @SuppressWarnings("deprecation")
    public void letra_Click(View view) {
        // Ignores taps once time is up or when the tag is negative; otherwise the letter's code
        // chooses between a special button and a normal letter.
        try {
            if (mJuego.getTiempo() <= 0) {
                return;
            }

            // The tag gives the frame position, which is also the index of the letter in JJuego.
            int letra_id = Integer.valueOf(view.getTag().toString());
            if (letra_id < 0) {
                return;
            }

            view.setAnimation(null); //eliminar posible animacion giro letra

            boolean limpiarTag = false;
            String letraPulsada = this.mJuego.getLetra(letra_id);
            int letraPulsadaASCII = this.caracterAAscii(letraPulsada.charAt(0));
            // Codes from JJuego's special threshold upward are buttons, not letters.
            if (letraPulsadaASCII >= this.mJuego.getASCII_INI_BOTON_ESPECIALES()) { //controlamos la region de botones con iconos especiales
                // The wildcards keep the tag, so a refused wildcard stays visible and can be
                // tapped again.
                if (letraPulsadaASCII == this.mJuego.getASCII_COMODIN_MAS()) {
                    usarComodinPositivo(letra_id);
                }
                else if (letraPulsadaASCII == this.mJuego.getASCII_COMODIN_MENOS()) {
                    usarComodinNegativo(letra_id);
                }
                else {
                    if (letraPulsadaASCII == this.mJuego.getASCII_QUITAPUNTOS()) {
                        usarQuitaPuntos(letra_id);
                    }
                    else if (letraPulsadaASCII == this.mJuego.getASCII_LUPA_MAS()) {
                        zoomMasImagen(letra_id);
                    }
                    else if (letraPulsadaASCII == this.mJuego.getASCII_ROTAR()) {
                        usarBotonRotar(letra_id);
                    }
                    else if (letraPulsadaASCII == this.mJuego.getASCII_VELOCIDAD_MAS()) {
                        usarBotonVelocidad(letra_id);
                    }
                    else if (letraPulsadaASCII == this.mJuego.getASCII_LUPA_MENOS_CUADRO()) {
                        usarBotonLupaMenos(letra_id);
                    }
                    else if (letraPulsadaASCII == mJuego.getASCII_TIEMPO_MAS_10()) {
                        usarBotonTiempoMas(letra_id, 10);
                    }
                    // Other special buttons are marked used even when no branch matched the code.
                    limpiarTag = true;
                }
            }
            else { //letras normales (A, B, C...)
                // Returns a positive value on a hit; the shown points are that value times
                // JJuego's points per letter.
                int letraAcertada = this.mJuego.isLetraCorrecta(letra_id, false);
                String mensaje;
                if (letraAcertada > 0) {
                    //Acertada
                    letra_acertada(letra_id);
                    // Example: a return of 2 with 50 points per letter shows "+100".
                    mensaje = "+" + String.valueOf(letraAcertada * mJuego.getPUNTOS_LETRA_ACERTADA()) + " " + getString(R.string.puntos);
                }
                else {
                    //Error
                    letra_noacertada(letra_id);
                    mensaje = "-" + String.valueOf(mJuego.getPUNTOS_LETRA_NO_ACERTADA()) + " " + getString(R.string.puntos);
                }

                mostrarToastMensaje(mensaje, TOAST_DURACION_CORTA, Gravity.TOP);

                limpiarTag = true;
            }

            // Setting -1 also excludes the letter from swaps, turns and wildcards.
            if (limpiarTag) {
                view.setTag(-1); //para que no dispare mas el onClick
            }
        }
        catch (Exception e) {
            Log.e("Juego_Activity", "Letra_Click: " + e.getMessage());
        }
    }

    /**
     * Hides the button and adds the given seconds to JJuego's clock, e.g. 45 becomes 55.
     */
    private void usarBotonTiempoMas(int letra_id, int aumentarSegundos)  {
        try {
            mIVLetras[letra_id].setVisibility(View.INVISIBLE); //ocultar letra

            mIVLetras[letra_id].setImageDrawable(null); //borrar dibujo letra

            //+ tiempo
            mJuego.setTiempo(mJuego.getTiempo() + aumentarSegundos);
            String mensaje = "+" + String.valueOf(aumentarSegundos) + " " + getString(R.string.segundos);
            mostrarToastMensaje(mensaje, TOAST_DURACION_CORTA, Gravity.TOP);
        }
        catch (Exception e)  {

        }
    }

    /**
     * Hides the button and rebuilds the city pictures at a third of the view size, turned 180
     * degrees if the rotate button was used on this screen.
     */
    private void usarBotonLupaMenos(int letra_id)  {
        try {
            mIVLetras[letra_id].setVisibility(View.INVISIBLE); //ocultar letra

            mIVLetras[letra_id].setImageDrawable(null); //borrar dibujo letra

            //reducir el tamano de las imagenes de la ciudad animada
            pulsadoBotonLupaMenos = true;
            // CENTER shows the smaller bitmaps unscaled, so the city appears smaller.
            imagenAnimada.setScaleType(ImageView.ScaleType.CENTER);

            int size = imagenesRecursos.size();
            Drawable[] images = new Drawable[size];
            int id;
            Bitmap bmOriginal;
            Matrix matrix;
            Bitmap bmNueva;
            Bitmap bmScaled;
            for (int index = 0; index <= size - 1; index++) {
                matrix = new Matrix();
                id = imagenesRecursos.get(index);
                bmOriginal = BitmapFactory.decodeResource(getResources(), id);
                if (pulsadoBotonRotar) {
                    matrix.postRotate(180);
                }
                // Example: a 600 by 450 view gives 200 by 150 bitmaps.
                bmScaled = Bitmap.createScaledBitmap(bmOriginal, (imagenAnimada.getWidth()/3), (imagenAnimada.getHeight()/3), true);
                bmNueva = Bitmap.createBitmap(bmScaled, 0, 0, bmScaled.getWidth(), bmScaled.getHeight(), matrix, true);
                images[index] = getRotateDrawable(bmNueva, 0f);
            }

            ctd = new CyclicTransitionDrawable(images);
            imagenAnimada.setImageDrawable(ctd);
            ctd.startTransition(transacionDuracion, transacionPausa);
        }
        catch (Exception e)  {

        }
    }

    /**
     * Hides the button and swaps the frame and city for the zoom view showing img_<id>_0_z.
     */
    @SuppressWarnings("deprecation")
    private void zoomMasImagen(int letra_id) {
        try {
            mIVLetras[letra_id].setVisibility(View.INVISIBLE); //ocultar letra

            mIVLetras[letra_id].setImageDrawable(null); //borrar dibujo letra

            //mostrar imagen zoom tipo Google Maps
            mostrarLayoutCuadro(false);
            // The zoom picture is the "_z" version of the city's first image.
            String casillaIdentificador = String.format("drawable/img_%s_0_z", mJuego.getID());
            int idImagenZoomAuxiliar = getResources().getIdentifier(casillaIdentificador, "drawable", getPackageName());
            Bitmap b = BitmapFactory.decodeResource(getResources(), idImagenZoomAuxiliar);
            imagenZoom.setImageBitmap(b);
            ZoomLayout.setVisibility(View.VISIBLE);
        }
        catch (Exception e) {

        }
    }

    /**
     * Shows or removes the four frame sides and the city together; GONE frees their space for the
     * zoom view.
     */
    private void mostrarLayoutCuadro(boolean mostrar) {
        int visible;
        if (mostrar) {
            visible = View.VISIBLE;
        }
        else {
            visible = View.GONE;
        }
        try {
            letrasArribaLayout.setVisibility(visible);
            letrasIzquierdaLayout.setVisibility(visible);
            letrasDerechaLayout.setVisibility(visible);
            letrasAbajoLayout.setVisibility(visible);
            imagenAnimada.setVisibility(visible);
        }
        catch (Exception e) {
        }
    }

    /**
     * Has the public View-argument signature Android needs for a layout onClick handler; resets
     * the zoom and brings the frame back.
     */
    public void BotonZoomMenos_onClick(View view)  {
        try {
            imagenZoom.setZoom(0);
            ZoomLayout.setVisibility(View.GONE);
            mostrarLayoutCuadro(true);
        }
        catch (Exception e) {
        }
    }

    /**
     * Shows a short toast and cancels it after tiempo milliseconds, so it can end before the short
     * length.
     */
    private void mostrarToastMensaje(String mensaje, int tiempo, int position) {
        final Toast toast = Toast.makeText(Juego_Activity.this, mensaje, Toast.LENGTH_SHORT);
        toast.setGravity(position, 0, 0);
        toast.show();

        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, tiempo);
    }

    /**
     * When allowed, hides the button and acts as a tap on the first visible letter JJuego accepts,
     * charging the wildcard cost.
     */
    private void usarComodinPositivo(int letra_id) {
        if (!puedeUsarComodin()) {
            return;
        }

        mIVLetras[letra_id].setVisibility(View.INVISIBLE); //ocultar letra

        mIVLetras[letra_id].setImageDrawable(null); //borrar dibujo letra

        usandoComodin = true; //que no reordene las letras a la vez que usa el comodin

        //el boton comodin esta activo: buscamos la letra valida mas a la izquierda (es como si la pulsase el usuario)
        for (int i = 0; i < LETRAS_CUADRO; i++) {
            //letras visibles y correctas
            if ( (mIVLetras[i].getVisibility() == View.VISIBLE) && (mJuego.isLetraCorrecta(i, true) > 0)) {
                // JJuego records the use before the letter counts as a hit.
                mJuego.usarComodin();
                letra_acertada(i);

                String mensaje = "-" + String.valueOf(mJuego.getPUNTOS_COMODIN_USO()) + " " + getString(R.string.puntos);
                mostrarToastMensaje(mensaje, TOAST_DURACION_CORTA, Gravity.TOP);

                break;
            }
        }

        // Cleared after the search, whether or not a letter was found.
        usandoComodin = false;
    }

    /**
     * When allowed, hides the button and marks the first visible, untapped normal letter that is
     * not in the word as wrong, charging the wildcard cost.
     */
    private void usarComodinNegativo(int letra_id) {
        if (!puedeUsarComodin()) {
            return;
        }

        mIVLetras[letra_id].setVisibility(View.INVISIBLE); //ocultar letra

        mIVLetras[letra_id].setImageDrawable(null); //borrar dibujo letra

        usandoComodin = true; //que no reordene las letras a la vez que usa el comodin

        //el boton comodin esta activo: buscamos la primera letra no valida y la pulsamos
        for (int i = 0; i < LETRAS_CUADRO; i++) {
            //letras no acertadas, visibles y no pulsadas (tag >= 0)
            if ((mJuego.getLetra(i).charAt(0) < this.mJuego.getASCII_INI_BOTON_ESPECIALES()) &&
                    (mIVLetras[i].getVisibility() == View.VISIBLE) && (Integer.valueOf(mIVLetras[i].getTag().toString()) >= 0) &&
                    (mJuego.isLetraCorrecta(i, true) == 0)) {
                // Only the wrong image is set here; the chosen letter keeps its tag.
                mJuego.usarComodin();
                letra_noacertada(i);

                String mensaje = "-" + String.valueOf(mJuego.getPUNTOS_COMODIN_USO()) + " " + getString(R.string.puntos);
                mostrarToastMensaje(mensaje, TOAST_DURACION_CORTA, Gravity.TOP);
                break;
            }
        }

        usandoComodin = false;
    }

    //boton -puntos: resta puntos al jugador
    private void usarQuitaPuntos(int letra_id) {
        // Hides the button and takes JJuego's penalty from the score without going below 0.
        mIVLetras[letra_id].setVisibility(View.INVISIBLE); //ocultar letra

        mIVLetras[letra_id].setImageDrawable(null); //borrar dibujo letra

        // Example: with a penalty of 500, a score of 300 or 500 becomes 0 and 800 becomes 300.
        if (this.mJuego.getPuntuacion() <= this.mJuego.getPUNTOS_QUITAPUNTOS()) {
            this.mJuego.setPuntuacion(0);
        }
        else {
            this.mJuego.setPuntuacion(this.mJuego.getPuntuacion() - this.mJuego.getPUNTOS_QUITAPUNTOS());
        }
        actualizarMarcador();

        String mensaje = "-" + String.valueOf(mJuego.getPUNTOS_QUITAPUNTOS()) + " " + getString(R.string.puntos);
        mostrarToastMensaje(mensaje, TOAST_DURACION_CORTA, Gravity.TOP);
    }

    /**
     * Hides the button and rebuilds the city pictures turned 180 degrees, also shrunk to a third
     * if the shrink button was used on this screen.
     */
    private void usarBotonRotar(int letra_id) {
        try {
            mIVLetras[letra_id].setVisibility(View.INVISIBLE); //ocultar letra

            mIVLetras[letra_id].setImageDrawable(null); //borrar dibujo letra

            pulsadoBotonRotar = true;

            int size = imagenesRecursos.size();
            Drawable[] images = new Drawable[size];
            int id;
            Bitmap bmOriginal;
            Bitmap bmNueva = null;
            Matrix matrix;
            for (int index = 0; index <= size - 1; index++) {
                matrix = new Matrix();
                id = imagenesRecursos.get(index);
                bmOriginal = BitmapFactory.decodeResource(getResources(), id);
                // Pictures are decoded afresh from their resources, so the turn is applied once to
                // the originals.
                if (pulsadoBotonLupaMenos) {
                    bmOriginal = Bitmap.createScaledBitmap(bmOriginal, (imagenAnimada.getWidth()/3), (imagenAnimada.getHeight()/3), true);
                }
                matrix.postRotate(180);
                bmNueva = Bitmap.createBitmap(bmOriginal, 0, 0, bmOriginal.getWidth(), bmOriginal.getHeight(), matrix, true);
                images[index] = getRotateDrawable(bmNueva, 0f);
            }

            ctd = new CyclicTransitionDrawable(images);
            imagenAnimada.setImageDrawable(ctd);
            ctd.startTransition(transacionDuracion, transacionPausa);
        }
        catch (Exception e)  {
        }
    }

    /**
     * Hides the button and restarts the current drawable with a 250 ms pause between pictures,
     * until the next screen.
     */
    private void usarBotonVelocidad(int letra_id) {
        try {
            mIVLetras[letra_id].setVisibility(View.INVISIBLE); //ocultar letra

            mIVLetras[letra_id].setImageDrawable(null); //borrar dibujo letra

            transacionPausa = TRANSICION_IMAGEN_PAUSA_MAX;
            ctd.startTransition(transacionDuracion, transacionPausa);
        }
        catch (Exception e)  {
        }
    }

    //rotar un drawable imagen
    Drawable getRotateDrawable(final Bitmap bmp, final float angle) {
        // Wraps the bitmap in a drawable that turns the canvas around the bitmap's centre each
        // time it is drawn; callers pass 0f.
        final BitmapDrawable drawable = new BitmapDrawable(getResources(), bmp) {
            @Override
            public void draw(final Canvas canvas) {
                // save and restore keep the turn from affecting later drawing on the same canvas.
                canvas.save();
                canvas.rotate(angle, bmp.getWidth() / 2, bmp.getHeight() / 2);
                super.draw(canvas);
                canvas.restore();
            }
        };
        return drawable;
    }

    //Finalizar partida el boton pulsada
    private void finPartida() {
        // Lets JJuego close the game, shows the final score, opens the end screen and closes this
        // one.
        this.mJuego.finPartida();
        actualizarMarcador();
        mostrarPantallaFinPartida();
        finish();
    }

    /**
     * Stops the letter loops and, if the game was being played, opens the confirm dialog, whose
     * "No" answer restarts them.
     */
    @Override
    protected void onPause() {
        try {
            if (mAdmob_banner != null) {
                mAdmob_banner.pause();
            }
            this.paraHilosAnimacion();

            //si se estaba jugando, preguntar si termina la partida
            if (mJuego.getEstadoPartida() == mJuego.JUEGO_PLAY) {
                volverMain();
            }
        }
        catch (Exception e) {
            Log.e("Juego_Activity", "onPause: " + e.getMessage());
        }
        super.onPause();
    }

    /**
     * Resumes the banner only; letter loops restart through the dialog, not here.
     */
    @Override
    protected void onResume() {
        try {
            if (mAdmob_banner != null) {
                mAdmob_banner.resume();
            }
        }
        catch (Exception e) {
            Log.e("Juego_Activity", "onResume: " + e.getMessage());
        }
        super.onResume();
    }

    /**
     * Each start method checks its own level, so early screens start none, some or all of the
     * loops.
     */
    private void iniciarHilosAnimacion() {
        try {
            //barajar, rotar, mover y caer letras segun el nivel
            letrasCuadroBarajar();
            letrasCuadroRotar();
            letrasCuadroMover();
            letrasCuadroCaer();
        }
        catch (Exception e) {
            Log.e("Juego_Activity", "iniciarHilosAnimacion: " + e.getMessage());
        }
    }

    /**
     * Starts the falling-letter loop, ticking every 1000 ms and acting only while the state is
     * JUEGO_PLAY.
     */
    private void letrasCuadroCaer() {
        try {
            if (!puedoCaerLetrasEnCuadro()) {
                return;
            }

            hiloCaerLetras = new Handler();
            runnableCaerLetras = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mJuego.getEstadoPartida() == mJuego.JUEGO_PLAY) {
                            caerLetrasEnCuadro();
                        }
                        // Rescheduled each tick until paraHilosAnimacion removes it.
                        hiloCaerLetras.postDelayed(this, TIEMPO_HILO_CAER_LETRAS);
                    }
                    catch (Exception e) {
                        Log.e("Juego_Activity", "runnableCaerLetras: " + e.getMessage());
                    }
                }
            };
            hiloCaerLetras.postDelayed(runnableCaerLetras, TIEMPO_HILO_CAER_LETRAS);
        }
        catch (Exception e) {
            Log.e("Juego_Activity", "letrasCuadroCaer: " + e.getMessage());
        }
    }

    /**
     * Counts down each guessed square; when time is up the square goes back to not guessed and its
     * letter reappears in the frame.
     */
    protected void caerLetrasEnCuadro() {
        try {
            // Clears JJuego's bounce marks so only squares changed on this tick bounce.
            this.mJuego.clearAnimacionCasillas();
            boolean modificado = false;
            boolean animar = false;
            long tiempoActual;
            int posicionCuadro;
            for (int i = 0; i < LETRAS_PANEL; i++) {
                if (this.mJuego.getCasillaIsAcertada(i)) {
                    // Example: 1500 ms left becomes 500 and is stored; next tick gives -500 and
                    // the letter falls.
                    tiempoActual = mJuego.getCasillaTiempoFaltaCaer(i) - TIEMPO_HILO_CAER_LETRAS;
                    if (tiempoActual > 0) {
                        //restar tiempo
                        this.mJuego.setCasillaTiempoFaltaCaer(i, tiempoActual);
                        modificado = true;
                    }
                    else {
                        //borrar animaciones iconos letras cuadro
                        limpiarAnimaciones(DURACION_CAMBIO_LETRA * 2 + 75);

                        //Volver a pintar la letra cayendo
                        this.mJuego.setCasillaNoAcertada(i);
                        // JJuego maps the square's letter to its frame position.
                        posicionCuadro = this.mJuego.getPosicionCuadro(this.mJuego.getCasillaLetra(i));
                        // The tag is restored so the letter can be tapped again.
                        if (mIVLetras[posicionCuadro].getVisibility() != View.VISIBLE) {
                            mIVLetras[posicionCuadro].setTag(posicionCuadro);
                            mIVLetras[posicionCuadro].setVisibility(View.VISIBLE);

                            // With the move loop active no fade-in is started here.
                            if (!this.puedoMoverLetrasEnCuadro()) { //El hilo de movimiento moverLetras se encarga de la animacion entrada
                                //cargar animacion icono letra caer al cuadro acertada
                                mIVLetras[posicionCuadro].startAnimation(animFadeIn);
                            }
                        }
                        modificado = true;
                        animar = true; //dibujar animacion bounce a la letra al volver a pintar la letra en el tablero
                    }
                }
            }

            // The board is repainted only when some square changed, bouncing only when a letter
            // fell.
            if (modificado) {
                //refresco tablero
                RefrescarCasillero(animar);
            }
        }
        catch (Exception e) {
            Log.e("Juego_Activity", "caerLetrasEnCuadro: " + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        try {
            if (mAdmob_banner != null) {
                mAdmob_banner.destroy();
            }
            this.paraHilosAnimacion();
            // The countdown is removed along with the letter loops, so no tick runs after
            // destruction.
            mTimerHandler.removeCallbacks(mTimerRunnable);
        }
        catch (Exception e) {
            Log.e("Juego_Activity", "onResume: " + e.getMessage());
        }
        super.onDestroy();
    }

    //hilo rotar
    private void letrasCuadroRotar() {
        // Starts the letter-turn loop when the level allows it, with an interval fixed for the
        // screen.
        try {
            if (!puedoRotarLetrasEnCuadro()) {
                return;
            }
            final int tiempoRotar = obtenerTiempoRotar();
            hiloRotar = new Handler();
            runnableRotar = new Runnable() {
                @Override
                public void run() {
                    try {
                        //comprobar que se esta jugando (1), no que se esta viendo el panel con la informacion inicial de la partida
                        if (mJuego.getEstadoPartida() == mJuego.JUEGO_PLAY) {
                            rotarLetras();
                        }
                        hiloRotar.postDelayed(this, tiempoRotar);
                    }
                    catch (Exception e) {
                        Log.e("Juego_Activity", "runnableRotar: " + e.getMessage());
                    }
                }
            };
            hiloRotar.postDelayed(runnableRotar, tiempoRotar);
        } catch (Exception e) {
            Log.e("Juego_Activity", "rotar: " + e.getMessage());
        }
    }

    private int obtenerTiempoRotar() {
        int tiempo = 0;
        try {
            //TIEMPO_MAX_ROTAR - (milisegundos que hay que restar en funcion del nivel actual)
            int numero = Integer.parseInt(this.numero_pantalla.getText().toString());
            // Example: screen 12 with turning from screen 8 gives 10000 - 4 * 100 = 9600 ms; the
            // floor is 1000 ms.
            tiempo = TIEMPO_MAX_ROTAR - ((numero - this.mJuego.getPantallaInicioRotar()) * 100);
            if (tiempo < 1000) {
                tiempo = 1000;
            }
        }
        catch (Exception e) {
            Log.e("Juego_Activity", "obtenerTiempoRotar: " + e.getMessage());
        }
        return tiempo;
    }

    /**
     * True from the screen JJuego names for turning onward.
     */
    private boolean puedoRotarLetrasEnCuadro() {
        boolean bRotar = false;
        try {
            int numero = Integer.parseInt(this.numero_pantalla.getText().toString());
            if (numero >= mJuego.getPantallaInicioRotar()) {
                bRotar = true;
            }
        }
        catch (Exception e) {
            Log.e("Juego_Activity", "rotarLetrasEnPantalla: " + e.getMessage());
        }
        return bRotar;
    }

    /**
     * Picks a random visible letter with a non-negative tag and shows it turned 0, 90, 180 or 270
     * degrees with a long rotate animation. At most one letter per call.
     */
    private void rotarLetras() {
        try {
            String casillaIdentificador;
            int casillaImagenResID;
            int letra;
            Random r = new Random();
            Random rotarLetra = new Random();

            // Removes leftover 550 ms animations before starting a new turn.
            limpiarAnimaciones(DURACION_CAMBIO_LETRA * 2 + 50);

            for (int i = 0; i < LETRAS_CUADRO; i++) {
                letra = r.nextInt(LETRAS_CUADRO);
                if (mIVLetras[letra].getVisibility() == View.VISIBLE && Integer.parseInt(mIVLetras[letra].getTag().toString()) >= 0) {
                    mIVLetras[letra].startAnimation(animRotateLong);
                    casillaIdentificador = String.format("drawable/letra_%s", caracterAAscii(mJuego.getLetra(letra).charAt(0)));
                    casillaImagenResID = getResources().getIdentifier(casillaIdentificador, "drawable", getPackageName());

                    Bitmap b = BitmapFactory.decodeResource(getResources(), casillaImagenResID);
                    // Scaled to the view's current size before turning, so the result fits the
                    // view.
                    b = Bitmap.createScaledBitmap(b, mIVLetras[letra].getWidth(), mIVLetras[letra].getHeight(), true);
                    Matrix matrix = new Matrix();

                    // One of 0, 90, 180 or 270 degrees; 0 leaves the letter upright.
                    int grados = (rotarLetra.nextInt(4)) * 90;

                    matrix.postRotate(grados);
                    Bitmap rotatedBMP = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
                    mIVLetras[letra].setImageBitmap(rotatedBMP);
                    break;
                }
            }
        }
        catch (Exception e) {
            Log.e("Juego_Activity", "rotarLetras: " + e.getMessage());
        }
    }

    /**
     * Gives the code used in letter drawable names: the char value for most letters, with three
     * characters mapped to fixed numbers instead.
     */
    private int caracterAAscii(char letra) {
        int ascii = letra;
        if (letra == '\u00d1') {
            ascii = 165;
        }
        else if (letra == '\u00c7') {
            ascii = 128;
        }
        else if (letra == '\u00a1') {
            ascii = 173;
        }
        return ascii;
    }

    /**
     * Runnables of the four letter loops, kept so paraHilosAnimacion can remove them.
     */
    private Runnable runnableBarajar;
    private Runnable runnableCaerLetras;
    private Runnable runnableRotar;
    private Runnable runnableMoverLetras;

    /**
     * Created with the activity, so its callbacks run on the main thread.
     */
    private Handler mTimerHandler = new Handler();
    /**
     * Each second: counts down while playing, shows the time and, at zero, optionally shows the
     * solution before ending the game.
     */
    private Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (mJuego.getEstadoPartida() == mJuego.JUEGO_PLAY) {
                    mJuego.DescontarTiempo();
                }
                mTVTiempo.setText(String.format("%s\"", mJuego.getTiempo()));
                // At zero the runnable is not posted again, so the countdown stops.
                if (mJuego.getTiempo() <= 0) {
                    if (mMostrarSolucion) {
                        String solucion = mJuego.getPalabra().toUpperCase();
                        // The clue is added on a second line only when it is present and not
                        // empty.
                        if ((mJuego.getInfo1() != null) && (mJuego.getInfo1() != "")) {
                            solucion += "\n" + mJuego.getInfo1();
                        }
                        mostrarToastMensaje(solucion, TIEMPO_TOAST_SOLUCION, Gravity.FILL_HORIZONTAL);
                    }
                    finPartida();
                } else {
                    // While paused the tick still reschedules but leaves the time unchanged.
                    mTimerHandler.postDelayed(this, 1000);
                }
            }
            catch (Exception e) {
                Log.e("Juego_Activity", "mTimerRunnable_run: " + e.getMessage());
            }
        }
    };
}
