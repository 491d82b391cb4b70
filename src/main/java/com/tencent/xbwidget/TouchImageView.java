/*
 * The scale detector's listener multiplies the running scale and posts the same factor onto matrix
 * around the pinch focus. Separately, onTouchEvent pans matrix with one finger once zoomed.
 * applyMatrix switches the view to MATRIX scale type the first time it runs, and setImageResource
 * returns the view to FIT_CENTER with the scale reset.
 */
package com.tencent.xbwidget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView whose picture can be zoomed with two fingers (1x to 4x) and moved with one while
 * zoomed. A tap still reaches the click listener.
 */
public class TouchImageView extends ImageView {

	private static final float MAX_SCALE = 4F;

	private final Matrix matrix = new Matrix();
	private ScaleGestureDetector scaleDetector;
	/**
	 * Zoom relative to the fitted picture, kept between 1 and MAX_SCALE.
	 */
	private float scale = 1F;
	private float lastX;
	private float lastY;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Clamps the step so scale stays in 1..4: at scale 3 a factor of 2 becomes 4/3,
				// reaching 4; at scale 1 a factor of 0.5 becomes 1.
				float factor = Math.max(1F / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
				scale *= factor;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
	}

	@Override
	public void setImageResource(int resId) {
		resetZoom();
		super.setImageResource(resId);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Pans only while zoomed and not mid-pinch, so pinch motion is not also read as a
				// drag.
				if (scale > 1F && !scaleDetector.isInProgress()) {
					matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
					applyMatrix();
				}
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// When one finger lifts, the last point moves to the other finger so the next move
				// does not jump.
				int keep = event.getActionIndex() == 0 ? 1 : 0;
				lastX = event.getX(keep);
				lastY = event.getY(keep);
				break;
		}
		// super still handles the event so taps reach the click listener; returning true keeps the
		// move events coming.
		super.onTouchEvent(event);
		return true;
	}

	private void resetZoom() {
		scale = 1F;
		matrix.reset();
		setScaleType(ScaleType.FIT_CENTER);
	}

	private void applyMatrix() {
		if (getScaleType() != ScaleType.MATRIX) {
			// Start from the picture as FIT_CENTER showed it.
			Matrix shown = new Matrix(getImageMatrix());
			shown.postConcat(matrix);
			matrix.set(shown);
			setScaleType(ScaleType.MATRIX);
		}
		setImageMatrix(matrix);
	}
}
