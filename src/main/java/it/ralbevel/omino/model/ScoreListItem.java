/*
 * The base of every row in the scores lists: two flags and a date string, all plain fields set by
 * whoever builds the list. Being Serializable lets Match and Result rows be written as well.
 */
package it.ralbevel.omino.model;

import java.io.Serializable;

/**
 * A row of the scores lists: either a date header (a plain ScoreListItem) or a match.
 */
public class ScoreListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean header;
	/**
	 * Both flags are false until set.
	 */
	private boolean last;
	/**
	 * The date is kept as the text given, with no parsing here.
	 */
	private String gmtDate;

	public boolean isHeader() {
		return header;
	}

	public void setHeader(boolean header) {
		this.header = header;
	}

	public boolean isLast() {
		return last;
	}

	public void setLast(boolean last) {
		this.last = last;
	}

	public String getGmtDate() {
		return gmtDate;
	}

	public void setGmtDate(String gmtDate) {
		this.gmtDate = gmtDate;
	}
}
