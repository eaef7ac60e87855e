/*
 * Builds the statistics page of a match detail. The Match arrives serialized in the fragment
 * arguments. It fills a header with league and round, date, team logos, names and score, and it
 * backs a ListView with a StatisticsAdapter built from the same match. Touches on the list go to
 * an optional fragment touch listener without being consumed, so scrolling still works.
 */
package it.ralbevel.omino.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import it.ralbevel.omino.R;
import it.ralbevel.omino.adapter.StatisticsAdapter;
import it.ralbevel.omino.model.Match;
import it.ralbevel.omino.utils.Maps;
import it.ralbevel.omino.utils.ResBundle;
import it.ralbevel.omino.utils.Utils;

import java.util.Locale;

public class MatchStatisticsPageFragment extends BaseFragment {

	/**
	 * The bundle must hold a Match under ResBundle.KEY_BUNDLE_MATCH_DETAIL_DATA, because
	 * onCreateView reads it back from the arguments and casts it. Passing it as arguments lets the
	 * framework rebuild the fragment with the same data.
	 */
	public static Fragment newInstance(Bundle matchData){
		MatchStatisticsPageFragment myFragment = new MatchStatisticsPageFragment();
		myFragment.setArguments(matchData);
	    return myFragment;
	  }
	
	/**
	 * Works like the one-argument factory and also stores the listener that receives touches from
	 * the statistics list. The listener is set on the instance, not put in the bundle.
	 */
	public static Fragment newInstance(Bundle matchData,OnFragmentTouchListener listener){
		MatchStatisticsPageFragment myFragment = new MatchStatisticsPageFragment();
		myFragment.setArguments(matchData);
		myFragment.setOnFragmentTouchListener(listener);
	    return myFragment;
	  }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container, not this method.
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_match_detail_statistics, container, false);
		// With no match under this key the cast yields null, and fillHeadData then throws on its
		// first getter call.
		Match match = (Match) getArguments().getSerializable(ResBundle.KEY_BUNDLE_MATCH_DETAIL_DATA);
		
		fillHeadData(rootView,match);
		
		ListView statisticsList = (ListView) rootView.findViewById(R.id.fragment_match_detail_statistics_list);
		StatisticsAdapter adapter= new StatisticsAdapter(getActivity(),match);
		statisticsList.setAdapter(adapter);
		// Returning false leaves the event unconsumed, so the ListView still scrolls and handles
		// clicks. The listener only observes each MotionEvent, and with no listener the touch
		// passes straight on.
		statisticsList.setOnTouchListener(new View.OnTouchListener() {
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
	 * A team name counts as missing when it is null or only whitespace after trim. For a home name
	 * of "  " the realtime name is shown instead. The chosen string is used both as the label and
	 * as the key for the logo lookup.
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
		// With league "A" and round 5 the label reads "A", a space, the league_day string, a space
		// and "5". A null part is printed as "null" by string concatenation.
		matchDay.setText(match.getLeague() + " "+ getResources().getString(R.string.league_day)+" "+match.getRound());
		TextView matchDate = (TextView) rootView.findViewById(R.id.fragment_match_detail_common_info_date);
		// The stored date must match yyyy-MM-dd'T'HH:mm:ssZ, where Z is a numeric offset such as
		// +0000. It is rendered for the device's default locale.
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
		// Goals are set as given, without the "-" placeholder that setText below applies.
		homeTeamScore.setText(match.getHomeGoals());
		TextView  awayTeamScore = (TextView) rootView.findViewById(R.id.fragment_match_detail_common_info_away_score);
		awayTeamScore.setText(match.getAwayGoals());
		
	}
	
	private void fillHomeData(LinearLayout leftRootView, Match match) {
		TextView shoots = (TextView) leftRootView.findViewById(R.id.match_statistics_column_shoots);
		setText(match.getHomeShots(), shoots);
		TextView shootsOnTarget = (TextView) leftRootView.findViewById(R.id.match_statistics_column_shoots_on_target);
		setText(match.getHomeShotsOnTarget(), shootsOnTarget);
		TextView corner = (TextView) leftRootView.findViewById(R.id.match_statistics_column_corner);
		setText(match.getHomeCorners(), corner);
		TextView fouls = (TextView) leftRootView.findViewById(R.id.match_statistics_column_fouls);
		setText(match.getHomeFouls(), fouls);
		TextView firstHalfGoals = (TextView) leftRootView.findViewById(R.id.match_statistics_column_first_half_goals);
		setText(match.getHalftimeHomeGoals(), firstHalfGoals);
		TextView yellowCards = (TextView) leftRootView.findViewById(R.id.match_statistics_column_yellow_cards);
		setText(match.getHomeYellowCards(), yellowCards);
		TextView redCards = (TextView) leftRootView.findViewById(R.id.match_statistics_column_red);
		setText(match.getHomeRedCards(), redCards);
		setPanelStyle(leftRootView, 24, R.color.red_champions, Typeface.BOLD);
	}
	
	private void fillCenterColumnData(LinearLayout centerRootView) {
		TextView shoots = (TextView) centerRootView.findViewById(R.id.match_statistics_column_shoots);
		shoots.setText(R.string.shoots);
		TextView shootsOnTarget = (TextView) centerRootView.findViewById(R.id.match_statistics_column_shoots_on_target);
		shootsOnTarget.setText(R.string.shoots_on_target);
		TextView corner = (TextView) centerRootView.findViewById(R.id.match_statistics_column_corner);
		corner.setText(R.string.corner);
		TextView fouls = (TextView) centerRootView.findViewById(R.id.match_statistics_column_fouls);
		fouls.setText(R.string.fouls);
		TextView firstHalfGoals = (TextView) centerRootView.findViewById(R.id.match_statistics_column_first_half_goals);
		firstHalfGoals.setText(R.string.first_half_goals);
		TextView yellowCards = (TextView) centerRootView.findViewById(R.id.match_statistics_column_yellow_cards);
		yellowCards.setText(R.string.yellow_cards);
		TextView redCards = (TextView) centerRootView.findViewById(R.id.match_statistics_column_red);
		redCards.setText(R.string.red_cards);
		setPanelStyle(centerRootView, 18, R.color.grey_text, Typeface.NORMAL);
	}
	
	private void fillAwayData(LinearLayout rightRootView, Match match) {
		TextView shoots = (TextView) rightRootView.findViewById(R.id.match_statistics_column_shoots);
		setText(match.getAwayShots(), shoots);
		
		TextView shootsOnTarget = (TextView) rightRootView.findViewById(R.id.match_statistics_column_shoots_on_target);
		setText(match.getAwayShotsOnTarget(), shootsOnTarget);
		
		TextView corner = (TextView) rightRootView.findViewById(R.id.match_statistics_column_corner);
		setText(match.getAwayCorners(), corner);
		
		TextView fouls = (TextView) rightRootView.findViewById(R.id.match_statistics_column_fouls);
		setText(match.getAwayFouls(), fouls);
		
		TextView firstHalfGoals = (TextView) rightRootView.findViewById(R.id.match_statistics_column_first_half_goals);
		setText(match.getHalftimeAwayGoals(), firstHalfGoals);
		
		TextView yellowCards = (TextView) rightRootView.findViewById(R.id.match_statistics_column_yellow_cards);
		setText(match.getAwayYellowCards(), yellowCards);
		
		TextView redCards = (TextView) rightRootView.findViewById(R.id.match_statistics_column_red);
		setText(match.getAwayRedCards(), redCards);
		setPanelStyle(rightRootView, 24, R.color.red_champions, Typeface.BOLD);
		
	}
	
	/**
	 * Every child of the panel is cast to TextView, so the panel must hold nothing else or the
	 * loop throws ClassCastException. The size is in dip, and the color is resolved once before
	 * the loop.
	 */
	private void setPanelStyle(LinearLayout panel, int textSize, int textColorResID, int textStyle){
		int textColor = getResources().getColor(textColorResID);
		for(int i=0; i< panel.getChildCount();i++){
			TextView child = (TextView)panel.getChildAt(i);
			child.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
			child.setTypeface(Typeface.defaultFromStyle(textStyle));
			child.setTextColor(textColor);
		}
	}
	
	/**
	 * Only null and the exact empty string become "-". There is no trim here, unlike the name
	 * checks in fillHeadData, so " " is shown as a blank value.
	 */
	private void setText(String text, TextView textView){
		if(text!=null && !text.equals("")){
			textView.setText(text);
		}else{
			textView.setText("-");
		}
	}
}
