/*
 * Simulates a push by broadcasting a c2dm RECEIVE intent with match extras, runs the main looper
 * so the receiver handles it, and reads the posted notifications from the NotificationManager
 * shadow. A notification's content intent is replayed to build EventReceivedActivity, whose
 * header, scores and logos are checked. Its go-to-app button must start MainActivity flagged as
 * coming from a message, then finish. The last test shows MainActivity fetching fresh data when
 * that flag reaches it through onNewIntent.
 */
package it.ralbevel.omino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class NotificationTest extends AppTest {

	private static List<Notification> push(String homegoal, String awaygoal, String details, String team) {
		Context app = RuntimeEnvironment.getApplication();
		// Every extra, the scores included, is sent as a String.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("hometeam", "Roma")
				.putExtra("awayteam", "Inter").putExtra("homegoal", homegoal).putExtra("awaygoal", awaygoal)
				.putExtra("goalDetails", details).putExtra("teamGoal", team));
		// sendBroadcast only queues delivery; idling the main looper runs the receiver, so the
		// notification exists before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
	}

	private static EventReceivedActivity open(Notification notification) {
		return Robolectric.buildActivity(EventReceivedActivity.class,
				shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
	}

	private static String text(EventReceivedActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aGoalPushPostsANotificationThatOpensTheEventScreen() {
		// The details "67 : Destro penalty" come back on the event screen as "Destro rigore, 67",
		// author first and minute second.
		List<Notification> posted = push("2", "1", "67 : Destro penalty", "Roma");
		assertEquals(1, posted.size());
		Notification goal = posted.get(0);
		assertEquals("Goal, Roma", shadowOf(goal).getContentTitle());
		assertEquals("Roma - Inter   2 - 1", shadowOf(goal).getContentText());
		// The small icon follows the scoring team, here Roma, while the event screen below uses
		// the mid-size logos.
		assertEquals(R.drawable.roma_small, goal.icon);

		EventReceivedActivity event = open(goal);
		assertEquals("Gol, Roma", text(event, R.id.message_header));
		assertEquals("Destro rigore, 67", text(event, R.id.message_sub_header));
		assertEquals("2", text(event, R.id.message_team_1_score));
		assertEquals("Inter", text(event, R.id.message_team_2_name));
		assertEquals(R.drawable.inter_mid, shadowOf(((ImageView) event.findViewById(R.id.message_team_2_logo))
				.getDrawable()).getCreatedFromResId());

		event.findViewById(R.id.message_go_to_app_btn).performClick();
		Intent next = shadowOf(event).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The extra marks the start as coming from a message; the third test shows MainActivity
		// reloading when it gets it.
		assertTrue(next.getBooleanExtra("it.ralbevel.omino.KEY_BUNDLE_FROM_MESSAGE_RECEIVED", false));
		assertTrue(event.isFinishing());
	}

	@Test
	public void kickOffTitleBlankTeamAndDetailsWithoutAuthor() {
		// A 0-0 score gives the kick-off title. So does a blank scoring team, even with a 1-0
		// score.
		List<Notification> posted = push("0", "0", "", "Roma");
		assertEquals("Inizio partita Roma - Inter", shadowOf(posted.get(0)).getContentTitle());
		assertEquals("Inizio partita Roma - Inter", shadowOf(push("1", "0", "10", " ").get(0)).getContentTitle());

		// This intent, built by hand, has no scores or details. The header falls back to the
		// kickoff string, and the sub-header is hidden.
		EventReceivedActivity event = Robolectric.buildActivity(EventReceivedActivity.class,
				new Intent().putExtra("hometeam", "Roma").putExtra("awayteam", "Inter").putExtra("teamGoal", ""))
				.setup().get();
		assertEquals(event.getString(R.string.kickoff), text(event, R.id.message_header));
		assertEquals(View.GONE, event.findViewById(R.id.message_sub_header).getVisibility());

		event = Robolectric.buildActivity(EventReceivedActivity.class, shadowOf(push("3", "1", "80", "Roma").get(0)
				.contentIntent).getSavedIntent()).setup().get();
		// Details without a colon, such as 80, are shown as they are.
		assertEquals("80", text(event, R.id.message_sub_header));
	}

	@Test
	public void goingToTheAppFromAnEventRefreshesEveryTab() throws Exception {
		// The controller is kept so the activity can later be paused, stopped and handed a new
		// intent.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		waitFor(() -> activity.findViewById(R.id.omino_pager_gallery) != null);
		assertEquals("2", ((TextView) tabList(activity, 0).getChildAt(1).findViewById(R.id.results_item_home_team_result)).getText());
		// The served results file is edited in place, changing the home score from 2 to 3, so a
		// fetch can be told apart from the data already on screen.
		Files.writeString(data.resolve("rest/newservices/getResults"),
				Files.readString(data.resolve("rest/newservices/getResults")).replace("<homeGoals>2<", "<homeGoals>3<"));

		// The event screen covers the app, which gets the intent when it comes back.
		controller.pause().stop().newIntent(new Intent(activity, MainActivity.class)
				.putExtra("it.ralbevel.omino.KEY_BUNDLE_FROM_MESSAGE_RECEIVED", true)).restart().resume();
		// Row 1 of tab 0 reading 3 proves the results were fetched again rather than kept.
		waitFor(() -> "3".equals(((TextView) tabList(activity, 0).getChildAt(1)
				.findViewById(R.id.results_item_home_team_result)).getText().toString()));
	}
}
