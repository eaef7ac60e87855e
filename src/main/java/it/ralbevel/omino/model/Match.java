/*
 * Maps one &lt;match&gt; element through Simple XML into plain strings. Scores, statistics and
 * lineups stay as text, so no number is parsed here, and any element the server leaves out stays
 * null. strict=false lets the answer carry elements that have no field here. The six PairList
 * methods turn the per-team detail strings into EventDetails tagged GOAL, YELLOW or RED and HOME
 * or AWAY. Extending ScoreListItem lets a match sit in the same list as the date headers.
 */
package it.ralbevel.omino.model;

import it.ralbevel.omino.utils.TypedPair;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One match of the getResults and getHistory answers; every element is optional. Details are
 * "minute:author" entries separated by ";" (see EventDetails). Serializable, so it travels in a
 * Bundle to MatchDetailsActivity.
 */
@Root(name = "match", strict = false)
public class Match extends ScoreListItem {

	/**
	 * A fixed id keeps serialized matches readable after members change; Java would otherwise
	 * compute one from the class's shape.
	 */
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String date;
	@Element(required = false)
	private String stadium;
	@Element(required = false)
	private String league;
	@Element(required = false)
	private String round;
	@Element(required = false)
	private String hometeam;
	@Element(required = false)
	private String awayteam;
	/**
	 * The realtime names are separate fields beside hometeam and awayteam; nothing in this class
	 * chooses between them.
	 */
	@Element(required = false)
	private String hometeamRealtime;
	@Element(required = false)
	private String awayteamRealtime;
	/**
	 * Goals are kept as the server's text, so a missing score is null, not 0, and callers must
	 * parse before doing arithmetic.
	 */
	@Element(required = false)
	private String homeGoals;
	@Element(required = false)
	private String awayGoals;
	@Element(required = false)
	private String halftimeHomeGoals;
	@Element(required = false)
	private String halftimeAwayGoals;
	/**
	 * Each details string holds one team's events of one kind, for example
	 * "12':Rossi;45':Bianchi", and is parsed only when a PairList method asks for it.
	 */
	@Element(required = false)
	private String homeGoalDetails;
	@Element(required = false)
	private String awayGoalDetails;
	@Element(required = false)
	private String homeYellowCardsDetails;
	@Element(required = false)
	private String awayYellowCardsDetails;
	@Element(required = false)
	private String homeRedCardsDetails;
	@Element(required = false)
	private String awayRedCardsDetails;
	/**
	 * Match statistics as text, one home and one away string per measure.
	 */
	@Element(required = false)
	private String homeShots;
	@Element(required = false)
	private String awayShots;
	@Element(required = false)
	private String homeShotsOnTarget;
	@Element(required = false)
	private String awayShotsOnTarget;
	@Element(required = false)
	private String homeCorners;
	@Element(required = false)
	private String awayCorners;
	@Element(required = false)
	private String homeFouls;
	@Element(required = false)
	private String awayFouls;
	@Element(required = false)
	private String homeYellowCards;
	@Element(required = false)
	private String awayYellowCards;
	@Element(required = false)
	private String homeRedCards;
	@Element(required = false)
	private String awayRedCards;
	@Element(required = false)
	private String homeTeamFormation;
	@Element(required = false)
	private String awayTeamFormation;
	/**
	 * Lineups are kept as the server sends them, one string per line of play, with no splitting
	 * into players here.
	 */
	@Element(required = false)
	private String homeLineupGoalkeeper;
	@Element(required = false)
	private String homeLineupDefense;
	@Element(required = false)
	private String homeLineupMidfield;
	@Element(required = false)
	private String homeLineupForward;
	@Element(required = false)
	private String awayLineupGoalkeeper;
	@Element(required = false)
	private String awayLineupDefense;
	@Element(required = false)
	private String awayLineupMidfield;
	@Element(required = false)
	private String awayLineupForward;

	public String getDate() {
		return date;
	}

	public String getStadium() {
		return stadium;
	}

	public String getLeague() {
		return league;
	}

	public String getRound() {
		return round;
	}

	public String getHometeam() {
		return hometeam;
	}

	/**
	 * Only teams, goals and goal details have setters; every other field is filled by the XML
	 * mapping alone.
	 */
	public void setHometeam(String hometeam) {
		this.hometeam = hometeam;
	}

	public String getAwayteam() {
		return awayteam;
	}

	public void setAwayteam(String awayteam) {
		this.awayteam = awayteam;
	}

	public String getHometeamRealtime() {
		return hometeamRealtime;
	}

	public String getAwayteamRealtime() {
		return awayteamRealtime;
	}

	public String getHomeGoals() {
		return homeGoals;
	}

	public void setHomeGoals(String homeGoals) {
		this.homeGoals = homeGoals;
	}

	public String getAwayGoals() {
		return awayGoals;
	}

	public void setAwayGoals(String awayGoals) {
		this.awayGoals = awayGoals;
	}

	public String getHalftimeHomeGoals() {
		return halftimeHomeGoals;
	}

	public String getHalftimeAwayGoals() {
		return halftimeAwayGoals;
	}

	public String getHomeGoalDetails() {
		return homeGoalDetails;
	}

	public void setHomeGoalDetails(String homeGoalDetails) {
		this.homeGoalDetails = homeGoalDetails;
	}

	public String getAwayGoalDetails() {
		return awayGoalDetails;
	}

	public void setAwayGoalDetails(String awayGoalDetails) {
		this.awayGoalDetails = awayGoalDetails;
	}

	public String getHomeYellowCardsDetails() {
		return homeYellowCardsDetails;
	}

	public String getAwayYellowCardsDetails() {
		return awayYellowCardsDetails;
	}

	public String getHomeRedCardsDetails() {
		return homeRedCardsDetails;
	}

	public String getAwayRedCardsDetails() {
		return awayRedCardsDetails;
	}

	public String getHomeShots() {
		return homeShots;
	}

	public String getAwayShots() {
		return awayShots;
	}

	public String getHomeShotsOnTarget() {
		return homeShotsOnTarget;
	}

	public String getAwayShotsOnTarget() {
		return awayShotsOnTarget;
	}

	public String getHomeCorners() {
		return homeCorners;
	}

	public String getAwayCorners() {
		return awayCorners;
	}

	public String getHomeFouls() {
		return homeFouls;
	}

	public String getAwayFouls() {
		return awayFouls;
	}

	public String getHomeYellowCards() {
		return homeYellowCards;
	}

	public String getAwayYellowCards() {
		return awayYellowCards;
	}

	public String getHomeRedCards() {
		return homeRedCards;
	}

	public String getAwayRedCards() {
		return awayRedCards;
	}

	public String getHomeTeamFormation() {
		return homeTeamFormation;
	}

	public String getAwayTeamFormation() {
		return awayTeamFormation;
	}

	public String getHomeLineupGoalkeeper() {
		return homeLineupGoalkeeper;
	}

	public String getHomeLineupDefense() {
		return homeLineupDefense;
	}

	public String getHomeLineupMidfield() {
		return homeLineupMidfield;
	}

	public String getHomeLineupForward() {
		return homeLineupForward;
	}

	public String getAwayLineupGoalkeeper() {
		return awayLineupGoalkeeper;
	}

	public String getAwayLineupDefense() {
		return awayLineupDefense;
	}

	public String getAwayLineupMidfield() {
		return awayLineupMidfield;
	}

	public String getAwayLineupForward() {
		return awayLineupForward;
	}

	/**
	 * Parses the current string on each call, so a change made through setHomeGoalDetails shows on
	 * the next call, and a caller needing the list twice should keep the result. "12':Rossi" gives
	 * one pair, minute "12'" and author "Rossi", tagged GOAL and HOME.
	 */
	public EventDetails getHomeGoalDetailsPairList() {
		return new EventDetails(homeGoalDetails, TypedPair.EventType.GOAL, TypedPair.MatchType.HOME);
	}

	/**
	 * Same parsing for the home yellow cards, tagged YELLOW.
	 */
	public EventDetails getHomeYellowCardsDetailsPairList() {
		return new EventDetails(homeYellowCardsDetails, TypedPair.EventType.YELLOW, TypedPair.MatchType.HOME);
	}

	/**
	 * Same parsing for the home red cards, tagged RED.
	 */
	public EventDetails getHomeRedCardsDetailsPairList() {
		return new EventDetails(homeRedCardsDetails, TypedPair.EventType.RED, TypedPair.MatchType.HOME);
	}

	/**
	 * The away methods mirror the home ones with MatchType.AWAY, so both teams' events can be told
	 * apart once in one list.
	 */
	public EventDetails getAwayGoalDetailsPairList() {
		return new EventDetails(awayGoalDetails, TypedPair.EventType.GOAL, TypedPair.MatchType.AWAY);
	}

	public EventDetails getAwayYellowCardsDetailsPairList() {
		return new EventDetails(awayYellowCardsDetails, TypedPair.EventType.YELLOW, TypedPair.MatchType.AWAY);
	}

	public EventDetails getAwayRedCardsDetailsPairList() {
		return new EventDetails(awayRedCardsDetails, TypedPair.EventType.RED, TypedPair.MatchType.AWAY);
	}
}
