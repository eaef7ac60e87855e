/*
 * Feeds a list view with a flat sequence of score list items. Header items show a date row, and
 * every other item is cast to Match and shows team names, goals, stadium and kickoff time. setData
 * swaps the whole collection and notifies observers, and count, lookup, view type and enabled
 * checks all read through that same collection. Each getView call inflates a fresh row and shows
 * one of its two containers while hiding the other.
 */
package it.ralbevel.omino.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ralbevel.omino.R;
import it.ralbevel.omino.model.EventDetails;
import it.ralbevel.omino.model.Match;
import it.ralbevel.omino.model.ScoreListItem;
import it.ralbevel.omino.model.ScoreListItems;
import it.ralbevel.omino.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ScoresAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Starts as an empty collection rather than null, so the list can query the adapter before
	 * setData is first called.
	 */
	private ScoreListItems mItems = new ScoreListItems();
	private LinearLayout mScorersView;

	/**
	 * Passed to the time conversion in getView, which turns the match date into its displayed
	 * hour.
	 */
	private Locale mLocale = Locale.ITALY;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("EEE, dd/MM/yyyy HH:mm", Locale.ITALIAN);

	public ScoresAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated once with no parent and kept for the adapter's lifetime; fillDetails fills and
		// attaches this same view.
		mScorersView = (LinearLayout) mInflater.inflate(R.layout.goal_detail_item, null);
	}

	/**
	 * Keeps the given reference as the adapter's data, so results must not be null: every accessor
	 * dereferences it. The notify call makes the list query count and rows again.
	 */
	public void setData(ScoreListItems results) {
		mItems = results;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mItems.getScoreListItems().size();
	}

	@Override
	public ScoreListItem getItem(int pos) {
		return mItems.getScoreListItems().get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The id is just the position, so it changes whenever setData reorders or replaces items.
		return pos;
	}

	@Override
	public int getItemViewType(int pos) {
		// Type 0 is a header row and type 1 is a match row; both must stay below the count of 2
		// returned by getViewTypeCount.
		return getItem(pos).isHeader() ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View layout = mInflater.inflate(R.layout.scores_item_new, null);

		Utils.log("parent = " + layout.getLayoutParams());

		LinearLayout headerContainer = (LinearLayout) layout.findViewById(R.id.scores_item_header_container);
		LinearLayout scoreContainer = (LinearLayout) layout.findViewById(R.id.scores_item_score_container);

		ScoreListItem item = getItem(position);
		// A header shows only its date text, and the score container is collapsed with GONE so it
		// takes no space.
		if (item.isHeader()) {

			headerContainer.setVisibility(View.VISIBLE);
			scoreContainer.setVisibility(View.GONE);

			TextView date = (TextView) layout.findViewById(R.id.scores_item_header_date);
			date.setText(item.getGmtDate());

		} else {

			// Any item that is not a header must be a Match, or this cast throws
			// ClassCastException.
			Match match = (Match) item;

			headerContainer.setVisibility(View.GONE);
			scoreContainer.setVisibility(View.VISIBLE);

			TextView homeTeam = (TextView) layout.findViewById(R.id.results_item_home_team_name);
			TextView visitorTeam = (TextView) layout.findViewById(R.id.results_item_away_team_name);
			TextView homeTeamResult = (TextView) layout.findViewById(R.id.results_item_home_team_result);
			TextView awayTeamResult = (TextView) layout.findViewById(R.id.results_item_away_team_result);
			TextView stadium = (TextView) layout.findViewById(R.id.results_item_stadium);
			TextView date = (TextView) layout.findViewById(R.id.results_item_date);

			// Fall back to the realtime team names when the regular ones are missing
			String hometeamString = "";
			if (match.getHometeam() == null || match.getHometeam().trim().equals("")) {
				hometeamString = match.getHometeamRealtime();
			} else {
				hometeamString = match.getHometeam();
			}
			String visitorteamString = "";
			if (match.getAwayteam() == null || match.getAwayteam().trim().equals("")) {
				visitorteamString = match.getAwayteamRealtime();
			} else {
				visitorteamString = match.getAwayteam();
			}
			homeTeam.setText(hometeamString);
			visitorTeam.setText(visitorteamString);

			homeTeamResult.setText(match.getHomeGoals());
			awayTeamResult.setText(match.getAwayGoals());

			// Only null hides the stadium; an empty string still leaves an empty visible field.
			// Because each row is freshly inflated, a hidden stadium never carries over to another
			// match.
			if (match.getStadium() == null) {
				stadium.setVisibility(View.GONE);
			} else {
				stadium.setText(match.getStadium());
			}
			// Reformats the match date to a 24-hour "HH:mm" time in the Italian locale. It is
			// shown after the localized hours label. Matches read back from the database have no
			// date, which hides it like the stadium.
			if (match.getDate() == null) {
				date.setVisibility(View.GONE);
			} else {
				// The source text is parsed with the pattern yyyy-MM-dd'T'HH:mm:ssZ, so it must
				// carry a numeric zone offset.
				String formattedDate = Utils.convertGmtStringToString(match.getDate(), "yyyy-MM-dd'T'HH:mm:ssZ",
						"HH:mm", mLocale);
				date.setText(mContext.getResources().getString(R.string.hours) + " " + formattedDate);
			}

		}

		return layout;
	}

	/**
	 * Takes the home goal details and, for each pair, writes the first value as the minute and the
	 * second as the scorer into the shared scorer view, then adds that view to the container.
	 * Wrap-content layout params are set only when the view has none yet.
	 */
	private void fillDetails(LinearLayout container, Match match) {

		EventDetails eventDetails = match.getHomeGoalDetailsPairList();
		for (Pair<String, String> pair : eventDetails.getEventDetailPairList()) {

			TextView minute = (TextView) mScorersView.findViewById(R.id.goal_detail_item_minute);
			TextView scorer = (TextView) mScorersView.findViewById(R.id.goal_detail_item_scorer);
			minute.setText(pair.first);
			scorer.setText(pair.second);
			if (mScorersView.getLayoutParams() == null) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				mScorersView.setLayoutParams(params);
			}
			container.addView(mScorersView);

		}

	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isEmpty() {
		return mItems.getScoreListItems().isEmpty();
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Must be false because isEnabled turns header rows off.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Headers cannot be selected; only match rows are enabled.
		return !getItem(position).isHeader();
	}

}
