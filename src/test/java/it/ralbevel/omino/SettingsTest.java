/*
 * Tests the settings slider of MainActivity once a registration token arrives through a c2dm
 * REGISTRATION broadcast. The registered helper waits until the token is stored, the settings are
 * loaded and the team label is no longer the unavailable text, then opens the slider. chooseTeam
 * picks a team from the choice dialog. The tests cover saving to the server, saving with push off,
 * exit undoing unsaved edits, and the unavailable state after a registration error, a rejected
 * token or an unanswered registration.
 */
package it.ralbevel.omino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import it.ralbevel.omino.utils.Utils;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest {

	private static MainActivity registered(String id) {
		MainActivity activity = startMain();
		View pager = activity.findViewById(R.id.omino_pager_gallery);
		activity.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", id));
		// All three must hold before the slider is used: the token saved, the settings object
		// present, and the label changed from the unavailable text.
		waitFor(() -> id.equals(Utils.readRegisteredToken(activity)) && activity.getSettings() != null
				&& !teams(activity).equals(activity.getString(R.string.unavailable)));
		// A token that arrives after the start does not rebuild the main screen.
		assertSame(pager, activity.findViewById(R.id.omino_pager_gallery));
		activity.findViewById(R.id.settings_button).performClick();
		waitFor(() -> activity.getSlider().isOpened());
		return activity;
	}

	private static String teams(MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.settings_team_list)).getText().toString();
	}

	private static void chooseTeam(MainActivity activity, String team) {
		// Resetting first makes the latest dialog the one this click opens, not one left by an
		// earlier step.
		ShadowAlertDialog.reset();
		activity.findViewById(R.id.fragment_settings_choose_button).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView items = dialog.getListView();
		// Items are matched on toString, and performItemClick with a null view selects by position
		// alone.
		for (int i = 0; i < items.getAdapter().getCount(); i++)
			if (team.equals(items.getAdapter().getItem(i).toString()))
				items.performItemClick(null, i, i);
		dialog.dismiss();
	}

	@Test
	public void registrationLoadsTheSettingsAndSavingSendsThemToTheServer() {
		MainActivity activity = registered("reg-1");
		// After registration the label shows all teams and the push checkbox is enabled.
		assertEquals(activity.getString(R.string.all_teams), teams(activity));
		assertTrue(activity.findViewById(R.id.checkBox1).isEnabled());

		chooseTeam(activity, "Roma");
		assertEquals("Roma", teams(activity));
		// The save button sends the settings. The toast, the stored team string and the closed
		// slider together show that the round trip completed.
		activity.findViewById(R.id.bottone_socetta).performClick();
		waitFor(() -> "Impostazioni salvate correttamente!".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> "Roma".equals(activity.getSettingTeamsString()) && !activity.getSlider().isOpened());
		// Push stays on because checkBox1 was never ticked.
		assertEquals("true", activity.getSettings().getFlagPush().getValue());
	}

	@Test
	public void savingWithPushOffAndNoTeamChosenStoresAnEmptyTeamList() {
		MainActivity activity = registered("reg-4");
		((CheckBox) activity.findViewById(R.id.checkBox1)).setChecked(true);
		activity.findViewById(R.id.bottone_socetta).performClick();
		waitFor(() -> "Impostazioni salvate correttamente!".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> activity.getSettings() != null && "false".equals(activity.getSettings().getFlagPush().getValue()));
		assertTrue(activity.getSettings().getTeamsList().isEmpty());
	}

	@Test
	public void exitUndoesUnsavedEdits() {
		MainActivity activity = registered("reg-2");
		CheckBox disable = (CheckBox) activity.findViewById(R.id.checkBox1);
		disable.setChecked(true);
		chooseTeam(activity, "Inter");
		// With push disabled, the label reads "Notifiche disattivate" instead of the chosen team.
		assertEquals("Notifiche disattivate", teams(activity));

		// Exit puts back the unticked box and all teams at once, while the slider closes
		// afterwards.
		activity.findViewById(R.id.exit_button).performClick();
		assertFalse(disable.isChecked());
		assertEquals(activity.getString(R.string.all_teams), teams(activity));
		waitFor(() -> !activity.getSlider().isOpened());
	}

	@Test
	public void aRegistrationErrorOrNoAnswerMakesTheSettingsUnavailable() throws IOException {
		MainActivity activity = registered("reg-3");
		// An error extra instead of a token sets the registration error. The label turns
		// unavailable and saving is disabled.
		activity.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "SERVICE_NOT_AVAILABLE"));
		waitFor(() -> activity.isGCMRegistrationError());
		assertEquals(activity.getString(R.string.unavailable), teams(activity));
		assertFalse(activity.findViewById(R.id.bottone_socetta).isEnabled());

		// Sending the stored token again clears the error.
		activity.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-3"));
		waitFor(() -> !activity.isGCMRegistrationError());

		// A new token that the server cannot store
		stopServer();
		// The server is restarted in finally, so the rest of the test finds it running even if the
		// wait fails.
		try {
			activity.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-5"));
			waitFor(() -> activity.isGCMRegistrationError());
		} finally {
			startServer();
		}
		// The stored token stays reg-3, because the server never stored reg-5.
		assertEquals("reg-3", Utils.readRegisteredToken(activity));

		activity.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-3"));
		waitFor(() -> !activity.isGCMRegistrationError());
		// No broadcast follows register(). After seven seconds of main-looper time without an
		// answer, the error flag is set and the push checkbox is disabled.
		activity.register();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		assertTrue(activity.isGCMRegistrationError());
		assertFalse(activity.findViewById(R.id.checkBox1).isEnabled());
	}
}
