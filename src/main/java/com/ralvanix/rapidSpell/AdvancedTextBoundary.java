package com.ralvanix.rapidSpell;

/**
 * Finds the word boundaries of a text, as java.text.BreakIterator's word instance does: a word is
 * a run of letters and digits, and every other character stands alone. The public fields say what
 * else a word holds; they take effect at the next setText.
 */
public class AdvancedTextBoundary {
	/** When true, a hyphen between two word characters splits them into two words. */
	public boolean separateHyphenWords = false;
	/** When true, text inside &lt;...&gt; markup holds no words. */
	public boolean ignoreXML = false;
	/**
	 * The language whose word characters are used: English (10001) and German (10003) keep an
	 * apostrophe between letters inside a word, French (10002) and Italian (10004) break at it.
	 */
	public int languageParsing = 10001;

	/**
	 * Empty until the first setText, so until then every position is a boundary.
	 */
	boolean[] inWord = new boolean[0];

	public void setText(String text) {
		int length = text.length();
		inWord = new boolean[length];
		boolean inMarkup = false;
		for (int i = 0; i < length; i++) {
			char c = text.charAt(i);
			// A '<' is tested before the letter test and a '>' after it, so both brackets and all
			// between them stay out of words; a '<' with no '>' after it hides the rest of the
			// text.
			if (ignoreXML && c == '<') inMarkup = true;
			if (!inMarkup) inWord[i] = Character.isLetterOrDigit(c);
			if (ignoreXML && c == '>') inMarkup = false;
		}
		// joiners are decided once the letters are known, so that "a'b" and "a-b" need both sides
		for (int i = 1; i < length - 1; i++) {
			char c = text.charAt(i);
			boolean joins = (c == '-' && !separateHyphenWords)
				|| ((c == '\'' || c == '\u2019') && languageParsing != 10002 && languageParsing != 10004);
			// The neighbours come from the first pass, so a joiner needs a letter or digit on each
			// side: in "a--b" neither hyphen joins.
			if (joins && inWord[i - 1] && inWord[i + 1])
				inWord[i] = true;
		}
	}

	/** True when the character at pos belongs to a word. */
	boolean isWordChar(int pos) {
		// Positions outside the text give false, which makes 0 and the text's length boundaries.
		return pos >= 0 && pos < inWord.length && inWord[pos];
	}

	/** True at the start and the end of the text, and wherever pos does not fall inside a word. */
	public boolean isBoundary(int pos) {
		return !(isWordChar(pos - 1) && isWordChar(pos));
	}

	/** The last boundary before pos. */
	public int preceding(int pos) {
		// Moves back at least one place, and never below 0.
		do pos--; while (pos > 0 && !isBoundary(pos));
		return Math.max(pos, 0);
	}

	/** The first boundary after pos. */
	public int following(int pos) {
		// Moves on at least one place, and never past the text's length.
		do pos++; while (pos < inWord.length && !isBoundary(pos));
		return Math.min(pos, inWord.length);
	}
}
