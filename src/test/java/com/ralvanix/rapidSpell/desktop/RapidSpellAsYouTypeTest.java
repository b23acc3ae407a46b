/*
 * Drives RapidSpellAsYouType on a shown text area and checks, after each step, which words carry a
 * wavy underline. The steps are typing, popup actions, a paste, turning checking off and on, and a
 * language change.
 */
package com.ralvanix.rapidSpell.desktop;

import static com.ralvanix.rapidSpell.desktop.GuiTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextArea;
import javax.swing.text.DefaultEditorKit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RapidSpellAsYouTypeTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void underlinesMisspellingsAsTheTextChanges() throws Exception {
		File dict = new File(folder.getRoot(), "mydict.txt");
		JTextArea text = showText("Here: nesessary freind speeling errars is is.");
		RapidSpellAsYouType ayt = onEdt(() -> {
			RapidSpellAsYouType a = new RapidSpellAsYouType();
			a.setUserDictionaryFile(dict);
			a.setTextComponent(text);
			return a;
		});
		// The repeated "is is" gets no underline here.
		assertEquals("[nesessary, freind, speeling, errars]", underlined(ayt).toString());

		// typing before the words, a misspelling and then its correction
		run(() -> text.insert("A wrod ", 0));
		assertEquals("[wrod, nesessary, freind, speeling, errars]", underlined(ayt).toString());
		// Replacing the characters at 3-5 turns wrod into word: its underline goes, and the
		// underlines after it stay on their words.
		run(() -> text.replaceRange("or", 3, 5));
		assertEquals("A word Here: nesessary", text.getText().substring(0, 22));
		assertEquals("[nesessary, freind, speeling, errars]", underlined(ayt).toString());

		// Picking a suggestion from the popup replaces the word in the text.
		click(popupItem(ayt, "freind", "friend"));
		assertTrue(text.getText().contains(" friend "));
		click(popupItem(ayt, "nesessary", "Ignore"));
		click(popupItem(ayt, "speeling", "Add"));
		// Add writes the word to the user dictionary file.
		assertEquals("speeling\n", new String(Files.readAllBytes(dict.toPath()), "UTF-8"));
		assertEquals("[errars]", underlined(ayt).toString());

		// a paste is checked again whole, passing over what was ignored
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(" nesessary errars speeling"), null);
		run(() -> {
			text.setCaretPosition(text.getText().length());
			text.getActionMap().get(DefaultEditorKit.pasteAction).actionPerformed(new ActionEvent(text, 0, null));
		});
		// The pasted nesessary and errars are underlined, while the earlier nesessary, ignored
		// once, stays unmarked and the pasted speeling stays clear because it is in the user
		// dictionary.
		assertEquals("[errars, nesessary, errars]", underlined(ayt).toString());
		click(popupItem(ayt, "errars", "Ignore All"));
		assertEquals("[nesessary]", underlined(ayt).toString());

		// With checking off, edits add no underlines and the existing ones are removed. Turning it
		// back on underlines the whole text again.
		run(() -> ayt.setCheckAsYouType(false));
		run(() -> text.insert("wrod ", 0));
		assertEquals("[]", underlined(ayt).toString());
		run(() -> ayt.setCheckAsYouType(true));
		assertEquals("[wrod, nesessary]", underlined(ayt).toString());

		// The language value also changes the texts of the popup items.
		run(() -> ayt.setGUILanguage(10003));
		assertNotNull(popupItem(ayt, "wrod", "Alle ignor."));
	}
}
