/*
 * Shows the saved high-score table, plus sign-in, leaderboard and achievement buttons provided
 * through the game-services base activity. onCreate reads the optional "puntuacion" extra into
 * mPuntos, loads records from JRecordsBD and binds them to a list whose adapter paints red every
 * row scoring exactly mPuntos. setSigninButtonState swaps the start layout for the scores layout;
 * onResume and both sign-in callbacks call it. A banner ad is built after onCreate through a
 * posted runnable, and the pause, resume and destroy callbacks forward to it once it exists.
 */
package actividades;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.welnorex.box.bbdd.JRecords;
import com.welnorex.box.bbdd.JRecordsBD;
import com.welnorex.box.library.R;

public class record_activity extends BaseGameActivity {
	
	private ListView mListView;
	private MyArrayAdapter mAdapter;
	/**
	 * Score just earned, or -1 when the activity started without extras; getView compares it with
	 * each record. Example: an extra of "350" turns every row with 350 points red.
	 */
	private int mPuntos;	
	/**
	 * Null when the database returned no records, in which case no adapter is set and the list
	 * stays empty.
	 */
	private JRecords mRecords;
	/**
	 * Both layouts are looked up in onCreate and toggled by setSigninButtonState, so they must be
	 * assigned before onResume first runs.
	 */
	private LinearLayout layoutGooglePlayGameStart;
	private LinearLayout layoutGooglePlayGameBotonScores;	
	private AdView mAdmob_banner;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		try {
							
			setContentView(R.layout.records_layout);	
				
			Handler handler = new Handler();
			
			handler.post(new Runnable() {			
				@Override
				public void run() {
					LoadAdmob();
				}
			});
			
			Bundle extras = getIntent().getExtras();		
			
			if (extras != null) 
			{
				// Integer.valueOf throws NumberFormatException for a missing or non-numeric value;
				// the outer catch logs it and the rest of onCreate is skipped.
				String text = extras.getString("puntuacion");
				mPuntos = Integer.valueOf(text);
			}
			else{
				mPuntos = -1;
			}		
					
			mListView = (ListView) findViewById(R.id.mylist);
			
			// Opens the "records" database at version 1 and takes its rows as a JRecords list.
			JRecordsBD resultRecords = new JRecordsBD(this, "records", 1);
			mRecords = resultRecords.getRecords();
			
			if(mRecords != null)
			{
				mAdapter = new MyArrayAdapter(this, mRecords.toStringArray());
				mListView.setAdapter(mAdapter);			
			}
			
			LinearLayout layoutGooglePlayGame_Pantalla_lideres = (LinearLayout) findViewById(R.id.layoutGooglePlayGameBotonScreenleaderboards);
			// INVISIBLE hides this leaderboards layout but, unlike GONE, still keeps its space in
			// the screen.
			layoutGooglePlayGame_Pantalla_lideres.setVisibility(View.INVISIBLE);
			
			layoutGooglePlayGameStart = (LinearLayout) findViewById(R.id.layoutGooglePlayGameStart);
			layoutGooglePlayGameBotonScores = (LinearLayout) findViewById(R.id.layoutGooglePlayGameBotonScores);
			
			ImageView back = (ImageView) findViewById(R.id.main2);
			back.setOnClickListener(new View.OnClickListener() {
			    public void onClick(View v) {
			    	finish();
			        }
				} );
			
		} catch (Exception e) {
			Log.e("records_activity", "onCreate: " + e.getMessage());			
		}
				
	}
	
	/**
	 * Builds a standard banner with the unit id from resources and adds it to the bottom
	 * container; the listener shows that container only after an ad arrives.
	 */
	private void LoadAdmob() {
		try {
			final LinearLayout layoutInf = (LinearLayout) findViewById(R.id.layoutPubliInf);
			mAdmob_banner = new AdView(this);
			mAdmob_banner.setAdUnitId(getResources().getString(R.string.ID_PUBLI_ADMOB));
			mAdmob_banner.setAdSize(AdSize.BANNER);
			layoutInf.addView(mAdmob_banner);
			AdRequest adRequest = new AdRequest.Builder().build();			
			mAdmob_banner.loadAd(adRequest);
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
			Log.e("Main_Activity", "onPause: " + e.getMessage());
		}

	super.onPause();
	}
	
	@Override
	protected void onResume() {
		try {

			// Runs on every return to the screen, so the layouts follow any sign-in change made
			// while away.
			setSigninButtonState();
			
			if(mAdmob_banner != null){
			   mAdmob_banner.resume();
			}
		} catch (Exception e) {
			Log.e("Main_Activity", "onResume: " + e.getMessage());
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
			Log.e("Main_Activity", "onResume: " + e.getMessage());
		}
		super.onDestroy();
	}	
		
	/**
	 * Starts the base activity's sign-in flow; its outcome arrives in onSignInSucceeded or
	 * onSignInFailed, which both refresh the layouts.
	 */
	public void btnGPlus_Click(View v)
	{
		beginUserInitiatedSignIn();
	}	
		

	/**
	 * Request code sent with both games intents below.
	 */
	private final int RC_UNUSED = 5001;

	public void btnBest_Click(View v)
	{		
		try
		{
			// The leaderboard intent is requested only from a signed-in client; otherwise the user
			// gets an alert.
			if (isSignedIn()) {
				 startActivityForResult(
						Games.Leaderboards.getAllLeaderboardsIntent(
								getApiClient()), RC_UNUSED);				
				
			} else {
						
				 showAlert(getString(R.string.leaderboards_not_available));
				
			} 
					
		}catch (Exception e) {
			
			Log.e("records_Activity", "btnBest_Click: " + e.getMessage());
		}

	}
	
	public void btnLogros_Click(View v)
	{
		
		// Same sign-in gate as btnBest_Click, opening the achievements screen instead.
		if (isSignedIn()) {
			startActivityForResult(
					Games.Achievements.getAchievementsIntent(
							getApiClient()),RC_UNUSED);
		}
		else		
		{			
			
				 showAlert(getString(R.string.achievements_not_available));			
		}
	}
	
	/**
	 * The values array only fixes the row count; position and points are read from mRecords at the
	 * same index.
	 */
	public class MyArrayAdapter extends ArrayAdapter<String> {

		public MyArrayAdapter(Context context, String[] values) {
			super(context, R.layout.records_fila_layout,values);
		}

		@Override 
		public View getView(int posicion,View convertView,ViewGroup parent){
			View item = convertView;
			VistaFila viewHolder = null;
			try {
				if (item == null) {
					item = ((LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.records_fila_layout, null);
					
					item.setPadding(5, 0, 0, 0);
					
					viewHolder = new VistaFila();				
					viewHolder.tvPosicion = (TextView) item.
							findViewById(R.id.nombreApp);
					
					viewHolder.tvPuntos = (TextView) item
							.findViewById(R.id.tvItemPuntuacion);

					item.setTag(viewHolder);
				}

				viewHolder = (VistaFila) item.getTag();

				// Plain text is set first, so a recycled row that was highlighted earlier loses
				// its red span when it now holds a different score.
				viewHolder.tvPosicion.setText(String.valueOf(mRecords.get(posicion).getposicion()));
				viewHolder.tvPuntos.setText(String.valueOf(mRecords.get(posicion).getpuntos()));
				
				// highlight the row that matches the score just obtained
				if(mRecords.get(posicion).getpuntos() == mPuntos){
					
					SpannableString str = new SpannableString(String.valueOf(mRecords.get(posicion).getposicion()));
					// The span covers the whole string, from index 0 to its length.
					str.setSpan(new ForegroundColorSpan(Color.RED), 0, str.length(), 0);
					viewHolder.tvPosicion.setText(str, TextView.BufferType.SPANNABLE);
			
					str = new SpannableString(String.valueOf(mRecords.get(posicion).getpuntos()));
					str.setSpan(new ForegroundColorSpan(Color.RED), 0, str.length(), 0);
					viewHolder.tvPuntos.setText(str, TextView.BufferType.SPANNABLE);
				}
								
			}catch (Exception e) {
				Log.e("records_Activity", "getView: " + e.getMessage());
			}
			
			return item;
			
		}

	}

	/**
	 * Signed in: hide the start layout and show the score buttons; signed out: the reverse. GONE
	 * means the hidden layout takes no space.
	 */
	public void setSigninButtonState() 
	{		
		if(isSignedIn())
		{
			layoutGooglePlayGameStart.setVisibility(LinearLayout.GONE);			
			layoutGooglePlayGameBotonScores.setVisibility(LinearLayout.VISIBLE);
		} 
		else
		{
			layoutGooglePlayGameStart.setVisibility(LinearLayout.VISIBLE);
			layoutGooglePlayGameBotonScores.setVisibility(LinearLayout.GONE);
		}
		
				
	}
	
	/**
	 * Both sign-in outcomes only refresh the layouts from isSignedIn.
	 */
	@Override
	public void onSignInFailed() {
		setSigninButtonState();		
	}

	@Override
	public void onSignInSucceeded() 
	{
		setSigninButtonState();
	}
	
	/**
	 * Holder for the row's two text views, kept in the row's tag.
	 */
	private class VistaFila {
		protected TextView tvPosicion;
		protected TextView tvPuntos;
	}
	
}
