/*
 * Shows an information screen: onCreate sets the layout and action bar, posts banner-ad loading to
 * a handler, reads this package's info and then fills a list from a database query. cargarInfo
 * depends on info already being set, because it passes info.versionCode to JItemsBD. The resulting
 * JInfoJuegos is kept in a field that the row adapter reads for each position. The options menu
 * opens a privacy page chosen by language or closes the screen, and the pause, resume and destroy
 * callbacks forward to the banner once it exists.
 */
package actividades;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import com.welnorex.box.bbdd.JInfoJuegos;
import com.welnorex.box.bbdd.JItemsBD;
import com.welnorex.box.juego.utilidades;
import com.welnorex.box.library.R;

import java.util.Locale;

public class info_activity extends Activity {
	
	/**
	 * Read in onCreate before cargarInfo runs; its versionCode is handed to the database helper.
	 */
	private PackageInfo info;
	private PackageManager manager;
	private ListView listaInfoJuego;
	/**
	 * Set by cargarInfo and read by miArrayAdapterInfo.getView for each row's icon and
	 * description; when the query gives null, no adapter is set and the list stays empty.
	 */
	private JInfoJuegos infoJuego;
	
	/**
	 * Null until the posted LoadAdmob runs, which is why every lifecycle method checks it before
	 * use.
	 */
	private AdView mAdmob_banner; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
					
		// Any failure here, including the NameNotFoundException that getPackageInfo can throw, is
		// only logged, and the remaining setup steps are skipped.
		try {
			
			setContentView(R.layout.info_layout);		
	        
	        final ActionBar actionBar = getActionBar();
	       	actionBar.setDisplayHomeAsUpEnabled(true);
	       	actionBar.setTitle(getResources().getString(R.string.msgInfo));	
						
			// Posting defers ad creation until onCreate has returned, so the banner is built after
			// the layout and list are in place.
			Handler handler = new Handler();
			handler.post(new Runnable() {			
				@Override
				public void run() {
					LoadAdmob();
				}
			});
			
			listaInfoJuego = (ListView) findViewById(R.id.mylist);
			manager = getPackageManager();
			// Flags 0 ask only for the basic package fields, which include versionCode.
			info = manager.getPackageInfo(this.getPackageName(), 0);
			cargarInfo();
				
							
		} catch (Exception e) {
			Log.e("info_activity", "onCreate: " + e.getMessage());
			
		}
	
	}
	
	private void	cargarInfo()
	{
		try {
			String NombreBD;
			utilidades Utilidad;
			Utilidad = new utilidades(this);			
			// The database name is looked up through utilidades, and the installed versionCode is
			// passed alongside it.
			NombreBD = Utilidad.buscarNombreBaseDatos();
			JItemsBD resultado = new JItemsBD(this, NombreBD, info.versionCode);			

			infoJuego =	resultado.getInfoJuego();
			if(infoJuego!= null)
			{
				// The string array only gives the adapter its row count; getView reads the icon
				// and text from infoJuego at the same position, so both must keep the same order
				// and length.
				miArrayAdapterInfo adaptador = new miArrayAdapterInfo(this, infoJuego.toStringArray());
				listaInfoJuego.setAdapter(adaptador);
			}
			
		} catch (Exception e) {
				Log.e("Info_Activity", "cargarInfo: " + e.getMessage());
		}		
		
	}	
	
	private void LoadAdmob() {
		try {
			final LinearLayout layoutInf = (LinearLayout) findViewById(R.id.layoutPubliInf);
			mAdmob_banner = new AdView(this);
			mAdmob_banner.setAdUnitId(getResources().getString(R.string.ID_PUBLI_ADMOB));
			mAdmob_banner.setAdSize(AdSize.BANNER);
			layoutInf.addView(mAdmob_banner);
			AdRequest adRequest = new AdRequest.Builder().build();			
			mAdmob_banner.loadAd(adRequest);
			// The container is made visible only after an ad has loaded, so a request that never
			// loads leaves it as the layout defines it.
			mAdmob_banner.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					layoutInf.setVisibility(View.VISIBLE);
					super.onAdLoaded();
				}
		    });

		} catch (Exception e) {
			Log.e("Publi_Activity", "LoadAdmob: " + e.getMessage());
		
		}
	}
	
	@Override
	protected void onPause() {			
		try {
			if(mAdmob_banner != null){
			   mAdmob_banner.pause();
			}
			
		} catch (Exception e) {
			Log.e("info_activity", "onPause: " + e.getMessage());
		}

	super.onPause();
	}
	
	@Override
	protected void onResume() {			
		try {
			if(mAdmob_banner != null){
			   mAdmob_banner.resume();
			}
		} catch (Exception e) {
			Log.e("info_activity", "onResume: " + e.getMessage());
		}
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {			
		try {
			if(mAdmob_banner != null){
			   mAdmob_banner.destroy();
			}
			
		} catch (Exception e) {
			Log.e("info_activity", "onResume: " + e.getMessage());
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    getMenuInflater().inflate(R.menu.menu_main, menu);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {

			if (item.getItemId() == R.id.action_privacy_policy)
		       {
				String Link;
				// Only a Spanish default locale gets the Spanish page; every other language uses
				// the English one.
				if(Locale.getDefault().getLanguage().equals("es")){
					Link = "http://legal-pages.example/reader.php?lang=es";
				}
				else
				{	
				Link = "http://legal-pages.example/reader.php?lang=en";
				}
		    		// ACTION_VIEW with an http Uri hands the page to an app that can open it; if
		    		// none exists, startActivity throws and the catch returns false.
		    		Intent myIntent=new Intent( Intent.ACTION_VIEW, Uri.parse(Link));
		    		startActivity(myIntent);
		            return true;
		       }

			// The up arrow enabled in onCreate simply closes this screen.
			if (item.getItemId()==android.R.id.home)
	        {
				finish();
	            return true;
	        }

			return super.onOptionsItemSelected(item);
		}catch (Exception e) {
			Log.e("info_activity", "onOptionsItemSelected: " + e.getMessage());
			return false;
		}
	}
	
	/**
	 * View holder stored in each row's tag, so recycled rows skip the findViewById lookups.
	 */
	private class VistaFila {
		protected TextView appNombre;
		protected ImageView appIcono;
	}

	private class miArrayAdapterInfo extends ArrayAdapter<String> {

		public miArrayAdapterInfo(Context context, String[] values) {
			super(context, R.layout.info_fila_layout,values);
		}

		@Override 
		public View getView(int posicion,View convertView,ViewGroup parent){
			View item = convertView;
			VistaFila viewHolder = null;
			try {
				// A null convertView means no recycled row is available, so a new one is inflated
				// and its holder attached; otherwise the holder comes from the reused view's tag.
				if (item == null) {
					item = ((LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.info_fila_layout, null);
					
					item.setPadding(5, 0, 0, 0);
					
					viewHolder = new VistaFila();				
					viewHolder.appIcono = (ImageView) item.
							findViewById(R.id.letraIcono);
					
					viewHolder.appNombre = (TextView) item
							.findViewById(R.id.letraDescripcion);

					item.setTag(viewHolder);
				}

				viewHolder = (VistaFila) item.getTag();
				// the icon is looked up by its drawable resource name
				String resourceString = String.format("drawable/%s", infoJuego.get(posicion).getIcon());
		        // getIdentifier returns 0 for an unknown name, which leaves the row without an icon.
		        int resID 			  = getResources().getIdentifier(resourceString, "drawable", getPackageName());
				viewHolder.appIcono.setImageResource(resID);
				viewHolder.appNombre.setText(String.valueOf(infoJuego.get(posicion).getDescripcion()));		
				
			}catch (Exception e) {
				Log.e("info_activity", "getView: " + e.getMessage());
			}
			
			// The row is returned even after a caught error, so a failing position shows an
			// incomplete row instead of breaking the list.
			return item;			
		}
	}
	
}
