package com.ralvanix.rapidSpell.desktop;

import com.ralvanix.rapidSpell.AdvancedTextBoundary;
import com.ralvanix.rapidSpell.BadWord;
import com.ralvanix.rapidSpell.CultureText;
import com.ralvanix.rapidSpell.NoCurrentBadWordException;
import com.ralvanix.rapidSpell.RapidSpellChecker;
import com.ralvanix.rapidSpell.event.WordAddedEventArgs;
import com.ralvanix.rapidSpell.event.WordChangedEventArgs;
import com.ralvanix.rapidSpell.event.WordIgnoredEventArgs;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;

/**
 * Checks a text component as the user types. Misspelled words are underlined with a wavy line,
 * and a right click on one offers its suggestions, Ignore, Ignore All and Add.
 */
public class RapidSpellAsYouType extends MouseAdapter implements DocumentListener, ActionListener {
	/**
	 * checkRange and suggestions hold the engine's lock from check() to the last nextBadWord,
	 * since each check() replaces the engine's text and position.
	 */
	RapidSpellChecker rapidSpellChecker = new RapidSpellChecker();
	JTextComponent textComponent;
	TextBoxUtilityAdapter adapter;
	/**
	 * Finds word edges in the whole document for an edit; its settings are apart from the engine's
	 * own.
	 */
	AdvancedTextBoundary wordIt = new AdvancedTextBoundary();
	boolean checkAsYouType = true;
	int guiLanguage = 10001;
	Color underlineColor = Color.red;
	// the occurrences ignored once: each word, and a Position that follows its start through edits
	ArrayList ignoreOnceWords = new ArrayList();
	/**
	 * Kept in step with ignoreOnceWords: the same index names one occurrence.
	 */
	ArrayList ignoreOncePositions = new ArrayList();
	ArrayList spellCheckListeners = new ArrayList(2);
	// the popup's word, with its offsets in the document, and the popup's fixed items
	BadWord popupWord;
	JMenuItem ignoreItem, ignoreAllItem, addItem;

	public void setUserDictionaryFile(File userDictionaryFile) { rapidSpellChecker.setUserDictionary(userDictionaryFile); }
	public void setIncludeUserDictionaryInSuggestions(boolean v) { rapidSpellChecker.setIncludeUserDictionaryInSuggestions(v); }
	public void setGUILanguage(int value) { guiLanguage = value; }
	public RapidSpellChecker getRapidSpellChecker() { return rapidSpellChecker; }
	public boolean getCheckAsYouType() { return checkAsYouType; }
	/** The occurrences ignored once, as BadWords with their offsets in the document now. */
	public ArrayList getIgnoreOnceBadWords() {
		ArrayList badWords = new ArrayList();
		for (int i = 0; i < ignoreOnceWords.size(); i++) {
			String word = (String) ignoreOnceWords.get(i);
			// The offset is read from the Position now, so it follows the edits since the Ignore;
			// the end assumes the word is unchanged.
			int start = ((Position) ignoreOncePositions.get(i)).getOffset();
			badWords.add(new BadWord(word, start, start + word.length(), BadWord.REASON_NOT_IN_DICTIONARY));
		}
		return badWords;
	}

	/**
	 * Underlines the misspelled words of textComponent, and from then on the words that each edit
	 * touches. A paste is followed by a check of the whole text.
	 */
	public void setTextComponent(JTextComponent textComponent) {
		this.textComponent = textComponent;
		adapter = new TextBoxUtilityAdapter(textComponent);
		adapter.addDocumentListener(this);
		textComponent.addMouseListener(this);
		textComponent.getActionMap().put(DefaultEditorKit.pasteAction,
			new PasteProxyAction(textComponent.getActionMap().get(DefaultEditorKit.pasteAction), this));
		// Underlines the text the component already holds.
		forceCheckAll();
	}

	/** False takes every underline away and leaves edits unchecked; true checks the whole text again. */
	public void setCheckAsYouType(boolean checkAsYouType) {
		this.checkAsYouType = checkAsYouType;
		if (checkAsYouType) forceCheckAll();
		else removeUnderlines(0, Integer.MAX_VALUE);
	}

	/** Checks the whole text again. */
	public void forceCheckAll() {
		if (!checkAsYouType) return;
		// Listeners hear of a start and a finish around each whole check; nothing fires while
		// checking is off.
		fire(new SpellCheckEventArgs(), false);
		String text = adapter.getPlainText(textComponent);
		checkRange(text, 0, text.length());
		fire(new SpellCheckEventArgs(), true);
	}

	public void ignoreAll(String word) {
		rapidSpellChecker.ignoreAll(word);
		forceCheckAll();
	}

	/** That occurrence loses its underline, and later checks pass over it. */
	public void processIgnoreOnce(BadWord badWord) {
		try {
			// The Position is created first, so when it fails neither list grows, and the lists
			// stay in step.
			ignoreOncePositions.add(textComponent.getDocument().createPosition(badWord.getStartPosition()));
			ignoreOnceWords.add(badWord.getWord());
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		removeUnderlines(badWord.getStartPosition(), badWord.getEndPosition());
	}

	public void addSpellCheckListener(RapidSpellAsYouTypeListener l) {
		if (l == null) throw new NullPointerException("null RapidSpellAsYouTypeListener passed to addSpellCheckListener.");
		synchronized (spellCheckListeners) {
			spellCheckListeners.add(l);
		}
	}

	public void removeSpellCheckListener(RapidSpellAsYouTypeListener l) {
		synchronized (spellCheckListeners) {
			spellCheckListeners.remove(l);
		}
	}

	/**
	 * Tells the listeners of args: a word action, or the start (finished false) or the end of a
	 * check of the whole text.
	 */
	void fire(Object args, boolean finished) {
		ArrayList listeners;
		synchronized (spellCheckListeners) {
			// Listeners are called on a copy taken under the lock, so a listener may add or remove
			// listeners while it is being called.
			listeners = (ArrayList) spellCheckListeners.clone();
		}
		for (int i = 0; i < listeners.size(); i++) {
			RapidSpellAsYouTypeListener l = (RapidSpellAsYouTypeListener) listeners.get(i);
			// The type of args picks the call; finished matters only for SpellCheckEventArgs.
			if (args instanceof WordAddedEventArgs) l.wordAdded(this, (WordAddedEventArgs) args);
			else if (args instanceof WordIgnoredEventArgs) l.wordIgnored(this, (WordIgnoredEventArgs) args);
			else if (args instanceof WordChangedEventArgs) l.wordChanged(this, (WordChangedEventArgs) args);
			else if (finished) l.spellCheckFinished(this, (SpellCheckEventArgs) args);
			else l.spellCheckStarted(this, (SpellCheckEventArgs) args);
		}
	}

	/** Underlines the bad words between from and to, after taking away the underlines there. */
	void checkRange(String text, int from, int to) {
		// Underlines go first, so words that are right by now lose theirs.
		removeUnderlines(from, to);
		synchronized (rapidSpellChecker) {
			// The engine sees only from..to, so its offsets are shifted by from.
			rapidSpellChecker.check(text.substring(from, to));
			BadWord w;
			while ((w = rapidSpellChecker.nextBadWord()) != null)
				if (w.getReason() != BadWord.REASON_DUPLICATE && !isIgnoredOnce(w.getWord(), w.getStartPosition() + from))
					adapter.Underline(w.getStartPosition() + from, w.getEndPosition() + from, 3, underlineColor);
		}
	}

	boolean isIgnoredOnce(String word, int start) {
		ArrayList ignoreOnceBadWords = getIgnoreOnceBadWords();
		for (int i = 0; i < ignoreOnceBadWords.size(); i++) {
			BadWord ignored = (BadWord) ignoreOnceBadWords.get(i);
			if (ignored.getStartPosition() == start && ignored.getWord().equals(word)) return true;
		}
		return false;
	}

	/** Takes away the underlines that overlap from..to. */
	void removeUnderlines(int from, int to) {
		for (int i = 0; i < adapter.underlines.size(); i++) {
			Underline u = (Underline) adapter.underlines.get(i);
			// i-- keeps the next underline, which moves into slot i, from being skipped. The
			// overlap test is strict: an underline that only touches from or to stays.
			if (u.Start < to && u.End > from) adapter.RemoveUnderline(i--);
		}
	}

	/**
	 * Called by the adapter after each edit, once it has moved the underlines: checks the words
	 * that the edit from offset to end touched. A new document (no event) is checked whole.
	 */
	void checkChange(DocumentEvent e, int end) {
		if (!checkAsYouType) return;
		if (e == null) {
			forceCheckAll();
			return;
		}
		String text = adapter.getPlainText(textComponent);
		wordIt.setText(text);
		// One more character on each side rechecks a word that the edit joined or split. Typing
		// "x" after "cat": offset 3, end 4; from 2 lies inside "catx", so it moves back to 0, and
		// 0..4 is checked.
		int from = Math.max(e.getOffset() - 1, 0), to = Math.min(end + 1, text.length());
		if (!wordIt.isBoundary(from)) from = wordIt.preceding(from);
		if (!wordIt.isBoundary(to)) to = wordIt.following(to);
		checkRange(text, from, to);
	}

	public void insertUpdate(DocumentEvent e) { checkChange(e, e == null ? 0 : e.getOffset() + e.getLength()); }
	/**
	 * After a removal the removed text is gone, so the change ends where it began.
	 */
	public void removeUpdate(DocumentEvent e) { checkChange(e, e.getOffset()); }
	public void changedUpdate(DocumentEvent e) { }

	/**
	 * Swing's popup trigger comes on press or on release, depending on the platform, so both are
	 * tested.
	 */
	public void mousePressed(MouseEvent e) { showPopup(e); }
	public void mouseReleased(MouseEvent e) { showPopup(e); }

	/** On a right click on an underlined word: its suggestions, Ignore, Ignore All and Add. */
	void showPopup(MouseEvent e) {
		int at = adapter.LastRightClickChar();
		// Nothing shows unless this is the popup trigger and at is not negative.
		if (!e.isPopupTrigger() || at < 0) return;
		for (int i = 0; i < adapter.underlines.size(); i++) {
			Underline u = (Underline) adapter.underlines.get(i);
			// Both ends count as inside; where several underlines hold at, the last one wins.
			if (u.Start <= at && u.End >= at)
				popupWord = new BadWord(adapter.getPlainText(textComponent).substring(u.Start, u.End),
					u.Start, u.End, BadWord.REASON_NOT_IN_DICTIONARY);
		}
		JPopupMenu popup = new JPopupMenu();
		// Suggestions come from a fresh check of just this word, which replaces the engine's text.
		Vector suggestions = suggestions(popupWord.getWord());
		for (int i = 0; i < suggestions.size(); i++)
			popup.add((String) suggestions.get(i)).addActionListener(this);
		if (suggestions.isEmpty())
			popup.add(CultureText.get("No Suggestions.", guiLanguage)).setEnabled(false);
		popup.addSeparator();
		(ignoreItem = popup.add(CultureText.get("Ignore", guiLanguage))).addActionListener(this);
		(ignoreAllItem = popup.add(CultureText.get("Ignore All", guiLanguage))).addActionListener(this);
		// Reset each time, so an Add item from an earlier popup cannot match.
		addItem = null;
		if (rapidSpellChecker.getUserDictionary() != null && rapidSpellChecker.getUserDictionary().isValid())
			(addItem = popup.add(CultureText.get("Add", guiLanguage))).addActionListener(this);
		popup.show(textComponent, e.getX(), e.getY());
	}

	Vector suggestions(String word) {
		synchronized (rapidSpellChecker) {
			rapidSpellChecker.check(word);
			try {
				// A word that is right by now, for example after Ignore All or Add, gets no
				// suggestions.
				if (rapidSpellChecker.nextBadWord() != null) return rapidSpellChecker.findSuggestions();
			} catch (NoCurrentBadWordException e) {
			}
			return new Vector();
		}
	}

	/** A popup item: a suggestion replaces the word; Ignore, Ignore All or Add. */
	public void actionPerformed(ActionEvent e) {
		BadWord w = popupWord;
		if (e.getSource() == ignoreItem) {
			processIgnoreOnce(w);
			fire(new WordIgnoredEventArgs(w, false), false);
		} else if (e.getSource() == ignoreAllItem) {
			ignoreAll(w.getWord());
			fire(new WordIgnoredEventArgs(w, true), false);
		} else if (e.getSource() == addItem) {
			rapidSpellChecker.addWord(w.getWord());
			forceCheckAll();
			fire(new WordAddedEventArgs(w), false);
		} else {
			textComponent.select(w.getStartPosition(), w.getEndPosition());
			// This edit reaches checkChange, which checks the new word.
			textComponent.replaceSelection(e.getActionCommand());
			fire(new WordChangedEventArgs(false), false);
		}
	}
}
