/*
 * Adapts a Ranking to list rows. Each row shows the table position, team name and logo, points and
 * played, won, drawn and lost counts, on a background chosen by position. setData swaps the whole
 * ranking and notifies the list. Each row's feed button looks up the team's news feed, then either
 * asks the host through InterFragmentInterface to switch to the feeds fragment or shows a no-feed
 * dialog.
 */
package it.ralbevel.omino.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import it.ralbevel.omino.InterFragmentInterface;
import it.ralbevel.omino.R;
import it.ralbevel.omino.model.Ranking;
import it.ralbevel.omino.model.RankingItem;
import it.ralbevel.omino.utils.Maps;
import it.ralbevel.omino.utils.Utils;

public class RankingAdapter extends BaseAdapter implements ListAdapter {

	/**
	 * Starts as a new Ranking so the list has an object to read before setData is called.
	 */
	private Ranking mRanking = new Ranking();
	private LayoutInflater mInflater;
	private InterFragmentInterface mInterFragmentInterface;
	private Context mContext;

	/**
	 * context must implement InterFragmentInterface or the cast throws ClassCastException.
	 */
	public RankingAdapter(Context context) {
		mInterFragmentInterface = (InterFragmentInterface) context;
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setData(Ranking ranking) {
		mRanking = ranking;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mRanking.rows.size();
	}

	@Override
	public RankingItem getItem(int pos) {
		return mRanking.rows.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so no view state
		// carries over between rows.
		View view = mInflater.inflate(R.layout.ranking_item, null);
		final RankingItem rankingItem = getItem(position);
		final LinearLayout backgroundHolder = (LinearLayout) view
				.findViewById(R.id.ranking_item_background_holder);
		ImageView logo = (ImageView) view.findViewById(R.id.ranking_team_logo);
		TextView rankingPosition = (TextView) view
				.findViewById(R.id.ranking_team_position);
		TextView team = (TextView) view.findViewById(R.id.ranking_team_label);
		TextView points = (TextView) view.findViewById(R.id.ranking_item_points);
		
		TextView played = (TextView) view.findViewById(R.id.statistic_played);
		TextView won = (TextView) view.findViewById(R.id.statistic_won);
		TextView draw = (TextView) view.findViewById(R.id.statistic_draw);
		TextView lost = (TextView) view.findViewById(R.id.statistic_lost);
		
		ImageView arrow = (ImageView) view
				.findViewById(R.id.ranking_team_arrow);
		
		// background colour by table zone of the position
		if (position <= 1) {
			// Positions are zero-based: 0-1 violet, 2 blue, 3-4 green, 17 and above red, all
			// others dark; for example position 17, shown as 18., is red.
			backgroundHolder.setBackgroundResource(R.drawable.violet_list_item_background_normal);
		} else if (position == 2) {
			backgroundHolder.setBackgroundResource(R.drawable.blue_list_item_background_normal);
		} else if (position > 2 && position <= 4) {
			backgroundHolder.setBackgroundResource(R.drawable.green_list_item_background_normal);
		} else if (position >= 17) {
			backgroundHolder.setBackgroundResource(R.drawable.red_list_item_background_normal);
		} else {
			backgroundHolder.setBackgroundResource(R.drawable.dark_list_item_background_normal);
		}
		
		rankingPosition.setText((position + 1) + ".");
		// Columns are read by index: 0 is the team name with (*) stripped, 2 points, 3 played, 4
		// won, 5 drawn, 6 lost. Column 1 is not shown, and every row needs at least seven columns.
		team.setText(rankingItem.cols.get(0).value.replace("(*)", ""));
		final String teamvalue = team.getText().toString();
		// Only the logo lookup uses the ChievoVerona to Chievo substitution; the feed lookup below
		// uses teamvalue as displayed.
		Utils.setLogoByName(teamvalue.replace("ChievoVerona", "Chievo"), logo,
				Maps.LOGOS_DIMENSION_MID_ID);
		points.setText(rankingItem.cols.get(2).value);
		played.setText(rankingItem.cols.get(3).value);
		won.setText(rankingItem.cols.get(4).value);
		draw.setText(rankingItem.cols.get(5).value);
		lost.setText(rankingItem.cols.get(6).value);
		
		Button loadFeed = (Button) view.findViewById(R.id.team_feeds_button);
		loadFeed.setVisibility(View.VISIBLE);
		loadFeed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Utils.log("team value = " + teamvalue);
				// Feed URLs are keyed by the trimmed team name; a missing or empty entry shows the
				// no-feed dialog instead.
				String feedUrl = Maps.NEWS_FEED_MAP.get(teamvalue.trim());
				Utils.log("feed URL = " + feedUrl);
				if (feedUrl != null && feedUrl.length() > 0) {
					mInterFragmentInterface.switchToFeedsFragment(feedUrl);
				} else {
					mInterFragmentInterface.showDialog(mContext.getResources()
							.getString(R.string.no_feed_available));
				}
			}
		});
		
		return view;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	/**
	 * Every row comes from the single ranking_item layout, so there is one view type.
	 */
	@Override
	public int getViewTypeCount() {
		return 1;
	}
}
