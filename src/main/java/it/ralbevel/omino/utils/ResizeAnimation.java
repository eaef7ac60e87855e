/*
 * Each frame sets the view's layout width and height on a straight line between the start and end
 * sizes, then asks for layout. Going from 100 to 300 px, halfway gives 200. The constructor sets
 * no duration, so the caller sets one.
 */
package it.ralbevel.omino.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Resizes a view from one width and height to another, in pixels, by changing its layout params.
 */
public class ResizeAnimation extends Animation {

	private View mView;
	private int mFromWidth, mFromHeight, mToWidth, mToHeight;

	public ResizeAnimation(View view, int fromWidth, int fromHeight, int toWidth, int toHeight) {
		mView = view;
		mFromWidth = fromWidth;
		mFromHeight = fromHeight;
		mToWidth = toWidth;
		mToHeight = toHeight;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		mView.getLayoutParams().width = (int) (mFromWidth + (mToWidth - mFromWidth) * interpolatedTime);
		mView.getLayoutParams().height = (int) (mFromHeight + (mToHeight - mFromHeight) * interpolatedTime);
		mView.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
