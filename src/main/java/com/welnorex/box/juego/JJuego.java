package com.welnorex.box.juego;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.welnorex.box.bbdd.JItem;
import com.welnorex.box.bbdd.JItemsBD;
import com.welnorex.box.library.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

public class JJuego
{
	private final int				TIEMPO_INI = 120;//segundos
	private final int				TIEMPO_MAS = 0;
	private final int				TIEMPO_MENOS = -5;
	private final int				TIEMPO_EXTRA = 10;
	private JItemsBD				mBD;
	private JItem					mItem;
	private Context					mContext;
	
	//CUADRO LETRAS
	private final int				NUMERO_LETRAS_ALEATORIAS = 15;//cuantas letras del total alfabetio se crean aleatoriamente	
	private ArrayList<String> 		mAbecedario;
	private ArrayList<String> 		mLetras;//lleva el control de las letras disponibles en el cuadro
	private Random 					mRandom;
	
	//PROBABILIDAD DE APARIEICON DE COMODINES
	private final int				PROBABILIDAD_COMODIN_MAS = 3;
	private final int				PROBABILIDAD_COMODIN_MENOS = 3;
	private final int				PROBABILIDAD_QUITAPUNTOS = 5;
	private final int				PROBABILIDAD_LUPA_MAS = 4;
	private final int				PROBABILIDAD_ROTAR = 5;
	private final int				PROBABILIDAD_VELOCIDAD = 5;
	private final int				PROBABILIDAD_ZOOM_MENOS_CUADRO = 5;
	private final int				PROBABILIDAD_TIEMPO_MAS_10 = 8;
		
	//PUNTOS
	private final int 				PUNTOS_LETRA_ACERTADA = 250;//puntos que da cada vez que se pulsa una letra y es acertada
	private final int 				PUNTOS_LETRA_NO_ACERTADA = 100;//puntos quitados si se pulsa una letra fallida
	private final int 				PUNTOS_PALABRA_ACERTADA = 1000;//puntos recibidos por acertar una palabra
	private final int 				PUNTOS_COMODIN_USO = 4000;//puntos que cuesta utilizar el comodin
	private final int 				PUNTOS_QUITAPUNTOS = 10000;//puntos que cuesta utilizar el comodin de quitar puntos
	
	//INICIO JUEGO
	private final int PANTALLA_INICIO_ROTAR = 30;
	private final int PANTALLA_INICIO_BARAJAR = 15;
	private final int PANTALLA_INICIO_MOVER = 50;
	private final int PANTALLA_INICIO_CAER_LETRAS = 10;
	
	//ESTADO DE LA APP
	public final int				JUEGO_PLAY = 1;
	public final int				JUEGO_PAUSE = -1;
	private int						mEstadoPartida; //1 = JUEGO_PLAY, -1 = JUEGO_PAUSE
	private int						mNumeroPantalla;
	private int						mPuntos;
	private int						mTiempo;
	
	//PALABRA
	private String					PalabraResolver;
	private String					PalabraInfo1;
	private char[]					mPalabra;//cada letra es un caracter que contiene la palabra a resolver
	private boolean 				mPalabraCompetada;

	//PANEL
	private int						panelFilasNumero;
	private int						panelLetrasNumero;
	private JCasilla[]				panel;
	private char[]					palabraAdaptadaPanel;
	
	//ESCENARIO
	private int						cuadroLetrasNumero;
	private long					tiempoCaerLetras;
	
	//ANIMACIONES
	private String					mCasillasAnimar;
	
	//PREMIOS
	private String					mPalabraPanel1;
	private String					mPalabraPanel2;
	private String					mPalabraPanel3;
	private String					mPalabraPanel4;
	
	//COMODINES
	private boolean					mMostrarBotonLupaMas;
	private boolean 				mMostrarSolucion;
	private int 					mTiempoMaximoCaer;
	
	private utilidades				mUtilidades;
	
	//ASCII CARACTERES DE COMODINES
	private final int 				ASCII_INI_BOTON_ESPECIALES = 200;
	private final int 				ASCII_COMODIN_MAS = 200;
	private final int 				ASCII_COMODIN_MENOS = 201;
	private final int 				ASCII_QUITAPUNTOS = 202;
	private final int 				ASCII_LUPA_MAS = 203;
	private final int 				ASCII_ROTAR = 205;
	private final int 				ASCII_VELOCIDAD_MAS = 206;
	private final int 				ASCII_LUPA_MENOS_CUADRO = 207;
	private final int 				ASCII_TIEMPO_MAS_10 = 208;
	
	public int getmTiempoMaximoCaer()
	{
		return mTiempoMaximoCaer;
	}

	public void setmTiempoMaximoCaer(int mTiempoMaximoCaer)
	{
		this.mTiempoMaximoCaer = mTiempoMaximoCaer;
	}
	
	

	public int getPanelFilasNumero()
	{
		return panelFilasNumero;
	}

	public void setPanelFilasNumero(int panelFilasNumero)
	{
		this.panelFilasNumero = panelFilasNumero;
	}

	public int getLetrasCasillas()
	{
		return panelLetrasNumero;
	}

	public void setLetrasCasillas(int panelLetrasNumero)
	{
		this.panelLetrasNumero = panelLetrasNumero;
	}

	public int getLetrasCuadro()
	{
		return cuadroLetrasNumero;
	}

	public void setLetrasCuadro(int cuadroLetrasNumero)
	{
		this.cuadroLetrasNumero = cuadroLetrasNumero;
	}

	public int getEstadoPartida()
	{
		return mEstadoPartida;
	}

	public void setEstadoPartida(int estadoPartida)
	{
		this.mEstadoPartida = estadoPartida;
	}

	public int getID()
	{
		return mItem.getID();
	}

	public int getTiempo()
	{
		return mTiempo;
	}
	
	public void setTiempo(int tiempo)
	{
		this.mTiempo = tiempo;
	}
	public String getPalabra()
	{
		return PalabraResolver;
	}
	
	public String getInfo1()
	{
		return PalabraInfo1;
	}
	
	/**
	 * Floored at 0, so time never goes negative.
	 */
	public void DescontarTiempo()
	{
		mTiempo = mTiempo - 1;
		if(mTiempo <0)mTiempo = 0;
	}
	
	public String getLetra(int pos)
	{
		return mLetras.get(pos);
	}
	
	public boolean isPalabraCompletada()
	{
		return mPalabraCompetada;
	}
	
	public int getCasillaEstado(int pos)
	{
		return panel[pos].getEstado();
	}
	
	public String getCasillaLetra(int pos)
	{
		return panel[pos].getLetra();
	}
	
	public boolean getCasillaIsAcertada(int pos)
	{
		return panel[pos].getAcertadaLetra();
	}
	
	public long getCasillaTiempoFaltaCaer(int pos)
	{
		return panel[pos].getTiempoFaltaCaer();
	}
	
	public int getCasillaPosicionLetraEnCuadro(int pos)
	{
		return panel[pos].getPosicionLetraEnCuadro();
	}
	
	/**
	 * The fall state depends on how much of tiempoCaerLetras is left. With 9000 ms total, 4500
	 * left gives a ratio of 2 and state 1, 2000 left gives 4.5 and state 2, and 7000 left gives
	 * about 1.3 and keeps the current state. 0 left divides as float, giving Infinity and state 2.
	 */
	public void setCasillaTiempoFaltaCaer(int pos, long tiempo)
	{
		panel[pos].setTiempoFaltaCaer(tiempo);
		
		float tiempo_max = (float)tiempoCaerLetras;
		
		float num_veces_tiempo_actual_es_inferior_a_tiempo_total = tiempo_max/tiempo;
		
		if(num_veces_tiempo_actual_es_inferior_a_tiempo_total >= 1.5 && 
				num_veces_tiempo_actual_es_inferior_a_tiempo_total <= 3)
		{
			panel[pos].setEstadoCaer(1);
		}else if(num_veces_tiempo_actual_es_inferior_a_tiempo_total > 3)
		{
			panel[pos].setEstadoCaer(2);
		}
	}
	
	/**
	 * Appends to the animation list without clearing it; clearAnimacionCasillas empties it.
	 */
	public void setCasillaNoAcertada(int pos)
	{
		panel[pos].setNoAcertada();
		mCasillasAnimar = mCasillasAnimar + String.valueOf(pos) + ",";
	}
	
	public void clearAnimacionCasillas()
	{
		mCasillasAnimar = "";
	}
	
	public int getTotalPantallas()
	{
		return mBD.getTotalItems();
	}
	
	/**
	 * Swaps two cuadro cells. Panel cells keep the cuadro index stored when they were guessed.
	 */
	public void Reordenar(int casilla_Origen, int casilla_Destino)
	{
		String letra_temp = mLetras.get(casilla_Origen);
		mLetras.set(casilla_Origen, mLetras.get(casilla_Destino));
		mLetras.set(casilla_Destino, letra_temp);
	}
	
	/**
	 * Shows the plain cell drawable until the cell is guessed, then looks the image up by name.
	 * Android returns 0 when no drawable has that name.
	 */
	public int getCasillaImagen(int pos)
	{
		int id_img = R.drawable.casilla;
		
		if(panel[pos].isAcertada())
		{
			id_img = mContext.getResources().getIdentifier(panel[pos].getImgCasilla(), "drawable" , mContext.getPackageName()); 
		}
		
		return id_img;
	}
	
	/**
	 * Builds no screen. Panel size, row count, cuadro size and mTiempoMaximoCaer must be set
	 * before the first NuevaPantalla.
	 */
	public JJuego(Context context, String db, int filas)
	{
		mContext = context;
		mRandom = new Random();
		mUtilidades = new utilidades(context);
		String nombre_bd = mUtilidades.buscarNombreBaseDatos();
		
		mBD = new JItemsBD(context, nombre_bd, filas);
		NuevaPartida();
	}

	/**
	 * The screen count starts at 0, so the first NuevaPantalla makes screen 1.
	 */
	public void NuevaPartida()
	{
		try 
		{
			mTiempo = TIEMPO_INI;
			mPuntos = 0;
			mEstadoPartida = JUEGO_PLAY;
			mNumeroPantalla = 0;
		} catch (Exception e) 
		{
			Log.e("JJuego", "NuevaPartida: " + e.getMessage());
		}
		
	}
	
	public void NuevaPantalla()
	{
		try
		{	
			
			//CARGAR PALABRA Y CUADRO DE LETRAS
			mNumeroPantalla++;
			mPalabraCompetada = false;
			
			// Rebuilt on every screen because CargarPalabra removes word letters and random picks
			// from it.
			mAbecedario = new ArrayList<String>();
	
			//LETRAS A - Z
			for(int i=0; i<26; i++)
			{
				char c = (char)(i + 65);
				String letra = String.valueOf(c);
				mAbecedario.add(letra);
			}
			//NUMEROS 0 - 9
			for(int i=0; i<10; i++)
			{
				char c = (char)(i + 48);
				String letra = String.valueOf(c);
				mAbecedario.add(letra);
			}
			
			//GUION '-'
			char c_guion = 45;
			String letra_guion = String.valueOf(c_guion);
			mAbecedario.add(letra_guion);
			
			//PUNTO '.'
			char c_punto = 46;
			String letra_punto = String.valueOf(c_punto);
			mAbecedario.add(letra_punto);
			
			//APOSTROFE
			mAbecedario.add(Character.toString('\''));
			
			//EXCLAMACION
			mAbecedario.add(Character.toString('!'));
			
			//INTERROGACION
			mAbecedario.add(Character.toString('?'));
			
			//CARACTERES PROPIOS DEL IDIOMA
			if(Locale.getDefault().getLanguage().equals("es"))
			{
				//EÑE
				mAbecedario.add(Character.toString('\u00a5'));
				//EXCLAMACION INVERTIDA
				mAbecedario.add(Character.toString('\u00ad'));
			}else if(Locale.getDefault().getLanguage().equals("fr"))
			{
				mAbecedario.add(Character.toString('\u0080'));
			}else if(Locale.getDefault().getLanguage().equals("pt"))
			{
				mAbecedario.add(Character.toString('\u0080'));
			}
						
			//CONFIGURACION DE LA NUEVA PANTALLA
			CargarPalabra();
			
			// Uses mNumeroPantalla as already incremented above. isLetraCorrecta resets each
			// guessed cell's countdown to this value.
			tiempoCaerLetras = getTiempoCaerLetras();
		} catch (Exception e) 
		{
			Log.e("JJuego", "NuevaPantalla: " +e.getMessage());
		}
		
	}
	
	private void CargarPalabra()
	{
		
		try 
		{
			mItem = mBD.getItem();
			
			// With no item left, time drops to 0, and the panel, cuadro and word keep the previous
			// screen's contents.
			if(mItem == null)
			{
				Toast.makeText(mContext, "TODAS LAS CIUDADES REALIZADAS", Toast.LENGTH_SHORT).show();
				mTiempo = 0;
			}else
			{
				
				//RESOLVER PALABRA
				PalabraResolver = mItem.getNombre();
				PalabraInfo1 = mItem.getInfo1();
				
				//PREMIOS
				mPalabraPanel1 = mItem.getPanel1();
				mPalabraPanel2 = mItem.getPanel2();
				mPalabraPanel3 = mItem.getPanel3();
				mPalabraPanel4 = mItem.getPanel4();
				
				mPalabra	= mItem.getNombre().toCharArray();
				
				//CREAR PANEL
				crearPanel();
				
				//CUADRO DE LETRAS
				mLetras = new ArrayList<String>();
		
				//CALCULAR CUAL SERA LA DISTRIBUCION DE LA PALABRA EN EL PANEL
				palabraAdaptadaPanel = adaptarPalabraAPanel(PalabraResolver);
		
				//CARGAR PALABRA
				for(int i=0; i<palabraAdaptadaPanel.length; i++)
				{
					char c_Letra = palabraAdaptadaPanel[i];
					
					boolean espacio_sin_letra = false;
					
					if(c_Letra == ' ')
					{
						espacio_sin_letra = true;
					}else
					{
						String letra = String.valueOf(c_Letra);
						//cuando la letra ya esté repetida solo nos interesa crear la casilla del panel, pero no acumular la letra al cuadro de letras
						if(!isRepe(letra))
						{
							mLetras.add(letra);
							
							if(letra.equals("Ñ"))
							{
								mAbecedario.remove(Character.toString('\u00a5'));
							}else
							{
								mAbecedario.remove(letra);
							}
						}					
					}
					
					
					//CASILLA
					panel[i] = new JCasilla(c_Letra, View.VISIBLE, espacio_sin_letra);
				}
		
				
				// Counts letters and buttons placed so far. Each button added below raises it by
				// one, so the final fill stops at exactly cuadroLetrasNumero.
				int tamCuadro = mLetras.size();
				
				//COMODINES (+)
				if(tamCuadro+NUMERO_LETRAS_ALEATORIAS < cuadroLetrasNumero)//solo mostramos si queda sitio en el cuadro
				{
					if(mostrarBotonEspecial(ASCII_COMODIN_MAS, PROBABILIDAD_COMODIN_MAS))
					{
						tamCuadro = tamCuadro + 1;
					}
				}
				
				//COMODINES (-)
				if(tamCuadro+NUMERO_LETRAS_ALEATORIAS < cuadroLetrasNumero)//solo mostramos si queda sitio en el cuadro
				{
					if(mostrarBotonEspecial(ASCII_COMODIN_MENOS, PROBABILIDAD_COMODIN_MENOS))
					{
						tamCuadro = tamCuadro + 1;
					}
				}
		
				//CONTROL BOTON LUPA+
				if(mMostrarBotonLupaMas)
				{
					//LUPA (+)
					if(tamCuadro+NUMERO_LETRAS_ALEATORIAS < cuadroLetrasNumero)//solo lo mostramos si queda sitio en el cuadro
					{
						if(mostrarBotonEspecial(ASCII_LUPA_MAS, PROBABILIDAD_LUPA_MAS))
						{
							tamCuadro = tamCuadro + 1;
						}
					}
				}
				
				
	
				//CONTROL BOTON MAS TIEMPO(+10s)
				if(tamCuadro+NUMERO_LETRAS_ALEATORIAS < cuadroLetrasNumero)//solo lo mostramos si queda sitio en el cuadro
				{
					if(mostrarBotonEspecial(ASCII_TIEMPO_MAS_10, PROBABILIDAD_TIEMPO_MAS_10))
					{
						tamCuadro = tamCuadro + 1;
					}
				}
						
		
				/*cada 5 pantallas se añade otra ronda de posibles comodines
				 * (quitar puntos, rotar, velocidad, zoom)*/
				int i = 0;
				// Runs fraccionar + 1 rounds. Screens 1-4 get one round, 5-9 get two and 10-14 get
				// three, each round giving another chance at the four buttons.
				int fraccionar = mNumeroPantalla / 5;
				while(i <= fraccionar)//no se hace menor porq quremos calcular probabilidades en la pantalla 0
				{
					//COMODIN (quitar puntos)
					if(tamCuadro+NUMERO_LETRAS_ALEATORIAS < cuadroLetrasNumero)//solo lo mostramos si queda sitio en el cuadro
					{
						if(mostrarBotonEspecial(ASCII_QUITAPUNTOS, PROBABILIDAD_QUITAPUNTOS))
						{
							tamCuadro = tamCuadro + 1;
						}
					}
					
					//COMODIN (ROTAR CUADRO DE LETRAS)
					if(tamCuadro+NUMERO_LETRAS_ALEATORIAS < cuadroLetrasNumero)//solo lo mostramos si queda sitio en el cuadro
					{
						if(mostrarBotonEspecial(ASCII_ROTAR, PROBABILIDAD_ROTAR))
						{
							tamCuadro = tamCuadro + 1;
						}
					}
							
					//COMODIN (VELOCIDAD AUMENTAR)
					if(tamCuadro+NUMERO_LETRAS_ALEATORIAS < cuadroLetrasNumero)//solo lo mostramos si queda sitio en el cuadro
					{
						if(mostrarBotonEspecial(ASCII_VELOCIDAD_MAS, PROBABILIDAD_VELOCIDAD))
						{
							tamCuadro = tamCuadro + 1;
						}
					}
					
					//COMODIN (ZOOM DESACTIVAR)
					if(tamCuadro+NUMERO_LETRAS_ALEATORIAS < cuadroLetrasNumero)//solo lo mostramos si queda sitio en el cuadro
					{
						if(mostrarBotonEspecial(ASCII_LUPA_MENOS_CUADRO, PROBABILIDAD_ZOOM_MENOS_CUADRO))
						{
							tamCuadro = tamCuadro + 1;
						}
					}
					
					i = i + 1;
				}
				
				//RELLENAMOS EL RESTO DEL CUADRO CON LETRAS ALEATORIAS
				while(tamCuadro < cuadroLetrasNumero)
				{
					int numero = mRandom.nextInt(mAbecedario.size());
					String letra = mAbecedario.get(numero);
					mLetras.add(letra);
					mAbecedario.remove(letra);
					tamCuadro = tamCuadro + 1;
				}
					
				//CUADRO DE LETRAS ALEATORIO	
				Collections.shuffle(mLetras, new Random(System.nanoTime()));
			}
		} catch (Exception e) 
		{
			Log.e("JJuego", "CargarPalabra: " +e.getMessage());
			
		}		
	}
	
	/**
	 * Añade el boton especial al cuadro si el aleatorio (0-8) es mayor o igual que la probabilidad.
	 */
	private boolean mostrarBotonEspecial(int letra, int probabilidad)
	{
		boolean result = false;
		int aleatorio = new Random().nextInt(9);
		if(aleatorio >= probabilidad)
		{
			mLetras.add(Character.toString((char)letra));	
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Metodo para adaptar la palabra que se debe resolver al panel.
	 */
	private char[] adaptarPalabraAPanel(String palabra)
	{	
		char[] pal = new char[getLetrasCasillas()];
		char[] palabra_Char = palabra.toCharArray();
		String[] palabras = palabra.split(" ");
		// setPanelFilasNumero and setLetrasCasillas must be called before NuevaPantalla. A row
		// count of 0 throws here, outside the try, and CargarPalabra logs it.
		int fila_tam = getLetrasCasillas() / getPanelFilasNumero();
		
		try 
		{			
			//inicializar a espacios
			for(int i=0; i<pal.length; i++)
			{
				pal[i] = ' ';
			}
			
			int fila = 1;//siguiente linea en caso de que no quepa la palabra en la fila siguiente
			int contador_palabras = 0;
			// Starts at 1 so that length + contador_casillas <= fila_tam also counts the
			// separating space. With k cells used in a row, a space and an n-letter word fit when
			// k + 1 + n <= fila_tam.
			int contador_casillas = 1;
			int posicion = 0;//casilla del panel donde se escribe el siguiente caracter
			
			char c = ' ';
			boolean pasar = false;
			for(int i=0; i<palabra.length();i++)
			{
				pasar = false;
				if(palabra_Char[i] == ' ')
				{
					contador_palabras = contador_palabras + 1;
					
					//comprobar si la palabra entra en la misma línea
					if((palabras[contador_palabras].length() + contador_casillas) <= fila_tam)
					{
						c = ' ';//dejamos un espacio para separar la palabra de la anterior
					}else
					{
						pasar = true;
						//obtener la casilla desde donde empezará a escribir la palabra
						posicion = fila * fila_tam;
						fila = fila + 1;
						contador_casillas = 1;
					}
					
				}else
				{
					c = palabra_Char[i];
				}
				
				if(!pasar)
				{
					pal[posicion] = c;
					contador_casillas = contador_casillas + 1;
					posicion = posicion + 1;
				}
				
			}
			
			
		} catch (Exception e) 
		{
		}
		
		// If the phrase runs past the last cell, the index error ends the loop and is swallowed,
		// so only the part placed so far comes back.
		return pal;
	}
	
	private boolean isRepe(String letra)
	{
		boolean result = false;
		
		for(int i=0; i<mLetras.size(); i++)
		{
			if(mLetras.get(i).equals(letra))
			{
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Returns 0 both when the letter is in the first cell and when it is not in the cuadro.
	 */
	public int getPosicionCuadro(String letra)
	{
		int pos = 0;
		
		for(int i=0; i<mLetras.size(); i++)
		{
			if(mLetras.get(i).equals(letra))
			{
				pos = i;
				break;
			}
		}
		
		return pos;
	}
	
	private void crearPanel()
	{	
		panel = new JCasilla[getLetrasCasillas()];
		
		for(int i=0; i<getLetrasCasillas(); i++)
		{
			panel[i] = new JCasilla(View.INVISIBLE);
		}
		
	}
	
	/**
	 * Returns how many panel cells the pressed letter matched, after clearing the animation list.
	 * With isBtnComodin true, time and points are untouched even on a miss. Otherwise a hit adds
	 * 250 points per cell and no time, since TIEMPO_MAS is 0. A miss costs 5 s and 100 points,
	 * each floored at 0.
	 */
	public int isLetraCorrecta(int pos_letra_en_cuadro, boolean isBtnComodin)
	{	
		int num = 0;
		try 
		{
			//Chivatos para saber que casillas debe animar cuando lo pida
			mCasillasAnimar = "";
				
			//LETRA PULSADA
			String letra_pulsada = mLetras.get(pos_letra_en_cuadro);
			
			//COMPROBAR SI LA LETRA ENCAJA EN ALGÚN LUGAR DEL PANEL
			boolean completada = true;
			for(int i=0; i<palabraAdaptadaPanel.length; i++)
			{
				int compare = -1;
				if(palabraAdaptadaPanel[i] != ' ')
				{
					compare = String.valueOf(palabraAdaptadaPanel[i]).compareTo(letra_pulsada);
				}
				if(compare == 0)
				{
					num = num + 1;
					panel[i].setAcertada();
					panel[i].setEstadoCaer(0);
					panel[i].setTiempoFaltaCaer(tiempoCaerLetras);
					panel[i].setPosicionLetraEnCuadro(pos_letra_en_cuadro);
					mCasillasAnimar = mCasillasAnimar + String.valueOf(i) + ",";
				}
				
				if(!panel[i].isAcertada())
				{
					completada = false;
				}
			}
			
			//PUNTOS SEGUN ACIERTOS
			if(!isBtnComodin)
			{
				if(num > 0)
				{
					mTiempo = mTiempo + (num * TIEMPO_MAS);//letra que encaja suma tiempo
					mPuntos = mPuntos + (num * PUNTOS_LETRA_ACERTADA);
				}else
				{
					mTiempo = mTiempo + TIEMPO_MENOS;//letra que no encaja quita tiempo
					if(mTiempo <= 0)mTiempo = 0;
					
					mPuntos = mPuntos - PUNTOS_LETRA_NO_ACERTADA;
					if(mPuntos < 0)
						mPuntos = 0;
				}	
			}
			
			//SI PALABRA COMPLETA
			if(completada)
			{
				mTiempo = mTiempo + TIEMPO_EXTRA;
			}
			mPalabraCompetada = completada;
							
		} catch (Exception e) 
		{
		}
		return num;
	}

	public void inicializarCiudades()
	{
		mBD.setTodasNoAcertadas();
	}
	
	/**
	 * Gives two points per second left, so 37 s gives 74. It then marks every item in the database
	 * as not guessed.
	 */
	public void finPartida()
	{
		//puntos por el tiempo sobrante en la partida
		mPuntos = mPuntos + (mTiempo*2);
		mEstadoPartida = JUEGO_PAUSE;
		inicializarCiudades();
	}
	
	public int getNumeroPantalla()
	{
		return mNumeroPantalla;
	}
	
	public int getPuntuacion()
	{
		return mPuntos;
	}
	
	public void setPuntuacion(int puntos)
	{
		mPuntos = puntos;
	}
	
	public boolean puedeUsarComodin()
	{
		boolean result = false;
		
		if(mPuntos >= PUNTOS_COMODIN_USO)
		{
			result = true;
		}
		
		return result;
	}
	
	public void usarComodin()
	{
		mPuntos = mPuntos - PUNTOS_COMODIN_USO;
	}
	
	public boolean isMostrarBotonLupaMas()
	{
		return mMostrarBotonLupaMas;
	}
	
	public void setMostrarBotonLupaMas(boolean mostrar)
	{
		mMostrarBotonLupaMas = mostrar;
	}
	
	public boolean isMostrarSolucion()
	{
		return mMostrarSolucion;
	}
	
	public void setMostrarSolucion(boolean mostrar)
	{
		mMostrarSolucion = mostrar;
	}
		
	public String getPalabraPanel1()
	{
		return mPalabraPanel1;
	}
	
	public String getPalabraPanel2()
	{
		return mPalabraPanel2;
	}
	
	public String getPalabraPanel3()
	{
		return mPalabraPanel3;
	}
	
	public String getPalabraPanel4()
	{
		return mPalabraPanel4;
	}
	
	/**
	 * mCasillasAnimar is a comma-terminated list of cell indexes, such as "3,7,".
	 */
	public boolean casillaAnimar(int posicionCasilla)
	{
		boolean animar = false;
		
		//comprobar si la casilla esta en la lista de casillas a animar
		String campo = "," + String.valueOf(posicionCasilla) + ",";
		if(("," + mCasillasAnimar).indexOf(campo) >= 0)
		{
			animar = true;
		}
		
		return animar;
	}
	
	public int getPUNTOS_COMODIN_USO()
	{
		return PUNTOS_COMODIN_USO;
	}
	
	public int getPUNTOS_QUITAPUNTOS()
	{
		return PUNTOS_QUITAPUNTOS;
	}
	
	public int getASCII_INI_BOTON_ESPECIALES()
	{
		return ASCII_INI_BOTON_ESPECIALES;
	}
	
	
	
	public int getASCII_COMODIN_MAS()
	{
		return ASCII_COMODIN_MAS;
	}

	public int getASCII_COMODIN_MENOS()
	{
		return ASCII_COMODIN_MENOS;
	}
	
	public int getASCII_LUPA_MAS()
	{
		return ASCII_LUPA_MAS;
	}	

	public int getASCII_ROTAR()
	{
		return ASCII_ROTAR;
	}

	public int getASCII_VELOCIDAD_MAS()
	{
		return ASCII_VELOCIDAD_MAS;
	}


	
	public int getASCII_QUITAPUNTOS()
	{
		return ASCII_QUITAPUNTOS;
	}
	
	public int getASCII_LUPA_MENOS_CUADRO() {
		return ASCII_LUPA_MENOS_CUADRO;
	}
	
	public int getASCII_TIEMPO_MAS_10() {
		return ASCII_TIEMPO_MAS_10;
	}

	public int getPUNTOS_LETRA_ACERTADA()
	{
		return PUNTOS_LETRA_ACERTADA;
	}
	
	public int getPUNTOS_LETRA_NO_ACERTADA()
	{
		return PUNTOS_LETRA_NO_ACERTADA;
	}

	public int getPantallaInicioRotar()
	{
		return PANTALLA_INICIO_ROTAR;
	}

	public int getPantallaInicioBarajar()
	{
		return PANTALLA_INICIO_BARAJAR;
	}

	public int getPantallaInicioMover()
	{
		return PANTALLA_INICIO_MOVER;
	}

	public int getPantallaInicioCaerLetras()
	{
		return PANTALLA_INICIO_CAER_LETRAS;
	}	

	/**
	 * Fall time shrinks 100 ms per screen past screen 10 and never goes under 8000 ms. With
	 * mTiempoMaximoCaer 12000, screen 1 gives 12900, screen 30 gives 10000, and screen 50 or later
	 * gives 8000. Before screen 10 the result is above mTiempoMaximoCaer.
	 */
	private long getTiempoCaerLetras()
	{
		long tiempo = 0;
		try 
		{
			final int TIEMPO_MIN = 8000;//tiempo mínimo de caida
			final int TIEMPO_INICIO_DECREMENTAR_CAIDA = 100;//ms
			final int PANTALLA_POR_DECREMENTO_VELOCIDAD_MAS = 10;
			
			tiempo = mTiempoMaximoCaer - (mNumeroPantalla - PANTALLA_POR_DECREMENTO_VELOCIDAD_MAS) * TIEMPO_INICIO_DECREMENTAR_CAIDA;
			
			if(tiempo < TIEMPO_MIN)
			{
				tiempo = TIEMPO_MIN;
			}
			
		} catch (Exception e) 
		{
			Log.e("Juego_Activity", "obtenerTiempoMover: " +e.getMessage());
			tiempo = 0;
		}
		
		return tiempo;
	}
	
}
