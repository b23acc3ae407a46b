/*
 * Hosts a RapidSpellGUI inside a JDialog owned by a frame. The constructor builds an anonymous
 * RapidSpellGUI whose title, visibility, window-listener and dispose calls are redirected to this
 * dialog, then takes over that GUI's content pane. The remaining public methods pass straight
 * through to the wrapped GUI, so a check started here shows and hides this dialog rather than a
 * separate window.
 */
package com.ralvanix.rapidSpell.desktop;

import com.ralvanix.rapidSpell.ICheckerEngine;
import com.ralvanix.rapidSpell.event.SpellCheckListener;
import com.ralvanix.rapidSpell.event.WordActionListener;
import com.ralvanix.rapidSpell.event.WordIgnoredEventArgs;

import java.awt.Frame;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.text.JTextComponent;

/**
 * The spell check GUI as a dialog owned by a frame. It shows RapidSpellGUI's panel and runs its
 * checks; the GUI's own window calls (show, title, window listeners, dispose) go to this dialog.
 */
public class RapidSpellGUIDialog extends JDialog {
	/**
	 * Package-visible, so tests can reach the GUI's buttons and settings directly through the
	 * dialog.
	 */
	final RapidSpellGUI gui;

	public RapidSpellGUIDialog(Frame owner) {
		super(owner);
		// The close box does nothing by itself, so closing only has the effect given by window
		// listeners on the dialog, including any the GUI adds through its redirected
		// addWindowListener.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		gui = new RapidSpellGUI() {
			public void setTitle(String title) { RapidSpellGUIDialog.this.setTitle(title); }
			public void setVisible(boolean b) { RapidSpellGUIDialog.this.setVisible(b); }
			public void addWindowListener(WindowListener l) { RapidSpellGUIDialog.this.addWindowListener(l); }
			public void removeWindowListener(WindowListener l) { RapidSpellGUIDialog.this.removeWindowListener(l); }
			// The GUI's own window is released first and then the dialog, so ending the GUI also
			// closes this dialog.
			public void dispose() {
				super.dispose();
				RapidSpellGUIDialog.this.dispose();
			}
		};
		// The GUI's setVisible is redirected, so its panel appears in this dialog rather than in
		// the GUI's own window.
		setContentPane(gui.getContentPane());
		setResizable(false);
		// Packing after the content pane is set and resizing is turned off sizes the dialog to the
		// panel's preferred size.
		pack();
	}

	public void check(JTextComponent textComponent) { gui.check(textComponent); }
	public void setUserDictionaryFile(File userDictionaryFile) { gui.setUserDictionaryFile(userDictionaryFile); }
	public void setIncludeUserDictionaryInSuggestions(boolean v) { gui.setIncludeUserDictionaryInSuggestions(v); }
	public void setGUILanguage(int value) { gui.setGUILanguage(value); }
	public void addWordActionListener(WordActionListener l) { gui.addWordActionListener(l); }
	public void addSpellCheckListener(SpellCheckListener l) { gui.addSpellCheckListener(l); }
	public void removeWordActionListener(WordActionListener l) { gui.removeWordActionListener(l); }
	public void removeSpellCheckListener(SpellCheckListener l) { gui.removeSpellCheckListener(l); }
	public ICheckerEngine getCheckerEngine() { return gui.getCheckerEngine(); }
	public void processIgnoreOnce(WordIgnoredEventArgs e) { gui.processIgnoreOnce(e); }
	public void setIgnoreOnceBadWords(ArrayList badWords) { gui.setIgnoreOnceBadWords(badWords); }
}
