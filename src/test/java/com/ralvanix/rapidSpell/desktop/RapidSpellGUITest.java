/*
 * Runs a RapidSpellGUI check with settings that differ from the defaults. It records, in order,
 * the spell check and word action events the GUI fires, and notes any change to the suggestions
 * list or its label made off the event thread. It ends by comparing the changed text and the
 * recorded list.
 */
package com.ralvanix.rapidSpell.desktop;

import static com.ralvanix.rapidSpell.desktop.GuiTestSupport.*;
import static org.junit.Assert.*;

import com.ralvanix.rapidSpell.event.SpellCheckEvent;
import com.ralvanix.rapidSpell.event.SpellCheckListener;
import com.ralvanix.rapidSpell.event.WordActionListener;
import com.ralvanix.rapidSpell.event.WordAddedEventArgs;
import com.ralvanix.rapidSpell.event.WordChangedEventArgs;
import com.ralvanix.rapidSpell.event.WordIgnoredEventArgs;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class RapidSpellGUITest {

	@Test
	public void frameChecksWithItsSettingsAndTellsItsListeners() throws Exception {
		// With capitalised words ignored, separate hyphen words and XML mode on, Zorbl, well- and
		// the tag's xyzzy pass, leaving nown and freind to flag.
		JTextArea text = showText("Zorbl is in well-nown <b id=xyzzy>is</b> order: freind.");
		// Vector is synchronized, so events from different threads can be added safely.
		final List<String> heard = new Vector<String>();
		RapidSpellGUI gui = onEdt(() -> {
			RapidSpellGUI g = new RapidSpellGUI();
			g.setShowFinishedMessageBox(false);
			g.setIgnoreCapitalizedWords(true);
			g.setSeparateHyphenWords(true);
			g.setIgnoreXML(true);
			g.setSuggestionsMethod(RapidSpellGUI.PHONETIC_SUGGESTIONS);
			g.setHighlightColor(Color.yellow);
			// the suggestions list and its label change on the event thread only
			PropertyChangeListener onEventThread = e -> {
				if (!SwingUtilities.isEventDispatchThread()) heard.add(e.getPropertyName() + " set off the event thread");
			};
			g.suggestionsList.addPropertyChangeListener("model", onEventThread);
			g.suggestionsLabel.addPropertyChangeListener("text", onEventThread);
			g.addSpellCheckListener(new SpellCheckListener() {
				public void spellCheckStarted(SpellCheckEvent e) { heard.add("started"); }
				public void spellCheckFinished(SpellCheckEvent e) { heard.add("finished"); }
			});
			g.addWordActionListener(new WordActionListener() {
				public void wordIgnored(WordIgnoredEventArgs e) {
					heard.add("ignored " + e.getBadWord().getWord() + "@" + e.getBadWord().getStartPosition() + " all=" + e.isAll());
				}
				public void wordChanged(WordChangedEventArgs e) { heard.add("changed all=" + e.isAll()); }
				public void wordAdded(WordAddedEventArgs e) { heard.add("added"); }
			});
			return g;
		});
		run(() -> {
			text.setCaretPosition(0);
			gui.check(text);
		});
		// Nown is the first stop; its start offset, 17, appears in the ignore event below.
		waitForBadWord(gui, text, "nown", 0);
		assertTrue(gui.isVisible());
		click(gui.ignoreAllButton);
		waitForBadWord(gui, text, "freind", 0);
		assertEquals("friend", pickFirstSuggestionAndClick(gui, gui.changeButton));
		waitFor("the end of the check", () -> heard.contains("finished") && !gui.isVisible());
		assertEquals("Zorbl is in well-nown <b id=xyzzy>is</b> order: friend.", text.getText());
		// The expected order is started, Ignore All on nown at 17, the single change of freind,
		// then finished. No property entry appears, because no change came off the event thread.
		assertEquals("[started, ignored nown@17 all=true, changed all=false, finished]", heard.toString());
	}
}
