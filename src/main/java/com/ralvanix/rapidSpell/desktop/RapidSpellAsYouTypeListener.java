package com.ralvanix.rapidSpell.desktop;

import com.ralvanix.rapidSpell.event.WordAddedEventArgs;
import com.ralvanix.rapidSpell.event.WordChangedEventArgs;
import com.ralvanix.rapidSpell.event.WordIgnoredEventArgs;

/** This interface defines events that can be used by an editor to handle events triggered by
 * RapidSpellAsYouType.
 */
public interface  RapidSpellAsYouTypeListener {

  /**
   * fired just before spell check begins
   */
  public void spellCheckStarted(Object sender, SpellCheckEventArgs e);

  /**
   * fired just after spell check ends
   */
  public void spellCheckFinished(Object sender, SpellCheckEventArgs e);

  /**
   * Word action events from the as-you-type component. The coupler passes added and ignored words
   * on to the GUI engines and does nothing for changed words.
   */
  public void wordAdded(Object sender, WordAddedEventArgs e);
  public void wordIgnored(Object sender, WordIgnoredEventArgs e);
  public void wordChanged(Object sender, WordChangedEventArgs e);

  
 }
