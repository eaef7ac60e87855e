/*
 * A Button that, when inflated from XML, sets its typeface from a font name given in the
 * fontCustom attribute, resolved through Utils.getTypeface.
 */
package it.ralbevel.omino.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import it.ralbevel.omino.R;
import it.ralbevel.omino.utils.Utils;

public class ButtonCustom extends Button {

	/**
	 * Built from code there is no attribute set, so setTypeFace is not called and the platform
	 * typeface stays.
	 */
	public ButtonCustom(Context context) {
		super(context);
	}
	
	public ButtonCustom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTypeFace(context, attrs);
	}

	public ButtonCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeFace(context, attrs);
	}
	
	/**
	 * Reads the fontCustom attribute of the TextViewCustom styleable as a font name. When it is
	 * absent the inherited typeface stays.
	 */
	private void setTypeFace(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewCustom);
		String typeFaceText = typedArray.getString(R.styleable.TextViewCustom_fontCustom);
		// The string is read before recycling, because the TypedArray must not be used after
		// recycle.
		typedArray.recycle();
		
		if (typeFaceText != null) {
			setTypeface(Utils.getTypeface(context, typeFaceText));
		}
	}

}
