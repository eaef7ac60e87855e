package it.ralbevel.omino.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.MotionEvent;

import it.ralbevel.omino.MatchDetailsActivity;
import it.ralbevel.omino.fragment.BaseFragment;
import it.ralbevel.omino.fragment.MatchFormationPageFragment;
import it.ralbevel.omino.fragment.MatchStatisticsPageFragment;
import it.ralbevel.omino.fragment.MatchTimelinePageFragment;

/**
 * Adapter that manage the Timeline, Statistics and Formation View (Fragment) in
 * the MatchDetailsActivity
 * 
 */
public class MatchDetailsSlidePagerAdapter extends FragmentStatePagerAdapter {

	// Number of pages
	public static final int NUM_PAGES = 4;
	// Reference to the MatchDetailsActivity
	private MatchDetailsActivity mActivity;
	// The data of the match saved in a Bundle
	private Bundle mMatchData;
	// Touch Listener
	private BaseFragment.OnFragmentTouchListener mTouchListener = new BaseFragment.OnFragmentTouchListener() {
		// Every page shares this listener, so a touch on any page shows the activity's ArrowPanel.
		@Override
		public void onFragmentTouch(MotionEvent event) {
			// Fragment notified that the user touch the screen so, show the
			// ArrowPanel
			mActivity.showArrowPanelForAWhile();
		}
	};

	/**
	 * Constructor
	 * 
	 * @param fm
	 * @param activity
	 * @param matchData
	 */
	public MatchDetailsSlidePagerAdapter(FragmentManager fm,
			MatchDetailsActivity activity, Bundle matchData) {
		super(fm);
		mActivity = activity;
		mMatchData = matchData;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment f;
		// The pager can destroy pages and call this again, so each call builds a new fragment from
		// mMatchData.
		switch (position) {
		case 0:
			f = MatchTimelinePageFragment.newInstance(mMatchData,
					mTouchListener);
			break;
		case 1:
			f = MatchStatisticsPageFragment.newInstance(mMatchData,
					mTouchListener);
			break;
		case 2:
			// Pages 2 and 3 are the same formation fragment, given HOME_FORMATION or
			// AWAY_FORMATION to pick which formation it shows.
			f = MatchFormationPageFragment.newInstance(mMatchData,
					MatchFormationPageFragment.HOME_FORMATION,
					mTouchListener);
			break;
		case 3:
			f = MatchFormationPageFragment.newInstance(mMatchData,
					MatchFormationPageFragment.AWAY_FORMATION,
					mTouchListener);
			break;
		// Never reached while getCount() returns NUM_PAGES, which must stay equal to the number of
		// cases above.
		default:
			f = MatchStatisticsPageFragment.newInstance(mMatchData);
			break;
		}
		return f;
	}

	@Override
	public int getCount() {
		return NUM_PAGES;
	}
}
