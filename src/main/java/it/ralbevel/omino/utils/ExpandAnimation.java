/*
 * The constructor fixes the direction and applies the start margin at once, so the view appears at
 * its start position before the first frame. applyTransformation then moves the bottom margin a
 * step every frame.
 */
package it.ralbevel.omino.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Opens a hidden (GONE) row toolbar by sliding its bottom margin from minus its height to 0, or
 * closes an open one the other way and hides it at the end. isExpanded tells which way it goes.
 */
public class ExpandAnimation extends Animation {

	private View mView;
	private ViewGroup.MarginLayoutParams mParams;
	private boolean mExpanded;
	private int mMarginStart, mMarginEnd;

	public ExpandAnimation(View view, int duration) {
		setDuration(duration);
		mView = view;
		mParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		// The direction is read once here: any view that is not VISIBLE, whether GONE or
		// INVISIBLE, will be opened.
		mExpanded = view.getVisibility() != View.VISIBLE;
		// Measuring at the parent's exact width with unbounded height gives a hidden view's full
		// height. A 120 px toolbar runs from -120 to 0 when opening and from 0 to -120 when
		// closing.
		int width = ((View) view.getParent()).getWidth();
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		mMarginStart = mExpanded ? -view.getMeasuredHeight() : 0;
		mMarginEnd = mExpanded ? 0 : -view.getMeasuredHeight();
		mParams.bottomMargin = mMarginStart;
		view.setVisibility(View.VISIBLE);
	}

	public boolean isExpanded() {
		return mExpanded;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		mParams.bottomMargin = mMarginStart + (int) ((mMarginEnd - mMarginStart) * interpolatedTime);
		// After a close the view is hidden and its margin reset to 0, so it does not keep a
		// negative margin into the next layout.
		if (interpolatedTime >= 1.0f && !mExpanded) {
			mView.setVisibility(View.GONE);
			mParams.bottomMargin = 0;
		}
		// A margin takes effect only in a new layout pass, so one is requested every frame.
		mView.requestLayout();
	}
}
