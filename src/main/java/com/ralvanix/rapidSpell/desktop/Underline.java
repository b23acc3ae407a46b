package com.ralvanix.rapidSpell.desktop;

import java.awt.Color;

/**
 * The range of one underline kept by TextBoxUtilityAdapter. Its style and colour are drawn by the
 * adapter's shared painter, so only the range is kept.
 */
class Underline {
	/**
	 * Document offsets, Start inclusive and End exclusive, as for a highlight.
	 */
	int Start;
	int End;

	Underline(int start, int end, int style, Color color) {
		Start = start;
		End = end;
	}
}
