package com.ralvanix.rapidSpell.desktop;

import static org.junit.Assert.fail;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.Highlighter;

/** Drives the spell check GUIs on the event thread, as a user's clicks do, and waits for them. */
class GuiTestSupport {

	/**
	 * Runs call on the event thread and waits for its result; exceptions come back wrapped in
	 * RuntimeException. Must not be called on the event thread, where invokeAndWait throws an
	 * Error.
	 */
	static <T> T onEdt(final Callable<T> call) {
		// A list holds the result because the lambda cannot assign a local.
		final List<T> result = new ArrayList<T>();
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					result.add(call.call());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return result.get(0);
	}

	static void run(Runnable r) {
		onEdt(() -> {
			r.run();
			return null;
		});
	}

	static void waitFor(String what, Callable<Boolean> condition) throws InterruptedException {
		// Polls the condition on the event thread every 50 ms, for at most 20 seconds.
		long end = System.currentTimeMillis() + 20000;
		while (!onEdt(condition)) {
			if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
			Thread.sleep(50);
		}
	}

	/** A visible frame holding a text area with text. */
	static JTextArea showText(String text) {
		return onEdt(() -> {
			JTextArea area = new JTextArea(text, 5, 60);
			JFrame frame = new JFrame();
			frame.getContentPane().add(area);
			frame.pack();
			frame.setVisible(true);
			return area;
		});
	}

	/** Waits until gui has selected word at its first place from 'from' in text, with its suggestions found. */
	static void waitForBadWord(RapidSpellGUI gui, JTextArea text, String word, int from) throws InterruptedException {
		// The word shown, Ignore All enabled and the word selected at its first place after from,
		// and, with suggestions on, either a non-empty list or the "No Suggestions." label in the
		// GUI's language.
		waitFor(word, () -> word.equals(gui.queryWordPane.getText()) && gui.ignoreAllButton.isEnabled()
			&& text.getSelectionStart() == text.getText().indexOf(word, from)
			&& (!gui.findSuggestions || gui.suggestionsList.getModel().getSize() > 0
				|| gui.suggestionsLabel.getText().equals(com.ralvanix.rapidSpell.CultureText.get("No Suggestions.", gui.guiLanguage))));
	}

	static void click(AbstractButton button) {
		run(button::doClick);
	}

	/** Picks gui's first suggestion, as a click on it does (the focus may have cleared the pick), and clicks button. */
	static String pickFirstSuggestionAndClick(RapidSpellGUI gui, AbstractButton button) {
		return onEdt(() -> {
			gui.suggestionsList.setSelectedIndex(0);
			String picked = (String) gui.suggestionsList.getSelectedValue();
			// Selection and click run in one event-thread task, so nothing can clear the pick in
			// between.
			button.doClick();
			return picked;
		});
	}

	/** The underlined words of ayt, each checked against a wavy highlight on the same range, and no other wavy highlight. */
	static List<String> underlined(RapidSpellAsYouType ayt) {
		return onEdt(() -> {
			List<String> words = new ArrayList<String>();
			Highlighter.Highlight[] highlights = ayt.adapter.highlighter.getHighlights();
			for (Object o : ayt.adapter.underlines) {
				Underline u = (Underline) o;
				boolean painted = false;
				for (Highlighter.Highlight h : highlights)
					painted |= h.getPainter() instanceof WavyUnderlinePainter && h.getStartOffset() == u.Start && h.getEndOffset() == u.End;
				words.add((painted ? "" : "unpainted:") + ayt.textComponent.getText().substring(u.Start, u.End));
			}
			int wavy = 0;
			// A wavy highlight with no underline adds a "wavy highlights: n" entry.
			for (Highlighter.Highlight h : highlights)
				if (h.getPainter() instanceof WavyUnderlinePainter) wavy++;
			if (wavy != words.size()) words.add("wavy highlights: " + wavy);
			return words;
		});
	}

	/** Right-clicks word in ayt's text and returns the item of the popup named item. */
	static JMenuItem popupItem(RapidSpellAsYouType ayt, String word, String item) {
		return onEdt(() -> {
			JTextArea text = (JTextArea) ayt.textComponent;
			// One character into the word, so the click falls inside it and not on the boundary
			// with what precedes it.
			Rectangle r = text.modelToView(text.getText().indexOf(word) + 1);
			// A right-button press marked as popup trigger, as a user's right-click is.
			text.dispatchEvent(new MouseEvent(text, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				InputEvent.BUTTON3_DOWN_MASK, r.x, r.y + 2, 1, true, MouseEvent.BUTTON3));
			// The popup is found as the parent of ignoreItem.
			java.awt.Container popup = ayt.ignoreItem.getParent();
			for (int i = 0; i < popup.getComponentCount(); i++)
				if (popup.getComponent(i) instanceof JMenuItem && item.equals(((JMenuItem) popup.getComponent(i)).getText())) {
					// Hidden before the item is returned, so the next right-click opens it afresh.
					popup.setVisible(false);
					return (JMenuItem) popup.getComponent(i);
				}
			throw new AssertionError(item + " is not in the popup of " + word);
		});
	}
}
