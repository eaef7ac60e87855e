/*
 * Base class with empty callbacks, so a caller overrides only the outcomes it needs.
 */
package it.ralbevel.omino.image;

/**
 * Callbacks of ImageDownloadService, called on its worker thread.
 */
public class ImageDownloadServiceListener {

	public void downloadImagePerformed(String url, String filename) {

	}

	public void downloadImageFailed(String url, int statusCode) {

	}

	public void downloadImageFailed(String url, Throwable throwable) {

	}
}
