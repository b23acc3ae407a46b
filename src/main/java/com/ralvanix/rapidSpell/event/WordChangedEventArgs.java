package com.ralvanix.rapidSpell.event;

/** Event data for a word changed once (isAll() false) or everywhere (isAll() true).
 */
public class WordChangedEventArgs {
	/**
	 * Carries only the scope of the change.
	 */
	boolean all;

	public WordChangedEventArgs(boolean all) {
		this.all = all;
	}

	public boolean isAll() { return all; }
}
