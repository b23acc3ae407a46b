/*
 * Exercises RapidSpellChecker directly, without any GUI. Each test checks a text, drains
 * nextBadWord into readable strings, and compares them or the suggestions with expected lists. The
 * tests cover both suggestion methods, case and duplicate rules, the setters that change what is
 * flagged and how suggestions are tuned, and offset tracking after changeBadWord and setPosition.
 * They also cover the errors raised when no bad word is current, and how the user dictionary file
 * and the ignore-all list carry over dispose and into a new checker.
 */
package com.ralvanix.rapidSpell;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RapidSpellCheckerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The words flagged in text, as "word@start-end" and, for a duplicate, "dup:" before it. */
	static List<String> badWords(ICheckerEngine c, String text) {
		// After check, nextBadWord yields flagged words in text order and returns null once the
		// text is used up; the loop relies on that null to stop.
		c.check(text);
		List<String> words = new ArrayList<String>();
		BadWord b;
		while ((b = c.nextBadWord()) != null)
			words.add((b.getReason() == BadWord.REASON_DUPLICATE ? "dup:" : "") + b.getWord() + "@"
				+ b.getStartPosition() + "-" + b.getEndPosition());
		return words;
	}

	static Vector firstSuggestions(RapidSpellChecker c, String word) throws Exception {
		c.check(word);
		// findSuggestions needs a current bad word, so the word must be flagged first; this assert
		// makes the test fail plainly if the word is accepted.
		assertNotNull(c.nextBadWord());
		return c.findSuggestions();
	}

	@Test
	public void checksAndSuggestsAsExampleDoes() throws Exception {
		String text = "Here are some misspellings: nesessary freind speeling errars.";
		// Both suggestion methods must give the same first suggestion for each of the four words.
		for (int method : new int[] {RapidSpellChecker.HASHING_SUGGESTIONS, RapidSpellChecker.PHONETIC_SUGGESTIONS}) {
			RapidSpellChecker c = new RapidSpellChecker();
			c.setSuggestionsMethod(method);
			c.check(text);
			List<String> found = new ArrayList<String>();
			BadWord b;
			while ((b = c.nextBadWord()) != null) {
				// Offsets are end-exclusive: substring(start, end) must equal the reported word.
				assertEquals(b.getWord(), text.substring(b.getStartPosition(), b.getEndPosition()));
				found.add(b.getWord() + ">" + c.findSuggestions().get(0));
			}
			assertEquals(method + "", "[nesessary>necessary, freind>friend, speeling>spelling, errars>errors]",
				found.toString());
			c.dispose();
		}
	}

	@Test
	public void caseFormsAndDuplicates() {
		RapidSpellChecker c = new RapidSpellChecker();
		// Moscow and MOSCOW pass, but lower-case moscow at 16-22 is flagged, as is the mixed-case
		// tHE at 24-27; The, THE and both forms of Necessary pass.
		assertEquals("[moscow@16-22, tHE@24-27]", badWords(c, "Moscow, MOSCOW, moscow, tHE, The, THE, Necessary, NECESSARY").toString());
		// Repeats are flagged across a newline and across case: the second is at 8-10, and The at
		// 16-19 after "the \t". The pair "end, end." is not flagged, so punctuation between the
		// words breaks the repeat.
		assertEquals("[dup:is@8-10, dup:The@16-19]", badWords(c, "this is is\nthe \tThe end, end.").toString());
	}

	@Test
	public void settingsChangeWhatIsFlagged() {
		RapidSpellChecker c = new RapidSpellChecker();
		// By default, words that contain digits are skipped.
		assertEquals("[]", badWords(c, "b4 route66").toString());
		c.setIgnoreWordsWithDigits(false);
		assertEquals("[b4@0-2, route66@3-10]", badWords(c, "b4 route66").toString());

		assertEquals("[Zorbly@0-6]", badWords(c, "Zorbly").toString());
		c.setIgnoreCapitalizedWords(true);
		assertEquals("[]", badWords(c, "Zorbly").toString());

		// Without XML mode, the attribute name xyzzy is flagged at 3-8. With it, tag contents are
		// skipped, but text between tags is still checked.
		assertEquals("[xyzzy@3-8]", badWords(c, "<p xyzzy=\"a\">good</p>").toString());
		c.setIgnoreXML(true);
		assertEquals("[]", badWords(c, "<p xyzzy=\"a\">good</p>").toString());
		assertEquals("[wrod@3-7]", badWords(c, "<p>wrod</p>").toString());

		// Hyphenated text is looked into by default, so only well-nown is flagged. With that off,
		// well-known is flagged as one word, and separateHyphenWords then reports just the bad
		// part, nown at 16-20.
		assertEquals("[well-nown@11-20]", badWords(c, "well-known well-nown").toString());
		c.setLookIntoHyphenatedText(false);
		assertEquals("[well-known@0-10]", badWords(c, "well-known").toString());
		c.setSeparateHyphenWords(true);
		assertEquals("[nown@16-20]", badWords(c, "well-known well-nown").toString());

		assertEquals("[comparisontable@0-15]", badWords(c, "comparisontable").toString());
		c.setCheckCompoundWords(true);
		assertEquals("[]", badWords(c, "comparisontable").toString());

		// The two parser values split l'homme differently: one flags only homme at 2-7, the other
		// the whole l'homme at 0-7.
		assertEquals("[]", badWords(c, "don't").toString());
		c.setLanguageParser(10002);
		assertEquals("[homme@2-7]", badWords(c, "l'homme").toString());
		c.setLanguageParser(10003);
		assertEquals("[l'homme@0-7]", badWords(c, "l'homme").toString());
	}

	@Test
	public void suggestionRules() throws Exception {
		RapidSpellChecker c = new RapidSpellChecker();
		// Suggestions take the case form of the bad word: capitalised and all-capital inputs give
		// Friend and FRIEND, and a lower-case place name gets Moscow.
		assertEquals("Friend", firstSuggestions(c, "Freind").get(0));
		assertEquals("FRIEND", firstSuggestions(c, "FREIND").get(0));
		assertEquals("Moscow", firstSuggestions(c, "moscow").get(0));
		assertEquals("comparison table", firstSuggestions(c, "comparisontable").get(0));
		c.setSuggestSplitWords(false);
		assertFalse(firstSuggestions(c, "comparisontable").contains("comparison table"));
		// anagrams: "tinsel" is more than two edits from "listen"
		assertTrue(firstSuggestions(c, "lsinet").contains("tinsel"));
		// A maximum anagram length of 5 keeps the six-letter input out of the anagram search, so
		// tinsel drops out.
		c.setMaximumAnagramLength(5);
		assertFalse(firstSuggestions(c, "lsinet").contains("tinsel"));
		// A range of 1 leaves a single suggestion for speeling. The range is widened again
		// afterwards, so the later checks in this test are not limited.
		c.setConsiderationRange(1);
		assertEquals(1, firstSuggestions(c, "speeling").size());
		c.setConsiderationRange(5000);

		// Words in the user dictionary are accepted, but they are offered as suggestions only once
		// setIncludeUserDictionaryInSuggestions is on.
		File dict = folder.newFile("user.txt");
		c.setUserDictionary(dict);
		c.addWord("zorblax");
		assertFalse(firstSuggestions(c, "zorblaz").contains("zorblax"));
		c.setIncludeUserDictionaryInSuggestions(true);
		assertEquals("zorblax", firstSuggestions(c, "zorblaz").get(0));
	}

	@Test
	public void changeBadWordAndSetPositionKeepOffsets() throws Exception {
		RapidSpellChecker c = new RapidSpellChecker();
		// Changing the first freind (2-8, six letters) to "good friend" (eleven letters) shifts
		// later offsets by 5, so the second freind, at 15-21 in the original text, is reported at
		// 20-26.
		c.check("a freind and a freind here, wrod");
		assertEquals(2, c.nextBadWord().getStartPosition());
		c.changeBadWord("good friend");
		BadWord second = c.nextBadWord();
		assertEquals("freind@20-26", second.getWord() + "@" + second.getStartPosition() + "-" + second.getEndPosition());
		// Rescanning from 0 meets "good friend" first, so the first flag is again the second
		// freind at 20.
		c.setPosition(0);
		assertEquals(20, c.nextBadWord().getStartPosition());
		assertEquals("wrod", c.nextBadWord().getWord());
		assertNull(c.nextBadWord());
	}

	@Test
	public void noCurrentBadWordIsAnError() {
		RapidSpellChecker c = new RapidSpellChecker();
		// "all right" has no bad word, so both calls happen with no current word: one before any
		// nextBadWord, the other after it has returned null.
		c.check("all right");
		try {
			c.findSuggestions();
			fail("findSuggestions before nextBadWord");
		} catch (NoCurrentBadWordException e) {
		}
		assertNull(c.nextBadWord());
		try {
			c.changeBadWord("x");
			fail("changeBadWord at the end");
		} catch (NoCurrentBadWordException e) {
		}
	}

	@Test
	public void userDictionaryFileAndIgnoreAllOutliveDispose() throws Exception {
		File dict = new File(folder.getRoot(), "mydict.txt");
		RapidSpellChecker c = new RapidSpellChecker();
		// The file does not exist beforehand; setting it as the user dictionary creates it.
		c.setUserDictionary(dict);
		assertTrue(dict.exists() && c.getUserDictionary().isValid());
		// Adding the same word twice writes it once, as the file contents checked below show.
		c.addWord("freind");
		c.addWord("freind");
		c.ignoreAll("wrod");
		// After dispose the checker still keeps its added words and its ignore-all list, so only
		// speeling is flagged.
		c.dispose();
		assertEquals("[speeling@12-20]", badWords(c, "freind wrod speeling").toString());
		assertEquals("freind\n", new String(Files.readAllBytes(dict.toPath()), "UTF-8"));

		// A new checker reading the same file accepts the capitalised Freind, while wrod was only
		// on the old checker's ignore-all list and is flagged.
		RapidSpellChecker next = new RapidSpellChecker();
		next.setUserDictionary(dict);
		assertEquals("[wrod@7-11]", badWords(next, "Freind wrod").toString());
	}

	@Test
	public void dictFilePathLoadsAnotherWordList() throws Exception {
		File list = folder.newFile("words.txt");
		FileWriter w = new FileWriter(list);
		w.write("colour\nflavour\n");
		w.close();
		RapidSpellChecker c = new RapidSpellChecker();
		// The path replaces the main word list: with only colour and flavour in it, color is
		// flagged and flavour is suggested for flavor.
		c.setDictFilePath(list.getPath());
		assertEquals(list.getPath(), c.getDictFilePath());
		assertEquals("[color@7-12]", badWords(c, "colour color").toString());
		assertEquals("flavour", firstSuggestions(c, "flavor").get(0));
	}
}
