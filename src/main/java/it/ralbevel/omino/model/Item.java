/*
 * Maps one &lt;item&gt; of the feed through Simple XML. strict=false skips elements with no field
 * here, and required=false lets any field stay null when its element is absent. Enclosure is
 * Serializable too, because Java serialization writes the fields of a Serializable object as well.
 */
package it.ralbevel.omino.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One news item of a team feed. The description is HTML holding the article's picture and text.
 */
@Root(name = "item", strict = false)
public class Item implements Serializable {

	@Element(required = false)
	public String title;

	@Element(required = false)
	public String description;

	@Element(required = false)
	public String pubDate;

	@Element(required = false)
	private Enclosure enclosure;

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public Enclosure getEnclosure() {
		return enclosure;
	}

	@Root(name = "enclosure", strict = false)
	public static class Enclosure implements Serializable {

		/**
		 * The picture link comes from the url attribute of &lt;enclosure&gt;, not from its text.
		 */
		@Attribute(required = false)
		private String url;

		public String getUrl() {
			return url;
		}
	}
}
