package com.ralvanix.rapidSpell.event;

import java.util.EventObject;

/**
 * Hears an UndoManager's buffer: an operation added to it, and the buffer emptied.
 */
public interface UndoEventListener {

	public void bufferAddedTo(EventObject e);

	public void bufferEmptied(EventObject e);
}
