/*
 * Lays out a member's parameters as "Type name" pieces joined by commas, wraps them onto new rows
 * at the renderer's maximum width, and draws the current parameter in bold. paint and
 * getPreferredSize both call computeAndPaint, the first with a Graphics and the second with null,
 * so measuring and drawing follow the same layout path and agree on size. Fonts, padding, limits
 * and the member all come from the renderer, which this UI only reads except through setFont.
 */
package com.borland.jbuilder.insight.java;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicLabelUI;

// ============================================================================
//  This is the label UI for the component
// ============================================================================
class ParameterLabelUI extends BasicLabelUI
{

   // ----------------------------------------------------------------------------
   //  If passed a graphics context, draw the label. In either case return
   //  its size.
   // ----------------------------------------------------------------------------
   public Dimension computeAndPaint(Graphics graphics, JComponent component)
   {
      // paint returns its preferred size
      Insets borderInsets = component.getInsets(ParameterRenderer.getEmptyInsets());
      Font normalFont = renderer.getNormalFont();
      Font boldFont = getBoldFont();
      FontMetrics normalFontMetrics = component.getFontMetrics(normalFont);
      FontMetrics boldFontMetrics = component.getFontMetrics(boldFont);
      // The right edge for text is maxWidth less both insets and the right padding; for example
      // 300 - 2 - 2 - 4 = 292.
      int xLimit = ParameterRenderer.getMaxWidth() - borderInsets.left - borderInsets.right - ParameterRenderer.getPaddingRight();
      int baseline;
      int xCoord = borderInsets.left + ParameterRenderer.getPaddingLeft();
      int lineNumber = 0;
      // The line pitch is the renderer font height plus getLineGap.
      int fontHeight = renderer.getFontHeight() + ParameterRenderer.getLineGap();
      boolean strikethru;
      String elementText;
      // Row 0 holds the parameter types and row 1 the parameter names, indexed in parallel.
      String[][] paramdata = ParameterRenderer.memberItemOf(renderer).getParameters();

      if(graphics != null)
      {
         graphics.setFont(normalFont);
         // Text is greyed when there are no parameters or when the current parameter index is past
         // the last one.
         if(paramdata == null || ParameterRenderer.currentParamOf(renderer) > paramdata[0].length)
         {
            Color fgColor = renderer.getForeground();
            Color bgColor = renderer.getBackground();
            // The colour sits halfway between foreground and background; black on white gives
            // (127, 127, 127).
            Color greyColor = new Color((fgColor.getRed() + bgColor.getRed()) / 2,
                                        (fgColor.getGreen()+bgColor.getGreen()) / 2,
                                        (fgColor.getBlue()+bgColor.getBlue()) / 2);
            graphics.setColor(greyColor);
         }
         else
            graphics.setColor(renderer.getForeground());
      }

      // The baseline comes from the bold metrics even for normal text, so every piece on a row
      // shares one baseline.
      baseline = boldFontMetrics.getAscent();
      // Holds the bold font's full line height; the strike line is drawn at half of it rounded up,
      // so 15 gives 8.
      int descent = boldFontMetrics.getHeight();
      // Strike-through needs both bit 0x10000 in the member's modifiers and the renderer's strike
      // flag.
      strikethru = (ParameterRenderer.memberItemOf(renderer).getModifiers() & 0x10000) != 0 &&
                   ParameterRenderer.strikeThruOf(renderer);

      if(paramdata != null && paramdata.length != 0 && paramdata[0].length != 0)
      {
         for(int paramIndex = 0;paramIndex < paramdata[0].length;paramIndex++)
         {
            FontMetrics currentfontMetrics;
            // currentParam is 1-based, and 0 also highlights the first piece; for example,
            // currentParam 2 bolds index 1.
            if(paramIndex == ParameterRenderer.currentParamOf(renderer) - 1 || (paramIndex == 0 && ParameterRenderer.currentParamOf(renderer) == 0))
            {
               currentfontMetrics = boldFontMetrics;
               if(graphics != null)
                  graphics.setFont(boldFont);
            }
            else
            {
               currentfontMetrics = normalFontMetrics;
               if(graphics != null)
                  graphics.setFont(ParameterRenderer.normalFontOf(renderer));
            }

            // Keeps the simple name and turns '$' into '.', so java.util.Map$Entry shows as
            // Map.Entry.
            String pType = paramdata[0][paramIndex].substring(paramdata[0][paramIndex].lastIndexOf('.') + 1).replace('$', '.');
            String pName = paramdata[1][paramIndex].substring(paramdata[1][paramIndex].lastIndexOf('.') + 1);

            if(paramIndex < paramdata[0].length - 1)
               elementText = pType + " " + pName + ", ";
            else
               elementText = pType + " " + pName;

            // Each piece is measured with bold metrics whatever font draws it, so wrap points and
            // size stay the same as the current parameter moves.
            int width = SwingUtilities.computeStringWidth(boldFontMetrics, elementText);
            // A piece that overflows moves whole to the next row, and it is still drawn there even
            // if it is wider than the limit.
            if(xCoord + width > xLimit)
            {
               lineNumber++;
               // Continuation lines start at the left inset plus getWrapIndent, not at the
               // first line's left padding.
               xCoord = borderInsets.left + ParameterRenderer.getWrapIndent();
            }

            if(graphics != null)
            {
               // Row y is lineNumber * fontHeight + baseline; with fontHeight 16 and baseline 12,
               // row 1 draws at y 28.
               BasicGraphicsUtils.drawString(graphics, elementText, 0, xCoord, lineNumber * fontHeight + baseline);
               if(strikethru)
                  graphics.fillRect(xCoord, lineNumber * fontHeight + (descent + 1) / 2, width, 1);
            }
            xCoord += width;
         }
      }
      else
      {
         if(graphics != null)
         {
            if(ParameterRenderer.currentParamOf(renderer) == 0)
               graphics.setFont(boldFont);
            // With no parameters, the renderer's label is drawn on the first row in place of the
            // list.
            BasicGraphicsUtils.drawString(graphics, ParameterRenderer.getLabel(), 0, xCoord, baseline);
            int width = SwingUtilities.computeStringWidth(
                           (ParameterRenderer.currentParamOf(renderer) == 0 ? normalFontMetrics : boldFontMetrics), ParameterRenderer.getLabel());
            if(strikethru)
               graphics.fillRect(xCoord, (descent + 1) / 2, width, 1);
         }
         xCoord += SwingUtilities.computeStringWidth(boldFontMetrics, ParameterRenderer.getLabel());
      }
      if(graphics != null)
      {
         graphics.setColor(Color.gray);
         // Grey separator under the last row, at the bottom edge of the text area.
         graphics.drawLine(0, (lineNumber + 1) * fontHeight, ParameterRenderer.getMaxWidth(), (lineNumber + 1) * fontHeight);
      }
      // A single row is as wide as the text end plus the right padding; a wrapped layout takes the
      // full maxWidth. The height adds 1 pixel for the separator, so two rows of 16 give 33.
      return new Dimension((lineNumber == 0 ? xCoord + ParameterRenderer.getPaddingRight() : ParameterRenderer.getMaxWidth()), (lineNumber + 1) * fontHeight + 1);
    }

    public void paint(Graphics graphics, JComponent component)
    {
      computeAndPaint(graphics, component);
    }

    public Dimension getPreferredSize(JComponent component)
    {
      return computeAndPaint(null, component);
    }

    public Font getBoldFont()
    {
      return renderer.getBoldFont();
    }

   // ----------------------------------------------------------------------------
   //  Set font and alter size
   // ----------------------------------------------------------------------------
    public void setFont(Font font)
   {
      // Font changes go to the renderer, and getFont then reads the normal font back from it.
      renderer.setBaseFont(font);
   }

   public Font getFont()
   {
      return renderer.getNormalFont();
   }
    
   // ----------------------------------------------------------------------------
   //  Properties
   // ----------------------------------------------------------------------------
    
    private final ParameterRenderer renderer;

   // ----------------------------------------------------------------------------
   //  Construction
   // ----------------------------------------------------------------------------
    
    ParameterLabelUI(ParameterRenderer rend)
    {
      this.renderer = rend;
    }
}
