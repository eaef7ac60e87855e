/*
 * Stand-in for the old AdMob SDK (com.google.ads): a banner view that layouts hold. There is no
 * ad service here, so every request is answered half a second later on the main thread, as the
 * network would answer, with NO_FILL, and the banner stays empty.
 */
package com.google.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

	private AdListener mListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).postDelayed(() -> {
			if (mListener != null)
				mListener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
		}, 500);
	}

	@Override
	public void setAdListener(AdListener listener) {
		mListener = listener;
	}
}
