/*
 * Shows a fixed table of seven rows for one Match, each row comparing a home figure with an away
 * figure. The match is given once in the constructor, and both the item and the id of a row are
 * simply its position. Each row inflates a fresh layout with home value, label and away value, and
 * the switch on the position picks which statistic fills them. Empty values are replaced by
 * "n.d.", and no row can be selected.
 */
package it.ralbevel.omino.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import it.ralbevel.omino.R;
import it.ralbevel.omino.model.Match;

public class StatisticsAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;

	private Match mMatch;

	private Handler mHandler = new Handler();

	public StatisticsAdapter(Context context, Match match) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		mMatch = match;
	}

	@Override
	public int getCount() {
		// Seven rows match cases 0 to 6 in getView; adding a statistic means raising this count
		// and adding a case.
		return 7;
	}

	@Override
	public Integer getItem(int pos) {
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		View layout = mInflater.inflate(R.layout.statistics_item, null);

		final TextView homeStatistic = (TextView) layout.findViewById(R.id.statistics_item_home_data);
		final TextView typeStatistic = (TextView) layout.findViewById(R.id.statistics_item_data_type);
		final TextView awayStatistic = (TextView) layout.findViewById(R.id.statistics_item_away_data);

		// The Integer from getItem is unboxed to the position itself. For example, position 3
		// fills the corners row.
		switch (getItem(pos)) {
		case 0:
			homeStatistic.setText(mMatch.getHalftimeHomeGoals());
			awayStatistic.setText(mMatch.getHalftimeAwayGoals());
			typeStatistic.setText(mContext.getResources().getText(R.string.first_half_goals));
			break;
		case 1:
			homeStatistic.setText(mMatch.getHomeShots());
			awayStatistic.setText(mMatch.getAwayShots());
			typeStatistic.setText(mContext.getResources().getText(R.string.shoots));
			break;
		case 2:
			homeStatistic.setText(mMatch.getHomeShotsOnTarget());
			awayStatistic.setText(mMatch.getAwayShotsOnTarget());
			typeStatistic.setText(mContext.getResources().getText(R.string.shoots_on_target));
			break;
		case 3:
			homeStatistic.setText(mMatch.getHomeCorners());
			awayStatistic.setText(mMatch.getAwayCorners());
			typeStatistic.setText(mContext.getResources().getText(R.string.corner));
			break;
		case 4:
			homeStatistic.setText(mMatch.getHomeFouls());
			awayStatistic.setText(mMatch.getAwayFouls());
			typeStatistic.setText(mContext.getResources().getText(R.string.fouls));
			break;
		case 5:
			homeStatistic.setText(mMatch.getHomeYellowCards());
			awayStatistic.setText(mMatch.getAwayYellowCards());
			typeStatistic.setText(mContext.getResources().getText(R.string.yellow_cards));
			break;
		case 6:
			homeStatistic.setText(mMatch.getHomeRedCards());
			awayStatistic.setText(mMatch.getAwayRedCards());
			typeStatistic.setText(mContext.getResources().getText(R.string.red_cards));
			break;
		// Not reached while getCount returns 7; it would leave the row with its layout's default
		// text.
		default:
			break;
		}

		// A side whose value left the field empty shows "n.d.", so both columns always display
		// something.
		if (homeStatistic.getText() == null || homeStatistic.getText().equals("")) {
			homeStatistic.setText("n.d.");
		}
		if (awayStatistic.getText() == null || awayStatistic.getText().equals("")) {
			awayStatistic.setText("n.d.");
		}

		return layout;
	}

	@Override
	public boolean isEnabled(int position) {
		// Every row is disabled, so the table only displays data and reacts to no taps.
		return false;
	}
}
