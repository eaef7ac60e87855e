/*
 * Records one match event: the inherited Pair holds the minute as first and the author as second,
 * both read back as Strings. The event kind and the home or away side are set separately and stay
 * null until set.
 */
package it.ralbevel.omino.utils;

import android.util.Pair;

public class TypedPair<F,S> extends Pair {

	public enum EventType {
		YELLOW, RED, GOAL
	}
	
	public enum MatchType {
		HOME, AWAY
	}
	
	private EventType eventType; 
	private MatchType matchType;
	
	public TypedPair(Object first, Object second) {
		super(first, second);
	}
	
	public EventType getEventType() {
		return eventType;
	}
	
	public void setEventType(EventType eventType) {
		this.eventType = eventType;
	}
	
	public MatchType getMatchType() {
		return matchType;
	}
	
	public void setMatchType(MatchType matchType) {
		this.matchType = matchType;
	}
	
	/**
	 * Casts to String, so a pair built with a non-String first value throws ClassCastException
	 * here.
	 */
	public String getMinute() {
		return (String)this.first;
	}
	
	public String getAuthor() {
		return (String)this.second;
	}

}
