/*
 * Keeps each row's cells as a list of text values in page order, so callers find a column by its
 * index; a row with fewer cells gives a shorter list.
 */
package it.ralbevel.omino.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * One table row: its &lt;td&gt; cells in page order (team, logo, points, played, won, draw, lost).
 */
@Root(name = "tr", strict = false)
public class RankingItem {

	@ElementList(inline = true, entry = "td", required = false)
	public List<Cell> cols = new ArrayList<Cell>();

	@Root(name = "td", strict = false)
	public static class Cell {

		/**
		 * Only the text of a &lt;td&gt; is kept, and required=false lets an empty cell through.
		 */
		@Text(required = false)
		public String value;
	}
}
