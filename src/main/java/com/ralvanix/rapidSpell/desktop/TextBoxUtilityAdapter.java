package com.ralvanix.rapidSpell.desktop;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

/**
 * Adapter that underlines text in a JTextComponent using highlights painted
 * with a WavyUnderlinePainter, and keeps those underlines in place as the text changes.
 */
public class TextBoxUtilityAdapter implements DocumentListener, MouseListener, PropertyChangeListener
{
   /**
     * The text component on which underlines are shown.
     */ 
    protected JTextComponent textBox;
   /**
    * Graphics of the text component; not used in this implementation.
    */
    Graphics textBoxCanvas;
   /**
    * The string that represents the current text in the text component
    */
    protected String currentText;
   /**
    * The string that represents the old text in the text component.
    */
    protected String oldText;
   
    /**
     * Start and end index of the last change in the text.
     */
    int[] changeIndices = new int[2];
    
    
    
    boolean inScroll = false;
    boolean middleScroll = false;

    int lastRightClickChar;
    /**
     * The last character where the user RIGHT clicked.
     * 
     * @return A single integer value of the last character index
     */
    public int LastRightClickChar()
    {
        return lastRightClickChar;
        
    }

    protected ArrayList underlines = new ArrayList();
	WavyUnderlinePainter highlightPainter = null;
	Highlighter highlighter;

    /**
     * Gets the plain text currently being displayed in the text component.  
     * 
     * @param theTextComponent the text component.
     * @return The plain text
     */
    String getPlainText(JTextComponent theTextComponent)
    {
        Document doc = theTextComponent.getDocument();
        try
        {
            return doc.getText(0,doc.getLength());
        }
        catch (BadLocationException e)
        {
           e.printStackTrace();
            
        }
        // An empty string is returned when the read fails, which the change detection then treats
        // as an empty text.
        return "";
        
    }	
	
    /**
     * Creates the painter used for the underlines (WavyUnderlinePainter)
     * @return a new custom swing painter
     */
	protected WavyUnderlinePainter getNewWavyUnderlinePainter()
	{
	    return new WavyUnderlinePainter();
	}
	
    /**
     * This constructor sets up a new instance of the TextBoxUtilityAdapter class.
     * 
     * @param t the text component on which to apply underlines
     */
	public TextBoxUtilityAdapter(JTextComponent t)
	{
		highlightPainter=getNewWavyUnderlinePainter();
	
		textBox = t;
		textBox.addPropertyChangeListener(this);
		textBox.getDocument().addDocumentListener(this);
		textBox.addMouseListener(this);
		// Sets a default style; each call to Underline sets the style and colour again before
		// adding.
		highlightPainter.setUnderlineStyle(3);
		highlighter = textBox.getHighlighter();
		oldText = getPlainText(textBox);
		currentText = oldText;
	}
	
    /**
     * Fired when any of the properties of the text component are changed/
     * removes listeners on old document from text component and reinitializes
     * underlines on the new document.
     * 
     * @param evt eventargs
     */
	public void propertyChange(PropertyChangeEvent evt)
	{
		if(evt.getPropertyName().equals("document"))
		{
			if(evt.getSource()==textBox)
			{
				((Document)evt.getOldValue()).removeDocumentListener(this);
				textBox.getDocument().addDocumentListener(this);
	    		removeAllUnderlines();
	    		// Passing null re-reads the new document's text; listeners registered here receive
	    		// a null event.
	    		this.insertUpdate(null);
			}
		}
		
	}
	
	ArrayList documentListeners = new ArrayList(1);
	/**
	 * Adds a DocumentListener, when TextBoxUtilityAdapter receives an DocumentEvent 
	 *(removeUpdate,changedUpdate or insertUpdate) then these DocumentListeners receive same events. 
	 * 
	 * @param l The document listener to add
	 */
    public synchronized void addDocumentListener(DocumentListener l)
    {
        documentListeners.add(l);
    }
	
    /**
     * removes a document listener
     * 
     * @param l the document listener to remove
     */
    public synchronized void removeDocumentListener(DocumentListener l)
    {
        documentListeners.remove(l);
    }
    
 
    public void changedUpdate(DocumentEvent e) 
    {
        ArrayList listeners = null;
        
        // Listeners are copied under the lock so one can add or remove a listener while being
        // notified without disturbing this loop.
        synchronized(this)
        {
            listeners = (ArrayList) documentListeners.clone();
        }
        for(int i = 0; i < listeners.size(); i++)
        {
            ((DocumentListener) listeners.get(i)).changedUpdate(e);            
        }
        
    }
    
    /**
     * invoked when the document is inserted into
     * executes the necessary on text changed method
     * and calls the inserted method on any listeners.
     * 
     * @param e DocumentEvent e
     */
   public void insertUpdate(DocumentEvent e) 
   {
        // Underlines are brought up to date before forwarding, so listeners see positions that
        // already match the new text.
        OnTextChanged();
        ArrayList listeners = null;
        
        synchronized(this)
        {
            listeners = (ArrayList) documentListeners.clone();
        }
        
        for(int i = 0; i < listeners.size(); i++)
        {
            ((DocumentListener) listeners.get(i)).insertUpdate(e);
        }
        
    }
   
   void showHighlights()
   {
       System.out.println("Underlines:");
       for (int i = 0; i < underlines.size(); i++)
       {
           underline = (Underline) underlines.get(i);
           System.out.println("\t"+underline.Start+" - "+underline.End);
       }
       System.out.println("Highlights:");
       Highlighter.Highlight[] highlights = highlighter.getHighlights();
       for (int i = 0; i < highlights.length; i++)
       {
           highlight = highlights[i];
           System.out.println("\t"+highlight.getStartOffset()+" - "+highlight.getEndOffset());
       }

   }
                       
   
     /**
      * invoked when text is removed from the document
      * executes the necessary OnTextChanged method
      * and calls the removeUpdate method on any listeners.
      * 
      * @param e DocumentEvent e
      */     
    public void removeUpdate(DocumentEvent e) 
    {
        OnTextChanged();
        ArrayList listeners = null;
       
        synchronized(this)
        {
            listeners = (ArrayList) documentListeners.clone();
        }
       
        for(int i = 0; i < listeners.size(); i++)
        {
            ((DocumentListener) listeners.get(i)).removeUpdate(e);  
        }
    }
    
    Underline underline;
    Highlighter.Highlight highlight;
    boolean contains;


    /**
     *  Creates a new underline on the text box if no underline already
     *  exists within that range of text.
     *  
     * @param start Start index
     * @param end End index
     * @param u underline style index (swings)
     * @param c underline colour
     */
    public void Underline(int start,int end,int u,Color c)
    {
        int insertPos = underlines.size();
    	contains = false;

    	// The list is kept sorted by start, so the scan can stop at the first underline starting
    	// at or after the new end and insert there.
    	for(int i=0;i<underlines.size();i++)
    	{
			underline = (Underline) underlines.get(i);
    		// An existing underline inside the requested range is widened to that range and its
    		// highlight resized to match, instead of adding a second one. A range the highlighter
    		// rejects leaves both as they were.
    		if(underline.Start>=start && underline.End<=end)
    		{
    			Highlighter.Highlight[] highlights = highlighter.getHighlights();
    			for (int hi = 0; hi < highlights.length; hi++)
    			{
    				highlight = highlights[hi];
                	if (highlight.getStartOffset()>=start && highlight.getEndOffset()<=end)
                	{
                    	try
                    	{
							highlighter.changeHighlight(highlight,start,end);
			    			underline.Start=start;
			    			underline.End=end; 
						}
						catch (BadLocationException e)
						{
							e.printStackTrace();
						}
                    	break;
                	}
    				
    			}

	    			
    			contains = true;
    			break;
    		}
    		if(underline.Start >= end)
    		{
    		    insertPos=i;
    			break;
    		}
    	}
    	// The painter is shared, so setting its style and colour here also affects how earlier
    	// highlights painted with it are drawn.
    	// The underline is listed only once its highlight is added.
    	if(!contains)
    	{
    		try
    		{
    		    highlightPainter.setUnderlineStyle(u);
    		    highlightPainter.setColor(c);
				highlighter.addHighlight(start,end,highlightPainter);
	    	    underlines.add(insertPos,new Underline(start,end,u,c));
			}
			catch (BadLocationException e)
			{
				e.printStackTrace();
			}
    	}
    }
    
    /**
     * Removes the underline lying within the given range.
     *
     *  @param start Start index of the underline to remove
     *  @param end end index of the underline to remove 
     *  @param u style of the underline to remove
     *  @param c colour of the underline to remove
     */
    public void RemoveUnderline(int start,int end,int u,Color c)
    {
    	contains = false;
    	for(int i=0;i<underlines.size();i++)
    	{
			underline = (Underline) underlines.get(i);
        		
    		// Removes at most one underline; the scan stops early once starts pass the requested
    		// start, relying on the list being sorted.
    		if(underline.Start>=start && underline.End<=end)
    		{
    			underlines.remove(i);
    			i--;
    			contains = true;
    			break;
    		 }
    		if(underline.Start>start)
    		{
    			break;
    		}
    	}
    	if(contains)
    	{
			Highlighter.Highlight[] highlights = highlighter.getHighlights();
			for (int i = 0; i < highlights.length; i++)
			{
				highlight = highlights[i];
				// Only the first highlight inside the range is removed, matching the single
				// underline removed above.
				if (highlight.getStartOffset()>=start && highlight.getEndOffset()<=end)
				{
					highlighter.removeHighlight(highlight);
	    			return;
				}
				
			}
    	}
    	
    }
    
    
    /**
     * Removes the underline at the given index in the underline list, together with its highlight.
     * 
     * @param underlineIndex the index at which the underline should be removed
     */
    public void RemoveUnderline(int underlineIndex)
    {
		underline = (Underline) underlines.get(underlineIndex);
		underlines.remove(underlineIndex);
		Highlighter.Highlight[] highlights = highlighter.getHighlights();
		for (int i = 0; i < highlights.length; i++)
		{
			highlight = highlights[i];
			if (highlight.getStartOffset()>=underline.Start &&
					highlight.getEndOffset()<=underline.End)
			{
				highlighter.removeHighlight(highlight);
				break;
			}
			
		}
    
    }
 
    /**
     * Removes all the underlines in the textbox to reset them.
     */
  	public void removeAllUnderlines()
  	{
   		// The paired i-- and i++ leave i at 0 on every pass, so each step removes the head of the
   		// list until it is empty.
   		for (int i = 0; i < underlines.size(); i--, i++)
   		{
    		underlines.remove(i);
   		}
    	highlighter.removeAllHighlights();
   	}	

  	/**
  	 * Shifts the underlines after a text change and removes those touched by the change.
  	 */
  	protected void OnTextChanged()
  	{
		currentText = getPlainText(textBox);
    	changeIndices = IdentifyChange();
  		// Positive for a net insertion and negative for a net removal; a replacement of equal
  		// length gives 0, so underlines are not shifted, only tested for overlap.
  		int changeMagnitude = currentText.length()-oldText.length();
  		oldText = currentText;
  		// The i>=0 test keeps the loop valid after i-- follows a removal at index 0.
  		for(int i=0;i<underlines.size() && i>=0;i++)
     	{
    		Underline underline = (Underline) underlines.get(i);
			
    		if(changeIndices[0]<=underline.Start)
    		{
    			// An underline that began inside removed text would move before the change start;
    			// it is clamped to the change start instead, and the same rule holds for the end
    			// below.
    			if(underline.Start + changeMagnitude >= changeIndices[0])
    			{   
    				underline.Start+=changeMagnitude; 
    			}
    			else
    			{
    				underline.Start=changeIndices[0];
    			}
    		}
    		if(changeIndices[0]<underline.End)
    		{
    			if(underline.End + changeMagnitude >= changeIndices[0])
    			{   
    				underline.End+=changeMagnitude; 
    			}
    			else
    			{
    				underline.End=changeIndices[0];
    			}
    		}
    		int 
    			 c0 = changeIndices[0],
    			 c1 = changeIndices[1],
    			 us = underline.Start,
    			 ue = underline.End;
    		// An underline is dropped when either end of the change falls inside it, when the
    		// change covers it, or when the shift above has collapsed it to zero length.
    		if((c0 >= us && c0 < ue) ||
    				(c1 > us && c1 <= ue)||
    				(c0 <= us && c1 >= ue)
    				||us==ue)
    		{
    			// Removing shifts later entries down by one, so the index is stepped back to visit
    			// the entry that moved into this slot.
    			RemoveUnderline(i);
    			i--;
    		}
    	}
    	highlightChecker.checkHighlightLengths(changeIndices);

  	}
  	
  	HighlightChecker highlightChecker = new HighlightChecker();  	
  	class HighlightChecker implements Runnable
	{
		Thread t;
		public void start()
		{
			t = new Thread(this,"thread");
			t.start();
			
		}
		
		public void run()
		{
			synchronized(highlighter)
			{
			}
		}
	  	
  		void checkHighlightLengths(int[] changeIndices)
  		{
  			// Realign highlights near the change with the underlines they contain
  			Highlighter.Highlight[] highlights = highlighter.getHighlights();
  			for(int i = 0; i < highlights.length; i++) 
  			{
				highlight = highlights[i];
  				// Only highlights whose end lies within 4 positions before the change end, or
  				// whose start lies within 4 positions before the change start, are realigned.
  				if((highlight.getEndOffset()<=changeIndices[1] && highlight.getEndOffset()> changeIndices[1]-5)
  						|| ( highlight.getStartOffset()<=changeIndices[0] && highlight.getStartOffset()> changeIndices[0]-5))
  				{
  					for (int ul = 0; ul < underlines.size(); ul++)
  					{
  						Underline underline = (Underline) underlines.get(ul);
  						if (underline.Start>=highlight.getStartOffset() &&
  								underline.End<=highlight.getEndOffset())
  						{
  							try
  							{
  								highlighter.changeHighlight(highlight,underline.Start,underline.End);
  							}
  							catch (BadLocationException ee)
  							{
  								ee.printStackTrace();
  							
  							}							
  						}
  					}
  					
  				}
  			}
  			
  		
  		}
  	}
  	
  
    /**
     * return an array with start and end integers that represents a change in the text. 
     * 
     * @return an array of the changed indices in a string
     */
    protected int[] IdentifyChange()
    {
        int 
            changeStart=-1,
            changeEnd=-1,
            scanLength = currentText.length()>oldText.length() ? oldText.length() : currentText.length();
        
        
        //identifies the point of change, from front..
        
        for(int i=0;i<scanLength && changeStart<0;i++)
        {
            if(currentText.charAt(i)!= oldText.charAt(i))
            {
                changeStart=i;
            }
        }
        // No mismatch in the common prefix means the change is pure growth or shrinkage at the
        // end, so it starts at the shorter length.
        if(changeStart==-1)
        {
            changeStart=currentText.length()>oldText.length() ? oldText.length(): currentText.length();
        }

        //identifies the point of change, from back..
        
        for(int i=1;i<=scanLength && changeEnd<0;i++)
        {
           
            if(currentText.charAt(currentText.length()-i) != oldText.charAt(oldText.length()-i))
            {
                changeEnd= currentText.length()-i+1;
            }
        }
        
        // When the front and back scans overlap, as with repeated characters such as "aa" becoming
        // "aaa", the end is raised to the start so the range is never negative.
        if(changeEnd < changeStart)
        {
            changeEnd=changeStart;
        }
        
        // When either text is empty the whole current text is treated as changed, from 0 to its
        // length.
        if(scanLength==0)
        {
            changeStart=0;
            changeEnd=currentText.length();
        }
        return new int[] {changeStart,changeEnd};
    }
    

    public void mouseClicked(MouseEvent e)
    {
    }

    
    public void mouseEntered(MouseEvent e)
    {
    }

    
    public void mouseExited(MouseEvent e)
    {
    }

    
    public void mousePressed(MouseEvent e)
    {
        OnMousePressed(e.getSource(),e);
    }

    
    public void mouseReleased(MouseEvent e)
    {
        // Handled on press and on release, since the popup trigger is reported on either,
        // depending on the platform.
        OnMousePressed(e.getSource(),e);
        
    }

    /**
    * Handles a mouse press or release in the text box. On a popup trigger,
    * records the clicked character index if it lies within an underline, otherwise -1.
    *
    * @param sender JTextBox the user clicked
    * @param e Mouse Event Argument
    */
   void OnMousePressed(Object sender, MouseEvent e)
   {
       if (e.isPopupTrigger() && sender == textBox)
       {
           // Maps the click point to a character offset; both ends of an underline count as inside
           // it.
           int index = textBox.getUI().viewToModel(textBox, e.getPoint());
           int indice, start, end;
           boolean found = false;
           Underline underline;
           for(indice=0; indice < underlines.size() && !found; indice++)
           {
               underline = (Underline) underlines.get(indice);
               start  = underline.Start;
               end = underline.End;
               
               if(start <= index && end >= index )
               {
                    found = true;
               }
           }
           if(found)
           {
               lastRightClickChar = index;
           }
           else
           {
        	   lastRightClickChar = -1;
           }
       }       
   }	
   
   
	
}
