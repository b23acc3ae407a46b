/*
 * Runs a wrapped Swing action and then calls forceCheckAll on an as-you-type component, so
 * checking starts only after the wrapped action has finished.
 */
package com.ralvanix.rapidSpell.desktop;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

class PasteProxyAction extends AbstractAction {
    private Action action;
    RapidSpellAsYouType ayt;
    public PasteProxyAction(Action action, RapidSpellAsYouType ayt)
    {
        this.action=action;
        this.ayt=ayt;
    }
 
    public void actionPerformed(ActionEvent e) {
      
        action.actionPerformed(e);
        ayt.forceCheckAll();
    }

    
}
