/*
 * Drives MatchDetailsActivity under Robolectric with a match read from the getResults XML, passed
 * in a bundle inside the intent the way the scores list sends it. The tests page through the
 * ViewPager with the arrow buttons. They check the timeline (home goals as text on the left, away
 * cards as icons on the right), the statistics list with its n.d. placeholders, and the two
 * formation pages. They also check that each formation page keeps its team after the system
 * recreates the activity.
 */
package it.ralbevel.omino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import it.ralbevel.omino.model.Match;
import it.ralbevel.omino.model.Matches;

import java.io.File;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.simpleframework.xml.core.Persister;

public class MatchDetailsTest extends AppTest {

	/** Opens the screen with a match of the sample live scores, the way the scores list sends it. */
	private static ActivityController<MatchDetailsActivity> open(int match) throws Exception {
		// Passing false for strict lets the Persister skip XML elements that the Matches model
		// does not map, so the served file can be parsed as it is.
		Matches matches = new Persister().read(Matches.class, new File("stubs/data/rest/newservices/getResults"), false);
		Bundle bundle = new Bundle();
		// The match is stored as a Serializable inside a nested bundle, not as a direct extra.
		// Both string keys must be the ones MatchDetailsActivity reads.
		bundle.putSerializable("it.ralbevel.omino.KEY_BUNDLE_MATCH_DETAIL_DATA", matches.getMatchList().get(match));
		Intent intent = new Intent().putExtra("it.ralbevel.omino.KEY_INTENT_MATCH_DETAIL_DATA_BUNDLE", bundle);
		// setup() runs create, start, postCreate, resume and visible, so the first pages exist
		// when this returns.
		return Robolectric.buildActivity(MatchDetailsActivity.class, intent).setup();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void fourPagesShowTimelineStatisticsAndBothFormations() throws Exception {
		MatchDetailsActivity activity = open(0).get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager_activity_match_details);
		ListView timeline = (ListView) activity.findViewById(R.id.fragment_match_detail_timeline_scroll_list);
		String[] minutes = { "12'", "22'", "40'", "55'", "67'", "70'" };
		// Calling getView with a null convertView inflates a fresh row for each position, so rows
		// outside the visible area can be read too.
		for (int i = 0; i < minutes.length; i++)
			assertEquals(minutes[i], text(timeline.getAdapter().getView(i, null, timeline), R.id.timeline_adapter_item_minute));
		// Position 4 (67') is the home penalty goal. Its first child is a TextView, while the away
		// card row at position 1 starts with an ImageView.
		ViewGroup homeGoal = (ViewGroup) timeline.getAdapter().getView(4, null, timeline);
		assertEquals("Destro rigore", text(homeGoal, R.id.timeline_adapter_item_author));
		assertTrue(homeGoal.getChildAt(0) instanceof TextView);
		ViewGroup awayCard = (ViewGroup) timeline.getAdapter().getView(1, null, timeline);
		assertTrue(awayCard.getChildAt(0) instanceof ImageView);
		// getCreatedFromResId on the drawable's shadow gives the resource it was loaded from, so
		// the yellow card is matched by id.
		assertEquals(R.drawable.yellow_card, shadowOf(((ImageView) awayCard.getChildAt(0)).getDrawable()).getCreatedFromResId());
		// At the list's width, a home event lies in the left half and an away event in the right half.
		int width = timeline.getWidth();
		for (View row : new View[] { homeGoal, awayCard }) {
			// Rows built by getView are never attached to the list. Each one is therefore measured
			// at exactly the list's width with an unbounded height and laid out by hand, and only
			// then do its child positions have values.
			row.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			row.layout(0, 0, width, row.getMeasuredHeight());
		}
		// With a width of 480, the home goal's third child must end at or before x=240, and the
		// away card's icon must start at or after 240.
		assertTrue(homeGoal.getChildAt(2).getRight() <= width / 2);
		assertTrue(awayCard.getChildAt(0).getLeft() >= width / 2);

		View left = activity.findViewById(R.id.activity_match_details_arrow_left);
		View right = activity.findViewById(R.id.activity_match_details_arrow_right);
		// On the first page the left arrow is gone; one click to the right makes it visible.
		assertEquals(View.GONE, left.getVisibility());
		right.performClick();
		// Neither the page change nor the statistics fragment's view is in place right after the
		// click, so both are awaited before the list is read.
		waitFor(() -> pager.getCurrentItem() == 1 && activity.findViewById(R.id.fragment_match_detail_statistics_list) != null);
		assertEquals(View.VISIBLE, left.getVisibility());
		ListView statistics = (ListView) activity.findViewById(R.id.fragment_match_detail_statistics_list);
		// The statistics adapter has seven rows. Row 1 is the shots line, with 14 for the home
		// side.
		assertEquals(7, statistics.getAdapter().getCount());
		View shots = statistics.getAdapter().getView(1, null, statistics);
		assertEquals("14", text(shots, R.id.statistics_item_home_data));
		assertEquals("Tiri", text(shots, R.id.statistics_item_data_type));

		right.performClick();
		waitFor(() -> pager.getCurrentItem() == 2);
		// The module text is searched from the content root because the pager holds more than one
		// page at a time.
		waitFor(() -> "4-3-3".equals(text(activity.findViewById(android.R.id.content), R.id.fragment_match_detail_formation_team_module)));
		right.performClick();
		waitFor(() -> pager.getCurrentItem() == 3);
		// On the last page the right arrow is gone.
		assertEquals(View.GONE, right.getVisibility());
		// findViewWithTag only gives a starting value. The loop then picks the pager child whose
		// module reads 3-5-2, because both formation pages use the same view ids.
		View away = pager.findViewWithTag("away");
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).findViewById(R.id.fragment_match_detail_formation_team_module) != null
					&& text(pager.getChildAt(i), R.id.fragment_match_detail_formation_team_module).equals("3-5-2"))
				away = pager.getChildAt(i);
		assertEquals("Inter", text(away, R.id.fragment_match_detail_formation_team_name));
		ViewGroup field = (ViewGroup) away.findViewById(R.id.fragment_match_detail_formation_formation_view);
		// Children 1 and 3 of the field hold 3 and 2 players, the first and last numbers of 3-5-2.
		assertEquals(3, ((ViewGroup) field.getChildAt(1)).getChildCount());
		assertEquals(2, ((ViewGroup) field.getChildAt(3)).getChildCount());
	}

	@Test
	public void theFormationPagesKeepTheirTeamWhenTheSystemRecreatesTheScreen() throws Exception {
		ActivityController<MatchDetailsActivity> controller = open(0);
		((ViewPager) controller.get().findViewById(R.id.pager_activity_match_details)).setCurrentItem(3);
		// recreate() destroys and rebuilds the activity while the pager is on its last page, so
		// the formation fragments come back from saved state.
		controller.recreate();
		ViewPager pager = (ViewPager) controller.get().findViewById(R.id.pager_activity_match_details);
		Set<String> teams = new HashSet<>();
		// Names are gathered into one set across polls, because the pager need not hold both
		// formation pages at once. If a restored page showed the wrong team, the set would stay at
		// one name.
		waitFor(() -> {
			for (int i = 0; i < pager.getChildCount(); i++)
				if (pager.getChildAt(i).findViewById(R.id.fragment_match_detail_formation_team_name) != null)
					teams.add(text(pager.getChildAt(i), R.id.fragment_match_detail_formation_team_name));
			return teams.size() == 2;
		});
		assertEquals(new HashSet<>(Arrays.asList("Roma", "Inter")), teams);
	}

	@Test
	public void missingStatisticsShowNotAvailable() throws Exception {
		// Match 1 has no corner statistics, so row 3 reads n.d. on both sides.
		MatchDetailsActivity activity = open(1).get();
		((ViewPager) activity.findViewById(R.id.pager_activity_match_details)).setCurrentItem(1);
		waitFor(() -> activity.findViewById(R.id.fragment_match_detail_statistics_list) != null);
		ListView statistics = (ListView) activity.findViewById(R.id.fragment_match_detail_statistics_list);
		View corners = statistics.getAdapter().getView(3, null, statistics);
		assertEquals("n.d.", text(corners, R.id.statistics_item_home_data));
		assertEquals("n.d.", text(corners, R.id.statistics_item_away_data));
		// The header's kick-off (12:30 in Italy) in the JVM's zone, on the 24-hour clock.
		String kickOff = OffsetDateTime.parse("2014-09-21T12:30+02:00").atZoneSameInstant(ZoneId.systemDefault())
				.format(DateTimeFormatter.ofPattern("HH:mm"));
		View page = statistics;
		// Climbing from the statistics list up to the pager's direct child reaches the page root,
		// which holds the common info header.
		while (!(page.getParent() instanceof ViewPager))
			page = (View) page.getParent();
		// Only the "ore HH:mm" ending is compared, leaving aside whatever comes before it in the
		// header.
		assertTrue(text(page, R.id.fragment_match_detail_common_info_date).endsWith("ore " + kickOff));
	}
}
