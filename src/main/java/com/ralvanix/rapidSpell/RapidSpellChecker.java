package com.ralvanix.rapidSpell;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * The spell checker engine. Its default dictionary is the English word list on the class path;
 * setDictFilePath loads another file of one word a line instead.
 */
public class RapidSpellChecker implements ICheckerEngine {
	/** Suggests the dictionary's words of the same sound key. */
	public static final int PHONETIC_SUGGESTIONS = 1;
	/** Suggests the dictionary's words, hashed by length, that lie within two edits. */
	public static final int HASHING_SUGGESTIONS = 2;
	/**
	 * The leading slash makes getResourceAsStream look from the class path root.
	 */
	static final String DEFAULT_DICTIONARY = "/dict/american-english";
	static final int MAX_SUGGESTIONS = 10;
	/**
	 * Indexes into indexes, so they must stay within 0..2.
	 */
	static final int BY_SOUND = 0, BY_LETTERS = 1, BY_LENGTH = 2;

	String dictFilePath = null;
	// loaded on first use and freed by dispose()
	Set dictionary;
	Map[] indexes = new Map[3];
	/**
	 * Ignored and added words last for the engine's life; check() keeps them.
	 */
	Set ignoredWords = new HashSet();
	Set addedWords = new HashSet();
	UserDictionary userDictionary;
	AdvancedTextBoundary wordIt = new AdvancedTextBoundary();
	String text = "";
	/**
	 * The offset in text where nextBadWord goes on.
	 */
	int position;
	BadWord currentBadWord;

	boolean ignoreWordsWithDigits = true;
	boolean ignoreCapitalizedWords = false;
	boolean lookIntoHyphenatedText = true;
	boolean checkCompoundWords = false;
	boolean suggestSplitWords = true;
	boolean includeUserDictionaryInSuggestions = false;
	int suggestionsMethod = HASHING_SUGGESTIONS;
	int maximumAnagramLength = 8;
	int considerationRange = 5000;

	public synchronized void check(String text) {
		this.text = text;
		position = 0;
		currentBadWord = null;
		wordIt.setText(text);
	}

	public synchronized BadWord nextBadWord() {
		currentBadWord = null;
		// A word that is right and no repeat is passed over without returning, so one call may
		// scan many words.
		while (currentBadWord == null && position < text.length()) {
			if (!wordIt.isWordChar(position)) {
				position++;
				continue;
			}
			int start = position;
			position = wordIt.following(start);
			String word = text.substring(start, position);
			// Only right words are tested for repeats, and case is ignored there: "The the" gives
			// REASON_DUPLICATE on the second word.
			if (!isRight(word))
				currentBadWord = new BadWord(word, start, position, BadWord.REASON_NOT_IN_DICTIONARY);
			else if (word.equalsIgnoreCase(previousWord(start)))
				currentBadWord = new BadWord(word, start, position, BadWord.REASON_DUPLICATE);
		}
		return currentBadWord;
	}

	/** The word before start when only white space lies between, else null. */
	String previousWord(int start) {
		int end = start;
		while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) end--;
		// No white space before start means punctuation lies there, so "the, the" is no repeat;
		// newlines count as white space.
		if (end == start || !wordIt.isWordChar(end - 1)) return null;
		return text.substring(wordIt.preceding(end), end);
	}

	public synchronized void changeBadWord(String newWord) throws NoCurrentBadWordException {
		if (currentBadWord == null)
			throw new NoCurrentBadWordException("No current bad word to change: call nextBadWord() first.");
		// Later words shift by the new word's length minus the old one's, so offsets from earlier
		// BadWords are stale after this.
		text = text.substring(0, currentBadWord.getStartPosition()) + newWord
			+ text.substring(currentBadWord.getEndPosition());
		// The pass goes on after the new word, so the new word itself is not checked again.
		position = currentBadWord.getStartPosition() + newWord.length();
		currentBadWord = null;
		// Boundaries must be found again, since the text has changed.
		wordIt.setText(text);
	}

	/**
	 * A position at or past the text's length ends the pass: nextBadWord then gives null.
	 */
	public synchronized void setPosition(int position) { this.position = position; }

	boolean isRight(String word) {
		// The word is never empty here, since it starts at a word character.
		if (ignoreWordsWithDigits && hasDigit(word)) return true;
		if (ignoreCapitalizedWords && Character.isUpperCase(word.charAt(0))) return true;
		if (isKnown(word)) return true;
		if (lookIntoHyphenatedText && word.indexOf('-') > 0) {
			// A hyphen joins only between word characters, so no part is empty: "well-known" needs
			// "well" and "known".
			String[] parts = word.split("-");
			boolean allRight = true;
			for (int i = 0; i < parts.length; i++) allRight &= isKnown(parts[i]);
			if (allRight) return true;
		}
		// Both halves keep two characters at least, so "bookcase" tries "bo|okcase" to
		// "bookca|se", and a word under four characters is never split.
		if (checkCompoundWords)
			for (int i = 2; i <= word.length() - 2; i++)
				if (isKnown(word.substring(0, i)) && isKnown(word.substring(i))) return true;
		return false;
	}

	static boolean hasDigit(String word) {
		for (int i = 0; i < word.length(); i++)
			if (Character.isDigit(word.charAt(i))) return true;
		return false;
	}

	boolean isKnown(String word) {
		// Every source goes through inSet, so the same case rules apply to all four.
		return inSet(dictionary(), word) || inSet(ignoredWords, word) || inSet(addedWords, word)
			|| (userDictionary != null && inSet(userDictionary.words, word));
	}

	/**
	 * A lower-case word of the set is right also Capitalized and in CAPITALS; a capitalized one
	 * is right also in CAPITALS, not in lower case.
	 */
	static boolean inSet(Set words, String word) {
		if (words.contains(word)) return true;
		String lower = word.toLowerCase();
		// A mixed form such as "hELLO" matches neither branch, and is right only when the set
		// holds it exactly.
		if (word.equals(capitalize(lower)))
			return words.contains(lower);
		if (word.equals(word.toUpperCase()))
			return words.contains(lower) || words.contains(capitalize(lower));
		return false;
	}

	static String capitalize(String word) {
		// The empty string comes back as is.
		return word.length() == 0 ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1);
	}

	public Vector findSuggestions() throws NoCurrentBadWordException {
		BadWord badWord = currentBadWord;
		if (badWord == null)
			throw new NoCurrentBadWordException("No current bad word to find suggestions for: call nextBadWord() first.");
		// Candidates are found in lower case; matchCase gives them back the bad word's case at the
		// end.
		final String word = badWord.getWord().toLowerCase();
		Set candidates = new LinkedHashSet();
		// A word more than two letters longer or shorter cannot lie within two edits, so a
		// 7-letter word looks only at lengths 5 to 9; a length with no words gives null, which
		// addCandidates passes over.
		if (suggestionsMethod == PHONETIC_SUGGESTIONS)
			addCandidates(candidates, (ArrayList) index(BY_SOUND).get(soundKey(word)), word);
		else
			for (int length = word.length() - 2; length <= word.length() + 2; length++)
				addCandidates(candidates, (ArrayList) index(BY_LENGTH).get(Integer.valueOf(length)), word);
		if (includeUserDictionaryInSuggestions && userDictionary != null)
			addCandidates(candidates, new ArrayList(userDictionary.words), word);
		if (word.length() <= maximumAnagramLength) {
			ArrayList anagrams = (ArrayList) index(BY_LETTERS).get(sortLetters(word));
			// Anagrams skip the distance filter and the considerationRange limit.
			if (anagrams != null) candidates.addAll(anagrams);
		}
		if (suggestSplitWords)
			for (int i = 1; i < word.length(); i++) {
				String first = dictionaryForm(word.substring(0, i)), second = dictionaryForm(word.substring(i));
				if (first != null && second != null) candidates.add(first + " " + second);
			}
		// fewest edits first, a word of the bad word's own letters counting as two at most; among
		// equals, the bad word's own letters first, then the same sound
		final Map scores = new HashMap();
		String letters = sortLetters(word), key = soundKey(word);
		for (Iterator it = candidates.iterator(); it.hasNext();) {
			String c = (String) it.next(), lower = c.toLowerCase();
			boolean sameLetters = sortLetters(lower).equals(letters);
			int edits = sameLetters ? Math.min(distance(word, lower), 2) : distance(word, lower);
			// Score = edits × 4 + 2 unless it has the same letters + 1 unless it has the same
			// sound key. For "teh": "the" scores 1 × 4 + 0 + 0 = 4, "ten" 1 × 4 + 2 + 1 = 7. The
			// extra terms add 3 at most, so fewer edits always rank first.
			scores.put(c, Integer.valueOf(edits * 4 + (sameLetters ? 0 : 2) + (soundKey(lower).equals(key) ? 0 : 1)));
		}
		ArrayList sorted = new ArrayList(candidates);
		Collections.sort(sorted, new Comparator() {
			public int compare(Object a, Object b) {
				int byScore = ((Integer) scores.get(a)).compareTo((Integer) scores.get(b));
				// Equal scores fall back to String order, where capitals sort before lower case,
				// so the result does not depend on the set's order.
				return byScore != 0 ? byScore : ((String) a).compareTo((String) b);
			}
		});
		Set suggestions = new LinkedHashSet();
		// Candidates that become equal after matchCase, such as "Apple" and "apple" for a word in
		// CAPITALS, count once toward MAX_SUGGESTIONS.
		for (int i = 0; i < sorted.size() && suggestions.size() < MAX_SUGGESTIONS; i++)
			suggestions.add(matchCase((String) sorted.get(i), badWord.getWord()));
		return new Vector(suggestions);
	}

	/**
	 * Adds the words that sound like word (PHONETIC_SUGGESTIONS) or lie within two edits of it,
	 * until considerationRange candidates are held.
	 */
	void addCandidates(Set candidates, ArrayList words, String word) {
		String key = soundKey(word);
		// The limit counts everything already in candidates, so once it is reached the later
		// length buckets add nothing.
		for (int i = 0; words != null && i < words.size() && candidates.size() < considerationRange; i++) {
			String w = (String) words.get(i);
			if (suggestionsMethod == PHONETIC_SUGGESTIONS ? soundKey(w).equals(key) : distance(word, w.toLowerCase()) <= 2)
				candidates.add(w);
		}
	}

	/** The dictionary's form of a lower-case word: the word itself, or Capitalized for a name; null when it has neither. */
	String dictionaryForm(String lower) {
		if (dictionary().contains(lower)) return lower;
		return dictionary().contains(capitalize(lower)) ? capitalize(lower) : null;
	}

	/** The number of edits (a letter inserted, deleted, replaced or swapped with the next) from a to b. */
	static int distance(String a, String b) {
		// Adjacent swaps count as one edit: "teh" to "the" is 1. An empty string is as far from
		// the other as that one's length.
		int[][] d = new int[a.length() + 1][b.length() + 1];
		for (int i = 0; i <= a.length(); i++) d[i][0] = i;
		for (int j = 0; j <= b.length(); j++) d[0][j] = j;
		for (int i = 1; i <= a.length(); i++)
			for (int j = 1; j <= b.length(); j++) {
				d[i][j] = Math.min(Math.min(d[i - 1][j] + 1, d[i][j - 1] + 1),
					d[i - 1][j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
				if (i > 1 && j > 1 && a.charAt(i - 1) == b.charAt(j - 2) && a.charAt(i - 2) == b.charAt(j - 1))
					d[i][j] = Math.min(d[i][j], d[i - 2][j - 2] + 1);
			}
		return d[a.length()][b.length()];
	}

	/**
	 * A key for how a word sounds: its first letter, then its consonants by sound, with vowels
	 * and repeats left out ("necessary" and "nesessary" both give "nsr").
	 */
	static String soundKey(String word) {
		// The pairs are replaced before coding. The first letter is kept as it is, even a vowel,
		// so "cat" and "kat" give different keys.
		String w = word.toLowerCase().replaceAll("ph", "f").replaceAll("ck", "k").replaceAll("gh", "g");
		StringBuffer key = new StringBuffer();
		char last = 0;
		for (int i = 0; i < w.length(); i++) {
			char c = w.charAt(i), code;
			if (i == 0) code = c;
			else if ("aeiouyhw'".indexOf(c) >= 0) continue;
			else if (c == 'c') code = (i + 1 < w.length() && "eiy".indexOf(w.charAt(i + 1)) >= 0) ? 's' : 'k';
			else code = "qzdvgb".indexOf(c) >= 0 ? "kstfkp".charAt("qzdvgb".indexOf(c)) : c;
			// Skipped vowels leave last as it was, so a repeat across a vowel also collapses:
			// "sas" gives "s".
			if (code != last) key.append(code);
			last = code;
		}
		return key.toString();
	}

	static String sortLetters(String word) {
		char[] letters = word.toCharArray();
		Arrays.sort(letters);
		return new String(letters);
	}

	/** The dictionary's words by sound key, by their letters sorted, or by length. */
	synchronized Map index(int kind) {
		// Built once per kind over the whole dictionary; in a bucket the words keep the dictionary
		// set's order.
		if (indexes[kind] == null) {
			Map index = new HashMap();
			for (Iterator it = dictionary().iterator(); it.hasNext();) {
				String w = (String) it.next();
				Object key = kind == BY_SOUND ? soundKey(w)
					: kind == BY_LETTERS ? sortLetters(w.toLowerCase()) : Integer.valueOf(w.length());
				ArrayList words = (ArrayList) index.get(key);
				if (words == null) index.put(key, words = new ArrayList());
				words.add(w);
			}
			indexes[kind] = index;
		}
		return indexes[kind];
	}

	/** The suggestion in the bad word's case form: Capitalized or CAPITALS. */
	static String matchCase(String suggestion, String word) {
		// A one-letter word does not count as CAPITALS, so "I" gives Capitalized suggestions.
		if (word.length() > 1 && word.equals(word.toUpperCase())) return suggestion.toUpperCase();
		return Character.isUpperCase(word.charAt(0)) ? capitalize(suggestion) : suggestion;
	}

	synchronized Set dictionary() {
		if (dictionary == null) {
			try {
				InputStream in = dictFilePath == null
					? RapidSpellChecker.class.getResourceAsStream(DEFAULT_DICTIONARY)
					: new FileInputStream(dictFilePath);
				// Only the class path resource can be null here; a missing file throws from
				// FileInputStream.
				if (in == null) throw new FileNotFoundException(DEFAULT_DICTIONARY + " is not on the class path.");
				try {
					dictionary = readWords(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				// A dictionary that fails to load stays empty until dispose(), so every word not
				// ignored or added is then a bad word.
				dictionary = new HashSet();
			}
		}
		return dictionary;
	}

	/** The words of a UTF-8 stream of one word a line. */
	static Set readWords(InputStream in) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		Set words = new HashSet();
		String line;
		while ((line = reader.readLine()) != null)
			if (line.trim().length() > 0) words.add(line.trim());
		return words;
	}

	/** Frees the loaded dictionary; it is loaded again when next needed. */
	public synchronized void dispose() {
		dictionary = null;
		// The indexes were built from the dictionary, so they go with it.
		indexes = new Map[3];
	}

	public void ignoreAll(String word) { ignoredWords.add(word); }

	public void addWord(String word) {
		// The word is right for this engine even with no usable user dictionary.
		addedWords.add(word);
		if (userDictionary != null && userDictionary.isValid()) userDictionary.addWord(word);
	}

	public void setUserDictionary(File file) { userDictionary = new UserDictionary(file); }
	public UserDictionary getUserDictionary() { return userDictionary; }
	public String getDictFilePath() { return dictFilePath; }
	public void setDictFilePath(String path) {
		dictFilePath = path;
		// The new file loads at next use.
		dispose();
	}
	public boolean getCheckCompoundWords() { return checkCompoundWords; }
	public void setCheckCompoundWords(boolean value) { checkCompoundWords = value; }
	public boolean getSuggestSplitWords() { return suggestSplitWords; }
	public void setSuggestSplitWords(boolean value) { suggestSplitWords = value; }
	public boolean getIgnoreWordsWithDigits() { return ignoreWordsWithDigits; }
	public void setIgnoreWordsWithDigits(boolean value) { ignoreWordsWithDigits = value; }
	public int getSuggestionsMethod() { return suggestionsMethod; }
	public void setSuggestionsMethod(int method) { suggestionsMethod = method; }
	/** Takes effect at the next check(). */
	public void setSeparateHyphenWords(boolean value) { wordIt.separateHyphenWords = value; }
	public boolean getIgnoreXML() { return wordIt.ignoreXML; }
	/** Takes effect at the next check(). */
	public void setIgnoreXML(boolean value) { wordIt.ignoreXML = value; }
	public boolean getLookIntoHyphenatedText() { return lookIntoHyphenatedText; }
	public void setLookIntoHyphenatedText(boolean value) { lookIntoHyphenatedText = value; }
	/** Takes effect at the next check(). */
	public void setLanguageParser(int language) { wordIt.languageParsing = language; }
	public boolean getIncludeUserDictionaryInSuggestions() { return includeUserDictionaryInSuggestions; }
	public void setIncludeUserDictionaryInSuggestions(boolean value) { includeUserDictionaryInSuggestions = value; }
	public boolean getIgnoreCapitalizedWords() { return ignoreCapitalizedWords; }
	public void setIgnoreCapitalizedWords(boolean value) { ignoreCapitalizedWords = value; }
	public void setMaximumAnagramLength(int length) { maximumAnagramLength = length; }
	public void setConsiderationRange(int range) { considerationRange = range; }
}
