/*
 * Checks app start-up under Robolectric. Just after the activity is set up, a splash label shows
 * and no pager exists yet. Once main-looper time has moved on by a second, the splash is replaced
 * by a three-page pager, visible refresh and settings buttons, a hidden test button and an ad
 * view.
 */
package it.ralbevel.omino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

	@Test
	public void splashWaitsForTheAdAnswerThenTheMainScreenShows() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView splash = (TextView) activity.findViewById(R.id.splash_loading_label);
		assertNotNull(splash);
		assertNull(activity.findViewById(R.id.omino_pager_gallery));

		// One simulated second runs every task due by then, including the stub ad views' NO_FILL
		// answers, which are posted 500 ms after a request.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(activity.findViewById(R.id.splash_loading_label));
		assertEquals(3, ((ViewPager) activity.findViewById(R.id.omino_pager_gallery)).getAdapter().getCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.refresh_button).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.settings_button).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.test_button).getVisibility());
		assertNotNull(activity.findViewById(R.id.adView));
	}
}
