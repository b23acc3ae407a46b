/*
 * Runs an interactive spelling check over a Swing text component from a small frame. check() works
 * out the range from the caret or selection, and a background thread runs the engine over that
 * text. Back on the event thread, each bad word the engine reports is selected, highlighted and
 * shown with suggestions, and the buttons change, ignore or add it before stepping to the next.
 * Engine offsets are relative to the substring last handed to it, so subFromPosition is added to
 * map them into the document. A pass that starts mid-document goes on from the top up to where it
 * began, and finishing or cancelling runs end(), which restores the caret, drops listeners and
 * notifies SpellCheckListeners.
 */
package com.ralvanix.rapidSpell.desktop;

import com.ralvanix.rapidSpell.AdvancedTextBoundary;
import com.ralvanix.rapidSpell.BadWord;
import com.ralvanix.rapidSpell.CultureText;
import com.ralvanix.rapidSpell.ICheckerEngine;
import com.ralvanix.rapidSpell.NoCurrentBadWordException;
import com.ralvanix.rapidSpell.RapidSpellChecker;
import com.ralvanix.rapidSpell.event.SpellCheckEvent;
import com.ralvanix.rapidSpell.event.SpellCheckListener;
import com.ralvanix.rapidSpell.event.WordActionListener;
import com.ralvanix.rapidSpell.event.WordAddedEventArgs;
import com.ralvanix.rapidSpell.event.WordChangedEventArgs;
import com.ralvanix.rapidSpell.event.WordIgnoredEventArgs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.JTextComponent;

/**
 * Acts as its own listener for the buttons, the suggestions checkbox and focus on the checked
 * component and query pane, and as the Runnable for the background pre-check.
 */
public class RapidSpellGUI extends JFrame implements 
	ActionListener,ItemListener,Runnable,FocusListener {
	/**
	 * Language code passed to every CultureText.get call for the frame's strings; it must be
	 * declared before suggestionFinderCheckBox, whose initializer reads it.
	 */
	int guiLanguage = 10001;
	/**
	 * Holds the text last passed to check() and a current position that nextBadWord() advances;
	 * run() locks on this object while checking.
	 */
	protected ICheckerEngine theSpellChecker = new RapidSpellChecker();
	/**
	 * Held weakly so the frame does not keep the checked component reachable; read it through
	 * theTextComponent().
	 */
	protected WeakReference theTextComponentRef;
	/**
	 * Set by activate() and end(), cleared by deactivate(); while false the Ignore button acts as
	 * Resume.
	 */
	private boolean active;
	/**
	 * True when the pass began from a non-empty selection, so proceedFromEnd offers to check the
	 * rest instead of wrapping.
	 */
	private boolean checkingSelection;
	/**
	 * Yields null when no component is set, when it has been garbage collected, or when reading
	 * the reference throws.
	 */
	protected JTextComponent theTextComponent(){
		try{
			if (theTextComponentRef==null) return null;
			return (JTextComponent) theTextComponentRef.get();
		}catch (Exception e){
			return null;
		}
	}
	/**
	 * Mirrors suggestionFinderCheckBox; read by resume() to decide whether to start a suggestion
	 * search.
	 */
	protected boolean findSuggestions = true;
	/**
	 * Set once the pass has moved to the text before its starting point, so reaching the end again
	 * ends the check.
	 */
	private boolean wrapped;
	/**
	 * Current word from the engine; its offsets are relative to subFromPosition, not to the
	 * document.
	 */
	private BadWord theBadWord;
	/**
	 * Word-boundary finder over the whole document text, used to widen the starting caret or
	 * selection to word edges; its hyphen, XML and language settings are kept in step with the
	 * engine's by the setters below.
	 */
	private AdvancedTextBoundary wordIt = new AdvancedTextBoundary ();
	protected JButton changeButton = new JButton();
	protected JButton ignoreButton = new JButton();
	protected JButton ignoreAllButton = new JButton();
	protected JButton addButton = new JButton();
	protected JButton changeAllButton = new JButton();
	protected JButton cancelButton = new JButton();
	protected JCheckBox suggestionFinderCheckBox = 
		new JCheckBox(CultureText.get("Find Suggestions?",guiLanguage), findSuggestions);
	protected final JTextArea queryWordPane = new JTextArea();
	protected final JList suggestionsList = new JList();
	/**
	 * Values for setSuggestionsMethod; they are mapped onto the engine's own constants rather than
	 * passed through.
	 */
	public static int PHONETIC_SUGGESTIONS = 1;
	public static int HASHING_SUGGESTIONS = 2;
	/**
	 * fromPosition and toPosition are document offsets where the pass starts and where it stops
	 * after wrapping (or the end of a selection); subFromPosition and subToPosition bound the
	 * substring currently in the engine. With the caret at 40 in a 100-character document, the
	 * first pass checks 40 to 100 and the wrapped pass 0 to 40.
	 */
	private int fromPosition;
	private int toPosition;
	private int subFromPosition;
	private int subToPosition;
	protected JLabel suggestionsLabel = new JLabel();
	protected JLabel notInDictionaryLabel = new JLabel();
	/**
	 * Built anew by each check() and dropped by end(); start() fills suggestionsList for the
	 * current word.
	 */
	private SuggestionFinder suggestionFinder;
	private Thread preCheckThread;
	/**
	 * The checked component's highlighter, captured in selectText so the previous highlight can be
	 * removed later.
	 */
	DefaultHighlighter highlight;
	DefaultHighlighter.DefaultHighlightPainter highlightPainter;
	Color highlightColor = new Color(200,200,255);
	boolean showMessageBoxAtEnd = true;
	/**
	 * Both listener lists are guarded by synchronizing on the list itself.
	 */
	ArrayList spellCheckListeners = new ArrayList(2);
	ArrayList wordActionListeners = new ArrayList(2);
	// occurrences ignored once elsewhere, with their offsets in the document
	ArrayList ignoreOnceBadWords = new ArrayList();
	/**
	 * Set by Cancel or closing the window; suppresses the finished message and stops endActivation
	 * from resuming.
	 */
	boolean cancelled = false;
	public boolean disposeAtEnd = true;
	/**
	 * Limits the notice in check() to one showing per instance.
	 */
	boolean evalMessageBoxHasntBeenShown = true;
	/**
	 * True from endActivation until end(); while true, permanent focus moving to the checked
	 * component pauses the check.
	 */
	boolean running = false;
	/**
	 * Substring built by setEnterState on the calling thread and read by run() on the background
	 * thread.
	 */
	String textToCheck = "";
    /**
     * Closing the window is handled like Cancel, since the frame is set to do nothing on close by
     * itself.
     */
    static class GUIWindowAdapter extends WindowAdapter {
    	final RapidSpellGUI gui;
    	GUIWindowAdapter(RapidSpellGUI gui){
    		this.gui = gui;
    	}
        public void windowClosing(WindowEvent e) {
            gui.cancelled = true;
            gui.disposeAtEnd = true;
        	gui.end();
        }
    }
    /**
     * A single instance so removeListeners unregisters exactly what addListeners registered.
     */
    GUIWindowAdapter windowAdapter = new GUIWindowAdapter(this);
	
	/**
	 * Sets engine defaults (anagram length 8, consideration range 5000) before the layout is
	 * built; if building throws, the frame is disposed but pack() still runs.
	 */
	public RapidSpellGUI() {
		theSpellChecker.setMaximumAnagramLength(8); // set this as default 
		theSpellChecker.setConsiderationRange(5000);
		setTitle(CultureText.get("Spelling",guiLanguage));
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		try {
			buildGUI();
		}catch(Exception e) {
			e.printStackTrace();
			dispose();
		}			
		pack();
	}
	/**
	 * Each source is tested separately; Ignore doubles as Resume while paused, recomputing the
	 * range from the current caret or selection and rechecking in the background.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource()==cancelButton){ 
			cancelled = true;
			disposeAtEnd = true;
			end();
		}
		if (e.getSource()==changeButton)
			changeWord();
		if (e.getSource()==changeAllButton)
			changeAll();
		if (e.getSource()==ignoreButton){
			if (active)
				ignore(); 
			else {
				setEnterState();
				activate();
			}
		}
		if (e.getSource()==addButton)
			addWord();
		if (e.getSource()==ignoreAllButton)
			ignoreAll();
	}
	
	/**
	 * Shows the GUI and starts checking the text component set by
	 * setJTextComponentToCheck().
	 * @exception NullJTextComponentException if no text component has been
	 * set by calling setJTextComponentToCheck().
	 */
	public void check() throws NullJTextComponentException{
		// Precondition: a component must be attached and still reachable.
		if (theTextComponent()==null)
			throw new NullJTextComponentException("Use setJTextComponentToCheck() before calling check().");
		// The notice appears only when Key.ver equals "evaluation", and at most once per instance.
		if (Key.ver.equals("evaluation") && evalMessageBoxHasntBeenShown){
			JOptionPane.showMessageDialog(this,
					"Welcome to the Ralvanix RapidSpell Evaluation.    \n" +
					"The dictionary excludes words starting with 'z'.",
					"Evaluation", JOptionPane.INFORMATION_MESSAGE);
		evalMessageBoxHasntBeenShown = false;
		}
		setVisible(true);
		// Removing before adding keeps repeated check() calls from registering this frame twice on
		// the same controls.
		removeListeners();
		addListeners();
		wrapped = false;
		cancelled = false;
		suggestionFinder = new SuggestionFinder(suggestionsList, theSpellChecker, suggestionsLabel, guiLanguage);
		// setEnterState must run before activate, because the thread that activate starts reads
		// textToCheck.
		setEnterState();
		activate();
		fireSpellCheckStarted();
	}
	
	/**
	 * Convenience method, allows user to call RapidSpellGUI.check() without
	 * associating a JTextComponent to the RapidSpellChecker first.  Allows for
	 * shorter program.
	 * @param textComponent The JTextComponent to check
	 * @exception NullPointerException if the text component passed in is null.
	 */
	public void check(JTextComponent textComponent) throws NullPointerException{
		// A null argument detaches any current component, so check() then finds none.
		setJTextComponentToCheck(textComponent);
		try{ 
			check();
		}catch (NullJTextComponentException e){ 
			// only thrown when the given text component is null
			throw new NullPointerException("Null JTextComponent set to check.");
		}
	}
	
	/**
	 * Returns true if check was cancelled.
	 */
	public boolean isCancelled(){ return cancelled; }
	/**
	 * When set to true, will cause the GUI to display a message when the
	 * spelling check of the current text is complete.
	 */
	public void setShowFinishedMessageBox(boolean b){ showMessageBoxAtEnd = b;}
	/**
	 * By default this is true.  If true will display a message when the
	 * spell checking of the text is complete.
	 */
	public boolean isShowFinishedMessageBox(){ return showMessageBoxAtEnd; }
	
	/**
	 * Sets the text component to check.  Passing null detaches the
	 * current text component.
	 */
	public void setJTextComponentToCheck(JTextComponent textComponent){
		// Detaching removes the focus listener and the painter, leaving the old component
		// untouched.
		if (textComponent==null) {
			if (theTextComponent()!=null)
				theTextComponent().removeFocusListener(this);
			theTextComponentRef=null;
			highlightPainter = null;
			return;
		}
		// Unhook the previous component first, so focus on it no longer pauses this frame's check.
		if (theTextComponent()!=null)
			theTextComponent().removeFocusListener(this);
		theTextComponentRef=new WeakReference(textComponent);
		highlightPainter = new DefaultHighlighter.DefaultHighlightPainter(highlightColor);
		theTextComponent().addFocusListener(this);
		// Starts at the document length; setEnterState recomputes it when check() runs.
		toPosition = getPlainText(theTextComponent()).length();
		wrapped=false;
	}
    /**
     * Set the color of highlighting for misspelled words.
     * @exception NullPointerException if passed a null color
     */
    public void setHighlightColor(Color c) throws NullPointerException{
    	if (c==null)
    		throw new NullPointerException("Null Color passed to setHighlightColor().");
    	// The new painter affects only highlights that selectText adds afterwards.
    	highlightColor  = c;
    	highlightPainter = new DefaultHighlighter.DefaultHighlightPainter(c);
    }
    public Color getHighlightColor(){return highlightColor;}

	/**
	 * Sets the user dictionary.  This can be used to add words to the dictionary
	 * @param userDictionaryFile - dictionary used by the program when adding words.
	 * @exception NullPointerException if the parameter is null.
	 */
	public void setUserDictionaryFile(File userDictionaryFile) throws NullPointerException{
		if (userDictionaryFile==null)
			throw new NullPointerException("Null File passed to setUserDictionaryFile(File userDictionaryFile) - ensure userDictionaryFile parameter is not null.");
		// The Add button, hidden at build time when there is no valid user dictionary, is revealed
		// once the engine reports a valid one.
		theSpellChecker.setUserDictionary(userDictionaryFile);
		if ((theSpellChecker.getUserDictionary()!=null) &&
			(theSpellChecker.getUserDictionary().isValid())	)
			addButton.setVisible(true);
		if (active) addButton.setEnabled(true);
	}
	
	/** Optional folder to load the dictionaries from.
	 */
	public String getDictFilePath(){ return theSpellChecker.getDictFilePath(); }
	/**
	 * Optional method to set the path to the dictionary.
	 */
	public void setDictFilePath(String value){ theSpellChecker.setDictFilePath(value); }
	public boolean getCheckCompoundWords(){ return theSpellChecker.getCheckCompoundWords(); }
	public void setCheckCompoundWords(boolean value){ theSpellChecker.setCheckCompoundWords(value); }
	public boolean getSuggestSplitWords(){ return theSpellChecker.getSuggestSplitWords(); }
	public void setSuggestSplitWords(boolean value){ theSpellChecker.setSuggestSplitWords(value); }
	public boolean getIgnoreWordsWithDigits(){ return theSpellChecker.getIgnoreWordsWithDigits(); }
	public void setIgnoreWordsWithDigits(boolean value){ theSpellChecker.setIgnoreWordsWithDigits(value); }
	/**
	 * Constructor defaults were applied to the engine it created, not to this one; the boundary
	 * settings held in wordIt stay as they are.
	 */
	public void setCheckerEngine(ICheckerEngine value){ theSpellChecker = value; }
	public ICheckerEngine getCheckerEngine(){ return theSpellChecker; }
	public void setSuggestionsMethod(int method){
		// Any value other than PHONETIC_SUGGESTIONS selects hashing.
		if (method==PHONETIC_SUGGESTIONS)
			theSpellChecker.setSuggestionsMethod(RapidSpellChecker.PHONETIC_SUGGESTIONS);
		else
			theSpellChecker.setSuggestionsMethod(RapidSpellChecker.HASHING_SUGGESTIONS);
	}
	public int getSuggestionsMethod(){
		if (theSpellChecker.getSuggestionsMethod()==RapidSpellChecker.PHONETIC_SUGGESTIONS)
			return PHONETIC_SUGGESTIONS;
		else
			return HASHING_SUGGESTIONS;
	}
	/**
	 * When this is true, words containing hyphens are broken up
	 * when checking is performed.
	 */
	public void setSeparateHyphenWords(boolean f){
		// Engine and wordIt must split hyphenated words the same way, or caret widening would
		// disagree with the engine's word offsets.
		theSpellChecker.setSeparateHyphenWords(f);
		wordIt.separateHyphenWords = f;
	}
	public boolean getSeparateHyphenWords(){ return wordIt.separateHyphenWords; }
	/**
	 * Whether text inside xml markup is ignored.
	 */
	public boolean getIgnoreXML(){ return theSpellChecker.getIgnoreXML(); }
	/**
	 * Set to true to have text inside xml markup ignored.
	 */
	public void setIgnoreXML(boolean value){ 
		// Kept in step with wordIt for the same reason as the hyphen setting.
		theSpellChecker.setIgnoreXML(value); 
		wordIt.ignoreXML = value;
	}
	/**
	 * Whether the checker engine looks into hyphenated text.
	 */
	public boolean getLookIntoHyphenatedText(){ return theSpellChecker.getLookIntoHyphenatedText(); }
	/**
	 * Sets whether the checker engine looks into hyphenated text.
	 */
	public void setLookIntoHyphenatedText(boolean value){ theSpellChecker.setLookIntoHyphenatedText(value); }
	/**
	 * Returns the language used for parsing the text into words.
	 */
	public int getLanguageParser(){ return wordIt.languageParsing; }
	/**
	 * Set the language for parsing the text to look for words.  This determines
	 * what characters are used for a typical word.
	 */
	public void setLanguageParser(int language){ 
		// Sets the parsing language on both wordIt and the engine.
		wordIt.languageParsing  = language;
		theSpellChecker.setLanguageParser(language);
	}
	public int getGUILanguage(){ return guiLanguage; }
	public void setGUILanguage(int value){
		// Relabels every control at once, including the title.
		guiLanguage = value;
		updateUIText();
	}
	private void updateUIText(){
		ignoreButton.setText(CultureText.get("Ignore",guiLanguage));
		ignoreAllButton.setText(CultureText.get("Ignore All",guiLanguage));
		addButton.setText(CultureText.get("Add",guiLanguage));
		changeAllButton.setText(CultureText.get("Change All",guiLanguage));
		cancelButton.setText(CultureText.get("Cancel",guiLanguage));
		changeButton.setText(CultureText.get("Change",guiLanguage));
		suggestionFinderCheckBox.setText(CultureText.get("Find Suggestions?",guiLanguage));
		notInDictionaryLabel.setText(CultureText.get("Not in Dictionary:",guiLanguage));
		suggestionsLabel.setText(CultureText.get("Suggestions:",guiLanguage));
		setTitle(CultureText.get("Spelling",guiLanguage));
	}
	/**
	 * Replaces the current word, reports a single (not change-all) change, then moves to the next
	 * word.
	 */
	private void changeWord(){
		makeChange(false);
		fireWordAction(new WordChangedEventArgs(false));
		resume();
	}
	/**
	 * The checked component's focus listener is attached separately in setJTextComponentToCheck.
	 */
	void addListeners(){
		addWindowListener(windowAdapter);
		cancelButton.addActionListener(this);
		changeButton.addActionListener(this);
		ignoreButton.addActionListener(this);
		ignoreAllButton.addActionListener(this);
		addButton.addActionListener(this);
		changeAllButton.addActionListener(this);
		suggestionFinderCheckBox.addItemListener(this);
		queryWordPane.addFocusListener(this);
	}
	void removeListeners(){
		removeWindowListener(windowAdapter);
		cancelButton.removeActionListener(this);
		changeButton.removeActionListener(this);
		ignoreButton.removeActionListener(this);
		ignoreAllButton.removeActionListener(this);
		addButton.removeActionListener(this);
		changeAllButton.removeActionListener(this);
		suggestionFinderCheckBox.removeItemListener(this);
		queryWordPane.removeFocusListener(this);
	}
	/**
	 * Changes the current word, then drains the engine's remaining bad words, replacing each whose
	 * text equals the original exactly (case-sensitive). Afterwards the caret and engine position
	 * are put back so stepping resumes just after the first change, and the replacement is added
	 * to the engine's ignore-all set.
	 */
	private void changeAll(){
		String lastBadWord = theBadWord.getWord();
		String replacement = makeChange(false);
		// Captured after the first replacement, so it is the place to return to once the loop has
		// moved the caret.
		int beforeChangeAllPos = theTextComponent().getCaretPosition();
		// Each selectText moves the selection onto the match, which makeChange(true) then
		// replaces.
		while((theBadWord=theSpellChecker.nextBadWord())!=null) {
			selectText(theBadWord);
			if (lastBadWord.equals(theBadWord.getWord()))
				makeChange(true);
		}
		theTextComponent().setCaretPosition(beforeChangeAllPos);
		// The engine position is relative, so subFromPosition is taken off the document caret;
		// with caret 52 and subFromPosition 40 the engine resumes at 12.
		theSpellChecker.setPosition(beforeChangeAllPos-subFromPosition);
		theSpellChecker.ignoreAll(replacement);
		fireWordAction(new WordChangedEventArgs(true));
		resume();
	}
	/**
	 * Nothing is recorded; the occurrence is passed over only by stepping the engine on.
	 */
	private void ignore(){
		fireWordAction(new WordIgnoredEventArgs(documentBadWord(), false));
		resume();
	}
	/**
	 * Moves the caret, or the selection start, back to the boundary wordIt reports before it when
	 * it lies inside a word; a position at or past the end of the text is left alone.
	 */
	private void moveCaretToWordStart(){
		JTextComponent theTextComponent = theTextComponent();
	    wordIt.setText(getPlainText(theTextComponent));
		if (theTextComponent.getSelectionEnd()==theTextComponent.getSelectionStart()){
		    if (getPlainText(theTextComponent).length()>theTextComponent.getCaretPosition())
			    if (!wordIt.isBoundary(theTextComponent.getCaretPosition()))
				    theTextComponent.setCaretPosition(wordIt.preceding(theTextComponent.getCaretPosition()));
		} else 
		    if (getPlainText(theTextComponent).length()>theTextComponent.getSelectionStart())
			    if (!wordIt.isBoundary(theTextComponent.getSelectionStart()))
				    theTextComponent.setSelectionStart(wordIt.preceding(theTextComponent.getSelectionStart()));
	}
	private void moveCaretToWordEnd(){
		JTextComponent theTextComponent = theTextComponent();
		theTextComponent.setCaretPosition(findWordEnd(theTextComponent.getCaretPosition()));
	}
	/**
	 * Returns the next boundary after fromPos when fromPos lies inside a word, and fromPos itself
	 * when it is already on a boundary or at or past the end of the text.
	 */
	private int findWordEnd(int fromPos){
		JTextComponent theTextComponent = theTextComponent();
		wordIt.setText(getPlainText(theTextComponent));
		if (getPlainText(theTextComponent).length()>fromPos)
			if (!wordIt.isBoundary(fromPos))
				return wordIt.following(fromPos);
		return fromPos;
	}
	/**
	 * Clears the panes, takes the next bad word, skips duplicate-word reports and occurrences
	 * ignored once elsewhere, and otherwise selects and shows the word; when none is left, or the
	 * word lies past subToPosition, control passes to proceedFromEnd.
	 */
	private void resume(){
		resetTextComponents();
		if ( (theBadWord=theSpellChecker.nextBadWord())!=null){
			// Each skipped word nests one more call, so a long run of skipped words deepens the
			// stack.
			if (theBadWord.getReason() == BadWord.REASON_DUPLICATE || isIgnoredOnce(theBadWord)){ resume(); return; }
			selectText(theBadWord);
			setButtonState(theBadWord.getReason() == BadWord.REASON_DUPLICATE);
			// The caret sits at the word's end after selectText, so a word ending past
			// subToPosition counts as the end of the range.
			if (theTextComponent().getCaretPosition()<=subToPosition) {
			    queryWordPane.setText(theBadWord.getWord());
			    if (findSuggestions || theBadWord.getReason() == BadWord.REASON_DUPLICATE) suggestionFinder.start();
			} else proceedFromEnd();
		} else proceedFromEnd();
	}
	/**
	 * For a duplicate-word error only Change, Ignore and Cancel stay usable; otherwise Add depends
	 * on shouldEnableAddButton.
	 */
	void setButtonState(boolean errorIsDuplicateWord){
		if (errorIsDuplicateWord) {
			// user only has action "remove duplicate word" in this case...
			ignoreAllButton.setEnabled(false);
			changeAllButton.setEnabled(false);
			addButton.setEnabled(false);
		} else {
			ignoreAllButton.setEnabled(true);
			changeAllButton.setEnabled(true);
			addButton.setEnabled(shouldEnableAddButton());
		}
	}
	/**
	 * Decides what follows the end of a range: for a selection, ask whether to check the rest;
	 * otherwise wrap to the top once, and end on the second arrival.
	 */
	private void proceedFromEnd(){
        JTextComponent theTextComponent = theTextComponent();
		if (checkingSelection){
			if (JOptionPane.showConfirmDialog(this,
					CultureText.get("Finished checking selection, would you like to check the rest of the text?",guiLanguage),
					CultureText.get("Finished Checking Selection",guiLanguage), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION){
				// For a selection from 10 to 25 answered yes, the new pass runs from the end of
				// the word at the caret to the document end, and toPosition becomes 10 so the
				// later wrap checks 0 to 10.
				int oldFromPosition = fromPosition;
				moveCaretToWordEnd();
				fromPosition = theTextComponent.getCaretPosition();
				toPosition = oldFromPosition;
				subFromPosition = fromPosition;
				subToPosition = getPlainText(theTextComponent).length();
				wrapped = false;
				checkingSelection = false;
                theTextComponent.setCaretPosition(fromPosition);
                try{
                    // Any exception from the substring or the engine ends the check.
                    getCheckerEngine().check(getPlainText(theTextComponent).substring(subFromPosition, subToPosition));
                    resume();
                }catch (Exception e){ 
                	end();
                }
			}else end();
		} else if (!wrapped) wrap();
		else end();
	}
	/**
	 * Checks from the top of the document up to toPosition, where the first pass began.
	 */
	private void wrap(){
		wrapped = true;
		subFromPosition = 0;
		subToPosition = toPosition;
		theSpellChecker.check(getPlainText(theTextComponent()).substring(subFromPosition, subToPosition));
		resume();
	}
	/**
	 * The engine stops reporting this word text, then the listeners get the occurrence with
	 * document offsets.
	 */
	private void ignoreAll(){
		theSpellChecker.ignoreAll(theBadWord.getWord());
		fireWordAction(new WordIgnoredEventArgs(documentBadWord(), true));
		resume();
	}
	/**
	 * The word goes to the engine's user dictionary before the listeners are told and the check
	 * moves on.
	 */
	private void addWord(){
		theSpellChecker.addWord(theBadWord.getWord());
		fireWordAction(new WordAddedEventArgs(documentBadWord()));
		resume();
	}
	/** The current bad word with its offsets in the document. */
	private BadWord documentBadWord(){
		// Engine offsets 5 to 8 with subFromPosition 40 become document offsets 45 to 48.
		return new BadWord(theBadWord.getWord(), theBadWord.getStartPosition()+subFromPosition,
				theBadWord.getEndPosition()+subFromPosition, theBadWord.getReason());
	}
	/**
	 * An occurrence ignored once elsewhere is passed over.
	 */
	public void processIgnoreOnce(WordIgnoredEventArgs e){
		// Stored offsets must be document offsets, as documentBadWord produces, because
		// isIgnoredOnce compares them with engine offsets plus subFromPosition.
		ignoreOnceBadWords.add(e.getBadWord());
	}
	public void setIgnoreOnceBadWords(ArrayList badWords){
		// Copies the given list, so later changes to the caller's list do not reach this frame.
		ignoreOnceBadWords = new ArrayList(badWords);
	}
	/**
	 * Matches on document start offset and exact word text; an ignored "teh" stored at 45 matches
	 * an engine word "teh" at 5 only while subFromPosition is 40.
	 */
	private boolean isIgnoredOnce(BadWord badWord){
		for (int i=0; i<ignoreOnceBadWords.size(); i++){
			BadWord ignored = (BadWord) ignoreOnceBadWords.get(i);
			if (ignored.getStartPosition()==badWord.getStartPosition()+subFromPosition
					&& ignored.getWord().equals(badWord.getWord()))
				return true;
		}
		return false;
	}
	/**
	 * Unhooks all listeners, collapses the selection, puts the caret at toPosition, optionally
	 * disposes and shows the finished message, removes the highlight, drops the component and
	 * finder, and then notifies SpellCheckListeners.
	 */
	private void end(){
        JTextComponent theTextComponent = theTextComponent();
        if (theTextComponent!=null)
            theTextComponent.removeFocusListener(this);
		removeListeners();
		running = false;
		// Leaves active true, so a later Ignore press goes straight to ignore() rather than
		// Resume.
		active = true;
		if (theTextComponent!=null)
            theTextComponent.setSelectionStart(theTextComponent.getSelectionEnd());
		// Changes may have shortened the document below toPosition, and setCaretPosition throws on
		// an offset past the end.
		if (toPosition>getPlainText(theTextComponent).length()){
			toPosition = getPlainText(theTextComponent).length();
		}
        theTextComponent.setCaretPosition(toPosition);
        if (disposeAtEnd) dispose();
        if (showMessageBoxAtEnd && (!cancelled)){
        	JOptionPane.showMessageDialog(this,
        			CultureText.get("The spelling check is complete.",guiLanguage),
        			CultureText.get("Spelling",guiLanguage), JOptionPane.INFORMATION_MESSAGE);
        }
        resetTextComponents();
        if (currentHighlight!=null && highlight!=null)
            highlight.removeHighlight(currentHighlight);
        // After this, the next run needs the component set again, which check(JTextComponent)
        // does.
        theTextComponentRef=null;
        suggestionFinder=null;
        fireSpellCheckFinished();
	}
	/**
	 * Calls setJTextComponentToCheck(null) and RapidSpellChecker.dispose() before
	 * disposing the component.  This can be used to immediately release resources used
	 * by the GUI, when one knows checking will not be performed again.
	 */
    public void dispose(){
    	// Detaching first removes the focus listener, then the engine's own dispose() is called
    	// when it is a RapidSpellChecker.
    	setJTextComponentToCheck(null);
    	if (theSpellChecker instanceof RapidSpellChecker)
    		((RapidSpellChecker)theSpellChecker).dispose();
        super.dispose();
    }
	/**
	 * Checking the box enables the list and starts a search for the word on screen; unchecking
	 * only disables the list and its label.
	 */
	public void itemStateChanged(ItemEvent e){
		if (e.getStateChange()==ItemEvent.SELECTED){
			if (e.getItemSelectable()==suggestionFinderCheckBox){
				findSuggestions = true;
			    suggestionsList.setEnabled(true);
			    suggestionsLabel.setEnabled(true);
			    if (active) suggestionFinder.start();
			}
		} else
		if (e.getStateChange()==ItemEvent.DESELECTED){
			if (e.getItemSelectable()==suggestionFinderCheckBox){
				findSuggestions = false;
			    suggestionsList.setEnabled(false);
			    suggestionsLabel.setEnabled(false);
			}
		}
	}
	/**
	 * Disables every action button, shows the checking text, and starts a fresh thread for each
	 * call; results return through endActivation.
	 */
	private void activate(){
		active = true;
		notInDictionaryLabel.setText(CultureText.get("Checking Document...",guiLanguage));
		ignoreButton.setEnabled(false);
		changeButton.setEnabled(false);
		changeAllButton.setEnabled(false);
		addButton.setEnabled(false);
		ignoreAllButton.setEnabled(false);
		preCheckThread = new Thread(this,"preCheckThread");
		preCheckThread.start();
	}
	/**
	 * Add is allowed only with a user dictionary that the engine reports as valid.
	 */
	protected boolean shouldEnableAddButton(){
		if ((theSpellChecker.getUserDictionary()==null) || (!theSpellChecker.getUserDictionary().isValid()))
			return false;
		return true;
	}
	/**
	 * Runs on the event thread after the background check; if Cancel was pressed meanwhile,
	 * nothing is enabled and no word is shown.
	 */
	private void endActivation(){
		if (!cancelled){
			ignoreButton.setEnabled(true);
			notInDictionaryLabel.setText(CultureText.get("Not in Dictionary:",guiLanguage));
			changeButton.setEnabled(true);
			changeAllButton.setEnabled(true);
			addButton.setEnabled(shouldEnableAddButton());
			ignoreAllButton.setEnabled(true);
			ignoreButton.setText(CultureText.get("Ignore",guiLanguage));
			suggestionFinderCheckBox.setEnabled(true);
			running = true;
			resume();
		}
	}
	/**
	 * Pauses the check when the user returns to the text: the highlight and panes are cleared,
	 * Ignore becomes Resume, and the selection collapses to its start so the user's edits are not
	 * applied to the old word.
	 */
	private void deactivate(){
		active = false;
		if (currentHighlight!=null && highlight!=null)
            highlight.removeHighlight(currentHighlight);
		changeButton.setEnabled(false);
		changeAllButton.setEnabled(false);
		addButton.setEnabled(false);
		ignoreAllButton.setEnabled(false);
		ignoreButton.setText(CultureText.get("Resume",guiLanguage));
		resetTextComponents();
		theTextComponent().setSelectionEnd(theTextComponent().getSelectionStart());
	}
	/**
	 * Builds two stacked sections: the unknown word with Ignore, Ignore All and Add, then the
	 * suggestions with Change, Change All, Cancel and the checkbox; buttons start disabled until
	 * endActivation.
	 */
	protected void buildGUI() throws Exception{
		JPanel notInDictionaryTextHolder = new JPanel();
		JPanel suggestionsButtonHolder = new JPanel();
		// Zero rows in a GridLayout means as many rows as needed in one column.
		GridLayout suggestionsButtonLayout = new GridLayout(0, 1);
		JPanel suggestionsTextHolder = new JPanel();
		JPanel notInDictionaryPanel = new JPanel();
		JPanel suggestionsPanel = new JPanel();
		GridLayout notInDictionaryButtonLayout = new GridLayout(0, 1);
		JPanel notInDictionaryButtonHolder = new JPanel();
		Box verticalBoxHolder = Box.createVerticalBox();
		Box notInDictionaryLabelBox = Box.createHorizontalBox();
		Box notInDictionaryBox = Box.createVerticalBox();
		Box notInDictionaryBodyBox = Box.createHorizontalBox();
		Box suggestionsBox = Box.createVerticalBox();
		Box suggestionsBodyBox = Box.createHorizontalBox();
		Box suggestionsLabelBox = Box.createHorizontalBox();

		ignoreButton.setText(CultureText.get("Ignore",guiLanguage));
		ignoreButton.setEnabled(false);
		ignoreButton.setMaximumSize(new Dimension(57, 15));
		ignoreButton.setMinimumSize(new Dimension(57, 15));
		ignoreButton.setPreferredSize(new Dimension(57, 15));
		ignoreButton.setMargin(new Insets(0, 10, 0, 10));
		ignoreButton.setFont(
				new java.awt.Font(
						suggestionsLabel.getFont().getFamily(),suggestionsLabel.getFont().getStyle(),11));
		ignoreAllButton.setMargin(new Insets(0, 10, 0, 10));
		ignoreAllButton.setText(CultureText.get("Ignore All",guiLanguage));
		ignoreAllButton.setFont(new java.awt.Font(
				suggestionsLabel.getFont().getFamily(), suggestionsLabel.getFont().getStyle(), 11));
		ignoreAllButton.setEnabled(false);
		notInDictionaryButtonLayout.setColumns(1);
		notInDictionaryButtonLayout.setRows(0);
		notInDictionaryButtonLayout.setVgap(5);
		notInDictionaryButtonHolder.setLayout(notInDictionaryButtonLayout);
		notInDictionaryButtonHolder.setPreferredSize(new Dimension(95, 63));
		queryWordPane.setToolTipText("");
		queryWordPane.setEditable(true);
		queryWordPane.setColumns(30);
		queryWordPane.setRows(4);
		addButton.setMargin(new Insets(0, 10, 0, 10));
		addButton.setText(CultureText.get("Add",guiLanguage));
		addButton.setFont(
				new java.awt.Font(suggestionsLabel.getFont().getFamily(),suggestionsLabel.getFont().getStyle(),11));
		addButton.setEnabled(false);
		notInDictionaryLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		notInDictionaryLabel.setMaximumSize(new Dimension(200, 19));
		notInDictionaryLabel.setPreferredSize(new Dimension(300, 19));
		notInDictionaryLabel.setHorizontalAlignment(SwingConstants.LEFT);
		notInDictionaryLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		notInDictionaryLabel.setText(CultureText.get("Not in Dictionary:", guiLanguage));
		notInDictionaryLabel.setFont(
				new java.awt.Font(suggestionsLabel.getFont().getFamily(),suggestionsLabel.getFont().getStyle(),11));
		notInDictionaryTextHolder.setAlignmentX(Component.LEFT_ALIGNMENT);
		JScrollPane notInDictionaryScrollPane =
            new JScrollPane(queryWordPane, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		notInDictionaryScrollPane.setPreferredSize(new Dimension(245, 80));
		notInDictionaryScrollPane.setMinimumSize(new Dimension(245, 80));
		changeAllButton.setMargin(new Insets(0, 10, 0, 10));
		changeAllButton.setText(CultureText.get("Change All",guiLanguage));
		changeAllButton.setFont(
				new java.awt.Font(suggestionsLabel.getFont().getFamily(),suggestionsLabel.getFont().getStyle(),11));
		changeAllButton.setEnabled(false);
		cancelButton.setText(CultureText.get("Cancel",guiLanguage));
		cancelButton.setFont(
				new java.awt.Font(suggestionsLabel.getFont().getFamily(),suggestionsLabel.getFont().getStyle(),11));
		suggestionsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		suggestionsButtonHolder.setLayout(suggestionsButtonLayout);
		suggestionsButtonHolder.setPreferredSize(new Dimension(95, 46));
		changeButton.setMargin(new Insets(0, 10, 0, 10));
		changeButton.setText(CultureText.get("Change",guiLanguage));
		changeButton.setFont(new java.awt.Font(
				suggestionsLabel.getFont().getFamily(),suggestionsLabel.getFont().getStyle(),11));
		changeButton.setEnabled(false);
		suggestionsButtonLayout.setColumns(1);
		suggestionsButtonLayout.setRows(0);
		suggestionsButtonLayout.setVgap(5);
		suggestionsLabel.setAlignmentY(Component.TOP_ALIGNMENT);
		suggestionsLabel.setMaximumSize(new Dimension(200, 17));
		suggestionsLabel.setPreferredSize(new Dimension(200, 17));
		suggestionsLabel.setHorizontalAlignment(SwingConstants.LEFT);
		suggestionsLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		suggestionsLabel.setText("");
		suggestionsLabel.setFont(
				new java.awt.Font(suggestionsLabel.getFont().getFamily(),suggestionsLabel.getFont().getStyle(),11));
		suggestionsLabel.setEnabled(findSuggestions);
		suggestionsPanel.add(suggestionsBox, null);
		suggestionsBodyBox.add(suggestionsTextHolder, null);
		suggestionsList.setEnabled(findSuggestions);
		JScrollPane suggestionsScrollPane =
	           new JScrollPane(suggestionsList, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		suggestionsTextHolder.add(suggestionsScrollPane, null);
		suggestionsScrollPane.setPreferredSize(new Dimension(245, 80));
		suggestionsScrollPane.setMinimumSize(new Dimension(245, 80));
		suggestionsBodyBox.add(suggestionsButtonHolder, null);
		suggestionsButtonHolder.add(changeButton, null);
		suggestionsButtonHolder.add(changeAllButton, null);
		suggestionsButtonHolder.add(cancelButton, null);
		suggestionsBox.add(suggestionsLabelBox, null);
		suggestionsLabelBox.add(suggestionsLabel, null);
		suggestionsLabelBox.add(Box.createHorizontalGlue(), null);
		suggestionsBox.add(suggestionsBodyBox, null);
		Box toggleSuggBox = Box.createHorizontalBox();
		suggestionFinderCheckBox.setFont(new java.awt.Font(
				suggestionFinderCheckBox.getFont().getFamily(),suggestionFinderCheckBox.getFont().getStyle(),11));
		toggleSuggBox.add(suggestionFinderCheckBox, null);
		toggleSuggBox.add(Box.createHorizontalGlue());
		suggestionsBox.add(toggleSuggBox, null);
		// Stays disabled until the first background check completes.
		suggestionFinderCheckBox.setEnabled(false);
		verticalBoxHolder.add(notInDictionaryPanel, null);
		verticalBoxHolder.add(suggestionsPanel, null);
		notInDictionaryBox.add(notInDictionaryLabelBox, null);
		notInDictionaryBox.add(notInDictionaryBodyBox, null);
		notInDictionaryLabelBox.add(notInDictionaryLabel, null);
		notInDictionaryLabelBox.add(Box.createHorizontalGlue(), null);
		notInDictionaryBodyBox.add(notInDictionaryTextHolder, null);
		notInDictionaryTextHolder.add(notInDictionaryScrollPane, null);
		notInDictionaryBodyBox.add(notInDictionaryButtonHolder, null);
		notInDictionaryButtonHolder.add(ignoreButton, null);
		notInDictionaryButtonHolder.add(ignoreAllButton, null);
		// Add is placed in both branches so setUserDictionaryFile can later show it without
		// changing the layout.
		if ((theSpellChecker.getUserDictionary()!=null) && 
				(theSpellChecker.getUserDictionary().isValid()))
			notInDictionaryButtonHolder.add(addButton, null);
		else {
			notInDictionaryButtonHolder.add(addButton, null);
			addButton.setVisible(false);
			addButton.setEnabled(false);
		}
		notInDictionaryPanel.add(notInDictionaryBox, null);
		setResizable(false);
		getContentPane().add(verticalBoxHolder, BorderLayout.CENTER);
	}
	/**
	 * Focusing the query pane clears the suggestion selection so makeChange uses the typed text;
	 * permanent focus on the checked component during a running check pauses it.
	 */
	public void focusGained (FocusEvent e){
		if (e.getSource()==queryWordPane) suggestionsList.clearSelection();
		if (e.getSource()==theTextComponent() && running && !e.isTemporary())
			deactivate();
	}
	public void focusLost (FocusEvent e){
	}
	public void setIncludeUserDictionaryInSuggestions(boolean v){
		theSpellChecker.setIncludeUserDictionaryInSuggestions(v);
	}
	public boolean getIncludeUserDictionaryInSuggestions(){
		return theSpellChecker.getIncludeUserDictionaryInSuggestions();
	}
	public void setIgnoreCapitalizedWords(boolean v){
		theSpellChecker.setIgnoreCapitalizedWords(v);
	}
	public boolean getIgnoreCapitalizedWords(){
		return theSpellChecker.getIgnoreCapitalizedWords();
	}
	/**
	 * Allows user to respond to spell check events.  Null not allowed.
	 */
	public void addSpellCheckListener(SpellCheckListener l){
		// Null is rejected, so the fire methods never meet a null entry.
		if (l==null) throw new NullPointerException("null SpellCheckListener passed to " +
				"addSpellCheckListener.");
		synchronized(spellCheckListeners){
			spellCheckListeners.add(l);
		}
	}
	public void removeSpellCheckListener(SpellCheckListener l){
		if (l==null) throw new NullPointerException("null SpellCheckListener passed to " +
				"removeSpellCheckListener.");
		synchronized(spellCheckListeners){
			spellCheckListeners.remove(l);
		}
	}

	/**
	 * Allows user to respond to the words ignored, changed and added.  Null not allowed.
	 */
	public void addWordActionListener(WordActionListener l){
		if (l==null) throw new NullPointerException("null WordActionListener passed to " +
				"addWordActionListener.");
		synchronized(wordActionListeners){
			wordActionListeners.add(l);
		}
	}
	public void removeWordActionListener(WordActionListener l){
		if (l==null) throw new NullPointerException("null WordActionListener passed to " +
				"removeWordActionListener.");
		synchronized(wordActionListeners){
			wordActionListeners.remove(l);
		}
	}
	/**
	 * The list is cloned under the lock and walked outside it, so a listener may add or remove
	 * listeners from its callback.
	 */
	private void fireWordAction(Object args) {
		ArrayList listeners=null;
		synchronized (wordActionListeners) {
			listeners = (ArrayList)wordActionListeners.clone();
		}
		for( int i=0; i<listeners.size(); i++ ) {
			WordActionListener l = (WordActionListener)listeners.get(i);
			// Anything that is neither ignored nor changed is cast as an added-word event.
			if (args instanceof WordIgnoredEventArgs) l.wordIgnored((WordIgnoredEventArgs)args);
			else if (args instanceof WordChangedEventArgs) l.wordChanged((WordChangedEventArgs)args);
			else l.wordAdded((WordAddedEventArgs)args);
		}
	}
	/**
	 * Returns a snapshot; changes to the array do not affect the registered listeners.
	 */
	public SpellCheckListener[] getSpellCheckListeners(){
		synchronized(spellCheckListeners){
			return (SpellCheckListener[]) spellCheckListeners.toArray(new SpellCheckListener[0]); 
		}
	}
	  /**
	   * Uses the same clone-then-iterate pattern as fireWordAction.
	   */
	  private void fireSpellCheckStarted() {
	    SpellCheckEvent event = new SpellCheckEvent(this);
	    ArrayList listeners=null;
	    synchronized (spellCheckListeners) {
	      listeners = (ArrayList)spellCheckListeners.clone();
	    }
	    for( int i=0; i<listeners.size(); i++ ) {
	      ((SpellCheckListener)listeners.get(i)).spellCheckStarted(event);
	    }
	  }
	  private void fireSpellCheckFinished() {
	    SpellCheckEvent event = new SpellCheckEvent(this);
	    ArrayList listeners=null;
	    synchronized (spellCheckListeners) {
	      listeners = (ArrayList)spellCheckListeners.clone();
	    }
	    for( int i=0; i<listeners.size(); i++ ) {
	      ((SpellCheckListener)listeners.get(i)).spellCheckFinished(event);
	    }
	  }
	/**
	 * Empties the query pane and suggestions list without touching the highlight.
	 */
	private void resetTextComponents() {
		queryWordPane.setText("");
		suggestionsList.setListData(new String[0]);
	}
	/**
	 * Sets the range for a new pass. With a selection from 10 to 23 inside a word ending at 25,
	 * the range is 10 to 25 and checkingSelection is set. With no selection and the caret at 40 of
	 * 100, the first pass is 40 to 100 and toPosition stays 40 for the wrap.
	 */
	private void setEnterState() {
		JTextComponent theTextComponent = theTextComponent();
		moveCaretToWordStart();
		if (theTextComponent.getSelectionEnd()>theTextComponent.getSelectionStart()){
			fromPosition = theTextComponent.getSelectionStart();
			// The end is widened to the end of the word it falls in.
			toPosition = findWordEnd(theTextComponent.getSelectionEnd());
			subFromPosition = fromPosition;
			subToPosition = toPosition;
			checkingSelection = true;
		} else {
			fromPosition = theTextComponent.getCaretPosition();
			toPosition = fromPosition;
			subFromPosition = fromPosition;
			subToPosition = getPlainText(theTextComponent).length();
			checkingSelection = false;
			wrapped = false;
		}
		// Built here on the calling thread so run() never reads the document off the event thread.
		textToCheck=getPlainText(theTextComponent).substring(subFromPosition,subToPosition);
	}
	/**
	 * Returns the whole document's text, or "" if the document reports a bad location.
	 */
	String getPlainText(JTextComponent theTextComponent){
		try{
			return theTextComponent.getDocument().getText(0,theTextComponent.getDocument().getLength());
		}catch (BadLocationException e){
			e.printStackTrace();
			return "";
		}
	}
	/**
	 * Pauses 600 ms, checks textToCheck while holding the engine's lock, then hands control to the
	 * event thread, since Swing components must be updated there.
	 */
	public void run(){
		try{ Thread.sleep(600); }catch (Exception e){}
		synchronized(theSpellChecker){
			theSpellChecker.check(textToCheck);
		}
		Runnable endActivationRunner = new Runnable() {
			public void run(){
				RapidSpellGUI.this.endActivation();
			}
		};
		SwingUtilities.invokeLater(endActivationRunner);
	}
	/**
	 * Tag returned by addHighlight, kept so this word's highlight can be removed later.
	 */
	Object currentHighlight = null;
	private void selectText(BadWord theBadWord){
		JTextComponent theTextComponent = theTextComponent();
		// Setting then moving the caret selects the word, which replaceSelection in makeChange
		// relies on.
		theTextComponent.setCaretPosition(theBadWord.getStartPosition()+subFromPosition);
		theTextComponent.moveCaretPosition(theBadWord.getEndPosition()+subFromPosition);
		if (currentHighlight!=null && highlight!=null) 
			highlight.removeHighlight(currentHighlight);
		// Taken fresh each time, so the highlighter belongs to the component now being checked.
		highlight = (DefaultHighlighter) theTextComponent.getHighlighter();
		try{
			currentHighlight = highlight.addHighlight
				(theBadWord.getStartPosition()+subFromPosition,theBadWord.getEndPosition()+subFromPosition, highlightPainter);
		}catch (Exception e){}
	}
	/**
	 * Replaces the selected word with the chosen suggestion or, if none is selected, the query
	 * pane text, tells the engine, and shifts the range ends by the length difference; returns the
	 * text used.
	 */
	protected String makeChange(boolean inChangeAllProcess){
        JTextComponent theTextComponent = theTextComponent();
		int wLength = theBadWord.getWord().length();
		String newWord = (String) suggestionsList.getSelectedValue();
		if (newWord==null) newWord = queryWordPane.getText();
		try{
			// The engine is told first, so a missing current word throws before the document is
			// changed and the text is left as it was.
			theSpellChecker.changeBadWord(newWord);
			if (theTextComponent instanceof JTextPane) {
				JTextPane theJEditor = (JTextPane) theTextComponent;
				int selStart = theJEditor.getSelectionStart();
				int selEnd = theJEditor.getSelectionEnd();
				// keep the character attributes of the replaced word
				Vector atts = new Vector(selEnd-selStart);
				// One attribute set per selected character, stored by offset from selStart.
				for (int i=selStart; i<selEnd; i++){
					atts.add(theJEditor.getStyledDocument().getCharacterElement(i).getAttributes());
				}
				theJEditor.replaceSelection(newWord);
				// For "teh" replaced by "there", characters 0 to 2 keep their old attributes and
				// the loop stops at the old length.
				for (int i=selStart; i<selEnd && i<newWord.length()+selStart; i++)
					theJEditor.getStyledDocument().setCharacterAttributes(i,1,(AttributeSet)atts.get(i-selStart),true);
				// The extra characters, 3 and 4 in the "there" example, take the attributes of the
				// old last character.
				if (selEnd-selStart<newWord.length() && selEnd>selStart)
					theJEditor.getStyledDocument().setCharacterAttributes(selEnd,
							newWord.length()-(selEnd-selStart),(AttributeSet)atts.get(selEnd-selStart-1),true);
			}else
				theTextComponent.replaceSelection(newWord);
			// A 3-letter word replaced by 5 letters moves subToPosition on by 2, keeping the range
			// end on the same text.
			subToPosition = subToPosition+(newWord.length()-wLength);
			// toPosition lies past the changed word only in selection mode, so only then does it
			// move with the change.
			if (checkingSelection)
				toPosition = toPosition+(newWord.length()-wLength);
		}catch (NoCurrentBadWordException e){
			// No current word in the engine: the document is left unchanged and newWord is still
			// returned.
			e.printStackTrace();
		}
		return newWord;
	}
}
