/*
 * Runs two checks through RapidSpellGUIDialog on one text, using each word-action button and
 * Cancel. It watches the changed text, the user dictionary file and how many times
 * spellCheckFinished fires; the finished message box is turned off, so nothing waits for it.
 */
package com.ralvanix.rapidSpell.desktop;

import static com.ralvanix.rapidSpell.desktop.GuiTestSupport.*;
import static org.junit.Assert.*;

import com.ralvanix.rapidSpell.event.SpellCheckEvent;
import com.ralvanix.rapidSpell.event.SpellCheckListener;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RapidSpellGUIDialogTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void checksTheTextWordByWordAndRunsAgain() throws Exception {
		File dict = new File(folder.getRoot(), "mydict.txt");
		JTextArea text = showText("Misspellings: nesessary freind speeling wrod errars wrod zorblax, the end is is");
		RapidSpellGUIDialog dialog = onEdt(() -> new RapidSpellGUIDialog((Frame) SwingUtilities.getWindowAncestor(text)));
		// A one-element array lets the anonymous listener count finishes.
		final int[] finished = new int[1];
		run(() -> {
			dialog.setUserDictionaryFile(dict);
			dialog.gui.setShowFinishedMessageBox(false);
			dialog.addSpellCheckListener(new SpellCheckListener() {
				public void spellCheckStarted(SpellCheckEvent e) { }
				public void spellCheckFinished(SpellCheckEvent e) { finished[0]++; }
			});
			text.setCaretPosition(0);
			dialog.check(text);
		});
		waitForBadWord(dialog.gui, text, "nesessary", 0);
		// Check shows the dialog, and the dialog is owned by the text's frame.
		assertTrue(dialog.isVisible() && dialog.getOwner() == SwingUtilities.getWindowAncestor(text));
		assertEquals("necessary", pickFirstSuggestionAndClick(dialog.gui, dialog.gui.changeButton));
		waitForBadWord(dialog.gui, text, "freind", 0);
		click(dialog.gui.ignoreButton);
		waitForBadWord(dialog.gui, text, "speeling", 0);
		click(dialog.gui.addButton);
		waitForBadWord(dialog.gui, text, "wrod", 0);
		// Change All replaces both wrod occurrences, so the final text reads "word" twice.
		pickFirstSuggestionAndClick(dialog.gui, dialog.gui.changeAllButton);
		waitForBadWord(dialog.gui, text, "errars", 0);
		click(dialog.gui.ignoreAllButton);
		waitForBadWord(dialog.gui, text, "zorblax", 0);
		// the repeated "is is" that follows is passed over and the check ends
		click(dialog.gui.ignoreButton);
		// The finished listener must have fired exactly once and the dialog must be hidden.
		waitFor("the end of the check", () -> finished[0] == 1 && !dialog.isVisible());
		assertEquals("Misspellings: necessary freind speeling word errars word zorblax, the end is is", text.getText());
		assertEquals("speeling\n", new String(Files.readAllBytes(dict.toPath()), "UTF-8"));

		// a second check, without suggestions, finds the word ignored once and is cancelled
		run(() -> {
			text.setCaretPosition(0);
			dialog.check(text);
		});
		// The second check stops at freind, which was ignored only once, but not at speeling
		// (added), errars (ignored everywhere) or the words changed earlier.
		waitForBadWord(dialog.gui, text, "freind", 0);
		// Clearing the suggestion finder box leaves zorblax with an empty suggestions list.
		click(dialog.gui.suggestionFinderCheckBox);
		click(dialog.gui.ignoreButton);
		waitForBadWord(dialog.gui, text, "zorblax", 0);
		assertEquals(0, (int) onEdt(() -> dialog.gui.suggestionsList.getModel().getSize()));
		click(dialog.gui.cancelButton);
		// Cancel still fires spellCheckFinished, now the second time, and isCancelled reports it.
		waitFor("the cancelled check", () -> finished[0] == 2 && !dialog.isVisible() && dialog.gui.isCancelled());
	}
}
