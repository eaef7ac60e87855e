/*
 * Stand-in for the old AdMob SDK (com.google.ads), which is an ad service and is not rebuilt
 * here: only the members this app calls. See AdView for how requests are answered.
 */
package com.google.ads;

public interface Ad {

	public void loadAd(AdRequest request);

	public void setAdListener(AdListener listener);
}
