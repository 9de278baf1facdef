/*
 * Runs the start screen. It applies the four flags it receives as extras to the static Pista hint
 * configuration, colours the background by package name, fills a list of other apps from a
 * database and later passes the same flags on to Juego_Activity. Starting a game may first show an
 * interstitial ad; in that case the game begins from the ad's close callback, which also requests
 * the next interstitial. A banner ad is built on a posted main-thread task and follows the
 * activity lifecycle. All setup in onCreate shares one try block, so an exception in any step
 * skips every later step.
 */
package actividades;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.welnorex.box.bbdd.JItemsBD;
import com.welnorex.box.bbdd.JOtraApp;
import com.welnorex.box.bbdd.JOtraApps;
import com.welnorex.box.juego.AppPubli;
import com.welnorex.box.juego.AppRater;
import com.welnorex.box.juego.Pista;
import com.welnorex.box.juego.StringPlus;
import com.welnorex.box.juego.utilidades;
import com.welnorex.box.library.R;

public class Main_Activity extends Activity{
	private static final String TAG = "Main_Activity";
	private AdView mAdmob_banner; 
	protected PowerManager.WakeLock mWakeLock;
	
	private PackageManager manager;
	private PackageInfo info;
	private LinearLayout layoutMain; 
	private ListView listaOtrasApp; 
	private JOtraApps otrasApps; 
	private TextView textOtrasApp;
	private LinearLayout layoutOtrasApp;
	/**
	 * This field, like the three flags after it, is read from the launch extras and forwarded
	 * unchanged to Juego_Activity by beginPlayingGame.
	 */
	private boolean mMostrarBotonLupaMas;
	
	private boolean mMostrarSolucion;
	private boolean mMostrarPista;
	private boolean mMostrarPanel;
	private boolean mMostrarPublicidadAppbrain;
	
	private InterstitialAd mInterstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_layout);
		
		try {
			Handler handler = new Handler();
			handler.post(new Runnable() {
				@Override
				public void run() {
					LoadAdmob();
				}
			});
			
			// The interstitial is created and its first load is requested here, so that it may be
			// ready by the time btnJugar_Click runs.
			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(getResources().getString(R.string.ID_PUBLI_ADMOB_INTERTICIAL));
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					// The next ad is requested before the game starts, so a later tap can show a
					// fresh one; one loaded ad is used for each showing.
					requestNewInterstitial();
					beginPlayingGame();
				}
			});
			requestNewInterstitial();
			
			layoutMain = (LinearLayout) findViewById(R.id.mainLayout);
			textOtrasApp = (TextView) findViewById(R.id.texViewResultado);
			layoutOtrasApp = (LinearLayout) findViewById(R.id.layoutOtrasApp);

			manager = this.getPackageManager();
			// info must be set before cargarLayoutOtrasApp, which takes the database version from
			// info.versionCode.
			info = manager.getPackageInfo(this.getPackageName(), 0);
			
			Bundle bundle=getIntent().getExtras();
			// The defaults apply when a key is absent: the LupaMas button is shown, while
			// solution, hint and panel are off unless the caller enables them.
			mMostrarBotonLupaMas=bundle.getBoolean("MostrarBotonLupaMas", true);
			
			mMostrarSolucion=bundle.getBoolean("MostrarSolucion", false);
			mMostrarPista=bundle.getBoolean("MostrarPista", false);
			mMostrarPanel=bundle.getBoolean("MostrarPanel", false);
			// Pista is configured through static setters, so these values persist for whatever
			// game screen reads them later.
			obtenerConfiguracionPista();
			
			listaOtrasApp = (ListView) findViewById(R.id.lstOtrasApp);
			
			// Only the listed package names get a themed colour; any other package falls through
			// to black.
			if (getPackageName().equals("com.welnorex.box.dog")){
				layoutMain.setBackgroundColor(getResources().getColor(R.color.dogbox));
			}else if (getPackageName().equals("com.welnorex.box.soccer.stadium")){
				layoutMain.setBackgroundColor(getResources().getColor(R.color.soccerstadiumbox));
			}else if (getPackageName().equals("com.welnorex.box.bike.road2")){
				layoutMain.setBackgroundColor(getResources().getColor(R.color.bikebox));
			}else if (getPackageName().equals("com.welnorex.box.cat")){
				layoutMain.setBackgroundColor(getResources().getColor(R.color.catbox));
			}else if (getPackageName().equals("com.welnorex.box.car.muscle")){
				layoutMain.setBackgroundColor(getResources().getColor(R.color.muscle));
			}else if (getPackageName().equals("com.welnorex.box.worldheritage")){
				layoutMain.setBackgroundColor(getResources().getColor(R.color.worldheritage));
			}else if (getPackageName().equals("com.welnorex.box.camino")){
				layoutMain.setBackgroundColor(getResources().getColor(R.color.camino));
			}else{
				layoutMain.setBackgroundColor(Color.BLACK);
			}
			
			textOtrasApp.setTextColor(Color.BLACK);
			layoutOtrasApp.setBackgroundColor(getResources().getColor(R.color.otrasapp));
			listaOtrasApp.setBackgroundColor(getResources().getColor(R.color.otrasapp));
			
			cargarLayoutOtrasApp();
			
			AppRater.app_launched(this,
					getPackageName(), 
					getResources().getString(R.string.app_name));

		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}		
	}
	
	
	private void obtenerConfiguracionPista(){
		// When a flag is false its settings are not written, so Pista keeps whatever values it
		// already had.
		if(mMostrarPista)
			Pista.setMostrarLinea2(
					new StringPlus(getResources().getString(R.string.panel_pista_mostrar_linea_2)).convertirLetraABoolean());
		if(mMostrarPanel){
			Pista.setMostrarValor1(
					new StringPlus(getResources().getString(R.string.panel_dato_1_pista_mostrar_valor)).convertirLetraABoolean());
			Pista.setMostrarEtiqueta1(
					new StringPlus(getResources().getString(R.string.panel_dato_1_pista_mostrar_etiqueta)).convertirLetraABoolean());
			// parseInt throws on a non-numeric resource. That exception reaches the onCreate catch
			// and skips the list loading and the rater call.
			Pista.setNumeroLinea1(
					Integer.parseInt(getResources().getString(R.string.panel_dato_1_pista_mostrar_linea)));
			Pista.setEtiqueta1(getResources().getString(R.string.panel_dato_1));
			
			Pista.setMostrarValor2(
					new StringPlus(getResources().getString(R.string.panel_dato_2_pista_mostrar_valor)).convertirLetraABoolean());
			Pista.setMostrarEtiqueta2(
					new StringPlus(getResources().getString(R.string.panel_dato_2_pista_mostrar_etiqueta)).convertirLetraABoolean());
			Pista.setNumeroLinea2(
					Integer.parseInt(getResources().getString(R.string.panel_dato_2_pista_mostrar_linea)));
			Pista.setEtiqueta2(getResources().getString(R.string.panel_dato_2));
			
			Pista.setMostrarValor3(
					new StringPlus(getResources().getString(R.string.panel_dato_3_pista_mostrar_valor)).convertirLetraABoolean());
			Pista.setMostrarEtiqueta3(
					new StringPlus(getResources().getString(R.string.panel_dato_3_pista_mostrar_etiqueta)).convertirLetraABoolean());
			Pista.setNumeroLinea3(
					Integer.parseInt(getResources().getString(R.string.panel_dato_3_pista_mostrar_linea)));
			Pista.setEtiqueta3(getResources().getString(R.string.panel_dato_3));
			
			Pista.setMostrarValor4(new StringPlus(getResources().getString(R.string.panel_dato_4_pista_mostrar_valor)).convertirLetraABoolean());
			Pista.setMostrarEtiqueta4(new StringPlus(getResources().getString(R.string.panel_dato_4_pista_mostrar_etiqueta)).convertirLetraABoolean());
			Pista.setNumeroLinea4(Integer.parseInt(getResources().getString(R.string.panel_dato_4_pista_mostrar_linea)));
			Pista.setEtiqueta4(getResources().getString(R.string.panel_dato_4));
		}
	}
	
	/**
	 * Cargamos el entorno de otras apps.
	 */
	private void cargarLayoutOtrasApp(){
		try{
			utilidades util = new utilidades(this);
			String nombrebasedatos = util.buscarNombreBaseDatos();
			
			// The database name comes from utilidades and the version from this app's versionCode,
			// so each app build opens the database at its own version number.
			JItemsBD mItemsBD=new JItemsBD(this, nombrebasedatos, info.versionCode);
			otrasApps = mItemsBD.getOtrasApp();
			// When getOtrasApp returns null, no adapter is set and the list stays empty.
			if(otrasApps!=null){
				String[] values = otrasApps.toStringArray();
				// The adapter counts rows from the string array, but getView reads icon, name and
				// package from otrasApps by the same position. Both must therefore list the apps
				// in the same order.
				miArrayAdapterOtrasApp adapter = new miArrayAdapterOtrasApp(this, values);
				listaOtrasApp.setAdapter(adapter);
			}
		}catch (Exception e) {
			Log.e("Main_Activity", "cargarLayoutOtrasApp: "+e.getMessage());
		}
	}

	
	/**
	 * Row adapter for the other-apps list. It caches each row's views in a VistaFila stored as the
	 * row's tag, so a recycled row skips findViewById.
	 */
	private class miArrayAdapterOtrasApp extends ArrayAdapter<String> {
		private class VistaFila{
			protected ImageView appIcono;
			protected TextView appNombre;
			protected TextView appPaquete;
		}

		public miArrayAdapterOtrasApp(Context context, String[] objetos) {
			super(context, R.layout.otherapp_fila_layout, objetos);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view=null;
			try {
				// A new row is inflated and wired only when no recycled view is offered; otherwise
				// the cached VistaFila is reused.
				if (convertView == null) {
					LayoutInflater inflater=(LayoutInflater)Main_Activity.this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					view= inflater.inflate(R.layout.otherapp_fila_layout, null);
					
					view.setPadding(5, 0, 0, 0);
					
					VistaFila vistafila = new VistaFila();
					vistafila.appIcono=(ImageView)view.findViewById(R.id.iconoApp); 
					 vistafila.appNombre=(TextView)view.findViewById(R.id.nombreApp);
					vistafila.appPaquete=(TextView)view.findViewById(R.id.botonDescarga);
					 // The listener is attached once per inflated row. It reads the package from
					 // the view's tag at click time, so a recycled row opens the store page of the
					 // app it currently shows.
					 vistafila.appPaquete.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							String url = (String) vistafila.appPaquete.getTag();
	
							new utilidades(Main_Activity.this).abrirFichaTienda(url);

						}
					});
					view.setTag(vistafila);
				} else
					view = convertView;

				VistaFila vistafila = (VistaFila)view.getTag();

				// Builds a resource name from the app's icon field; for an icon value "x" it
				// becomes "drawable/x".
				String app = String.format("drawable/%s", otrasApps.get(position).getIcon());
				// getIdentifier returns 0 for an unknown icon name, which leaves the row without an
				// icon.
				int imageResource = getResources().getIdentifier(app, "drawable", getPackageName());

				vistafila.appIcono.setImageResource(imageResource);
				vistafila.appNombre.setText(String.valueOf(otrasApps.get(position).getNombre()));
				// The package is stored as a tag, which the click listener reads later.
				vistafila.appPaquete.setTag(otrasApps.get(position).getPaquete());
			} catch (Exception e) {
				Log.e("Main_Activity", "getView: "+e.getMessage());
			}
			// If binding throws, the exception is logged and the view is still returned, possibly
			// null when inflation itself failed.
			return view;
		}
	}
	
	
	private void LoadAdmob(){
        try {
                // Create the banner, add it to the bottom layout and load a request.
                final LinearLayout layoutInf = (LinearLayout)findViewById(R.id.layoutPubliInf);
                mAdmob_banner = new AdView(this); 
                mAdmob_banner.setAdUnitId(getResources().getString(R.string.ID_PUBLI_ADMOB)); 
                mAdmob_banner.setAdSize(AdSize.BANNER); 
                layoutInf.addView(mAdmob_banner); 
                
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                mAdmob_banner.loadAd(adRequest);
                mAdmob_banner.setAdListener(new AdListener() {
                        
                        @Override
                        public void onAdLoaded() {
                                // The banner container is revealed only once an ad has loaded.
                                layoutInf.setVisibility(LinearLayout.VISIBLE);
                                
                                super.onAdLoaded();
                        }
                        
                });
        } catch (Exception e) {
                Log.e("Publi_Activity", "LoadAdmob: "+e.getMessage());
        }
  }
	
	public void btnJugar_Click(View v) {
		// AppPubli decides whether an interstitial is due. If it is due but not yet loaded, the
		// game starts at once rather than waiting.
		if (AppPubli.mostrarPublicidadIntersticial(this)){
			// When the ad is shown, the game is started by the onAdClosed listener set in
			// onCreate, not here.
			if(mInterstitialAd.isLoaded())
				mInterstitialAd.show();
			else
				beginPlayingGame();
		}else
			beginPlayingGame();
	}
	
	private void beginPlayingGame() {
		// The four flags are passed under the same keys this activity reads, so the game sees the
		// same settings as the menu.
		Intent intent = new Intent(this, Juego_Activity.class);
		intent.putExtra("MostrarBotonLupaMas", mMostrarBotonLupaMas);
		intent.putExtra("MostrarSolucion", mMostrarSolucion);
		intent.putExtra("MostrarPista",mMostrarPista);
		intent.putExtra("MostrarPanel",mMostrarPanel);
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		try { 
	  		 // The banner is null until the posted LoadAdmob has run, or if it failed.
	  		 if (mAdmob_banner!=null)
	  		 mAdmob_banner.pause();
	  	} catch (Exception e) { 
	  			Log.e("Main_Activity", "onPause: "+e.getMessage());
	  	}
	  	super.onPause();
	}
	  
	@Override
	protected void onResume() {
	  	try { 
	  			if (mAdmob_banner!=null)
	  			mAdmob_banner.resume(); 
	  	} catch (Exception e) { 
	  			Log.e("Main_Activity", "onResume: "+e.getMessage());
	  	}
	  	super.onResume();
	}
	
	@Override
	protected void onDestroy() {
	  	try { 
	  			// The banner is destroyed before super.onDestroy so that it is released while the
	  			// activity is still valid.
	  			if (mAdmob_banner!=null)
	  			mAdmob_banner.destroy(); 
	  	} catch (Exception e) { 
		  		Log.e("Main_Activity", "onResume: "+e.getMessage());
	  	}
	  	super.onDestroy();
	}
  
	@Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
      return super.onKeyDown(keyCode, event);
  }
	
	public void btnRecords_Click(View v) {
		startActivity(new Intent(this, record_activity.class));
	}
	
	public void btnInfo_Click(View v){
		startActivity(new Intent(this, info_activity.class));
	}
	
	
	/**
	 * Each call builds a plain request and starts a new load. isLoaded in btnJugar_Click turns
	 * true only after that load completes.
	 */
	private void requestNewInterstitial() {
	      AdRequest adRequest = new AdRequest.Builder()
	                .build();

	        mInterstitialAd.loadAd(adRequest);
	}
}
