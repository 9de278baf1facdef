/*
 * Shows the end-of-game screen. It reads the final score and screen count, which arrive as string
 * extras, stores the score through JRecordsBD, displays both values and submits them to Play Games
 * leaderboards when the player is signed in. A banner ad is built on a later main-thread turn, and
 * the pause, resume and destroy methods follow it through the activity lifecycle. Submission runs
 * from onCreate and again from each sign-in callback, so the same values can be sent more than
 * once.
 */
package actividades;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.welnorex.box.bbdd.JRecordsBD;
import com.welnorex.box.library.R;

public class FinJuego_Activity extends BaseGameActivity {
	private int mNumPantallas;
	private int mPuntos;
	TextView txtPuntuacion;
	TextView txtUltimaPantalla;
	private AdView mAdmob_banner;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.finpartida_layout);
		
		try {
			// LoadAdmob is posted rather than called directly, so the banner is built only after
			// onCreate returns. Until then mAdmob_banner stays null, which is why the lifecycle
			// methods check it before use.
			Handler handler = new Handler();
			handler.post(new Runnable() {
				@Override
				public void run() {
					LoadAdmob();
				}
			});
			
			txtPuntuacion = (TextView)findViewById(R.id.txtPuntuacion);
			txtUltimaPantalla=(TextView)findViewById(R.id.txtUltimaPantalla);
			
			ImageView imageView = (ImageView) this.findViewById(R.id.main2);
			imageView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			
			// Every step from here on shares one catch block. A missing extras bundle or a bad
			// value makes the code skip the record, the leaderboard submission and the text
			// updates, and only a log line remains.
			Bundle bundle=getIntent().getExtras();
			// Both extras are decimal strings: "1200" becomes 1200. A missing or non-numeric value
			// throws before anything is stored.
			mPuntos=Integer.valueOf(bundle.getString("puntuacion"));
			mNumPantallas=Integer.valueOf(bundle.getString("numeroPantalla"));
			
			JRecordsBD mRecordsBD = new JRecordsBD(this, "records", 1);
			mRecordsBD.addRecord(mPuntos);
			
			setSigninButtonState();
			
			txtPuntuacion.setText(String.valueOf(mPuntos));
			txtUltimaPantalla.setText(String.valueOf(mNumPantallas));
		} catch (Exception e) {
			Log.e("FinJuego_Activity", "onCreate: "+e.getMessage());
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
					// The container is made visible only after an ad has actually loaded.
					layoutInf.setVisibility(LinearLayout.VISIBLE);
					super.onAdLoaded();
				}
				
			});
		} catch (Exception e) {
			Log.e("Publi_Activity", "LoadAdmob: "+e.getMessage());
		}
	}
	
	@Override
	protected void onPause() {
		try { 
			// The null check covers the time before the posted LoadAdmob runs, and the case where
			// it failed.
			if (mAdmob_banner!=null)
				mAdmob_banner.pause();
		} catch (Exception e) { 
			Log.e("FinJuego_Activity", "onPause: "+e.getMessage());
		}
		
		super.onPause();
	}

	@Override
	protected void onResume() {
		try { 
			if (mAdmob_banner!=null)
				mAdmob_banner.resume(); 
		} catch (Exception e) { 
			Log.e("FinJuego_Activity", "onResume: "+e.getMessage());
		}
		
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		try { 
			if (mAdmob_banner!=null)
				mAdmob_banner.destroy(); 
		} catch (Exception e) { 
			Log.e("FinJuego_Activity", "onResume: "+e.getMessage());
		}
		
		super.onDestroy();
	}
	  
	public void btnRecords_Click(View v){
		Intent intent = new Intent(this, record_activity.class);
		// getText returns a CharSequence, so the score is passed on as that type and not
		// re-parsed. Calling finish afterwards removes this screen, so Back from the records
		// screen does not return here.
		intent.putExtra("puntuacion", txtPuntuacion.getText());
		startActivity(intent);
		
		finish(); 
	}
	
	public void setSigninButtonState(){
		try { 
			// isSignedIn defers to the base class's mHelper. Nothing is submitted while signed
			// out, and the sign-in callbacks below call this again later.
			if (isSignedIn()) { // Si ya esta autenticado
				// insertamos los puntos en graphico de puntuaciones.
				if(mPuntos>0)
					Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_scores), mPuntos);
				// Only the score submission is guarded by mPuntos > 0, so a signed-in player's
				// screen count is sent even when the score is 0.
				Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_screen), mNumPantallas);
			}
		} catch (Exception e) {
			Log.e("FinJuego_Activity", "setSigninButtonState: "+e.getMessage());
		}
	}
	
	@Override
	protected boolean isSignedIn() {
		return mHelper.isSignedIn();
	}

	@Override
	public void onSignInFailed() {
		// Sign-in can finish after onCreate has already run, so both outcomes retry submission,
		// and the isSignedIn check decides whether anything is sent.
		setSigninButtonState();
	}

	@Override
	public void onSignInSucceeded() {
		setSigninButtonState();
	}
}
