package com.ralvanix.rapidSpell.desktop;

import com.ralvanix.rapidSpell.event.WordAddedEventArgs;
import com.ralvanix.rapidSpell.event.WordChangedEventArgs;
import com.ralvanix.rapidSpell.event.WordIgnoredEventArgs;

/** This interface defines events that can be used by an editor to handle events triggered by
 * RapidSpellGUI.
 */
public interface  RapidSpellGUIListener {
  
  /**
   * fired just before spell check begins on the GUI
   */
  public void spellCheckStartedTextBox(Object sender, SpellCheckEventArgs e);
  
  /**
   * fired just after spell check ends on the GUI
   */
    public void spellCheckFinishedTextBox(Object sender, SpellCheckEventArgs e) ;
    /**
     * Word action events from the spell check GUI. Each one says whether a word was added to the
     * dictionary, ignored, or changed.
     */
    public void wordAdded(Object sender, WordAddedEventArgs e);
    public void wordIgnored(Object sender, WordIgnoredEventArgs e); 
    public void wordChanged(Object sender, WordChangedEventArgs e);
    
     /**
     * fired when the spell check GUI is ready
     */
    public void ready(Object sender);
    
}
