package com.ralvanix.rapidSpell.event;

import java.util.EventObject;

/**
 * Event passed to a SpellCheckListener when a spell check starts or finishes; its source is the
 * GUI that runs the check.
 */
public class SpellCheckEvent extends EventObject {

	/**
	 * Carries nothing but its source.
	 */
	public SpellCheckEvent(Object source) {
		super(source);
	}
}
