/*
 * Lists the tag strings of five fragments in one shared array.
 */
package it.ralbevel.omino.utils;

public final class MyFragments {
	
	public static final String[] TAGS = {
			"FeedsDetailFragment",
			"FeedsFragment",
			"OminoPagerFragment",
			"SettingsSlidingFragment",
			"SplashFragment"
		};
}
