/*
 * Starts BackendStub on the data folder and builds MainActivity under Robolectric with native
 * graphics. It runs the main looper until the pager, matches, results and ranking are loaded, or
 * until the round limit is reached. It then prints every visible non-empty text in view-tree
 * order, indented by depth, and draws the decor view into a PNG. The server is stopped in finally
 * whatever fails.
 */
package it.ralbevel.omino;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.BackendStub;

/**
 * The start command (see README): runs the app in its host against the backend stand-in, serving
 * -Ddata (default stubs/data), prints the texts on the main screen and saves target/screen.png.
 * The plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		BackendStub server = BackendStub.start(new File(System.getProperty("data", "stubs/data")));
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			// Each round advances looper time by 20 ms and sleeps 10 ms of real time so background
			// work can post its results. After 300 rounds (6 s of looper time) the screen is
			// captured as it stands.
			for (int i = 0; i < 300 && !loaded(activity); i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
				Thread.sleep(10);
			}
			View screen = activity.getWindow().getDecorView();
			print(screen, "");
			// The bitmap takes the decor view's laid-out size, and ARGB_8888 keeps full colour for
			// the PNG.
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			// The selected tab's TransitionDrawable starts its 200 ms transition at its first draw.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			// The second draw, after the looper has moved on, captures the end state of the
			// transition.
			screen.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
				// PNG is lossless, so the quality argument of 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Saved target/screen.png");
		} finally {
			server.stop();
		}
	}

	private static boolean loaded(MainActivity activity) {
		return activity.findViewById(R.id.omino_pager_gallery) != null && activity.getMatches() != null
				&& activity.getTmpResults() != null && activity.getRanking() != null;
	}

	private static void print(View view, String indent) {
		// A view that is not VISIBLE is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Empty texts are skipped. Any TextView subclass, such as a Button, is printed too.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(indent + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + " ");
	}
}
