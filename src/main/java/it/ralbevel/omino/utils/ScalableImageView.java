/*
 * Sizes the image to the full given width and the height that keeps the picture's proportions,
 * ignoring the height spec.
 */
package it.ralbevel.omino.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that takes the width it is given and a height that keeps the picture's proportions.
 */
public class ScalableImageView extends ImageView {

	public ScalableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();
		// Without a drawable, or with no intrinsic width (as with a plain colour), the standard
		// measuring runs, which also avoids dividing by zero.
		if (d == null || d.getIntrinsicWidth() <= 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// A 640x480 picture at width 320 gets 320*480/640 = 240; multiplying before dividing keeps
		// integer precision.
		setMeasuredDimension(width, width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
	}
}
