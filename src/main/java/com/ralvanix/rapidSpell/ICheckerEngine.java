package com.ralvanix.rapidSpell;

import java.io.File;
import java.util.Vector;

/**
 * A spell checker engine: it checks a text for bad words one at a time, finds suggestions for the
 * current bad word and keeps the words ignored and added.
 */
public interface ICheckerEngine {

	/** Starts a pass over text from its start. */
	public void check(String text);

	/** The next bad word from the current position, with offsets into the checked text, or null at the end. */
	public BadWord nextBadWord();

	/** Suggestions for the current bad word, best first. */
	public Vector findSuggestions() throws NoCurrentBadWordException;

	/** Replaces the current bad word in the checked text and goes on after the new word. */
	public void changeBadWord(String newWord) throws NoCurrentBadWordException;

	/** Moves the pass to position in the checked text. */
	public void setPosition(int position);

	/** The word is no longer flagged by this engine. */
	public void ignoreAll(String word);

	/** The word is no longer flagged, and is appended to a valid user dictionary. */
	public void addWord(String word);

	/**
	 * Its words then count as right; the file is created when missing.
	 */
	public void setUserDictionary(File file);
	public UserDictionary getUserDictionary();
	public String getDictFilePath();
	public void setDictFilePath(String path);
	public boolean getCheckCompoundWords();
	public void setCheckCompoundWords(boolean value);
	public boolean getSuggestSplitWords();
	public void setSuggestSplitWords(boolean value);
	public boolean getIgnoreWordsWithDigits();
	public void setIgnoreWordsWithDigits(boolean value);
	/**
	 * PHONETIC_SUGGESTIONS or HASHING_SUGGESTIONS.
	 */
	public int getSuggestionsMethod();
	public void setSuggestionsMethod(int method);
	/**
	 * The word-splitting settings take effect at the next check().
	 */
	public void setSeparateHyphenWords(boolean value);
	public boolean getIgnoreXML();
	public void setIgnoreXML(boolean value);
	public boolean getLookIntoHyphenatedText();
	/**
	 * When true, a hyphenated word is right when each of its parts is known.
	 */
	public void setLookIntoHyphenatedText(boolean value);
	public void setLanguageParser(int language);
	public boolean getIncludeUserDictionaryInSuggestions();
	public void setIncludeUserDictionaryInSuggestions(boolean value);
	public boolean getIgnoreCapitalizedWords();
	public void setIgnoreCapitalizedWords(boolean value);
	/**
	 * Bad words longer than this get no anagram suggestions.
	 */
	public void setMaximumAnagramLength(int length);
	/**
	 * The most candidates gathered before they are scored.
	 */
	public void setConsiderationRange(int range);
}
