/*
 * Package-private holder of one mutable static string, ver, set to "full".
 */
package com.ralvanix.rapidSpell.desktop;

class Key {

	public static java.lang.String ver = "full";
}
