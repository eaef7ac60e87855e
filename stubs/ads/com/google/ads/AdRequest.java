/*
 * Stand-in for the old AdMob SDK (com.google.ads): the targeting of an ad request.
 */
package com.google.ads;

import java.util.Set;

public class AdRequest {

	public enum Gender {
		UNKNOWN, MALE, FEMALE
	}

	public enum ErrorCode {
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}

	/**
	 * Kept but never sent in this stub, unlike the SDK, which sends targeting with the request.
	 */
	private Set<String> mKeywords;
	private Gender mGender = Gender.UNKNOWN;

	public AdRequest setKeywords(Set<String> keywords) {
		mKeywords = keywords;
		return this;
	}

	public AdRequest setGender(Gender gender) {
		mGender = gender;
		return this;
	}
}
