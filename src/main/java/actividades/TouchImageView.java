/*
 * An ImageView that draws its picture through a single matrix. Pinch gestures scale that matrix,
 * one-finger moves translate it, and setZoom replaces it with a plain scale about the view's
 * centre. mZoom tracks the total scale in the matrix, so each pinch step applies only the ratio to
 * it.
 */
package actividades;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView the player can pinch to zoom (1x to 5x) and drag with one finger.
 */
public class TouchImageView extends ImageView {

	/**
	 * Upper bound for mZoom; the lower bound of 1 is applied separately in onScale and setZoom.
	 */
	private static final float ZOOM_MAXIMO = 5f;

	/**
	 * Pinches, drags and setZoom all change this one matrix and then hand it to setImageMatrix.
	 */
	private final Matrix mMatriz = new Matrix();
	private final ScaleGestureDetector mDetectorEscala;
	private float mZoom = 1f;
	private float mUltimoX;
	private float mUltimoY;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without the MATRIX scale type, setImageMatrix would have no effect on how the picture is
		// drawn.
		setScaleType(ScaleType.MATRIX);
		mDetectorEscala = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The clamp is on the total zoom, not the step: at mZoom 4 with factor 1.5, the
				// total 6 becomes 5, and postScale applies 5/4 = 1.25.
				float zoom = Math.max(1f, Math.min(mZoom * detector.getScaleFactor(), ZOOM_MAXIMO));
				mMatriz.postScale(zoom / mZoom, zoom / mZoom, detector.getFocusX(), detector.getFocusY());
				mZoom = zoom;
				setImageMatrix(mMatriz);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector gets every event first, so isInProgress below already reflects a pinch that
		// began with this event.
		mDetectorEscala.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !mDetectorEscala.isInProgress()) {
			mMatriz.postTranslate(event.getX() - mUltimoX, event.getY() - mUltimoY);
			setImageMatrix(mMatriz);
		}
		// Stored on every event, including ACTION_DOWN, so the first move of a new drag measures
		// from where the finger landed.
		mUltimoX = event.getX();
		mUltimoY = event.getY();
		return true;
	}

	/**
	 * Zooms round the centre of the view; 0 (or 1) shows the picture as it was set.
	 */
	public void setZoom(float zoom) {
		// reset drops any earlier drag. Before layout, getWidth and getHeight are 0, so the scale
		// pivots on the top-left corner.
		mMatriz.reset();
		mZoom = Math.max(1f, zoom);
		mMatriz.setScale(mZoom, mZoom, getWidth() / 2f, getHeight() / 2f);
		setImageMatrix(mMatriz);
	}
}
