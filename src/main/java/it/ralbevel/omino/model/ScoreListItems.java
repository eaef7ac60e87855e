/*
 * Wraps one list of ScoreListItem rows, headers and matches alike. It starts empty, and
 * setScoreListItems replaces the whole list rather than its contents.
 */
package it.ralbevel.omino.model;

import java.util.ArrayList;

public class ScoreListItems {

	private ArrayList<ScoreListItem> scoreListItems = new ArrayList<ScoreListItem>();

	public ArrayList<ScoreListItem> getScoreListItems() {
		return scoreListItems;
	}

	public void setScoreListItems(ArrayList<ScoreListItem> scoreListItems) {
		this.scoreListItems = scoreListItems;
	}
}
