/*
 * A single team name kept as a plain string, with no XML mapping in this class.
 */
package it.ralbevel.omino.model;

public class Team {

	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
