/*
 * A plain holder for Result rows that starts with an empty list; setResults replaces the whole
 * list.
 */
package it.ralbevel.omino.model;

import java.util.ArrayList;

public class Results {

	private ArrayList<Result> results = new ArrayList<Result>();

	public ArrayList<Result> getResults() {
		return results;
	}

	public void setResults(ArrayList<Result> results) {
		this.results = results;
	}
}
