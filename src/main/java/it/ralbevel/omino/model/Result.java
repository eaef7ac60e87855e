/*
 * Holds one result as four strings set through setters. It has no XML mapping, so whoever builds
 * it fills each field, and scores stay text rather than numbers. As a ScoreListItem it can sit
 * among date headers. The explicit serialVersionUID keeps its serialized form readable after
 * members change.
 */
package it.ralbevel.omino.model;

/**
 * A stored result row: teams and scores.
 */
public class Result extends ScoreListItem {

	private static final long serialVersionUID = 1L;

	private String homeTeam;
	private String awayTeam;
	private String homeScore;
	private String awayScore;

	public String getHomeTeam() {
		return homeTeam;
	}

	public void setHomeTeam(String homeTeam) {
		this.homeTeam = homeTeam;
	}

	public String getAwayTeam() {
		return awayTeam;
	}

	public void setAwayTeam(String awayTeam) {
		this.awayTeam = awayTeam;
	}

	public String getHomeScore() {
		return homeScore;
	}

	public void setHomeScore(String homeScore) {
		this.homeScore = homeScore;
	}

	public String getAwayScore() {
		return awayScore;
	}

	public void setAwayScore(String awayScore) {
		this.awayScore = awayScore;
	}
}
