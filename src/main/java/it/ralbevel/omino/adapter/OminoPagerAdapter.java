/*
 * Builds the three pages of a view pager (live scores, final results and the league ranking), each
 * a list with an empty-text view. instantiateItem inflates a page, caches it by position and calls
 * that page's fill method. The fill method binds a fresh list adapter and either shows data the
 * host activity already holds through InterFragmentInterface or starts a load. Each load shows
 * progress and passes an Observer whose callback is posted to the handler; it refills the page if
 * data arrived and then hides progress. Score pages group matches into date-headed sections, and
 * tapping a row expands a toolbar under it.
 */
package it.ralbevel.omino.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import it.ralbevel.omino.InterFragmentInterface;
import it.ralbevel.omino.MatchDetailsActivity;
import it.ralbevel.omino.R;
import it.ralbevel.omino.fragment.OminoPagerFragment;
import it.ralbevel.omino.model.EventDetails;
import it.ralbevel.omino.model.Match;
import it.ralbevel.omino.model.Matches;
import it.ralbevel.omino.model.Ranking;
import it.ralbevel.omino.model.Result;
import it.ralbevel.omino.model.Results;
import it.ralbevel.omino.model.ScoreListItem;
import it.ralbevel.omino.model.ScoreListItems;
import it.ralbevel.omino.utils.ExpandAnimation;
import it.ralbevel.omino.utils.ResBundle;
import it.ralbevel.omino.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class OminoPagerAdapter extends PagerAdapter {
	public static final int TMP_RESULTS_PAGE = 0;
	public static final int RESULTS_PAGE = 1;
	public static final int RANKING_PAGE = 2;
	
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * mGroup, mList and mEmptyView are scratch references overwritten by every instantiateItem and
     * fill call, so they point at whichever page was touched last; page-specific work goes through
     * mViewCache instead.
     */
    private LinearLayout mGroup;
    /**
     * Holds the inflated root of each live page keyed by position. Fill methods look their page up
     * here, so a page removed by destroyItem is skipped when a late load callback arrives.
     */
    private SparseArray<View> mViewCache = new SparseArray<View>();
    private ListView mList;
    private InterFragmentInterface mInterFragmentInterface;
    private TextView mEmptyView;
    /**
     * Only refreshCurrentPage reads this. It starts on the live scores page, the one the pager
     * shows first, until setCurrentPage changes it.
     */
    private int mCurrentPage = TMP_RESULTS_PAGE;
    
    /**
     * Created on the thread that builds the adapter, so posted Runnables run on that thread's
     * looper whichever thread calls the load Observers.
     */
    private Handler mHandler = new Handler();
    private OminoPagerFragment mOminoPagerFragment;

    /**
     * context must implement InterFragmentInterface or the cast throws ClassCastException; a null
     * ominoPagerFragment only disables the ranking date update in loadRanking.
     */
    public OminoPagerAdapter(Context context, OminoPagerFragment ominoPagerFragment) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mOminoPagerFragment = ominoPagerFragment;
        mInterFragmentInterface = (InterFragmentInterface) context;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the boxed position and tags the page root with the same value,
        // so this compares two Integers; for example key 2 matches only the ranking page.
        return obj.equals(view.getTag());
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with no parent and attached to the container after the fill; setting the empty
        // view first means an adapter with no rows shows the page's empty text.
        mGroup = (LinearLayout) mInflater.inflate(R.layout.pager_item, null);
        mEmptyView = (TextView) mGroup.findViewById(R.id.pager_item_empty_view);
        mList = (ListView) mGroup.findViewById(R.id.pager_item_list);
        mList.setEmptyView(mEmptyView);
        // Cached before the switch because each fill method reads its page back from mViewCache by
        // position.
        mViewCache.put(position, mGroup);
        mGroup.setTag(position);
        
        switch (position) {
		case TMP_RESULTS_PAGE :
			// Each branch matches a page constant; getCount limits positions to these three.
			fillTmpResults();
	        break;
		case RESULTS_PAGE :
			fillResults();
	        break;
		case RANKING_PAGE :
			fillRanking();
	        break;
		default:
			mGroup = null;
			break;
		}
        container.addView(mGroup);
        // The position itself is the page key handed back to isViewFromObject and destroyItem.
        return position;
    }

	/**
	 * Binds a new RankingAdapter to the ranking page on every call. If the host already holds a
	 * ranking it is shown at once; otherwise loadRanking runs, and its callback calls this method
	 * again when data comes back. A page missing from the cache makes the call do nothing.
	 */
	private void fillRanking() {
    	final LinearLayout group = (LinearLayout) mViewCache.get(RANKING_PAGE);
    	if (group != null) {
    		mEmptyView = (TextView) group.findViewById(R.id.pager_item_empty_view);
    		mEmptyView.setText(R.string.no_ranking);
    		final RankingAdapter rankingAdapter = new RankingAdapter(mContext);
    		mList = (ListView) group.findViewById(R.id.pager_item_list);
    		mList.setAdapter(rankingAdapter);
    		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    			@Override
    			public void onItemClick(AdapterView<?> adapter, View view,
    					int pos, long lpos) {
    				// Each tap builds a new ExpandAnimation on the tapped row's toolbar; when it
    				// ends, the arrow shows up if the animation reports expanded and down
    				// otherwise, using the white icon set.
    				final View toolbar = view.findViewById(R.id.ranking_item_toolbar);
    				final ImageView arrow = (ImageView) view
    						.findViewById(R.id.ranking_team_arrow);
    				final ExpandAnimation expandAni = new ExpandAnimation(toolbar, 300);
    				expandAni.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						@Override
						public void onAnimationEnd(Animation animation) {
							if (expandAni.isExpanded()) {
								arrow.setImageResource(R.drawable.arrow_sans_up_32_white);
							} else {
								arrow.setImageResource(R.drawable.arrow_sans_down_32_white);
							}
						}
					});
					toolbar.startAnimation(expandAni);
    			}
    		});
        	Ranking ranking = mInterFragmentInterface.getRanking();
        	if (ranking != null) {
        		rankingAdapter.setData(ranking);
        	} else {
        		loadRanking();
        	}    		
    	}
	}

	/**
	 * Adds one goal_detail_item row to container per pair: first is the minute text, second the
	 * scorer text with the literal word penalty replaced by the localized string, so a pair of 45
	 * and a scorer name followed by penalty shows 45 and that name with the translated word.
	 */
	private void fillMatchDetails(LinearLayout container, EventDetails goalDetails) {
		for (Pair<String, String> pair : goalDetails.getEventDetailPairList()) {
			LinearLayout scorerView = (LinearLayout) mInflater.inflate(R.layout.goal_detail_item,
					container, false);
			TextView minute = (TextView) scorerView.findViewById(R.id.goal_detail_item_minute);
			TextView scorer = (TextView) scorerView.findViewById(R.id.goal_detail_item_scorer);
			minute.setText(pair.first);
			scorer.setText(pair.second.replace("penalty",
					mContext.getResources().getString(R.string.penalty)));
			// Inflating against container with attachToRoot false normally supplies LinearLayout
			// params; this fallback gives wrap-content in both directions when none were produced.
			if (scorerView.getLayoutParams() == null) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				scorerView.setLayoutParams(params);
			}
			container.addView(scorerView);
		}
	}

	/**
	 * Live scores page: same steps as fillResults, but the data comes from getTmpResults and a
	 * missing value starts loadTmpResults, whose callback calls this method again.
	 */
	private void fillTmpResults() {
    	final LinearLayout group = (LinearLayout) mViewCache.get(TMP_RESULTS_PAGE);
    	if (group != null) {
    		mEmptyView = (TextView) group.findViewById(R.id.pager_item_empty_view);
    		mEmptyView.setText(R.string.no_tmp_results);
    		final ScoresAdapter resultsAdapter = new ScoresAdapter(mContext);
    		mList = (ListView) group.findViewById(R.id.pager_item_list);
    		mList.setAdapter(resultsAdapter);
    		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    			@Override
    			public void onItemClick(final AdapterView<?> adapter, View view,
    					final int pos, long lpos) {
    				final View toolbar = view.findViewById(R.id.score_item_toolbar);
    				
    				// The listener is set again on every tap so it targets the match at the tapped
    				// position; the Match travels as a Serializable inside a nested Bundle under
    				// the two ResBundle keys.
    				Button moreDetails = (Button) toolbar.findViewById(R.id.toolbar_more_details_button);
    				moreDetails.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Match match = (Match) adapter.getItemAtPosition(pos);
							Intent detailIntent = new Intent(mContext, MatchDetailsActivity.class);
							Bundle detailBundle = new Bundle();
							detailBundle.putSerializable(ResBundle.KEY_BUNDLE_MATCH_DETAIL_DATA, match);
							detailIntent.putExtra(ResBundle.KEY_INTENT_MATCH_DETAIL_DATA_BUNDLE, detailBundle);
							mContext.startActivity(detailIntent);
						}
					});
    				
    				final ImageView arrow = (ImageView) view
    						.findViewById(R.id.score_match_arrow);
    				// goal details are added once; the "filled" tag marks a toolbar already populated
    				if (toolbar.getTag() != null
    						&& !toolbar.getTag().equals("filled")) {
    					// Rows are added only when the tag is set and is not yet filled; a null
    					// tag skips this whole block.
    					fillMatchDetails(
    							(LinearLayout) toolbar
    									.findViewById(R.id.score_toolbar_home_goals_container),
    							((Match) adapter.getItemAtPosition(pos))
    									.getHomeGoalDetailsPairList());
    					fillMatchDetails(
    							(LinearLayout) toolbar
    									.findViewById(R.id.score_toolbar_away_goals_container),
    							((Match) adapter.getItemAtPosition(pos))
    									.getAwayGoalDetailsPairList());
    					toolbar.setTag("filled");
    					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) toolbar
    							.getLayoutParams();
    					// Height goes back to WRAP_CONTENT so the toolbar is measured around the
    					// goal rows just added.
    					params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    					toolbar.setLayoutParams(params);
    				}
    				
    				// Same arrow handling as the ranking page, but with the dark icon set.
    				final ExpandAnimation expandAni = new ExpandAnimation(toolbar, 200);
    				expandAni.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						@Override
						public void onAnimationEnd(Animation animation) {
							if (expandAni.isExpanded()) {
								arrow.setImageResource(R.drawable.arrow_sans_up_32);
							} else {
								arrow.setImageResource(R.drawable.arrow_sans_down_32);
							}
						}
					});
					toolbar.startAnimation(expandAni);
    			}
    		});
        	Matches matches = mInterFragmentInterface.getTmpResults();
        	if (matches != null) {
        		ScoreListItems scoreListItems;
				// A date that fails to parse turns the whole page into an empty ScoreListItems, so
				// the page shows its empty text.
				try {
					scoreListItems = createResultList(matches);
				} catch (ParseException e) {
					scoreListItems = new ScoreListItems();
					e.printStackTrace();
				}
        		resultsAdapter.setData(scoreListItems);
        	} else {
        		loadTmpResults();
        	}    		
    	}
	}

	/**
	 * Results page: data comes from getMatches, and when it is missing loadResults runs and calls
	 * this method again from its callback.
	 */
	private void fillResults() {
    	final LinearLayout group = (LinearLayout) mViewCache.get(RESULTS_PAGE);
    	if (group != null) {
    		mEmptyView = (TextView) group.findViewById(R.id.pager_item_empty_view);
    		mEmptyView.setText(R.string.no_results);
    		final ScoresAdapter resultsAdapter = new ScoresAdapter(mContext);
    		mList = (ListView) group.findViewById(R.id.pager_item_list);
    		mList.setAdapter(resultsAdapter);
    		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    			@Override
    			public void onItemClick(final AdapterView<?> adapter, View view,
    					final int pos, long lpos) {
    				final View toolbar = view.findViewById(R.id.score_item_toolbar);
    				
    				Button moreDetails = (Button) toolbar.findViewById(R.id.toolbar_more_details_button);
    				moreDetails.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Match match = (Match) adapter.getItemAtPosition(pos);
							Intent detailIntent = new Intent(mContext, MatchDetailsActivity.class);
							Bundle detailBundle = new Bundle();
							detailBundle.putSerializable(ResBundle.KEY_BUNDLE_MATCH_DETAIL_DATA, match);
							detailIntent.putExtra(ResBundle.KEY_INTENT_MATCH_DETAIL_DATA_BUNDLE, detailBundle);
							mContext.startActivity(detailIntent);
						}
					});
    				
    				final ImageView arrow = (ImageView) view
    						.findViewById(R.id.score_match_arrow);
    				// goal details are added once; the "filled" tag marks a toolbar already populated
    				if (toolbar.getTag() != null
    						&& !toolbar.getTag().equals("filled")) {
    					fillMatchDetails(
    							(LinearLayout) toolbar
    									.findViewById(R.id.score_toolbar_home_goals_container),
    							((Match) adapter.getItemAtPosition(pos))
    									.getHomeGoalDetailsPairList());
    					fillMatchDetails(
    							(LinearLayout) toolbar
    									.findViewById(R.id.score_toolbar_away_goals_container),
    							((Match) adapter.getItemAtPosition(pos))
    									.getAwayGoalDetailsPairList());
    					toolbar.setTag("filled");
    					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) toolbar
    							.getLayoutParams();
    					params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    					toolbar.setLayoutParams(params);
    				}
    				final ExpandAnimation expandAni = new ExpandAnimation(toolbar, 200);
    				expandAni.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						@Override
						public void onAnimationEnd(Animation animation) {
							if (expandAni.isExpanded()) {
								arrow.setImageResource(R.drawable.arrow_sans_up_32);
							} else {
								arrow.setImageResource(R.drawable.arrow_sans_down_32);
							}
						}
					});
					toolbar.startAnimation(expandAni);
    			}
    		});
        	Matches matches = mInterFragmentInterface.getMatches();
        	if (matches != null) {
        		ScoreListItems scoreListItems;
				try {
					scoreListItems = createResultList(matches);
				} catch (ParseException e) {
					scoreListItems = new ScoreListItems();
					e.printStackTrace();
				}
        		resultsAdapter.setData(scoreListItems);
        	} else {
        		loadResults();
        	}    		
    	}
	}
    
    /**
     * Groups matches by calendar day into header and match rows. Each dated match is keyed by the
     * millisecond value of its date, parsed with the yyyy-MM-dd format. A match without a date
     * goes under key -1 and turns headers off for the whole list, dated groups included. For
     * example, two matches on one day and one on another, with sorting succeeding, give header,
     * match, match (last), header, match (last).
     */
    private ScoreListItems createResultList(Matches matches) throws ParseException {
    	boolean groupByDate = true;
    	HashMap<Long, List<Match>> resultMap = new HashMap<Long, List<Match>>();
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		for (Match match : matches.getMatchList()) {
			long millisecValue;
			if (match.getDate() != null) {
				Utils.log("DATE = " + match.getDate());
				
				millisecValue = Utils.fromGMTStringDateToMillisec(
						Utils.formatOminoPagerDate(match.getDate()), sdf);
				Utils.log("DATE millisec = " + millisecValue);
			} else {
				groupByDate = false;
				millisecValue = -1;
			}
			List<Match> dateGroupedResults = resultMap.get(millisecValue);
			if (dateGroupedResults == null) {
				dateGroupedResults = new ArrayList<Match>();
				resultMap.put(millisecValue, dateGroupedResults);
			}
			dateGroupedResults.add(match);
		}
		ArrayList<ScoreListItem> scoreListItems = new ArrayList<ScoreListItem>();
    	// If Utils.orderMillisecDates throws, groups keep HashMap iteration order, which is
    	// unspecified.
    	Set<Long> dates = resultMap.keySet();
    	List<Long> orderedDates;
    	try {
    		orderedDates = Utils.orderMillisecDates(dates);
    	} catch (Exception e) {
    		Utils.log("w", "dates sorting error occurred!");
    		orderedDates = new ArrayList<Long>(dates);
			e.printStackTrace();
		}
    	for (Long date : orderedDates) {
    		// The header text is the group's millisecond key formatted as weekday, day, month and
    		// year in Italian.
    		if (groupByDate) {
    			ScoreListItem header = new ScoreListItem();
        		header.setHeader(true);
				String gmtDate = Utils.fromMillisecToStringGMT(date,
						"EEE, dd MMM yyyy", Locale.ITALIAN);
        		header.setGmtDate(gmtDate);
        		scoreListItems.add(header);
    		}
    		List<Match> group = resultMap.get(date);
    		for (int i = 0; i < group.size(); i++) {
    			Match res = group.get(i);
    			res.setHeader(false);
    			// Marks the final row of each group as last; earlier rows in the group are not
    			// changed here.
    			if (i == group.size()-1) {
    				res.setLast(true);
    			}
    			scoreListItems.add(res);
    		}
    	}
    	ScoreListItems items = new ScoreListItems();
    	items.setScoreListItems(scoreListItems);
    	return items;
    }

	/**
	 * Same grouping as the Matches overload but for Result rows; each date string is parsed with
	 * the EEE, dd MMM yyyy pattern in the UK locale before keying.
	 */
	private ScoreListItems createResultList(Results results) throws ParseException {
    	boolean groupByDate = true;
    	HashMap<Long, List<Result>> resultMap = new HashMap<Long, List<Result>>();
		for (Result result : results.getResults()) {
			long millisecValue;
			if (result.getGmtDate() != null) {
				millisecValue = Utils.fromGMTStringDateToMillisec(
						Utils.formatOminoPagerDate(result.getGmtDate()),
						"EEE, dd MMM yyyy",
						Locale.UK);
			} else {
				groupByDate = false;
				millisecValue = -1;
			}
			List<Result> dateGroupedResults = resultMap.get(millisecValue);
			if (dateGroupedResults == null) {
				dateGroupedResults = new ArrayList<Result>();
				resultMap.put(millisecValue, dateGroupedResults);
			}
			dateGroupedResults.add(result);
		}
		ArrayList<ScoreListItem> scoreListItems = new ArrayList<ScoreListItem>();
    	Set<Long> dates = resultMap.keySet();
    	List<Long> orderedDates;
    	try {
    		orderedDates = Utils.orderMillisecDates(dates);
    	} catch (Exception e) {
    		Utils.log("w", "Error sorting dates occurred!");
    		orderedDates = new ArrayList<Long>(dates);
			e.printStackTrace();
		}
    	for (Long date : orderedDates) {
    		if (groupByDate) {
    			ScoreListItem header = new ScoreListItem();
        		header.setHeader(true);
				String gmtDate = Utils.fromMillisecToStringGMT(date,
						"EEE, dd MMM yyyy", Locale.ITALIAN);
        		header.setGmtDate(gmtDate);
        		scoreListItems.add(header);
    		}
    		List<Result> group = resultMap.get(date);
    		for (int i = 0; i < group.size(); i++) {
    			Result res = group.get(i);
    			res.setHeader(false);
    			if (i == group.size()-1) {
    				res.setLast(true);
    			}
    			scoreListItems.add(res);
    		}
    	}
    	ScoreListItems items = new ScoreListItems();
    	items.setScoreListItems(scoreListItems);
    	return items;
    }
    
	/**
	 * Only stores the index; nothing loads until refreshCurrentPage is called.
	 */
	public void setCurrentPage(int currentPage) {
    	mCurrentPage = currentPage;
    }
    
	/**
	 * Reloads only the page stored by setCurrentPage; values other than the three page constants
	 * do nothing.
	 */
	public void refreshCurrentPage() {
    	switch (mCurrentPage) {
	    case TMP_RESULTS_PAGE:
	    	loadTmpResults();
			break;
	    case RESULTS_PAGE:
	    	loadResults();
			break;
	    case RANKING_PAGE:
	    	loadRanking();
			break;
	    default:
	        break;
    	}
	}
    
	/**
	 * Starts three independent loads; each shows progress, and each callback hides it, in whatever
	 * order they finish.
	 */
	public void refreshAll() {
		loadRanking();
		loadResults();
		loadTmpResults();
	}

	/**
	 * Shows progress and asks the host to load results. The Observer posts to mHandler so the
	 * refill and hideProgress run on the handler's thread, and a null data argument skips the
	 * refill but still hides progress.
	 */
	private void loadResults() {
		mInterFragmentInterface.showProgress();
		
		mInterFragmentInterface.loadResults(false, new Observer() {
			@Override
			public void update(Observable observable, final Object data) {
				Utils.log("i", "Results updated!");
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (data != null) {
							fillResults();
						}
						mInterFragmentInterface.hideProgress();						
					}
				});
			}			
		});
	}
	
	private void loadTmpResults() {
		mInterFragmentInterface.showProgress();
		
		mInterFragmentInterface.loadTmpMatches(false, new Observer() {
			@Override
			public void update(Observable observable, final Object data) {
				Utils.log("i", "Tmp Results updated!");
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (data != null) {
							fillTmpResults();
						}
						mInterFragmentInterface.hideProgress();						
					}
				});
			}			
		});
	}
	
	/**
	 * Same as loadResults but for the ranking; a non-null result also passes the stored ranking
	 * date to the pager fragment when one was given.
	 */
	private void loadRanking() {
		mInterFragmentInterface.showProgress();
		
		mInterFragmentInterface.loadRanking(false, new Observer() {
			@Override
			public void update(Observable observable, final Object data) {
				Utils.log("i", "Ranking updated!");
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (data != null) {
							fillRanking();
							if (mOminoPagerFragment != null) {
								mOminoPagerFragment.updateDate(Utils.readRankingLastDate(mContext));
							}
						}
						mInterFragmentInterface.hideProgress();						
					}
				});
			}			
		});
	}

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view cached for position rather than using object; a position that is not
        // cached leaves the container unchanged.
        if (mViewCache.get(position) != null) {
            final View view = mViewCache.get(position);
            container.removeView(view);
            mViewCache.remove(position);
        }
    }
}
