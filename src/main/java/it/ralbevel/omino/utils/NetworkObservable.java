/*
 * Notifies Observable listeners of an operation's outcome: result data on success, a null argument
 * on failure; the tag is only stored.
 */
package it.ralbevel.omino.utils;

import java.util.Observable;

public class NetworkObservable extends Observable {

	private String tag;
	
	public void notifyOperationPerformed(Object data) {
		// Observable delivers nothing unless setChanged is called first; notifyObservers then
		// clears the flag again.
		setChanged();
		notifyObservers(data);
	}

	public void notifyOperationFailed() {
		setChanged();
		notifyObservers();
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
	
}
