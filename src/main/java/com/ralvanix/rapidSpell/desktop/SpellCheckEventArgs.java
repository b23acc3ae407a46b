package com.ralvanix.rapidSpell.desktop;

/** Event data passed with spell check started and finished notifications; it carries no fields.
 */
public class SpellCheckEventArgs {
}
