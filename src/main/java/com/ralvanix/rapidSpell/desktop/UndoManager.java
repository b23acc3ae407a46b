/*
 * Records each add, ignore and change word action it hears as an UndoableOperation on a list used
 * as a stack, and pop returns the newest entry. Listeners are told each time an entry is added,
 * and are told the buffer is empty when pop removes the last entry or when reset runs; dispose
 * clears the buffer silently. The listener list has its own lock and is copied before each
 * dispatch.
 */
package com.ralvanix.rapidSpell.desktop;

import com.ralvanix.rapidSpell.event.UndoEventListener;
import com.ralvanix.rapidSpell.event.WordActionListener;
import com.ralvanix.rapidSpell.event.WordAddedEventArgs;
import com.ralvanix.rapidSpell.event.WordChangedEventArgs;
import com.ralvanix.rapidSpell.event.WordIgnoredEventArgs;

import java.util.ArrayList;
import java.util.EventObject;

/** An undo buffer of ignore, change and add word actions.
 */
public class UndoManager implements WordActionListener {
    
   
    
    
    /**
     * A null listener throws NullPointerException; duplicates are not checked, so a listener added
     * twice gets every event twice.
     */
    public void addUndoEventListener(UndoEventListener l) {
    if (l == null) {
      throw new NullPointerException("null SpellCheckListener passed to addSpellCheckListener.");
    }
    synchronized (this.undoEventListeners) {
      this.undoEventListeners.add(l);
    }
    }
    
    public void removeBufferEmptiedListener(UndoEventListener l) {
        if (l == null) {
      throw new NullPointerException("null UndoEventListener passed to removeSpellCheckListener.");
    }
    synchronized (this.undoEventListeners) {
      this.undoEventListeners.remove(l);
    }
  }
    
    ArrayList undoEventListeners = new ArrayList(2);
     private void fireBufferEmptied()
    {
       
        EventObject event = new EventObject(this);
        ArrayList listeners = null;
        
        //Dispatch over a copy of the listener list
        synchronized(undoEventListeners) {
            listeners = (ArrayList)undoEventListeners.clone();
        } 
            // Callbacks run on the copy and outside the lock, so a listener may add or remove
            // listeners during a callback without changing the list being walked.
            for(int i = 0;i<listeners.size();i++)
            {
                ((UndoEventListener)listeners.get(i)).bufferEmptied(event);
            }
        
    }
    
     private void fireBufferAddedTo()
    {
       
        EventObject event = new EventObject(this);
        ArrayList listeners = null;
        
        //Dispatch over a copy of the listener list
        synchronized(undoEventListeners) {
            listeners = (ArrayList)undoEventListeners.clone();
        } 
            for(int i = 0;i<listeners.size();i++)
            {
                ((UndoEventListener)listeners.get(i)).bufferAddedTo(event);
            }
        
    }
    ArrayList operations= new ArrayList();
    
    /**
     * bufferAddedTo fires on every add, not only when the buffer was empty before.
     */
    void AddOperation(UndoableOperation op)
    {
        operations.add(op);
        fireBufferAddedTo();
    }
    /**
     * Ignore once and ignore all are stored as Ignore and IgnoreAll, and the event itself is kept
     * with the operation.
     */
    public void wordIgnored(WordIgnoredEventArgs e) {
        UndoableOperation op;
        if(!e.isAll()){
            op = new UndoableOperation(UndoableOperation.Ignore,e);
        }
        else
            op = new UndoableOperation(UndoableOperation.IgnoreAll,e);
        AddOperation(op);
        
    }

    /**
     * Change once and change all are stored as Change and ChangeAll, again keeping the event.
     */
    public void wordChanged(WordChangedEventArgs e) {
          UndoableOperation op;
        if(!e.isAll()){
            op = new UndoableOperation(UndoableOperation.Change,e);
        }
        else
            op = new UndoableOperation(UndoableOperation.ChangeAll,e);
        AddOperation(op);
        
    }

    public void wordAdded(WordAddedEventArgs e) {
         UndoableOperation op=new UndoableOperation(UndoableOperation.Add,e);
         AddOperation(op);
        
    }
    
    /**
     * Gets, and removes from this undo manager, the last (most recent) entry in the buffer.
     * @return if buffer is empty, null, otherwise the buffer's last entry
     */
    public UndoableOperation pop(){
         // An empty buffer returns null and fires no event.
         if(operations.size()==0)
             return null;
         UndoableOperation op = (UndoableOperation)operations.get(operations.size() -1) ;
         operations.remove(operations.size() -1) ;
        // Fires only when this pop removed the last entry: with two entries, the first pop fires
        // nothing and the second fires bufferEmptied.
        if(operations.size()==0)
            fireBufferEmptied();
        return op;
      
    }
    
    /**
     * Clears all the undo information this undo manager holds, without notifying listeners
     */
    public void dispose(){
        
        operations.clear();
        
    }
    
    /**
     * Unlike dispose, this always fires bufferEmptied, even when the buffer was already empty.
     */
    public void reset(){
        operations.clear();
        fireBufferEmptied();
    }
}
