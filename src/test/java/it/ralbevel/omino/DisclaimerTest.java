/*
 * Checks the disclaimer against its stored opt-out. Dismissing the full-screen ad brings up no
 * dialog. Confirming the dialog with the box ticked stores that it should not show again.
 */
package it.ralbevel.omino;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;

import com.google.ads.AdListener;
import com.google.ads.InterstitialAd;

import it.ralbevel.omino.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

public class DisclaimerTest extends AppTest {

	@Test
	public void dismissingTheInterstitialFollowsTheDisclaimerSetting() {
		MainActivity activity = startMain();
		// The ad and its listener are private fields, read by reflection so the test can fire the
		// dismiss callback directly.
		InterstitialAd ad = ReflectionHelpers.getField(activity, "mFullScreenAd");
		AdListener listener = ReflectionHelpers.getField(ad, "mListener");
		// Clearing earlier dialogs means a dialog found after the dismiss could only have come
		// from it.
		ShadowAlertDialog.reset();
		listener.onDismissScreen(ad);
		// Config.SHOW_DISCLAIMER is off in this build.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void checkingTheBoxOptsOutOfTheDisclaimer() {
		MainActivity activity = startMain();
		activity.showDisclaimerDialog();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((CheckBox) dialog.findViewById(R.id.disclaimer_checkbox)).setChecked(true);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs whatever the click posted to the main looper, so the setting is written before it
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Utils.readShowDisclaimer(activity));
	}
}
