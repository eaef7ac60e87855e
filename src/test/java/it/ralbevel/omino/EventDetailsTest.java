/*
 * Checks that EventDetails splits a semicolon-separated detail string into TypedPair events in
 * input order, each carrying the given event and match types. Blank entries are dropped, and a
 * null string yields no events.
 */
package it.ralbevel.omino;

import static org.junit.Assert.assertEquals;

import it.ralbevel.omino.model.EventDetails;
import it.ralbevel.omino.utils.TypedPair;

import java.util.List;

import org.junit.Test;

public class EventDetailsTest extends AppTest {

	@Test
	public void detailsBecomeTypedEventsInOrderSkippingBlankEntries() {
		List<TypedPair<String, String>> events = new EventDetails("12':Totti; ;67' : Destro penalty;80'",
				TypedPair.EventType.GOAL, TypedPair.MatchType.AWAY).getEventDetailPairList();
		// The lone space between the semicolons is dropped, so three entries remain. Index 1 is
		// "67' : Destro penalty", with minute and author trimmed on both sides of the colon.
		assertEquals(3, events.size());
		assertEquals("67'", events.get(1).getMinute());
		assertEquals("Destro penalty", events.get(1).getAuthor());
		// The entry 80' has no colon, and its author comes back empty.
		assertEquals("", events.get(2).getAuthor());
		assertEquals(TypedPair.EventType.GOAL, events.get(2).getEventType());
		assertEquals(TypedPair.MatchType.AWAY, events.get(0).getMatchType());
		assertEquals(0, new EventDetails(null, TypedPair.EventType.RED, TypedPair.MatchType.HOME)
				.getEventDetailPairList().size());
	}
}
