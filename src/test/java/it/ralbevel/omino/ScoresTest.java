/*
 * Checks the live scores (tab 0) and results (tab 1) lists of MainActivity against the served
 * data, then edits or deletes the served files to drive reloads. The tests cover date headers, a
 * kick-off time shown in the JVM's zone, and a row expanding into its scorers and opening match
 * details. They also cover the refresh button reloading the shown tab and results falling back to
 * the database when the service fails.
 */
package it.ralbevel.omino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

public class ScoresTest extends AppTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void liveScoresGroupUnderADateAndARowExpandsItsScorers() {
		MainActivity activity = startMain();
		ListView list = tabList(activity, 0);
		assertEquals("dom, 21 set 2014", text(list.getChildAt(0), R.id.scores_item_header_date));
		View row = list.getChildAt(1);
		assertEquals("Roma", text(row, R.id.results_item_home_team_name));
		assertEquals("2", text(row, R.id.results_item_home_team_result));
		// Milan-Juventus kicks off at 12:30 in Italy: a 24-hour time in the JVM's zone.
		String kickOff = OffsetDateTime.parse("2014-09-21T12:30+02:00").atZoneSameInstant(ZoneId.systemDefault())
				.format(DateTimeFormatter.ofPattern("HH:mm"));
		assertEquals("ore " + kickOff, text(list.getChildAt(2), R.id.results_item_date));

		// Clicking the row opens its toolbar. Roma's two home goals give two scorer entries, the
		// second being the penalty.
		list.performItemClick(row, 1, 1);
		waitFor(() -> row.findViewById(R.id.score_item_toolbar).getVisibility() == View.VISIBLE);
		LinearLayout home = (LinearLayout) row.findViewById(R.id.score_toolbar_home_goals_container);
		assertEquals(2, home.getChildCount());
		assertEquals("Destro rigore", text(home.getChildAt(1), R.id.goal_detail_item_scorer));
		ImageView arrow = (ImageView) row.findViewById(R.id.score_match_arrow);
		// The arrow switching to arrow_sans_up_32 marks the row as expanded, and it is awaited
		// because the switch is not immediate.
		waitFor(() -> shadowOf(arrow.getDrawable()).getCreatedFromResId() == R.drawable.arrow_sans_up_32);

		row.findViewById(R.id.toolbar_more_details_button).performClick();
		// getNextStartedActivity shows that the more-details button starts MatchDetailsActivity.
		assertEquals(MatchDetailsActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void refreshReloadsTheShownTab() throws Exception {
		MainActivity activity = startMain();
		assertEquals("2", text(tabList(activity, 0).getChildAt(1), R.id.results_item_home_team_result));
		// Raising the served home score from 2 to 3 makes a fresh fetch distinguishable from the
		// data already shown.
		Files.writeString(data.resolve("rest/newservices/getResults"),
				Files.readString(data.resolve("rest/newservices/getResults")).replace("<homeGoals>2<", "<homeGoals>3<"));

		activity.findViewById(R.id.refresh_button).performClick();
		// Refresh acts on tab 0 here because tab 0 is the page shown.
		waitFor(() -> text(tabList(activity, 0).getChildAt(1), R.id.results_item_home_team_result).equals("3"));
	}

	@Test
	public void resultsAreStoredAndShownFromTheDatabaseOnAnErrorStatus() throws Exception {
		MainActivity activity = startMain();
		ListView list = tabList(activity, 1);
		assertEquals("dom, 14 set 2014", text(list.getChildAt(0), R.id.scores_item_header_date));
		assertEquals("Napoli", text(list.getChildAt(1), R.id.results_item_home_team_name));
		// Another day gets its own header, here 13 September at child 3.
		assertEquals("sab, 13 set 2014", text(list.getChildAt(3), R.id.scores_item_header_date));

		// With getHistory deleted the request fails. The list is then rebuilt from the stored
		// matches, which the wait below expects to number three.
		Files.delete(data.resolve("rest/newservices/getHistory"));
		ViewPager pager = (ViewPager) activity.findViewById(R.id.omino_pager_gallery);
		pager.setCurrentItem(1);
		activity.findViewById(R.id.refresh_button).performClick();
		waitFor(() -> tabList(activity, 1).getAdapter().getCount() == 3);
		View first = tabList(activity, 1).getChildAt(0);
		// In the stored list the first row's date header is hidden, and the Napoli row shows 3
		// home goals.
		assertEquals(View.GONE, first.findViewById(R.id.scores_item_header_container).getVisibility());
		assertEquals("Napoli", text(first, R.id.results_item_home_team_name));
		assertEquals("3", text(first, R.id.results_item_home_team_result));
	}
}
