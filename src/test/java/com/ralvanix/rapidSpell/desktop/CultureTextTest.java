/*
 * Checks that setGUILanguage switches the GUI's title, Ignore button and suggestion check box into
 * each of four languages. It also checks that CultureText.get returns the given text for an
 * unknown text or an unknown language value.
 */
package com.ralvanix.rapidSpell.desktop;

import static org.junit.Assert.assertEquals;

import com.ralvanix.rapidSpell.CultureText;

import org.junit.Test;

public class CultureTextTest {

	@Test
	public void aGuiSetToEachLanguageShowsItsTexts() {
		RapidSpellGUI gui = new RapidSpellGUI();
		String[][] expected = {{"Spelling", "Ignore", "Find Suggestions?"}, {"Orthographe", "Ignorer", "Chercher des suggestions ?"},
			{"Rechtschreibung", "Ignorieren", "Vorschläge suchen?"}, {"Ortografia", "Ignora", "Cercare suggerimenti?"}};
		// Language values 10001 to 10004 index expected rows 0 to 3, so language - 10001 picks the
		// row.
		for (int language = 10004; language >= 10001; language--) {
			gui.setGUILanguage(language);
			String[] texts = expected[language - 10001];
			assertEquals(texts[0], gui.getTitle());
			assertEquals(texts[1], gui.ignoreButton.getText());
			assertEquals(texts[2], gui.suggestionFinderCheckBox.getText());
		}
		gui.dispose();
		assertEquals("Not a GUI text", CultureText.get("Not a GUI text", 10002));
		assertEquals("Cancel", CultureText.get("Cancel", 10005));
	}
}
