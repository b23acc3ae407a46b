package com.ralvanix.rapidSpell.event;

/**
 * Hears the word actions taken in a spell check GUI: a word ignored, changed or added to the
 * user dictionary.
 */
public interface WordActionListener {

	/**
	 * isAll() tells an ignore once from an ignore all.
	 */
	public void wordIgnored(WordIgnoredEventArgs e);

	public void wordChanged(WordChangedEventArgs e);

	public void wordAdded(WordAddedEventArgs e);
}
