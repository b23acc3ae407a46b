/*
 * Shows that a RapidSpellAYTGUICoupler keeps an as-you-type checker and a dialog on one text in
 * step, with the dialog's finished message box turned off. Words ignored or added in either one
 * are honoured by the other.
 */
package com.ralvanix.rapidSpell.desktop;

import static com.ralvanix.rapidSpell.desktop.GuiTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.File;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RapidSpellAYTGUICouplerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void wordsAddedOrIgnoredPassBetweenDialogAndAsYouType() throws Exception {
		File dict = new File(folder.getRoot(), "mydict.txt");
		JTextArea text = showText("nesessary freind speeling errars wrod zorblax, nesessary freind speeling errars wrod zorblax");
		// wired as the README's example wires them
		RapidSpellAsYouType ayt = new RapidSpellAsYouType();
		RapidSpellGUIDialog dialog = onEdt(() -> {
			ayt.setUserDictionaryFile(dict);
			ayt.setTextComponent(text);
			RapidSpellGUIDialog d = new RapidSpellGUIDialog((Frame) SwingUtilities.getWindowAncestor(text));
			d.setUserDictionaryFile(dict);
			d.gui.setShowFinishedMessageBox(false);
			RapidSpellAYTGUICoupler coupler = new RapidSpellAYTGUICoupler();
			coupler.setRapidSpellAsYouType(ayt);
			coupler.setRapidSpellGUIDialog(d);
			return d;
		});
		// in the as-you-type popup: Ignore All, Ignore once (the first) and Add
		click(popupItem(ayt, "errars", "Ignore All"));
		click(popupItem(ayt, "wrod", "Ignore"));
		click(popupItem(ayt, "zorblax", "Add"));
		// Errars is ignored everywhere, zorblax is added, and only the first wrod is ignored, so
		// the second wrod keeps its underline.
		assertEquals("[nesessary, freind, speeling, nesessary, freind, speeling, wrod]", underlined(ayt).toString());

		// in the dialog: Ignore All, Ignore once (the first) and Add
		run(() -> {
			text.setCaretPosition(0);
			dialog.check(text);
		});
		// The dialog passes over errars, the first wrod and zorblax, so what the popup did has
		// reached the dialog's checker.
		waitForBadWord(dialog.gui, text, "nesessary", 0);
		click(dialog.gui.ignoreAllButton);
		waitForBadWord(dialog.gui, text, "freind", 0);
		click(dialog.gui.ignoreButton);
		waitForBadWord(dialog.gui, text, "speeling", 0);
		click(dialog.gui.addButton);
		waitForBadWord(dialog.gui, text, "freind", 50);
		// Ignore All on nesessary, Ignore on the first freind and Add on speeling all reach the
		// as-you-type underlines, leaving only the second freind and wrod.
		assertEquals("[freind, wrod]", underlined(ayt).toString());
		click(dialog.gui.ignoreButton);
		// The dialog stops at the second wrod, because only the first was ignored once.
		waitForBadWord(dialog.gui, text, "wrod", 50);
		click(dialog.gui.cancelButton);
		waitFor("the end of the check", () -> !dialog.isVisible());
	}
}
