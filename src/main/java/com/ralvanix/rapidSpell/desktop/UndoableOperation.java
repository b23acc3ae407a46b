package com.ralvanix.rapidSpell.desktop;

/**
 * One word action held by an UndoManager: its kind and the event args it was recorded from.
 */
public class UndoableOperation {
	/**
	 * Kind codes 1 to 5; the constructor does not check that a kind is one of them.
	 */
	public static final int Ignore = 1;
	public static final int IgnoreAll = 2;
	public static final int Change = 3;
	public static final int ChangeAll = 4;
	public static final int Add = 5;

	int kind;
	Object eventArgs;

	/**
	 * Both values are kept as given, with no null check.
	 */
	public UndoableOperation(int kind, Object eventArgs) {
		this.kind = kind;
		this.eventArgs = eventArgs;
	}

	/** One of Ignore, IgnoreAll, Change, ChangeAll and Add. */
	public int getKind() { return kind; }

	/** The WordIgnoredEventArgs, WordChangedEventArgs or WordAddedEventArgs of the action. */
	public Object getEventArgs() { return eventArgs; }
}
