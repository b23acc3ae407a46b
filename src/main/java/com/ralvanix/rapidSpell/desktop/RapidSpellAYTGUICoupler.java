/*
 * Passes word decisions both ways between one as-you-type component and a GUI panel, a GUI dialog,
 * or both. Each of the three setters calls configure, so they may be called in any order. Words
 * added or ignored in a GUI reach the as-you-type side through the one-argument handlers. Words
 * added or ignored on the as-you-type side reach the GUI checker engines through the two-argument
 * handlers. Before a GUI check starts, the as-you-type ignore-once list is copied into the GUIs.
 */
package com.ralvanix.rapidSpell.desktop;

import com.ralvanix.rapidSpell.BadWord;
import com.ralvanix.rapidSpell.event.SpellCheckEvent;
import com.ralvanix.rapidSpell.event.SpellCheckListener;
import com.ralvanix.rapidSpell.event.WordActionListener;
import com.ralvanix.rapidSpell.event.WordAddedEventArgs;
import com.ralvanix.rapidSpell.event.WordChangedEventArgs;
import com.ralvanix.rapidSpell.event.WordIgnoredEventArgs;

/**
 * RapidSpellAYTGUICoupler is a bridge from SpellCheck GUI dialogs to As-You-Type component.
 * It passes added and ignored words between them.
 */
public class RapidSpellAYTGUICoupler implements RapidSpellAsYouTypeListener, WordActionListener, SpellCheckListener{

    RapidSpellGUI rapidSpellGUI = null;
    RapidSpellGUIDialog rapidSpellGUIDialog= null;
    
    public RapidSpellGUI getRapidSpellGUI() {
        return rapidSpellGUI;
    }

    public RapidSpellGUIDialog getRapidSpellGUIDialog() {
        return rapidSpellGUIDialog;
    }

    public void setRapidSpellGUI(RapidSpellGUI rapidSpellGUI) {
        this.rapidSpellGUI = rapidSpellGUI;
       configure();
    }

    public void setRapidSpellGUIDialog(RapidSpellGUIDialog rapidSpellGUIDialog) {
        this.rapidSpellGUIDialog = rapidSpellGUIDialog;
       configure();
    }
    

    public RapidSpellAsYouType getRapidSpellAsYouType() {
        return rapidSpellAsYouType;
    }

    public void setRapidSpellAsYouType(RapidSpellAsYouType rapidSpellAsYouType) {
        this.rapidSpellAsYouType = rapidSpellAsYouType;
        configure();
    }
    RapidSpellAsYouType rapidSpellAsYouType = null ;

    /**
     * Nothing is registered until the as-you-type component and at least one GUI are set; a GUI
     * that is null is skipped, so setting only the dialog leaves the panel unregistered.
     */
    void configure(){
        if ( (rapidSpellGUIDialog!=null || rapidSpellGUI!=null) && (rapidSpellAsYouType!=null)){
            // Each listener is removed before it is added, so a later setter call does not
            // register this twice.
            if (rapidSpellGUIDialog != null)
            {
                rapidSpellGUIDialog .removeWordActionListener(this);
                rapidSpellGUIDialog .removeSpellCheckListener(this);
                rapidSpellGUIDialog .addWordActionListener(this);
                rapidSpellGUIDialog .addSpellCheckListener(this);
            }
           if (rapidSpellGUI != null)
            {
                rapidSpellGUI .removeWordActionListener(this);
                rapidSpellGUI .removeSpellCheckListener(this);
                rapidSpellGUI .addWordActionListener(this);
                rapidSpellGUI .addSpellCheckListener(this);
            }
  
            // This one listener of the as-you-type component hears its word actions (added and
            // ignored words) and the starts of its checks, so spellCheckStarting runs for them too.
            rapidSpellAsYouType.removeSpellCheckListener(this);
            rapidSpellAsYouType.addSpellCheckListener(this);
            
       }
    }
      /**
       * Wraps the sender in a SpellCheckEvent, so this start path and the SpellCheckEvent one both
       * end in spellCheckStarting.
       */
      public void spellCheckStarted(Object sender, SpellCheckEventArgs e)
      {
          spellCheckStarting(new SpellCheckEvent(sender));
      };


      public void spellCheckFinished(Object sender, SpellCheckEventArgs e)
      {
        
      }
   
      
      /**
       * A word added on the as-you-type side goes into the checker engine of each GUI that is set.
       */
      public void wordAdded(Object sender, WordAddedEventArgs e)
      {
         
        if (this.rapidSpellGUIDialog!=null)
            this.rapidSpellGUIDialog.getCheckerEngine().addWord(e.getBadWord().getWord());
         if (this.rapidSpellGUI!=null)
            this.rapidSpellGUI.getCheckerEngine().addWord(e.getBadWord().getWord());

        
        
      };

      /**
       * While true, the two-argument wordIgnored returns at once, so an ignore that the
       * as-you-type component reports back during the one-argument handler is not echoed to the
       * GUIs.
       */
      boolean blockIgnoreEvents =false;
      public void wordIgnored(Object sender, WordIgnoredEventArgs e)
      {
          if (blockIgnoreEvents) return; //set while a GUI ignore is being passed to the AYT component
          // Ignore all is applied to each GUI checker engine by the word text; ignore once is
          // passed to processIgnoreOnce with the whole event.
          if (e.isAll()){
              if (this.rapidSpellGUIDialog!=null) 
                  this.rapidSpellGUIDialog.getCheckerEngine().ignoreAll(e.getBadWord().getWord());
                if (this.rapidSpellGUI!=null) 
                  this.rapidSpellGUI.getCheckerEngine().ignoreAll(e.getBadWord().getWord());
          }
        else{
            if (this.rapidSpellGUIDialog!=null) 
                this.rapidSpellGUIDialog.processIgnoreOnce(e);
             if (this.rapidSpellGUI!=null) 
                this.rapidSpellGUI.processIgnoreOnce(e); 
          }
          
          repaintUnderlines();
      };

   void repaintUnderlines(){
   }

      public void wordChanged(Object sender, WordChangedEventArgs e)
      {
         
      };     
      


    /**
     * Handles an ignore made in a GUI: ignore all goes to the component by word text, ignore once
     * by its BadWord. The flag wraps both calls so the guard in the other handler covers them.
     */
    public void wordIgnored(WordIgnoredEventArgs e) {
        blockIgnoreEvents =true;
        if (e.isAll()){
            rapidSpellAsYouType.ignoreAll(e.getBadWord().getWord());
        }else{
            rapidSpellAsYouType.processIgnoreOnce(e.getBadWord());
        }
         
        blockIgnoreEvents =false;
    }

    /**
     * Handles a word added in a GUI: the word goes into the as-you-type checker, then
     * forceCheckAll is called on the component.
     */
    public void wordAdded(WordAddedEventArgs e) {
        rapidSpellAsYouType.getRapidSpellChecker().addWord(e.getBadWord().getWord());
        rapidSpellAsYouType.forceCheckAll();

      
    }

    public void wordChanged(WordChangedEventArgs e) {
    }

    /**
     * Gives each GUI that is set the as-you-type ignore-once list, so a GUI check sees the words
     * already ignored once while typing; this needs the as-you-type component to be set.
     */
    public void spellCheckStarting(SpellCheckEvent e) {
        if (this.rapidSpellGUIDialog!=null){
            rapidSpellGUIDialog.setIgnoreOnceBadWords(
                rapidSpellAsYouType.getIgnoreOnceBadWords()
                );
        }
        if (this.rapidSpellGUI!=null){
            rapidSpellGUI.setIgnoreOnceBadWords(
                rapidSpellAsYouType.getIgnoreOnceBadWords()
                );
        }
    } 
    public void spellCheckStarted(SpellCheckEvent e) {
        spellCheckStarting(e);
    }

    public void spellCheckFinished(SpellCheckEvent e) {
        
    }

    public void spellCheckIgnoreAll(SpellCheckEvent e, BadWord word) {
        
    }

    public void spellCheckAdd(SpellCheckEvent e, BadWord word) {
       
    }

    public void spellCheckChangeAll(SpellCheckEvent e, BadWord word) {
        
    }

    public void spellCheckChange(SpellCheckEvent e, BadWord word) {
       
    }

    public void spellCheckIgnore(SpellCheckEvent e, BadWord word) {
        
    }
}
