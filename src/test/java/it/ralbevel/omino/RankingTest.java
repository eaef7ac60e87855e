/*
 * Exercises the ranking tab (tab 2) of MainActivity against the served data. It checks row texts,
 * logos and zone backgrounds, a row expanding into its statistics, and the saved table shown when
 * a load fails. It also covers the per-team news list and its article screen, the no-feed dialog,
 * and the feed screens across recreation and an early back press. Helpers read row texts and the
 * drawable resource a background or image was built from.
 */
package it.ralbevel.omino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import it.ralbevel.omino.model.Ranking;

import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class RankingTest extends AppTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int background(View row) {
		// getCreatedFromResId on the background's shadow names the drawable resource, which is how
		// the zone colour is compared.
		return shadowOf(row.findViewById(R.id.ranking_item_background_holder).getBackground()).getCreatedFromResId();
	}

	@Test
	public void tableRowsShowTeamPointsZoneAndExpandTheirStatistics() {
		MainActivity activity = startMain();
		ListView list = tabList(activity, 2);
		View first = list.getChildAt(0);
		assertEquals("1.", text(first, R.id.ranking_team_position));
		assertEquals("Juventus", text(first, R.id.ranking_team_label));
		assertEquals("60", text(first, R.id.ranking_item_points));
		assertEquals(R.drawable.juventus_mid,
				shadowOf(((ImageView) first.findViewById(R.id.ranking_team_logo)).getDrawable()).getCreatedFromResId());
		// Positions 1, 3, 4 and 6 fall in different zones of the table. Row 17 is read through
		// getView with no convert view because only visible rows are children of the list.
		assertEquals(R.drawable.violet_list_item_background_normal, background(first));
		assertEquals(R.drawable.blue_list_item_background_normal, background(list.getChildAt(2)));
		assertEquals(R.drawable.green_list_item_background_normal, background(list.getChildAt(3)));
		assertEquals(R.drawable.dark_list_item_background_normal, background(list.getChildAt(5)));
		assertEquals(R.drawable.red_list_item_background_normal, background(list.getAdapter().getView(17, null, list)));
		// A label such as "Ultimo aggiornamento: 19/10/14 18:05" matches; only the two-digit shape
		// is fixed, not the time.
		assertTrue(text(activity.findViewById(android.R.id.content), R.id.omino_pager_date)
				.matches("Ultimo aggiornamento: \\d\\d/\\d\\d/\\d\\d \\d\\d:\\d\\d"));

		// The item click opens the row's toolbar. The toolbar's visibility and the arrow icon do
		// not change at once, so both are awaited.
		list.performItemClick(first, 0, 0);
		waitFor(() -> first.findViewById(R.id.ranking_item_toolbar).getVisibility() == View.VISIBLE);
		assertEquals("25", text(first, R.id.statistic_played));
		assertEquals("20", text(first, R.id.statistic_won));
		ImageView arrow = (ImageView) first.findViewById(R.id.ranking_team_arrow);
		waitFor(() -> shadowOf(arrow.getDrawable()).getCreatedFromResId() == R.drawable.arrow_sans_up_32_white);
	}

	@Test
	public void theSavedTableIsShownWhenTheLoadFails() throws Exception {
		MainActivity activity = startMain();
		tabList(activity, 2);
		// The reference to the loaded Ranking is kept, so the arrival of a new object shows that
		// the reload has finished.
		Ranking loaded = activity.getRanking();
		// Deleting the served file makes the next ranking request fail. The 20 rows with Juventus
		// first must then come from the table saved after the first load.
		Files.delete(data.resolve("rest/services/getClassifica"));
		((ViewPager) activity.findViewById(R.id.omino_pager_gallery)).setCurrentItem(2);
		activity.findViewById(R.id.refresh_button).performClick();
		waitFor(() -> activity.getRanking() != loaded);
		assertEquals(20, activity.getRanking().rows.size());
		assertEquals("Juventus", text(tabList(activity, 2).getChildAt(0), R.id.ranking_team_label));
	}

	@Test
	public void teamNewsListsTheFeedAndOpensAnArticle() {
		MainActivity activity = startMain();
		ListView table = tabList(activity, 2);
		// Row 1's news button opens the feed list with the two Roma items.
		table.getChildAt(1).findViewById(R.id.team_feeds_button).performClick();
		ListView news = newsList(activity);
		View item = news.getChildAt(0);
		assertEquals("dom, 19 ott 2014", text(item, R.id.feed_item_date));
		assertEquals("Roma, vittoria contro l'Inter", text(item, R.id.feed_item_title));
		ImageView picture = (ImageView) item.findViewById(R.id.feed_item_picture);
		// The picture starts as the clipping_picture resource and is replaced once the item's
		// image has loaded.
		waitFor(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.clipping_picture);

		news.performItemClick(item, 0, 0);
		waitFor(() -> activity.findViewById(R.id.feeds_detail_title) != null);
		View detail = activity.findViewById(android.R.id.content);
		assertEquals("Roma, vittoria contro l'Inter", text(detail, R.id.feeds_detail_title));
		assertEquals("I giallorossi battono i nerazzurri all'Olimpico.", text(detail, R.id.feeds_detail_text));
		ImageView image = (ImageView) detail.findViewById(R.id.feeds_detail_image);
		// An intrinsic width of 160 shows that the served image has been decoded into the view.
		waitFor(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == 160);

		// An article whose text has no link and no picture.
		activity.onBackPressed();
		ListView again = newsList(activity);
		again.performItemClick(again.getChildAt(1), 1, 1);
		waitFor(() -> activity.findViewById(R.id.feeds_detail_title) != null);
		assertEquals("Totti torna al gol", text(activity.findViewById(android.R.id.content), R.id.feeds_detail_title));
		assertEquals("Il capitano segna ancora.", text(activity.findViewById(android.R.id.content), R.id.feeds_detail_text));
	}

	@Test
	public void anOpenArticleSurvivesTheSystemRecreatingTheActivity() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> controller.get().findViewById(R.id.omino_pager_gallery) != null);
		tabList(controller.get(), 2).getChildAt(1).findViewById(R.id.team_feeds_button).performClick();
		ListView news = newsList(controller.get());
		news.performItemClick(news.getChildAt(1), 1, 1);
		waitFor(() -> controller.get().findViewById(R.id.feeds_detail_title) != null);

		// Restored on top of the feed list; the app then starts over from its splash screen.
		controller.recreate();
		waitFor(() -> controller.get().findViewById(R.id.omino_pager_gallery) != null);
		// The restored activity is paused, stopped and destroyed in that order, so an error while
		// tearing down the restored screens fails the test.
		controller.pause().stop().destroy();
	}

	@Test
	public void aTeamWithoutAFeedOrWithAFailedFeedGetsTheNoFeedDialog() {
		MainActivity activity = startMain();
		ListView table = tabList(activity, 2);
		// Row 18 is off screen, so its row is built through getView. The dialog appears for it,
		// and appears again for row 3, whose feed load fails.
		table.getAdapter().getView(18, null, table).findViewById(R.id.team_feeds_button).performClick();
		waitFor(() -> noFeedDialogShown(activity));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		table.getChildAt(3).findViewById(R.id.team_feeds_button).performClick();
		waitFor(() -> noFeedDialogShown(activity));
		// Confirming the dialog after the failed load also closes the news list.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> activity.findViewById(R.id.feeds_fragment_list) == null);
	}

	@Test
	public void leavingTheNewsBeforeTheirLoadFailsShowsNoDialog() {
		MainActivity activity = startMain();
		ListView table = tabList(activity, 2);
		// Clearing the recorded dialogs means any dialog seen later comes from the steps below.
		ShadowAlertDialog.reset();
		table.getChildAt(3).findViewById(R.id.team_feeds_button).performClick();
		// Running the pending transactions puts the news fragment in place, so the back press
		// removes it before its load fails.
		activity.getSupportFragmentManager().executePendingTransactions();
		activity.onBackPressed();
		// The load's progress dialog must end up hidden, and the failure that follows must not
		// raise the no-feed dialog for a fragment that is gone.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog
				&& !ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(noFeedDialogShown(activity));
		assertNull(activity.findViewById(R.id.feeds_fragment_list));
	}

	/** The team news list, once both items of the sample Roma feed show. */
	private static ListView newsList(MainActivity activity) {
		// Both checks are needed, since the list view can exist before its adapter has filled in
		// the two items.
		waitFor(() -> activity.findViewById(R.id.feeds_fragment_list) != null
				&& ((ListView) activity.findViewById(R.id.feeds_fragment_list)).getChildCount() == 2);
		return (ListView) activity.findViewById(R.id.feeds_fragment_list);
	}

	private static boolean noFeedDialogShown(MainActivity activity) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Only a showing dialog with the no_feed_available message counts, so a progress dialog or
		// a dismissed dialog does not match.
		return dialog != null && dialog.isShowing()
				&& activity.getString(R.string.no_feed_available).equals(shadowOf(dialog).getMessage());
	}
}
