/*
 * Shows one team's formation for a match: the team logo and name, its module, and a FormationView
 * filled with that side's lineup. newInstance copies the match bundle, adds the chosen side under
 * "which" and stores the result as arguments. onCreateView reads the Match and the side back from
 * those arguments, builds a Data for that side, and hands it to both the header and the
 * FormationView. Any side value other than HOME_FORMATION shows the away team.
 */
package it.ralbevel.omino.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import it.ralbevel.omino.R;
import it.ralbevel.omino.model.Match;
import it.ralbevel.omino.ui.FormationView;
import it.ralbevel.omino.utils.Maps;
import it.ralbevel.omino.utils.ResBundle;
import it.ralbevel.omino.utils.Utils;

public class MatchFormationPageFragment extends BaseFragment {
	
	public static final int HOME_FORMATION = 0;
	public static final int AWAY_FORMATION = 1;
	
	/**
	 * Gathers one side's fields from a Match. The team name falls back to the realtime name when
	 * the plain name is null or blank.
	 */
	public class Data {
		
		public String teamName;
        public String module;
        public String lineupGoalkeeper;
        public String lineupDefense;
        public String lineupMidfield;
        public String lineupForward;
		
		public Data(Match match, int which) {
			
			if (which == HOME_FORMATION) {
				// For example, a home team of "  " trims to "", so getHometeamRealtime() supplies
				// the name.
				this.teamName = (match.getHometeam()!= null && !match.getHometeam().trim().equals("")) ? match.getHometeam() : match.getHometeamRealtime();
				this.module = match.getHomeTeamFormation();
				this.lineupGoalkeeper = match.getHomeLineupGoalkeeper();
				this.lineupDefense = match.getHomeLineupDefense();
				this.lineupMidfield = match.getHomeLineupMidfield();
				this.lineupForward = match.getHomeLineupForward();
			} else {
				this.teamName = (match.getAwayteam()!= null && !match.getAwayteam().trim().equals("")) ? match.getAwayteam() : match.getAwayteamRealtime();
				this.module = match.getAwayTeamFormation();
				this.lineupGoalkeeper = match.getAwayLineupGoalkeeper();
				this.lineupDefense = match.getAwayLineupDefense();
				this.lineupMidfield = match.getAwayLineupMidfield();
				this.lineupForward = match.getAwayLineupForward();
			}
		}
	}
    
    /**
     * Read from the arguments (a copy of the match bundle, which both formation pages share), so a
     * fragment that the system recreates through the default constructor shows the same team.
     */
    private int mWhich;
	
	public static Fragment newInstance(Bundle matchData, int which) {
		MatchFormationPageFragment myFragment = new MatchFormationPageFragment();
		// Copying the bundle means "which" is never written into the caller's bundle, so home and
		// away pages built from the same match bundle each keep their own side.
		Bundle args = new Bundle(matchData);
		args.putInt("which", which);
		myFragment.setArguments(args);
		return myFragment;
	}
	
	/**
	 * The touch listener is set as a field, not stored in the arguments, so a fragment the system
	 * recreates through the default constructor has no listener.
	 */
	public static Fragment newInstance(Bundle matchData, int which, OnFragmentTouchListener onFragmentTouchListener) {
		MatchFormationPageFragment myFragment = new MatchFormationPageFragment();
		Bundle args = new Bundle(matchData);
		args.putInt("which", which);
		myFragment.setArguments(args);
		myFragment.setOnFragmentTouchListener(onFragmentTouchListener);
		return myFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_match_detail_formation, 
                container, false);
		
		// The arguments must hold a serialized Match under this key; newInstance passes a copy
		// of that bundle in as the arguments.
		Match match = (Match) getArguments().getSerializable(ResBundle.KEY_BUNDLE_MATCH_DETAIL_DATA);
		
		// getInt returns 0 when the key is absent, which selects HOME_FORMATION.
		setWhich(getArguments().getInt("which"));
		Data data = new Data(match, getWhich());
		
		fillHeadData(rootView, data);
		
		FormationView formationView = (FormationView) rootView.findViewById(R.id.fragment_match_detail_formation_formation_view);
		formationView.fill(data);
		
        return rootView;
	}
	
	/**
	 * Fill the head of the fragment
	 * 
	 */
	private void fillHeadData(ViewGroup rootView, Data data) 
	{
		ImageView teamLogo = (ImageView) rootView.findViewById(R.id.fragment_match_detail_formation_team_logo);
    	// The logo is looked up by the same team name that is shown as text below.
    	Utils.setLogoByName(data.teamName, teamLogo, Maps.LOGOS_DIMENSION_MID_ID);
    	
    	TextView teamName = (TextView) rootView.findViewById(R.id.fragment_match_detail_formation_team_name);
    	teamName.setText(data.teamName);
    	
    	TextView teamModule = (TextView) rootView.findViewById(R.id.fragment_match_detail_formation_team_module);
    	teamModule.setText(data.module);
	}

	private int getWhich() {
		return mWhich;
	}

	private void setWhich(int which) {
		this.mWhich = which;
	}
}
