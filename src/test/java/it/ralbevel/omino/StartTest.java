package it.ralbevel.omino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashThenMainScreenAfterTheAdAnswers() {
		System.out.println("TARGET=" + org.robolectric.RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion + " pkg=" + org.robolectric.RuntimeEnvironment.getApplication().getPackageName());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		TextView splash = (TextView) activity.findViewById(R.id.splash_loading_label);
		assertNotNull(splash);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(null, activity.findViewById(R.id.splash_loading_label));
		ViewPager pager = (ViewPager) activity.findViewById(R.id.omino_pager_gallery);
		assertEquals(3, pager.getAdapter().getCount());
		assertTrue(activity.findViewById(R.id.adView).getVisibility() == View.VISIBLE);
	}
}
