/*
 * Checks that introspection on RapidSpellGUI finds a bean descriptor for that class and an icon
 * for each of the four icon kinds, 16 or 32 pixels wide as the kind requires.
 */
package com.ralvanix.rapidSpell.desktop;

import static org.junit.Assert.*;

import java.beans.BeanInfo;
import java.beans.Introspector;

import org.junit.Test;

public class RapidSpellGUIBeanInfoTest {

	@Test
	public void introspectionFindsTheDescriptorAndFourIcons() throws Exception {
		BeanInfo info = Introspector.getBeanInfo(RapidSpellGUI.class);
		assertEquals(RapidSpellGUI.class, info.getBeanDescriptor().getBeanClass());
		int[] kinds = {BeanInfo.ICON_COLOR_16x16, BeanInfo.ICON_COLOR_32x32, BeanInfo.ICON_MONO_16x16, BeanInfo.ICON_MONO_32x32};
		for (int i = 0; i < kinds.length; i++) {
			int size = (kinds[i] == BeanInfo.ICON_COLOR_16x16 || kinds[i] == BeanInfo.ICON_MONO_16x16) ? 16 : 32;
			assertEquals(size, info.getIcon(kinds[i]).getWidth(null));
		}
	}
}
