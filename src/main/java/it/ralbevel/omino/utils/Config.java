package it.ralbevel.omino.utils;

/**
 * ResBundle.URL_BASE uses the production address only when BUILD_TYPE equals BUILD_TYPE_PROD.
 */
public class Config {

	// Build type
	public static final int BUILD_TYPE = Config.BUILD_TYPE_PROD;
	public static final int BUILD_TYPE_TEST = 0;
	public static final int BUILD_TYPE_PROD = 1;

	// DISPLAY THE DISCLAIMER MESSAGE
	public static final boolean SHOW_DISCLAIMER = false;
}
