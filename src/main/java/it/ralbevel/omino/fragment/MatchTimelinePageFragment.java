/*
 * Builds the timeline page of a match detail. It shows the same header as the statistics page,
 * then a ListView fed by a TimelineAdapter. The adapter gets the goals, yellow cards and red cards
 * of both teams merged into one list ordered by minute. The Match comes from the fragment
 * arguments, and touches on the list go to an optional listener without being consumed.
 */
package it.ralbevel.omino.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import it.ralbevel.omino.R;
import it.ralbevel.omino.adapter.TimelineAdapter;
import it.ralbevel.omino.model.Match;
import it.ralbevel.omino.utils.Maps;
import it.ralbevel.omino.utils.ResBundle;
import it.ralbevel.omino.utils.TypedPair;
import it.ralbevel.omino.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MatchTimelinePageFragment extends BaseFragment{

	/**
	 * The bundle must carry the Match under ResBundle.KEY_BUNDLE_MATCH_DETAIL_DATA, since
	 * onCreateView reads and casts it.
	 */
	public static Fragment newInstance(Bundle matchData){
		MatchTimelinePageFragment myFragment = new MatchTimelinePageFragment();
		myFragment.setArguments(matchData);
	    return myFragment;
	  }
	
	/**
	 * Also registers the listener that observes touches on the timeline list.
	 */
	public static Fragment newInstance(Bundle matchData,OnFragmentTouchListener listener){
		MatchTimelinePageFragment myFragment = new MatchTimelinePageFragment();
		myFragment.setArguments(matchData);
		myFragment.setOnFragmentTouchListener(listener);
	    return myFragment;
	  }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_match_detail_timeline, container, false);
		Match match = (Match) getArguments().getSerializable(ResBundle.KEY_BUNDLE_MATCH_DETAIL_DATA);
		
		fillHeadData(rootView,match);
		
		ListView timeline = (ListView) rootView.findViewById(R.id.fragment_match_detail_timeline_scroll_list);
		// The events are merged and sorted before the adapter is built, so the adapter receives
		// them in display order.
		List<TypedPair<String, String>> events = getOrderedEventslist(match);
		TimelineAdapter timelineAdapter = new TimelineAdapter(getActivity(), events);
		timeline.setAdapter(timelineAdapter);
		// Returning false keeps the ListView's own scrolling and clicks. The listener only sees
		// each event.
		timeline.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if(mOnFragmentTouchListener!=null){
					mOnFragmentTouchListener.onFragmentTouch(motionEvent);
				}
				return false;
			}
		});
		
        return rootView;
    }

    
    /**
     * Collects six lists in a fixed order: home goals, yellows and reds, then the same three for
     * the away team. It then sorts them by minute. Collections.sort is stable, so events in the
     * same minute keep that order. For example, a home yellow card at 30' comes before an away
     * goal at 30'.
     */
    private List<TypedPair<String, String>> getOrderedEventslist(Match match){
    	List<TypedPair<String, String>> goalDetailsPairList = match.getHomeGoalDetailsPairList().getEventDetailPairList();
    	List<TypedPair<String, String>> yellowCardsDetailsPairList = match.getHomeYellowCardsDetailsPairList().getEventDetailPairList();
    	List<TypedPair<String, String>> redCardsDetailsPairList = match.getHomeRedCardsDetailsPairList().getEventDetailPairList();
    	// Sorting a new list leaves the order of the match's own event lists untouched.
    	List<TypedPair<String, String>> list = new ArrayList<>();
    	list.addAll(goalDetailsPairList);
    	list.addAll(yellowCardsDetailsPairList);
    	list.addAll(redCardsDetailsPairList);
    	
    	goalDetailsPairList = match.getAwayGoalDetailsPairList().getEventDetailPairList();
    	yellowCardsDetailsPairList = match.getAwayYellowCardsDetailsPairList().getEventDetailPairList();
    	redCardsDetailsPairList = match.getAwayRedCardsDetailsPairList().getEventDetailPairList();
    	list.addAll(goalDetailsPairList);
    	list.addAll(yellowCardsDetailsPairList);
    	list.addAll(redCardsDetailsPairList);
    	
		// Each minute must be a plain integer once apostrophes and surrounding spaces are removed:
		// " 45' " becomes 45. Any other text, such as a minute with a plus sign, makes parseInt
		// throw NumberFormatException.
		Collections.sort(list, new Comparator<TypedPair<String, String>>() {
			@Override
			public int compare(TypedPair<String, String> o1, TypedPair<String, String> o2) {
				return    (Integer.parseInt(o1.getMinute().replace("'", "").trim()) <  Integer.parseInt(o2.getMinute().replace("'", "").trim())) ? -1 
						: (Integer.parseInt(o1.getMinute().replace("'", "").trim()) >  Integer.parseInt(o2.getMinute().replace("'", "").trim())) ? 1
						: 0;
			}
			
		});
    	
    	return list;
    }
    
	/**
	 * Uses the same header logic as the statistics page. A null or blank team name falls back to
	 * its realtime name, which is also the key for the logo.
	 */
	private void fillHeadData(ViewGroup rootView, Match match) {
		String hometeamString, awayteam;
		if(match.getHometeam()!=null && !match.getHometeam().trim().equals("")){
			hometeamString = match.getHometeam();
		}else{
			hometeamString = match.getHometeamRealtime();
		}
		
		if(match.getAwayteam()!=null && !match.getAwayteam().trim().equals("")){
			awayteam = match.getAwayteam();
		}else{
			awayteam = match.getAwayteamRealtime();
		}
		
		TextView matchDay = (TextView) rootView.findViewById(R.id.fragment_match_detail_common_info_league_and_day);
		matchDay.setText(match.getLeague() + " "+ getResources().getString(R.string.league_day)+" "+match.getRound());
		TextView matchDate = (TextView) rootView.findViewById(R.id.fragment_match_detail_common_info_date);
		// Expects a date matching yyyy-MM-dd'T'HH:mm:ssZ and formats it for the default locale.
		String formattedDate = Utils.convertGmtStringToString(match.getDate(), "yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
		matchDate.setText(formattedDate);

		ImageView homeTeamLogo = (ImageView) rootView.findViewById(R.id.fragment_match_detail_common_info_home_logo);
		Utils.setLogoByName(hometeamString,homeTeamLogo,Maps.LOGOS_DIMENSION_SMALL_ID);
		ImageView awayTeamLogo = (ImageView) rootView.findViewById(R.id.fragment_match_detail_common_info_away_logo);
		Utils.setLogoByName(awayteam,awayTeamLogo,Maps.LOGOS_DIMENSION_SMALL_ID);
		
		TextView homeTeamName = (TextView) rootView.findViewById(R.id.fragment_match_detail_common_info_home_team);
		homeTeamName.setText(hometeamString);
		TextView awayTeamName = (TextView) rootView.findViewById(R.id.fragment_match_detail_common_info_away_team);
		awayTeamName.setText(awayteam);
		
		TextView  homeTeamScore = (TextView) rootView.findViewById(R.id.fragment_match_detail_common_info_home_score);
		homeTeamScore.setText(match.getHomeGoals());
		TextView  awayTeamScore = (TextView) rootView.findViewById(R.id.fragment_match_detail_common_info_away_score);
		awayTeamScore.setText(match.getAwayGoals());
		
	}

	
}
