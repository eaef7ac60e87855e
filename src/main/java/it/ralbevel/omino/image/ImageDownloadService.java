/*
 * Fetches a URL with a plain HTTP GET on one of two pooled worker threads and streams the body
 * into a file under the "images" folder of the context's cache directory. It then hands either the
 * absolute path or the failure to the listener. getInstance() builds the one shared instance on
 * first use. shutdown() stops its pool and clears the instance, so a later getInstance() builds a
 * new instance with a new pool.
 */
package it.ralbevel.omino.image;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Downloads pictures over HTTP into the app's cache folder and reports the file's path. A
 * singleton like NetworkService: shutdown() ends it, and the next getInstance() makes a new one.
 */
public class ImageDownloadService {

	private static ImageDownloadService mInstance = null;

	/**
	 * Two threads, so at most two downloads run at once and further requests wait in the pool's
	 * queue in order.
	 */
	private ExecutorService mExecutor = Executors.newFixedThreadPool(2);

	public static ImageDownloadService getInstance() {
		if (mInstance == null) mInstance = new ImageDownloadService();
		return mInstance;
	}

	private ImageDownloadService() {
	}

	public void downloadImage(final Context context, final String url, final ImageDownloadServiceListener listener) {
		// Only the folder's path is resolved on the caller's thread; the folder is created on the
		// worker, and only once a 200 answer arrives.
		final File folder = new File(context.getCacheDir(), "images");
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
					int status = response.getStatusLine().getStatusCode();
					// Any status other than 200, such as 404, ends the download before any file is
					// written and reports that status code.
					if (status != HttpStatus.SC_OK) {
						listener.downloadImageFailed(url, status);
						return;
					}
					folder.mkdirs();
					// The name is the URL's hashCode in hex, so the same URL always maps to the
					// same file and a repeat download overwrites it; a hashCode of -1 gives
					// "ffffffff".
					File file = new File(folder, Integer.toHexString(url.hashCode()));
					InputStream in = response.getEntity().getContent();
					OutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1)
						out.write(buffer, 0, n);
					out.close();
					in.close();
					listener.downloadImagePerformed(url, file.getAbsolutePath());
				} catch (Exception e) {
					// Network, file and any other exception reaches the listener through the
					// Throwable overload.
					listener.downloadImageFailed(url, e);
				}
			}
		});
	}

	public void shutdown() {
		// Tasks already queued still run after this, but the pool refuses new ones, so a caller
		// holding the old instance has later submissions rejected.
		mExecutor.shutdown();
		mInstance = null;
	}
}
