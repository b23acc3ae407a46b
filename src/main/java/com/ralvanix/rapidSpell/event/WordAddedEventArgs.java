package com.ralvanix.rapidSpell.event;

import com.ralvanix.rapidSpell.BadWord;

/** Event data for a word added to the user dictionary.
 */
public class WordAddedEventArgs {
	BadWord badWord;

	/**
	 * The word is kept as given; null is not rejected.
	 */
	public WordAddedEventArgs(BadWord badWord) {
		this.badWord = badWord;
	}

	/** The added word, with its offsets in the document. */
	public BadWord getBadWord() { return badWord; }
}
