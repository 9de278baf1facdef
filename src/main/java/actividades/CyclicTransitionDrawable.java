package actividades;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.SystemClock;

/**
 * Shows its pictures one after another, round and round: each stays pauseMs, then the next one
 * fades in over durationMs. The view that shows it runs the timing, so set it on the view first.
 */
public class CyclicTransitionDrawable extends LevelListDrawable implements Runnable {

	private final int mNumeroImagenes;
	private int mDuracion;
	private int mPausa;

	public CyclicTransitionDrawable(Drawable[] drawables) {
		mNumeroImagenes = drawables.length;
		for (int i = 0; i < mNumeroImagenes; i++) {
			addLevel(i, i, drawables[i]);
		}
	}

	public void startTransition(int durationMs, int pauseMs) {
		mDuracion = durationMs;
		mPausa = pauseMs;
		setEnterFadeDuration(durationMs);
		setExitFadeDuration(durationMs);
		pauseTransition();
		if (mNumeroImagenes > 1) {
			scheduleSelf(this, SystemClock.uptimeMillis() + mPausa);
		}
	}

	public void pauseTransition() {
		unscheduleSelf(this);
	}

	@Override
	public void run() {
		setLevel((getLevel() + 1) % mNumeroImagenes);
		scheduleSelf(this, SystemClock.uptimeMillis() + mDuracion + mPausa);
	}
}
