/*
 * Receives the outcome of each NetworkService request, with empty default bodies so a subclass
 * overrides only the callbacks it needs. Each operation has a Performed method and two Failed
 * overloads. The int overload takes the HTTP status when the server answers with something other
 * than 200 or 304. The Exception overload takes whatever the request or parsing threw.
 * NetworkService calls these from its worker threads, so overrides that touch Android views must
 * post the work to the main thread.
 */
package it.ralbevel.omino.net;

import it.ralbevel.omino.model.Matches;
import it.ralbevel.omino.model.RSS;
import it.ralbevel.omino.model.Ranking;
import it.ralbevel.omino.model.Setting;
import it.ralbevel.omino.model.TeamsList;

public class NetworkServiceListener {


	public void tokenUpdatePerformed(String token) {
		
	}

	public void tokenUpdateFailed(int statusCode) {
		
	}

	public void tokenUpdateFailed(Exception e) {
		
	}

	public void getResultsPerformed(Matches results) {
		
	}

	public void getResultsFailed(int statusCode) {
		
	}

	public void getResultsFailed(Exception e) {
		
	}

	public void getTmpResultsPerformed(Matches matches) {
		
	}

	public void getTmpResultsFailed(int statusCode) {
		
	}

	public void getTmpResultsFailed(Exception e) {
		
	}

	/**
	 * html is the cleaned table block that the Ranking was parsed from.
	 */
	public void getRankingPerformed(Ranking ranking, String html) {
		
	}

	public void getRankingFailed(int statusCode) {
		
	}

	public void getRankingFailed(Exception e) {
		
	}

	public void setNewsPushPerformed() {
		
	}

	public void setNewsPushFailed(int statusCode) {
		
	}

	public void setNewsPushFailed(Exception e) {
		
	}

	public void setPushTeamsPerformed(String teamsListString) {
		
	}

	public void setPushTeamsFailed(int statusCode) {
		
	}

	public void setPushTeamsFailed(Exception e) {
		
	}

	public void getTeamsPerformed(TeamsList teams) {
		
	}

	public void getTeamsFailed(Exception e) {
		
	}

	public void getTeamsFailed(int statusCode) {
		
	}

	public void setTeamForUserPerformed() {
		
	}

	public void setTeamForUserFailed(int statusCode) {
		
	}

	public void setTeamForUserFailed(Exception e) {
		
	}

	public void setPushEnabledPerformed(boolean enabled) {
		
	}

	public void setPushEnabledFailed(int statusCode) {
		
	}

	public void setPushEnabledFailed(Exception e) {
		
	}

	public void getTeamFeedPerformed(String url, RSS rss) {
		
	}

	public void getTeamFeedFailed(int statusCode) {
		
	}

	public void getTeamFeedFailed(Exception e) {
		
	}

	public void getSettingsPerformed(Setting setting) {
		
	}

	public void getSettingsFailed(int statusCode) {
		
	}

	public void getSettingsFailed(Exception e) {
		
	}

	/**
	 * Receives the Matches read from assets, typed as Object.
	 */
	public void getFromAssetsForTestTaskPerformed(Object result) {
		
	}

	public void getFromAssetsForTestTaskFailed(Exception e) {
		
	}

}
