package com.ralvanix.rapidSpell.desktop;

import com.ralvanix.rapidSpell.CultureText;
import com.ralvanix.rapidSpell.ICheckerEngine;
import com.ralvanix.rapidSpell.NoCurrentBadWordException;

import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

/**
 * Finds suggestions for the checker's current word on a background thread and fills the list and
 * status label.
 */
public class SuggestionFinder implements Runnable
{
    Thread t;
    JList jList;
    ICheckerEngine spellChecker;
	JLabel status;
        int guiLanguage;
    
    public SuggestionFinder(JList jList, ICheckerEngine spellChecker, JLabel status, int guiLanguage) 
    {
        this.jList = jList;
        this.guiLanguage = guiLanguage;
        this.spellChecker = spellChecker;
		this.status = status;		//label used to show the search status
    }
    
    public void start()
    {
        // Empties the list before the search starts, so suggestions from the previous word are not
        // left showing. Like the list and the label changes in run(), this is done on the event
        // thread.
        jList.setListData(new String[0]);
        status.setText(CultureText.get("Finding Suggestions...", guiLanguage));
        // Each call replaces t, and a thread that is no longer t does not update the list.
        t = new Thread(this,"thread");
        t.start();
    }
    
    public void run()
    {
        final Thread searchThread = Thread.currentThread();
        try {
            // When there is no current word, the exception below is swallowed and the status keeps
            // its "Finding Suggestions..." text.
            final Vector suggestions = spellChecker.findSuggestions();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // only update the list if this is still the current search thread
                    if (t == searchThread)
                    {
                        jList.setListData(suggestions);
                        jList.revalidate();
                        if (suggestions.isEmpty())
                            status.setText(CultureText.get("No Suggestions.", guiLanguage));
                        else
                        {
                            status.setText(CultureText.get("Suggestions:", guiLanguage));
                            jList.setSelectedIndex(0);
                        }
                    }
                }
            });
        
        }catch(NoCurrentBadWordException e)
        {
        }
    }
}
