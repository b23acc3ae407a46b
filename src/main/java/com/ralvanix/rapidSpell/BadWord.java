package com.ralvanix.rapidSpell;

/**
 * A word flagged by the checker engine, with its start and end offsets and the reason it was
 * flagged.
 */
public class BadWord {
	/** The word is not in the dictionary. */
	public static final int REASON_NOT_IN_DICTIONARY = 1;
	/** The word repeats the word before it, with only white space between. */
	public static final int REASON_DUPLICATE = 2;

	String word;
	/**
	 * Offsets into the text the engine was given; a caller that checks only a part of a larger
	 * text must add that part's start.
	 */
	int startPosition;
	int endPosition;
	/**
	 * One of the REASON_ constants.
	 */
	int reason;

	public BadWord(String word, int startPosition, int endPosition, int reason) {
		this.word = word;
		this.startPosition = startPosition;
		this.endPosition = endPosition;
		this.reason = reason;
	}

	public String getWord() { return word; }

	public int getStartPosition() { return startPosition; }

	/** The offset just after the word's last character. */
	public int getEndPosition() { return endPosition; }

	public int getReason() { return reason; }
}
