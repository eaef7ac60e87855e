/*
 * Maps the &lt;setting&gt; answer. The push flag comes from the text of &lt;flagPush&gt; and the
 * teams from one space-separated string, which getTeamsList splits on demand.
 */
package it.ralbevel.omino.model;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * A user's push settings as the server stores them: the flag last sent with disablePushScores
 * and the teams last sent with setTeamsForPush, separated by spaces.
 */
@Root(name = "setting", strict = false)
public class Setting {

	/**
	 * Starts as an object, so getFlagPush() returns a FlagPush rather than null when the element
	 * is absent.
	 */
	@Element(required = false)
	private FlagPush flagPush = new FlagPush();

	@Element(required = false)
	private String teamsListString;

	public FlagPush getFlagPush() {
		return flagPush;
	}

	public String getTeamsListString() {
		return teamsListString;
	}

	/**
	 * A new list on every call, so edits to it leave the stored settings as they are.
	 */
	public ArrayList<String> getTeamsList() {
		ArrayList<String> teams = new ArrayList<String>();
		// Trimming first stops a leading space from giving an empty first entry. " A  B " becomes
		// ["A", "B"], and a null string gives an empty list.
		if (teamsListString != null)
			for (String team : teamsListString.trim().split("\\s+"))
				if (team.length() > 0)
					teams.add(team);
		return teams;
	}

	public static class FlagPush {

		@Text(required = false)
		private String value = "";

		public String getValue() {
			return value;
		}
	}
}
