/*
 * Shows one match event delivered by a push notification: a goal for a named team, or a kickoff
 * when no team is given. Both onCreate and onNewIntent read the same six extras and pass them to
 * manageGoal, which fills the header, sub header, names, scores and logos. The go-to-app button
 * starts MainActivity with a flag marking it as opened from a message and closes this screen. The
 * banner is requested again on every resume.
 */
package it.ralbevel.omino;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ralbevel.omino.utils.Maps;
import it.ralbevel.omino.utils.ResBundle;
import it.ralbevel.omino.utils.Utils;

public class EventReceivedActivity extends BannerActivity {
	
	private TextView mHeader;
	private TextView mSubHeader;
	private TextView mTeam1Name;
	private TextView mTeam2Name;
	private TextView mTeam1Score;
	private TextView mTeam2Score;
	private ImageView mTeam1Image;
	private ImageView mTeam2Image;
	private LinearLayout mTeamScoreContainer;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_result);
		
		mHeader = (TextView) findViewById(R.id.message_header);
		mSubHeader = (TextView) findViewById(R.id.message_sub_header);
		mTeam1Name = (TextView) findViewById(R.id.message_team_1_name);
		mTeam2Name = (TextView) findViewById(R.id.message_team_2_name);
		mTeam1Score = (TextView) findViewById(R.id.message_team_1_score);
		mTeam2Score = (TextView) findViewById(R.id.message_team_2_score);
		mTeam1Image = (ImageView) findViewById(R.id.message_team_1_logo);
		mTeam2Image = (ImageView) findViewById(R.id.message_team_2_logo);
		mTeamScoreContainer = (LinearLayout) findViewById(R.id.message_score_container);
		
		Button goToApp = (Button) findViewById(R.id.message_go_to_app_btn);
		goToApp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(EventReceivedActivity.this, MainActivity.class);
				Bundle b = new Bundle();
				// This key tells MainActivity it was opened from a received message.
				b.putBoolean(ResBundle.KEY_BUNDLE_FROM_MESSAGE_RECEIVED, true);
				i.putExtras(b);
				startActivity(i);
				finish();
			}
		});
		
		Button close = (Button) findViewById(R.id.message_close_btn);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		manageIntent(getIntent());
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		initBanners();
		super.onResume();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// getIntent() still returns the first intent after a reuse, so the new one is passed
		// straight in to redraw the screen for the latest event.
		manageIntent(intent);
		super.onNewIntent(intent);
	}
	
	private void manageIntent(Intent intent){
		String hometeam = intent.getStringExtra("hometeam");
    	String awayteam = intent.getStringExtra("awayteam");
    	String homegoal = intent.getStringExtra("homegoal");
    	String awaygoal = intent.getStringExtra("awaygoal");
    	String details = intent.getStringExtra("goalDetails");
    	String team = intent.getStringExtra("teamGoal");
    	
    	manageGoal(hometeam,awayteam,homegoal,awaygoal,details,team);
	}
	
	/**
	 * For team "X" and details "45: Smith penalty", the split gives "45" and " Smith penalty". The
	 * author is trimmed and the word penalty is replaced by the localised string, so the sub
	 * header reads "Smith <penalty>, 45" under the header "<goal_for>, X". Details "90" with no
	 * colon gives just "90". Parts after a second colon are ignored.
	 */
	private void manageGoal(String hometeam, String awayteam, String homegoal, String awaygoal, String details, String team){
		if(BuildConfig.DEBUG){
			Utils.log("Details = " + details);
		}
		String header = "";
		String subHeader = "";
    	// A null or blank team selects the kickoff layout. The header and the hidden sub header
    	// are then the only differences, because names, scores and logos are filled the same way
    	// in both cases.
    	if(team != null && !team.trim().equals("")){
    		header = getResources().getString(R.string.goal_for);
    		header += ", " + team;
    		if(details != null){
    			// A kickoff shown earlier by this activity hid the sub header.
    			mSubHeader.setVisibility(View.VISIBLE);
	    		String[] detailSplit = details.split(":");
	    		String goalMin = "";
				String goalAuthor = "";
	    		if(detailSplit.length > 0 && detailSplit[0] != null){
					goalMin = detailSplit[0].trim();
				}
	    		if(detailSplit.length > 1 && detailSplit[1] != null){
	    			goalAuthor = detailSplit[1].trim();
	    			goalAuthor = goalAuthor.replace("penalty", getResources().getString(R.string.penalty));
					
	    		}
	    		// An empty author, as with details that have no colon, leaves only the minute in
	    		// the sub header.
	    		if(goalAuthor != null && !goalAuthor.equals("")){
	    			subHeader = goalAuthor + ", " + goalMin; 
	    		}else subHeader = goalMin; 
    		}else mSubHeader.setVisibility(View.GONE);
    	}else{
    		header = getResources().getString(R.string.kickoff);
    		mSubHeader.setVisibility(View.GONE);
    	}

    	mHeader.setText(header);
    	mSubHeader.setText(subHeader);
    	mTeam1Name.setText(hometeam);
    	mTeam2Name.setText(awayteam);
    	mTeam1Score.setText(homegoal);
    	mTeam2Score.setText(awaygoal);
    	Utils.setLogoByName(hometeam,mTeam1Image,Maps.LOGOS_DIMENSION_MID_ID);
    	Utils.setLogoByName(awayteam,mTeam2Image,Maps.LOGOS_DIMENSION_MID_ID);
    	// Made visible on every event, whether goal or kickoff.
    	mTeamScoreContainer.setVisibility(View.VISIBLE);
	}
}
