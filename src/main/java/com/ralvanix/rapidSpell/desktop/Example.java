/*
 * Demo window that spell-checks a text area through a dialog, plus a console routine that
 * exercises the checker engine directly. The constructor builds the same Spelling and GUI Language
 * menus as the as-you-type demo, shows the frame, then creates a RapidSpellGUIDialog owned by it
 * and set up with a user dictionary. actionPerformed sends the Check Spelling item to the dialog's
 * check on the text area. The language items pass a numeric code to the dialog's setGUILanguage
 * after a modal notice. test() runs one fixed misspelled sentence against two dictionary files in
 * turn, printing each flagged word with its suggestions.
 */
package com.ralvanix.rapidSpell.desktop;

import com.ralvanix.rapidSpell.BadWord;
import com.ralvanix.rapidSpell.NoCurrentBadWordException;
import com.ralvanix.rapidSpell.RapidSpellChecker;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/** This class demonstrates the RapidSpellGUI component. To run this app, type:
<br/><b>java com.ralvanix.rapidSpell.desktop.Example</b>
<br>or for the AYTExample class:<br>
<b>java com.ralvanix.rapidSpell.desktop.AYTExample</b>
@see com.ralvanix.rapidSpell.desktop.RapidSpellGUI
 */
public class Example extends JFrame implements ActionListener
{     
    JMenuBar menuBar;                 
    JMenu menu;                       
    JMenu languageMenu;                       
    JMenuItem checkSpellingMenuItem;             
    JMenuItem englishMenuItem;
    JMenuItem frenchMenuItem;
    JMenuItem germanMenuItem;
    JMenuItem italianMenuItem;
    JMenuItem aytSpellingMenuItem;
    JTextArea box; 
    /**
     * Resolved against the working directory, since the path is relative.
     */
    File userDict = new File("mydict.txt");
    /**
     * Assigned only at the end of the constructor, after the frame is shown.
     */
    RapidSpellGUIDialog rapidGUI;
    RapidSpellAsYouType rapidAYT;
	
	/**
	 * Console-only check: no window is involved, and the same checker object is reused across both
	 * dictionary runs.
	 */
	void test(){
	RapidSpellChecker c = new RapidSpellChecker();
	BadWord badWord = null;
	// Suggestions are generated phonetically for every word found in both runs below.
	c.setSuggestionsMethod(RapidSpellChecker.PHONETIC_SUGGESTIONS);
	c.setDictFilePath("C:/Dev/work/components/rapidspell/java/stage/Assembly/RapidSpell-Desktop/build/Full/Dictionaries/US-English/us-english-v2-whole.dict"); 
	// check only loads the text; flagged words are then pulled one at a time with nextBadWord.
	c.check("bnaking bannking bankinng praduction preduction rbate pracessor moscowrussia comparisontable semultanieus aplecation");
		
		
        // nextBadWord returns null once no flagged words remain, which ends the loop.
        while ((badWord = c.nextBadWord()) != null) {
        	System.out.println(badWord.getWord() + " - is not spelt correctly. Suggestions:");
        	try {
            	// findSuggestions works on the word last returned by nextBadWord, so it must be
            	// called inside this loop.
            	Vector suggestions = c.findSuggestions();
				Enumeration suggestionsEnum = suggestions.elements();
                
                while(suggestionsEnum.hasMoreElements())
                    System.out.println(suggestionsEnum.nextElement());
        	} catch (NoCurrentBadWordException e) {
            	// The error is printed and the loop moves on to the next flagged word instead of
            	// stopping.
            	System.err.println(e);
			}
		}
		
		
		
		System.out.println("****************************************");
		System.out.println("*****      Switch dictionary       *****");
		System.out.println("****************************************");
		// Changing the dictionary path and calling check again reuses the checker, so the same
		// text is judged against a second word list.
		c.setDictFilePath("C:/Dev/work/components/rapidspell/java/stage/Assembly/RapidSpell-Desktop/build/Full/Dictionaries/UK-English/uk-english-v2-whole.dict");
		c.check("bnaking bannking bankinng praduction preduction rbate pracessor moscowrussia comparisontable semultanieus aplecation");
		 while ((badWord = c.nextBadWord()) != null) {
		            System.out.println(badWord.getWord() + " - is not spelt	 correctly. Suggestions:");
		            try {
		                Vector suggestions = c.findSuggestions();				
		                Enumeration suggestionsEnum = suggestions.elements();

		                while(suggestionsEnum.hasMoreElements())
		                    System.out.println(suggestionsEnum.nextElement());
		            } catch (NoCurrentBadWordException e) {
		                System.err.println(e);
		            }
		        }
	// Called once after both runs; the checker is not used after this.
	c.dispose();
	}
	
	public Example()
	{
		super("Spell");
        
        try 
		{
			// The look and feel is set before components are built so they use it; if that fails,
			// the default look remains and startup continues.
			String laf = UIManager.getSystemLookAndFeelClassName();		//get look and feel that matches platform		  		 
					 UIManager.setLookAndFeel(laf); 
		}
		catch (Exception e) 
		{
			System.out.println("Couldn't configure look and feel: " + e.toString());
		}
		
		// Exits the JVM when the window closes, instead of only hiding it.
		addWindowListener( new WindowAdapter()
		{public void windowClosing( WindowEvent e ) { System.exit( 0 ); } } );

		menuBar = new JMenuBar();     // construct the menu bar
		setJMenuBar( menuBar );
		
		menu = new JMenu("Spelling");       // create and configure a 
		menu.setMnemonic(KeyEvent.VK_S);    // menu

		languageMenu = new JMenu("GUI Language");
		languageMenu.setMnemonic(KeyEvent.VK_G);

		menuBar.add(menu);            // add the menu to the menu bar
		menuBar.add(languageMenu);

		checkSpellingMenuItem = new JMenuItem("Check Spelling...",KeyEvent.VK_C);
		aytSpellingMenuItem = new JCheckBoxMenuItem("Check As You Type", 
                                                    true);
		// Alt+F7 opens the spell check through the same actionPerformed branch as a menu click.
		checkSpellingMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F7,ActionEvent.ALT_MASK));    
        englishMenuItem = new JMenuItem("English",KeyEvent.VK_E);
		frenchMenuItem = new JMenuItem("French",KeyEvent.VK_F);
		germanMenuItem = new JMenuItem("German",KeyEvent.VK_G);
		italianMenuItem = new JMenuItem("Italian",KeyEvent.VK_I);  

		// Only the Check Spelling item goes into the Spelling menu; the as-you-type item gets a
		// listener but is never placed in a menu.
		menu.add(checkSpellingMenuItem);       // add menu items to menu

		languageMenu.add(englishMenuItem);
		languageMenu.add(frenchMenuItem);
		languageMenu.add(germanMenuItem);
		languageMenu.add(italianMenuItem);  
		
        // Every item reports to this frame, and actionPerformed picks the branch by comparing the
        // event source.
        checkSpellingMenuItem.addActionListener(this);
		aytSpellingMenuItem.addActionListener(this);
		englishMenuItem.addActionListener(this);
		frenchMenuItem.addActionListener(this);
		germanMenuItem.addActionListener(this);
		italianMenuItem.addActionListener(this);
		
		
		
		box = new JTextArea("Welcome to the RapidSpell Desktop Java component.\n"+
                            "	This is a small example application that uses the RapidSpellGUI "+
                            "and RapidSpellAsYouType classes to check the text in this JTextComponent.\n\n"+
							"Here are some misspellings: nesessary freind speeling errars.  \n\n"+
                            "Please select 'Spelling' from the menu bar to check this document.\n",20, 60);     

		box.setLineWrap(true);
		box.setWrapStyleWord(true);
		JScrollPane scrollPane = new JScrollPane(box);
		// pack() sizes the frame from this 600x410 scroll pane rather than from the 20-row,
		// 60-column text area.
		scrollPane.setPreferredSize(new Dimension(600, 410)); 
		
        getContentPane().add(scrollPane);

        pack();
        setVisible(true);
		// The frame is passed as the dialog's owner, so the dialog is created only after the frame
		// exists and is shown.
		rapidGUI = new RapidSpellGUIDialog(this);
		rapidGUI.setUserDictionaryFile(userDict);
		// Words the user adds to mydict.txt can then be offered as suggestions as well.
		rapidGUI.setIncludeUserDictionaryInSuggestions(true);
		// Places the dialog at x=300, y=200 instead of its default position.
		rapidGUI.setLocation(300,200);
		
    }

	 /**
	  * Sources are compared by reference (==) against the stored menu items.
	  */
	 public void actionPerformed( ActionEvent e )            
    {
		if(e.getSource() == checkSpellingMenuItem)
			rapidGUI.check(box);	
		else if( e.getSource() == englishMenuItem )
        {
            JOptionPane.showMessageDialog(this, "This changes the language of the spell check GUI.\n"+
                                      "Check dictvendor.example for dictionary availability.", "",			    
                                      JOptionPane.INFORMATION_MESSAGE);    
            
				// showMessageDialog blocks until dismissed, then code 10001 is passed to the
				// dialog.
				rapidGUI.setGUILanguage(10001);
        }
		else if( e.getSource() == frenchMenuItem )
        {
            JOptionPane.showMessageDialog(this, "This changes the language of the spell check GUI.\n"+
                                      "Check dictvendor.example for dictionary availability.", "",			    
                                      JOptionPane.INFORMATION_MESSAGE);    
            // Code 10002 for the French item; each language item passes its own fixed code.
            rapidGUI.setGUILanguage(10002);    
        }
		else if( e.getSource() == germanMenuItem )
        {
            JOptionPane.showMessageDialog(this, "This changes the language of the spell check GUI.\n"+
                                      "Check dictvendor.example for dictionary availability.", "",			    
                                      JOptionPane.INFORMATION_MESSAGE);    
            rapidGUI.setGUILanguage(10003);    
        }
		else if( e.getSource() == italianMenuItem )
        {
            JOptionPane.showMessageDialog(this, "This changes the language of the spell check GUI.\n"+
                                      "Check dictvendor.example for dictionary availability.", "",			    
                                      JOptionPane.INFORMATION_MESSAGE);    
            rapidGUI.setGUILanguage(10004);    
        }
		else if(e.getSource() == aytSpellingMenuItem){
		}
    
     	
    }

    /**
     * Building the frame is the whole start-up; the window listener ends the process.
     */
    public static void main( String[] args )                       
    {
        new Example();

    }
}
