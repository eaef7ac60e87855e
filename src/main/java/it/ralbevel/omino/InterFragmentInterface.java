/*
 * Lists what the hosting activity offers its fragments: getters for teams, team feeds by URL,
 * ranking, results, matches and settings, and loaders that take an Observer and a manageStartup
 * flag. It also covers fragment navigation and back handling, progress, dialogs and action bar
 * controls, the push setting flag, and GCM registration state and retry. BaseFragmentActivity
 * declares this interface but leaves every method to its concrete subclasses.
 */
package it.ralbevel.omino;

import android.content.DialogInterface;
import android.widget.ImageButton;

import it.ralbevel.omino.fragment.UpgradableBaseFragment;
import it.ralbevel.omino.model.Item;
import it.ralbevel.omino.model.Matches;
import it.ralbevel.omino.model.RSS;
import it.ralbevel.omino.model.Ranking;
import it.ralbevel.omino.model.Results;
import it.ralbevel.omino.model.Setting;
import it.ralbevel.omino.model.TeamsList;
import it.ralbevel.omino.utils.MultiDirectionSlidingDrawer;

import java.util.Observer;

public interface InterFragmentInterface{
	public TeamsList getTeams();
	public RSS getTeamFeeds(String teamFeedUrl);
	public Ranking getRanking();
	public MultiDirectionSlidingDrawer getSlider();
	public Results getResults();
	public void loadResults(boolean manageStartup, Observer o);
	public Setting getSettings();
	public void loadSettings(boolean manageStartup, Observer o);
	public void loadTeams(boolean manageStartup, Observer o);
	public void loadRanking(boolean manageStartup, Observer o);
	public void setTeams(TeamsList teams);
	public void updateTeamFeeds(String teamFeedUrl, RSS rss);
	public void switchToFeedsFragment(String feedUrl);
	public void setSettingPushFlag(boolean status);
	public boolean getSettingPushFlag();
	public void hideProgress();
	public void showProgress();
	public void showDialog(String message);
	public void showDialog(String message, final DialogInterface.OnClickListener listener);
	public boolean isGCMRegistrationError();
	public void register();
	public void switchToFeedDetailFragment(Item item);
	public String getSettingTeamsString();
	public void setCurrentFragment(UpgradableBaseFragment f);
	public void performBack();
	public void hideActionBar();
	public void expandActionBar();
	public ImageButton getRefreshImageButton();
	public Matches getTmpResults();
	public Matches getMatches();
	public void loadTmpMatches(boolean manageStartup, Observer o);
}
