/*
 * Hosts a ViewPager with three pages (temporary results, results and ranking) and three tab labels
 * above it. Swiping and tapping a label both end in onPageSelected, which animates the tab
 * backgrounds and tells the adapter the current page. The pager position is saved when the view is
 * destroyed and restored, with the tabs, in onResume. A label shows the last ranking update date,
 * and refresh and refreshAll delegate to the adapter before rereading that date.
 */
package it.ralbevel.omino.fragment;

import android.app.Activity;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ralbevel.omino.R;
import it.ralbevel.omino.adapter.OminoPagerAdapter;
import it.ralbevel.omino.utils.Utils;

public class OminoPagerFragment extends UpgradableFragment {

	public static final String TAG = "OminoPagerFragment";

	/**
	 * Milliseconds each tab background takes to cross-fade when it is selected or deselected.
	 */
	private final int TAB_TRANSITION_DURATION = 200;
	private View mContentView;
	private ViewPager mPager;
	private OminoPagerAdapter mAdapter;
	private TextView mTmpScoresLabel, mScoresLabel, mRankingLabel;
	private LinearLayout mDateContainer;
	private TextView mDate;
	private View mDivider;
	/**
	 * The pager position saved in onDestroyView and reapplied on the next resume. It starts at 0,
	 * so the first resume shows item 0.
	 */
	private int mOldPosition;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.fragment_omino_pager, container, false);
		
		mPager = (ViewPager) mContentView.findViewById(R.id.omino_pager_gallery);
		mTmpScoresLabel = (TextView) mContentView.findViewById( R.id.selector_tmp_scores_label);
		mScoresLabel = (TextView) mContentView.findViewById( R.id.selector_scores_label);
		mRankingLabel = (TextView) mContentView.findViewById( R.id.selector_ranking_label);
		
		
		mDateContainer = (LinearLayout) mContentView.findViewById(R.id.omino_pager_date_container);
		mDate = (TextView) mContentView.findViewById(R.id.omino_pager_date);
		mDivider = mContentView.findViewById(R.id.omino_pager_date_second_divider);
		
		// Runs after mDate is looked up, since updateDate writes into it.
		updateDate(Utils.readRankingLastDate(getActivity()));

		mAdapter = new OminoPagerAdapter(getActivity(),this);
		mPager.setAdapter(mAdapter);
		// With three pages, a limit of 2 keeps every page alive whichever one is shown, so
		// switching tabs does not recreate them.
		mPager.setOffscreenPageLimit(2);
		// onPageSelected runs for swipes and for the label clicks below, which only move the
		// pager. This keeps tab state and the adapter's current page in one place.
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int page) {
				switch (page) {
				case OminoPagerAdapter.TMP_RESULTS_PAGE:
					setTabSelected(mTmpScoresLabel, true);
					setTabSelected(mScoresLabel, false);
					setTabSelected(mRankingLabel, false);
					mAdapter.setCurrentPage(OminoPagerAdapter.TMP_RESULTS_PAGE);
					break;
				case OminoPagerAdapter.RESULTS_PAGE:
					setTabSelected(mTmpScoresLabel, false);
					setTabSelected(mScoresLabel, true);
					setTabSelected(mRankingLabel, false);
					mAdapter.setCurrentPage(OminoPagerAdapter.RESULTS_PAGE);
					break;
				case OminoPagerAdapter.RANKING_PAGE:
					setTabSelected(mTmpScoresLabel, false);
					setTabSelected(mScoresLabel, false);
					setTabSelected(mRankingLabel, true);
					mAdapter.setCurrentPage(OminoPagerAdapter.RANKING_PAGE);
					break;
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}

			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		
		mTmpScoresLabel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPager.setCurrentItem(OminoPagerAdapter.TMP_RESULTS_PAGE,true);
			}
		});

		mScoresLabel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPager.setCurrentItem(OminoPagerAdapter.RESULTS_PAGE,true);
			}
		});

		mRankingLabel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPager.setCurrentItem(OminoPagerAdapter.RANKING_PAGE,true);
			}
		});

		return mContentView;
	}
	
	private void setDateContainerVisible(final boolean visible) {
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(visible){
					mDateContainer.setVisibility(View.VISIBLE);
				}else{
					mDateContainer.setVisibility(View.GONE);
				}
				
			}
		}, 2000);
	}

	/**
	 * The tab background must be a TransitionDrawable. The previous state comes from isSelected,
	 * and the animation runs only on a real change, since startTransition on an already selected
	 * tab would restart the fade from its first layer. setSelected comes last so the next call
	 * reads the new state.
	 */
	private void setTabSelected(TextView tab, boolean selected){
		TransitionDrawable tabTransition = (TransitionDrawable) tab.getBackground();
		boolean wasSelected = tab.isSelected();
		if(selected){
			if(!wasSelected)
				tabTransition.startTransition(TAB_TRANSITION_DURATION);
		}else{
			if(wasSelected)
				tabTransition.reverseTransition(TAB_TRANSITION_DURATION);
		}
		
		tab.setSelected(selected);
	}
	
	@Override
	public void onDestroyView() {
		// If the view was never created, position 0 is stored.
		if(mPager!=null){
			mOldPosition = mPager.getCurrentItem();
		}else{
			mOldPosition = 0;
		}
		super.onDestroyView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// mPager is set in onCreateView, which runs before onResume. The tabs are synced here
		// directly because setCurrentItem to the item already shown does not fire onPageSelected.
		mPager.setCurrentItem(mOldPosition);
		switch (mPager.getCurrentItem()) {
		case OminoPagerAdapter.TMP_RESULTS_PAGE:
			setTabSelected(mTmpScoresLabel, true);
			setTabSelected(mScoresLabel, false);
			setTabSelected(mRankingLabel, false);
			break;
		case OminoPagerAdapter.RESULTS_PAGE:
			setTabSelected(mTmpScoresLabel, false);
			setTabSelected(mScoresLabel, true);
			setTabSelected(mRankingLabel, false);
			break;
		case OminoPagerAdapter.RANKING_PAGE:
			setTabSelected(mTmpScoresLabel, false);
			setTabSelected(mScoresLabel, false);
			setTabSelected(mRankingLabel, true);
			break;
		}
		// Reports this fragment to the host as the current one on every resume.
		getInterFragmentInterface().setCurrentFragment(this);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Asks the host to expand its action bar once the base class has handled attachment.
		getInterFragmentInterface().expandActionBar();
	}

	public void updateDate(String date){
		// The date is inserted into the last_update format string through its placeholder.
		mDate.setText(mDate.getResources().getString(R.string.last_update, date));
	}

	/**
	 * Refreshes only the page the adapter holds as current, then rereads the stored ranking date.
	 * refreshAll does the same for every page.
	 */
	@Override
	public void refresh() {
		mAdapter.refreshCurrentPage();
		updateDate(Utils.readRankingLastDate(getActivity()));
	}
	
	@Override
	public void refreshAll(){
		mAdapter.refreshAll();
		updateDate(Utils.readRankingLastDate(getActivity()));
	}
}
