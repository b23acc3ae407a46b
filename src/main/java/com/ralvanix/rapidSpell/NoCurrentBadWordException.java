package com.ralvanix.rapidSpell;

/**
 * Thrown when the checker engine is asked for suggestions or a change while it holds no current
 * bad word.
 */
public class NoCurrentBadWordException extends Exception {

	/**
	 * The message names the call that needed a current bad word.
	 */
	public NoCurrentBadWordException(String message) {
		super(message);
	}
}
