package com.ralvanix.rapidSpell.desktop;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

import javax.swing.ImageIcon;

/**
 * Bean information for RapidSpellGUI: its descriptor, icons, and the bean info of its superclass.
 */
public class RapidSpellGUIBeanInfo extends SimpleBeanInfo {
	
       private final Class beanClass =RapidSpellGUI.class;
       /**
        * Additional bean information, obtained by introspecting the bean's superclass.
        * 
        * @return An array containing the BeanInfo of the superclass
        */
    public BeanInfo[] getAdditionalBeanInfo()
    {
        try
        {           
            //get the BeanInfo of the bean's superclass
            BeanInfo[] bi = new BeanInfo[1];
            // Introspecting the superclass lets builder tools also list the properties
            // RapidSpellGUI inherits.
            bi[0] = Introspector.getBeanInfo(beanClass.getSuperclass());       
            return bi;
        }catch(IntrospectionException e)
        {                
            // The checked exception is rethrown as an Error, because the method signature declares
            // no exceptions.
            throw new Error(e.toString());
        }
    }

	/**
	 * Gets the bean's <code>BeanDescriptor</code>.
	 *
	 * @return BeanDescriptor for the bean class.
	 */
	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(beanClass);
	}
	
	/**
	 * This method returns an image object that can be used to
	 * represent the bean in toolboxes, toolbars, etc.
	 *
	 * @param nIconKind The kind of icon requested.  This should be
	 *    one of the constant values ICON_COLOR_16x16, ICON_COLOR_32x32, 
	 *    ICON_MONO_16x16, or ICON_MONO_32x32.
	 * @return     An image object representing the requested icon.
	 */
	public Image getIcon(int nIconKind)
        {
		// This default applies only when nIconKind matches none of the four BeanInfo constants
		// below.
		String imageFile = "/mono-icon-16.gif";
                
                if (nIconKind == BeanInfo.ICON_MONO_16x16)
                    imageFile = "/gui-mono-icon-16.gif";
		if (nIconKind == BeanInfo.ICON_MONO_32x32)
                    imageFile = "/gui-mono-icon-32.gif";
                if (nIconKind == BeanInfo.ICON_COLOR_16x16)
                    imageFile = "/gui-icon-16.gif";
                if (nIconKind == BeanInfo.ICON_COLOR_32x32)
                    imageFile = "/gui-icon-32.gif";
	
		// Each listed gif must be on the classpath, because getResource returns null for a missing
		// file.
		return new ImageIcon(RapidSpellGUIBeanInfo.class.getResource(imageFile)).getImage();
	}
        
}
