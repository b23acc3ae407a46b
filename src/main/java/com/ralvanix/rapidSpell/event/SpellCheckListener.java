package com.ralvanix.rapidSpell.event;

/**
 * Allows for event handling when a valid Spell Check starts and ends.
 */
public interface SpellCheckListener
{
	/**
	 * Event that occurs when SpellCheck starts.
	 * 
	 */
	public void spellCheckStarted(SpellCheckEvent e);
	/**
	 * Event that occurs when SpellCheck finishes.
	 * 
	 */
	public void spellCheckFinished(SpellCheckEvent e);
}
