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

import java.util.function.Supplier;

public class AdView extends FrameLayout implements Ad {

	private AdListener mListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void loadAd(AdRequest request) {
		// Always fails with NO_FILL after 500 ms in this stub, whereas the SDK fetches a real ad.
		answerNoFill(this, () -> mListener);
	}

	/** Answers a request half a second later with NO_FILL, to the listener set by then. */
	static void answerNoFill(Ad ad, Supplier<AdListener> listener) {
		new Handler(Looper.getMainLooper()).postDelayed(() -> {
			if (listener.get() != null)
				listener.get().onFailedToReceiveAd(ad, AdRequest.ErrorCode.NO_FILL);
		}, 500);
	}

	@Override
	public void setAdListener(AdListener listener) {
		mListener = listener;
	}
}
