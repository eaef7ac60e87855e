/*
 * Reads the rows of a table body as RankingItem objects. inline=true matches &lt;tr&gt; elements
 * sitting straight inside &lt;tbody&gt;.
 */
package it.ralbevel.omino.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The league table: the &lt;tbody&gt; that NetworkService cuts from the ranking page, one row a
 * team.
 */
@Root(name = "tbody", strict = false)
public class Ranking {

	@ElementList(inline = true, entry = "tr", required = false)
	public List<RankingItem> rows = new ArrayList<RankingItem>();
}
