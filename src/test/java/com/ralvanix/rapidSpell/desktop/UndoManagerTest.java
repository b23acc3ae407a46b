/*
 * Drives a spell-check dialog over a text area through five word actions, with an UndoManager
 * registered to receive each action, then pops the manager until it is empty. The pops must return
 * the actions in reverse order, and the undo listener must have heard one addition per action
 * followed by a single emptying.
 */
package com.ralvanix.rapidSpell.desktop;

import static com.ralvanix.rapidSpell.desktop.GuiTestSupport.*;
import static org.junit.Assert.*;

import com.ralvanix.rapidSpell.event.UndoEventListener;
import com.ralvanix.rapidSpell.event.WordIgnoredEventArgs;

import java.io.File;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.JTextArea;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UndoManagerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void recordsTheGuisWordActionsMostRecentFirst() throws Exception {
		JTextArea text = showText("freind speeling wrod errars xyzzy wrod");
		UndoManager undo = new UndoManager();
		final List<String> heard = new ArrayList<String>();
		undo.addUndoEventListener(new UndoEventListener() {
			public void bufferAddedTo(EventObject e) { heard.add("added"); }
			public void bufferEmptied(EventObject e) { heard.add("emptied"); }
		});
		RapidSpellGUI gui = onEdt(() -> {
			RapidSpellGUI g = new RapidSpellGUI();
			// Keeps the end of the check from showing a message box, so the dialog can close on
			// its own for the wait below.
			g.setShowFinishedMessageBox(false);
			g.setUserDictionaryFile(new File(folder.getRoot(), "mydict.txt"));
			g.addWordActionListener(undo);
			text.setCaretPosition(0);
			g.check(text);
			return g;
		});
		waitForBadWord(gui, text, "freind", 0);
		click(gui.ignoreButton);
		waitForBadWord(gui, text, "speeling", 0);
		click(gui.ignoreAllButton);
		waitForBadWord(gui, text, "wrod", 0);
		// Change All also replaces the later "wrod", so the check stops next on "errars" and never
		// again on "wrod".
		pickFirstSuggestionAndClick(gui, gui.changeAllButton);
		waitForBadWord(gui, text, "errars", 0);
		pickFirstSuggestionAndClick(gui, gui.changeButton);
		waitForBadWord(gui, text, "xyzzy", 0);
		click(gui.addButton);
		waitFor("the end of the check", () -> !gui.isVisible());

		// Expected kinds run opposite to the clicks above, since pop yields the newest operation
		// first.
		int[] kinds = {UndoableOperation.Add, UndoableOperation.Change, UndoableOperation.ChangeAll,
			UndoableOperation.IgnoreAll, UndoableOperation.Ignore};
		UndoableOperation op = null;
		for (int i = 0; i < kinds.length; i++)
			assertEquals(kinds[i], (op = undo.pop()).getKind());
		assertEquals("freind", ((WordIgnoredEventArgs) op.getEventArgs()).getBadWord().getWord());
		assertNull(undo.pop());
		assertEquals("[added, added, added, added, added, emptied]", heard.toString());
	}
}
