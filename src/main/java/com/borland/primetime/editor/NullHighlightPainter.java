/*
 * Highlight painter that draws nothing, so a highlight registered with it keeps its range but
 * leaves the text unchanged on screen.
 */
package com.borland.primetime.editor;

import java.awt.Graphics;
import java.awt.Shape;

import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

class NullHighlightPainter implements Highlighter.HighlightPainter {
   public void paint(Graphics g, int p0, int p1, Shape bounds, JTextComponent c) {
   }
}
