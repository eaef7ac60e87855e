/*
 * Stand-in for the old AdMob SDK (com.google.ads): a full-screen ad. Requests are answered like
 * AdView's, with NO_FILL, so nothing is ever loaded and show() does nothing.
 */
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {

	private AdListener mListener;

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	@Override
	public void loadAd(AdRequest request) {
		AdView.answerNoFill(this, () -> mListener);
	}

	@Override
	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	/**
	 * Empty in this stub, while the SDK shows a loaded ad full-screen.
	 */
	public void show() {
	}
}
