/*
 * Loads a keyword-targeted banner into the layout's ad view. Subclasses call initBanners after
 * setting a layout that contains R.id.adView, since the lookup returns null before that and the
 * listener and load calls would then fail. The listener's callbacks only write log lines in debug
 * builds and never change what is shown.
 */
package it.ralbevel.omino;

import android.support.v4.app.FragmentActivity;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import it.ralbevel.omino.utils.Utils;

import java.util.HashSet;

public class BannerActivity extends FragmentActivity {

	protected AdView mAdView;
	
	/**
	 * Each call builds a fresh request with the same keywords and gender and replaces the
	 * listener, so calling it from onResume reloads the ad on every resume.
	 */
	protected void initBanners(){
		mAdView = (AdView) findViewById(R.id.adView);

		AdRequest adReq = new AdRequest();
		HashSet<String> keyWords = new HashSet<String>();
		keyWords.add("Calcio");
		keyWords.add("Serie A");
		keyWords.add("Sport");
		keyWords.add("Soccer");
		keyWords.add("Football");
		keyWords.add("Risultati");
		adReq.setKeywords(keyWords);

		adReq.setGender(AdRequest.Gender.MALE);
		mAdView.setAdListener(new AdListener() {

			@Override
			public void onReceiveAd(Ad arg0) {
				if (BuildConfig.DEBUG)
					Utils.log("i", "BannerActivity onReceiveAd");
			}

			@Override
			public void onPresentScreen(Ad arg0) {
				if (BuildConfig.DEBUG)
					Utils.log("i", "BannerActivity onPresentScreen");

			}

			@Override
			public void onLeaveApplication(Ad arg0) {
				if (BuildConfig.DEBUG)
					Utils.log("i", "BannerActivity onLeaveApplication");

			}

			@Override
			public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
				if (BuildConfig.DEBUG)
					Utils.log("w", "BannerActivity onFailedToReceiveAd");

			}

			@Override
			public void onDismissScreen(Ad arg0) {
				if (BuildConfig.DEBUG)
					Utils.log("i", "BannerActivity onDismissScreen");

			}
		});
		mAdView.loadAd(adReq);
	}
	
}
