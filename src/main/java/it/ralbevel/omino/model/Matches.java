/*
 * Collects every &lt;match&gt; child directly under &lt;matches&gt;. inline=true means there is no
 * wrapping list element. required=false lets an answer with no matches through without failing.
 */
package it.ralbevel.omino.model;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The matches answered by getResults and getHistory: &lt;matches&gt;&lt;match&gt;...&lt;/match&gt;&lt;/matches&gt;.
 */
@Root(name = "matches", strict = false)
public class Matches {

	@ElementList(inline = true, entry = "match", required = false)
	private ArrayList<Match> list = new ArrayList<Match>();

	public ArrayList<Match> getMatchList() {
		return list;
	}

	public void setList(ArrayList<Match> list) {
		this.list = list;
	}
}
