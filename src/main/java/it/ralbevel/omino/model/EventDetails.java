/*
 * Turns one details string into a list of TypedPair entries, minute first and author second, each
 * tagged with the given event and match type. Match builds a fresh one on every call.
 */
package it.ralbevel.omino.model;

import it.ralbevel.omino.utils.TypedPair;

import java.util.ArrayList;
import java.util.List;

/**
 * The events of one kind for one team, read from a details string of "minute:author" entries
 * separated by ";", for example "12':Rossi;45':Bianchi penalty". An entry with no author gets an
 * empty one; blank entries are skipped.
 */
public class EventDetails {

	private List<TypedPair<String, String>> eventDetailPairList = new ArrayList<TypedPair<String, String>>();

	public EventDetails(String details, TypedPair.EventType eventType, TypedPair.MatchType matchType) {
		// A null string leaves the list empty instead of failing, since the match elements that
		// feed it are optional.
		if (details == null)
			return;
		for (String entry : details.split(";")) {
			if (entry.trim().equals(""))
				continue;
			// Only the first colon separates the fields. "90':A:B" gives minute "90'" and author
			// "A". "45':" splits to one part, so its author is empty.
			String[] parts = entry.split(":");
			String author = parts.length > 1 ? parts[1].trim() : "";
			TypedPair<String, String> pair = new TypedPair<String, String>(parts[0].trim(), author);
			pair.setEventType(eventType);
			pair.setMatchType(matchType);
			eventDetailPairList.add(pair);
		}
	}

	public List<TypedPair<String, String>> getEventDetailPairList() {
		return eventDetailPairList;
	}
}
