package com.ralvanix.rapidSpell.event;

import com.ralvanix.rapidSpell.BadWord;

/** Event data for a word ignored once (isAll() false) or everywhere (isAll() true).
 */
public class WordIgnoredEventArgs {
	BadWord badWord;
	boolean all;

	/**
	 * Neither argument is checked; a null badWord comes back unchanged from getBadWord.
	 */
	public WordIgnoredEventArgs(BadWord badWord, boolean all) {
		this.badWord = badWord;
		this.all = all;
	}

	/** The ignored word, with its offsets in the document. */
	public BadWord getBadWord() { return badWord; }

	public boolean isAll() { return all; }
}
