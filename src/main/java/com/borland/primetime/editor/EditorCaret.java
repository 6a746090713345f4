/*
 * Swing caret for an editor pane that draws a thin vertical line in insert mode and, in overwrite
 * mode, a filled block with the character under it in white, choosing by EditorManager's mode.
 * Each dot move or state change clears the magic caret position, so vertical moves start from the
 * current column. Left presses place or extend the caret, and double or triple clicks run word or
 * line selection. Right presses keep an existing selection when clicking inside it. The component
 * is cast to EditorPane, so the caret must be installed on one.
 */
package com.borland.primetime.editor;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Document;
import javax.swing.text.Highlighter;

public class EditorCaret
  extends DefaultCaret
  implements MouseListener, FocusListener
{
  protected void fireStateChanged()
  {
    setMagicCaretPosition(null);
    super.fireStateChanged();
  }
  
  public void moveDot(int dot)
  {
    setMagicCaretPosition(null);
    super.moveDot(dot);
  }
  
  public void setDot(int dot)
  {
    setMagicCaretPosition(null);
    super.setDot(dot);
  }
  
  public void paint(Graphics graphics)
  {
    if (isVisible()) {
      try
      {
        Rectangle caretRect = getComponent().getUI().modelToView(getComponent(), getDot());
        graphics.setColor(getComponent().getCaretColor());
        if (EditorManager.isInsertMode()) {
          graphics.drawLine(caretRect.x, caretRect.y, caretRect.x, caretRect.y + caretRect.height - 1);
        } else {
          // overwrite mode: draw a block over the character under the caret
          Document document = getComponent().getDocument();
          // At the document end there is no character, so a space is used and the block still has
          // one character's width.
          String str = document.getLength() > getDot() ? document.getText(getDot(), 1) : " ";
          
          Font font = getComponent().getFont();
          FontMetrics fontMetrics = graphics.getFontMetrics(font);
          
          char ch = str.charAt(0);
          int charWidth;
          // Line breaks and tabs are measured as a space, so the block keeps a normal width on
          // them.
          if ((ch != '\n') && (ch != '\r') && (ch != '\t')) {
            charWidth = fontMetrics.charWidth(ch);
          } else {
            charWidth = fontMetrics.charWidth(' ');
          }
          // The block height comes from the pane's font height, not from the modelToView
          // rectangle.
          graphics.fillRect(caretRect.x, caretRect.y, charWidth, ((EditorPane)getComponent()).getFontHeight());
          
          graphics.setColor(Color.white);
          graphics.setFont(font);
          // Whitespace and ignorable characters are not redrawn, which leaves the block empty.
          if ((!Character.isIdentifierIgnorable(ch)) && (!Character.isWhitespace(ch))) {
            graphics.drawString(str, caretRect.x, caretRect.y + fontMetrics.getAscent());
          }
        }
      }
      catch (BadLocationException e) {}
    }
  }
  
  /**
   * Set to 2 or 3 on a double or triple press and reset to 0 on release.
   */
  protected int pressClickCount = 0;
  
  public void mouseExited(MouseEvent event) {}
  
  public void mouseEntered(MouseEvent event) {}
  
  public void mouseReleased(MouseEvent event)
  {
    pressClickCount = 0;
  }
  
  public void mousePressed(MouseEvent event)
  {
    if (SwingUtilities.isLeftMouseButton(event))
    {
      if (getComponent().isEnabled()) {
        getComponent().requestFocus();
      }
      // With Shift, moveCaret extends the selection from the mark; otherwise positionCaret
      // collapses it at the click.
      if (event.isShiftDown()) {
        moveCaret(event);
      } else {
        positionCaret(event);
      }
      if (event.getClickCount() == 2)
      {
        pressClickCount = 2;
        EditorActions.ACTION_SelectWord.actionPerformed(null);
      }
      else if (event.getClickCount() == 3)
      {
        pressClickCount = 3;
        EditorActions.ACTION_SelectLine.actionPerformed(null);
      }
    }
    else if (SwingUtilities.isRightMouseButton(event))
    {
      if (getDot() == getMark())
      {
        positionCaret(event);
      }
      else
      {
        // only move the caret when clicking outside the current selection
        Point point = new Point(event.getX(), event.getY());
        int position = getComponent().getUI().viewToModel(getComponent(), point);
        // Example: with a selection from 10 to 20, a click at 15 or at either end keeps it, a
        // click at 25 moves the caret, and -1 (no model position) is ignored.
        if ((position >= 0) && ((position < Math.min(getDot(), getMark())) || (position > Math.max(getDot(), getMark())))) {
          positionCaret(event);
        }
      }
    }
  }
  
  public void mouseClicked(MouseEvent event) {}
  
  public void focusLost(FocusEvent event)
  {
    setVisible(false);
    // A temporary loss, such as a popup opening, keeps the selection shown.
    setSelectionVisible(event.isTemporary());
  }
  
  public void focusGained(FocusEvent event)
  {
    setVisible(true);
    setSelectionVisible(true);
  }
  
  protected static Highlighter.HighlightPainter noHighlightPainter = new NullHighlightPainter();
  
  protected Highlighter.HighlightPainter getSelectionPainter()
  {
    return noHighlightPainter;
  }
  
  protected synchronized void damage(Rectangle rect)
  {
    if (rect != null)
    {
      // The damaged area starts 4 pixels left of the caret and spans two font widths plus 4. With
      // font width 8 that is x-4, width 20, enough to cover the overwrite block.
      x = (rect.x - 4);
      y = rect.y;
      width = (((EditorPane)getComponent()).getFontWidth() * 2 + 4);
      height = rect.height;
      
      repaint();
    }
  }
  
  public EditorCaret()
  {
    // A blink rate of 0 turns blinking off, so the caret stays drawn.
    if (EditorManager.isBooleanOptionValue("blinkCaret")) {
      setBlinkRate(500);
    } else {
      setBlinkRate(0);
    }
    // These inherited bounds are the repaint area until the first damage call sets real ones.
    x = 0;
    y = 0;
    width = 10;
    height = 40;
  }
}
