/*
 * Demo window whose text area is spell-checked as the user types. The constructor builds the
 * Spelling and GUI Language menus, a word-wrapped text area in a scroll pane, and a
 * RapidSpellAsYouType bound to that area and to a user dictionary file. All menu items report to
 * the one actionPerformed, which tells them apart by source. The as-you-type toggle flips the
 * checker's own flag. Each language item first shows a modal notice, then passes a fixed numeric
 * code to setGUILanguage.
 */
package com.ralvanix.rapidSpell.desktop;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ImageIcon;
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

/** This class demonstrates the RapidSpellAsYouType component. To run this app, type:
<br/><b>java com.ralvanix.rapidSpell.desktop.AYTExample</b>
 */
public class AYTExample extends JFrame implements ActionListener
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
    /**
     * The only text component in the window; the as-you-type checker is attached to it.
     */
    JTextArea box; 
    /**
     * A relative path, so java.io.File resolves it against the JVM's working directory, not the
     * class location.
     */
    File userDict = new File("mydict.txt");
    RapidSpellGUIDialog rapidGUI;
    RapidSpellAsYouType rapidAYT;

	public AYTExample()
	{
		super("Spell");
        
        // The look and feel is set before any component is created so that they pick it up; on
        // failure the message is printed and the default look is kept.
        try 
		{
			String laf = UIManager.getSystemLookAndFeelClassName();		//get look and feel that matches platform		  		 
					 UIManager.setLookAndFeel(laf); 
		}
		catch (Exception e) 
		{
			System.out.println("Couldn't configure look and feel: " + e.toString());
		}
		
		// Ends the JVM on close; without this the frame would only be hidden and the process would
		// keep running.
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
		// Starts ticked, so the checkbox claims checking is on before the user has touched it.
		aytSpellingMenuItem = new JCheckBoxMenuItem("Check As You Type", 
                                                    true);
		// Alt+F7 is bound as the shortcut for this item.
		checkSpellingMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F7,ActionEvent.ALT_MASK));    
        englishMenuItem = new JMenuItem("English",KeyEvent.VK_E);
		frenchMenuItem = new JMenuItem("French",KeyEvent.VK_F);
		germanMenuItem = new JMenuItem("German",KeyEvent.VK_G);
		italianMenuItem = new JMenuItem("Italian",KeyEvent.VK_I);  

		// Only the as-you-type toggle goes into the Spelling menu here.
		menu.add(aytSpellingMenuItem);       // add menu items to menu

		languageMenu.add(englishMenuItem);
		languageMenu.add(frenchMenuItem);
		languageMenu.add(germanMenuItem);
		languageMenu.add(italianMenuItem);  
		
        // All six items share this frame as listener, so each new item must also get a branch in
        // actionPerformed.
        checkSpellingMenuItem.addActionListener(this);
		aytSpellingMenuItem.addActionListener(this);
		englishMenuItem.addActionListener(this);
		frenchMenuItem.addActionListener(this);
		germanMenuItem.addActionListener(this);
		italianMenuItem.addActionListener(this);
		
		
		// Configure the icon to use for the window
		// (requires the gif file in the classpath)
		setIconImage(new ImageIcon(Example.class.getResource("/etc/icon.gif")).getImage());   
		
		// The trailing 20, 60 are rows and columns; the misspelled words give the checker
		// something to flag at start-up.
		box = new JTextArea("Welcome to the RapidSpell Desktop component.\n"+
                            "	This is a small example application that uses the RapidSpellGUI "+
                            "and RapidSpellAsYouType classes to check the text in this JTextComponent.\n\n"+
							"Here are some misspellings: nesessary freind speeling errars.  \n\n"+
                            "Please select 'Spelling' from the menu bar to check this document.\n",20, 60);     

		box.setLineWrap(true);
		box.setWrapStyleWord(true);
		JScrollPane scrollPane = new JScrollPane(box);
		// This 600x410 preferred size, not the text area's 20x60 size, is what pack() uses for the
		// frame.
		scrollPane.setPreferredSize(new Dimension(600, 410)); 
		
        getContentPane().add(scrollPane);
		// The user dictionary file is set before the text component is attached, so the first
		// check of the area already uses it.
		rapidAYT = new RapidSpellAsYouType();
		rapidAYT.setUserDictionaryFile(userDict);
		rapidAYT.setTextComponent(box);
        
        // pack() sizes the frame from the preferred sizes above, so it must come after the scroll
        // pane is added.
        pack();
        setVisible(true);

		rapidAYT.setIncludeUserDictionaryInSuggestions(true);	
    }

	 public void actionPerformed( ActionEvent e )            
    {
		// Branches compare event sources by reference (==), so each check needs the exact item
		// instance stored in the fields.
		if(e.getSource() == checkSpellingMenuItem)
			rapidGUI.check(box);	
		else if( e.getSource() == englishMenuItem )
        {
            // showMessageDialog is modal, so the language changes only after the user dismisses
            // the notice.
            JOptionPane.showMessageDialog(this, "This changes the language of the spell check GUI.\n"+
                                      "Check dictvendor.example for dictionary availability.", "",			    
                                      JOptionPane.INFORMATION_MESSAGE);    
            
				// Each language item passes its own code: English 10001, French 10002, German
				// 10003, Italian 10004.
				rapidAYT.setGUILanguage(10001);
        }
		else if( e.getSource() == frenchMenuItem )
        {
            JOptionPane.showMessageDialog(this, "This changes the language of the spell check GUI.\n"+
                                      "Check dictvendor.example for dictionary availability.", "",			    
                                      JOptionPane.INFORMATION_MESSAGE);    
			rapidAYT.setGUILanguage(10002);
        }
		else if( e.getSource() == germanMenuItem )
        {
            JOptionPane.showMessageDialog(this, "This changes the language of the spell check GUI.\n"+
                                      "Check dictvendor.example for dictionary availability.", "",			    
                                      JOptionPane.INFORMATION_MESSAGE);    
			rapidAYT.setGUILanguage(10003);
        }
		else if( e.getSource() == italianMenuItem )
        {
            JOptionPane.showMessageDialog(this, "This changes the language of the spell check GUI.\n"+
                                      "Check dictvendor.example for dictionary availability.", "",			    
                                      JOptionPane.INFORMATION_MESSAGE);    
			rapidAYT.setGUILanguage(10004);
        }
		else if( e.getSource() == aytSpellingMenuItem){
			// Negates the checker's current flag rather than reading the checkbox state, so the
			// tick mark and the checker stay in step only while both start with the same value.
			rapidAYT.setCheckAsYouType(!rapidAYT.getCheckAsYouType());
		}
    
     	
    }

    public static void main( String[] args )                       
    {
        // Everything happens in the constructor, so creating the frame is enough; the window
        // listener then ends the program.
        new AYTExample();

    }
}
