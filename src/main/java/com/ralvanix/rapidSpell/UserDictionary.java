package com.ralvanix.rapidSpell;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashSet;
import java.util.Set;

/**
 * A user dictionary: a plain text file with one word a line, created when missing. Added words
 * are appended to it.
 */
public class UserDictionary {
	File file;
	Set words = new HashSet();

	public UserDictionary(File file) {
		this.file = file;
		try {
			// createNewFile does nothing when the file exists; a failure is printed and words
			// stays empty.
			file.createNewFile();
			load();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** True when the file can be read and written. */
	public boolean isValid() {
		return file.isFile() && file.canRead() && file.canWrite();
	}

	void load() throws IOException {
		FileInputStream in = new FileInputStream(file);
		try {
			words = RapidSpellChecker.readWords(in);
		} finally {
			in.close();
		}
	}

	/**
	 * Appends the word to the file, unless the file (which another engine may share) holds it
	 * already.
	 */
	void addWord(String word) {
		if (!isValid()) return;
		try {
			// Reloading first sees words another engine has written since the last load.
			load();
			if (words.contains(word)) return;
			// Appends UTF-8 with one word a line, the form readWords reads.
			Writer out = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
			try {
				out.write(word + "\n");
			} finally {
				out.close();
			}
			// Added only after the write has succeeded.
			words.add(word);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
