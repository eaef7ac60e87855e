/*
 * Maps the feed down through &lt;channel&gt; to its Item objects. The channel and its item list
 * start as empty objects, so getChannel().getItems() has a list to return even when the XML
 * mapping sets nothing.
 */
package it.ralbevel.omino.model;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * An RSS 2.0 team feed: the channel and its items.
 */
@Root(name = "rss", strict = false)
public class RSS {

	@Element(required = false)
	public Channel channel = new Channel();

	public Channel getChannel() {
		return channel;
	}

	@Root(name = "channel", strict = false)
	public static class Channel {

		/**
		 * inline=true reads &lt;item&gt; elements lying directly in the channel, and strict=false
		 * skips the channel's other elements.
		 */
		@ElementList(inline = true, entry = "item", required = false)
		public ArrayList<Item> items = new ArrayList<Item>();

		public ArrayList<Item> getItems() {
			return items;
		}

		public void setItems(ArrayList<Item> items) {
			this.items = items;
		}
	}
}
