package com.ralvanix.rapidSpell.desktop;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.LayeredHighlighter;
import javax.swing.text.Position;
import javax.swing.text.View;

/**
 * Highlight painter that draws a wavy line, in its colour, under the highlighted text.
 */
public class WavyUnderlinePainter extends LayeredHighlighter.LayerPainter {
	int underlineStyle;
	Color color = Color.red;

	/** The width in pixels of each swing of the wave. */
	public void setUnderlineStyle(int style) { underlineStyle = style; }

	public void setColor(Color c) { color = c; }

	/** Highlights added to a DefaultHighlighter are painted line by line through paintLayer. */
	public void paint(Graphics g, int p0, int p1, Shape bounds, JTextComponent c) {
		try {
			// A range that wraps to another line is drawn only on the start line, between the two
			// x positions; if end lies left of start, nothing is drawn.
			Rectangle start = c.modelToView(p0), end = c.modelToView(p1);
			paintWave(g, start.x, end.x, start.y + start.height);
		} catch (BadLocationException e) {
		}
	}

	public Shape paintLayer(Graphics g, int p0, int p1, Shape bounds, JTextComponent c, View view) {
		try {
			// Called once per line view, so a wrapped range gets a wave on each line.
			Rectangle r = view.modelToView(p0, Position.Bias.Forward, p1, Position.Bias.Backward, bounds).getBounds();
			paintWave(g, r.x, r.x + r.width, r.y + r.height);
			return r;
		} catch (BadLocationException e) {
			// Bad offsets paint nothing.
			return null;
		}
	}

	/** Draws the wave from x0 to x1 in the three pixel rows above bottom. */
	void paintWave(Graphics g, int x0, int x1, int bottom) {
		// A style below 2, the unset 0 among them, gives a swing of 2, so the loop always
		// advances.
		int swing = Math.max(underlineStyle, 2);
		g.setColor(color);
		for (int x = x0; x < x1; x += swing) {
			// Swings alternate rising and falling; with x0 = 10 and swing 4, 10 to 14 rises from
			// bottom-1 to bottom-3, 14 to 18 falls back, and the last swing stops at x1.
			boolean up = ((x - x0) / swing) % 2 == 0;
			g.drawLine(x, bottom - (up ? 1 : 3), Math.min(x + swing, x1), bottom - (up ? 3 : 1));
		}
	}
}
