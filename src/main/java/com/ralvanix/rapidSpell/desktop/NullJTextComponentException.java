package com.ralvanix.rapidSpell.desktop;

/**
 * Thrown by RapidSpellGUI.check() when no text component has been set to check.
 */
public class NullJTextComponentException extends Exception {

	public NullJTextComponentException(String message) {
		super(message);
	}
}
