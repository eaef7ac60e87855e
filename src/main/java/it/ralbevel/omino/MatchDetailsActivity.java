/*
 * Shows one match's details as a swipeable ViewPager whose pages come from
 * MatchDetailsSlidePagerAdapter, fed with the bundle that the launching intent carries. Left and
 * right arrow images step the pager one page at a time. A page-change listener records the
 * selected index in mCurrentPosition, which the arrow clicks read, and shows or hides each arrow
 * at the ends. The arrow panel fades in when the activity opens and on each touch, then fades out
 * three seconds later; isArrowPanelAnimating stops a new cycle from starting while one is running.
 * The remaining base-class overrides do nothing or return null or false.
 */
package it.ralbevel.omino;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.ralbevel.omino.adapter.MatchDetailsSlidePagerAdapter;
import it.ralbevel.omino.fragment.UpgradableBaseFragment;
import it.ralbevel.omino.model.Item;
import it.ralbevel.omino.model.Matches;
import it.ralbevel.omino.model.RSS;
import it.ralbevel.omino.model.Ranking;
import it.ralbevel.omino.model.Results;
import it.ralbevel.omino.model.Setting;
import it.ralbevel.omino.model.TeamsList;
import it.ralbevel.omino.utils.MultiDirectionSlidingDrawer;
import it.ralbevel.omino.utils.ResBundle;

import java.util.Observer;

public class MatchDetailsActivity extends BaseFragmentActivity {

	private PagerAdapter mPagerAdapter;
	private ViewPager mPager;

	private Handler mHandler = new Handler();
	/**
	 * Set to true when a fade-in starts and cleared only when the fade-out ends, so it covers the
	 * whole show-then-hide cycle.
	 */
	private boolean isArrowPanelAnimating = false;

	private ImageView mLeftArrow;
	private ImageView mRightArrow;
	private LinearLayout mArrowPanel;

	/**
	 * Keeps the current displayed page, used by the arrow buttons to change page
	 */
	private int mCurrentPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_match_details);

		// Passed to the adapter unchanged, so the pages receive whatever data the caller packed
		// under this key.
		Bundle bundle = getIntent().getBundleExtra(ResBundle.KEY_INTENT_MATCH_DETAIL_DATA_BUNDLE);

		mPager = (ViewPager) findViewById(R.id.pager_activity_match_details);
		mArrowPanel = (LinearLayout) findViewById(R.id.activity_match_details_arrow_panel);
		
		// left button
		mLeftArrow = (ImageView) findViewById(R.id.activity_match_details_arrow_left);
		mLeftArrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Keeps the target index from going below 0. mCurrentPosition is not changed here;
				// onPageSelected updates it once the pager moves.
				if (mCurrentPosition > 0) {
					mPager.setCurrentItem(mCurrentPosition - 1);
				}
			}
		});

		// right button
		mRightArrow = (ImageView) findViewById(R.id.activity_match_details_arrow_right);
		mRightArrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Treats 3 as the last page index, so for example a click on page 3 does nothing.
				if (mCurrentPosition < 3) {
					mPager.setCurrentItem(mCurrentPosition + 1);
				}
			}
		});

		mPagerAdapter = new MatchDetailsSlidePagerAdapter(getSupportFragmentManager(), MatchDetailsActivity.this, bundle);
		mPager.setAdapter(mPagerAdapter);
		// Fires for swipes as well as arrow clicks, so mCurrentPosition always follows the page
		// actually shown.
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				
				// set current position
				mCurrentPosition = position;

				// update arrow visibility
				if (position == 3) {
					// On the last index only the left arrow shows, on index 0 only the right one,
					// and on the pages in between both.
					mLeftArrow.setVisibility(View.VISIBLE);
					mRightArrow.setVisibility(View.GONE);
				} else if (position == 0) {
					mLeftArrow.setVisibility(View.GONE);
					mRightArrow.setVisibility(View.VISIBLE);
				} else {
					mLeftArrow.setVisibility(View.VISIBLE);
					mRightArrow.setVisibility(View.VISIBLE);
				}
			}
		});

		mPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				showArrowPanelForAWhile();
				// Returning false leaves the event unconsumed so the ViewPager still handles the
				// swipe. Each touch event calls the show method, but calls made during a running
				// cycle are ignored.
				return false;
			}
		});

		// Shows the arrows once on open, so the user sees that paging is possible.
		showArrowPanelForAWhile();
	}

	@Override
	protected void onResume() {
		// this activity must implement banners by itself
		initBanners();
		super.onResume();
	}

	/**
	 * Timeline of one call: the fade-in runs 0–600 ms, the fade-out is posted for 3000 ms and
	 * lasts 600 ms, and the flag clears at about 3600 ms. Touches in between neither restart nor
	 * extend the timer.
	 */
	public void showArrowPanelForAWhile() {
		if (!isArrowPanelAnimating) {
			isArrowPanelAnimating = true;
			fadeIn(mArrowPanel);

			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					fadeOut(mArrowPanel);
				}
			}, 3000);
		}
	}

	private void fadeIn(final LinearLayout panel) {
		// Must come before the animation, because a finished fade-out leaves the panel GONE.
		panel.setVisibility(View.VISIBLE);
		Animation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setInterpolator(new DecelerateInterpolator());
		fadeIn.setDuration(600);

		panel.startAnimation(fadeIn);
	}

	private void fadeOut(final LinearLayout panel) {
		Animation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setInterpolator(new AccelerateInterpolator());
		fadeOut.setDuration(600);

		fadeOut.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationEnd(Animation animation) {
				// Resetting here rather than when the fade-out is posted means a new cycle can
				// start only after the panel has disappeared.
				isArrowPanelAnimating = false;
				// Without GONE the panel would reappear at full opacity once the animation
				// finishes, since an AlphaAnimation does not change the view's own state.
				panel.setVisibility(View.GONE);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
		});

		panel.startAnimation(fadeOut);
	}

	/**
	 * From here on, the overrides only satisfy the base class and hold no state.
	 */
	@Override
	public void performBack() {
	}

	@Override
	public void register() {
	}

	@Override
	public void expandActionBar() {
	}

	@Override
	public void hideActionBar() {
	}

	@Override
	public void showProgress() {
	}

	@Override
	public void hideProgress() {
	}

	@Override
	public void loadTeams(boolean manageStartup, Observer observer) {
	}

	@Override
	public void loadResults(boolean manageStartup, Observer observer) {
	}

	@Override
	public void loadTmpMatches(boolean manageStartup, Observer observer) {
	}

	@Override
	public void loadRanking(boolean manageStartup, Observer observer) {
	}

	@Override
	public void loadSettings(boolean manageStartup, Observer observer) {
	}

	@Override
	public String getSettingTeamsString() {
		// Like the other getters below, it returns null or false, so callers get no data from this
		// activity.
		return null;
	}

	@Override
	public void setSettingPushFlag(boolean push) {
	}

	@Override
	public boolean getSettingPushFlag() {
		return false;
	}

	@Override
	public void setTeams(TeamsList teamsList) {
	}

	@Override
	public void switchToFeedsFragment(String feedUrl) {
	}

	@Override
	public void switchToFeedDetailFragment(Item item) {
	}

	@Override
	public Ranking getRanking() {
		return null;
	}

	@Override
	public Results getResults() {
		return null;
	}

	@Override
	public Matches getMatches() {
		return null;
	}

	@Override
	public Matches getTmpResults() {
		return null;
	}

	@Override
	public TeamsList getTeams() {
		return null;
	}

	@Override
	protected void refreshCurrentPage() {
	}

	@Override
	public void updateTeamFeeds(String teamFeedUrl, RSS rss) {
	}

	@Override
	public RSS getTeamFeeds(String teamFeedUrl) {
		return null;
	}

	@Override
	public void showDialog(String msg) {

	}
	
	@Override
	public void showDialog(String msg, DialogInterface.OnClickListener buttonListener) {

	}

	/**
	 * Not marked as an override; this View.OnClickListener overload also does nothing.
	 */
	public void showDialog(String msg, View.OnClickListener buttonListener) {

	}

	@Override
	public MultiDirectionSlidingDrawer getSlider() {
		return null;
	}

	@Override
	public boolean isGCMRegistrationError() {
		return false;
	}

	@Override
	public ImageButton getRefreshImageButton() {
		return null;
	}

	@Override
	public void setCurrentFragment(UpgradableBaseFragment fragment) {
	}

	@Override
	public Setting getSettings() {
		return null;
	}
}
