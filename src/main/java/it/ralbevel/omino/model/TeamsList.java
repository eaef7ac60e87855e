/*
 * Holds the teams as a list of Team objects; it starts empty, and setTeams swaps in a whole new
 * list.
 */
package it.ralbevel.omino.model;

import java.util.ArrayList;

public class TeamsList {

	private ArrayList<Team> teams = new ArrayList<Team>();

	public ArrayList<Team> getTeams() {
		return teams;
	}

	public void setTeams(ArrayList<Team> teams) {
		this.teams = teams;
	}
}
