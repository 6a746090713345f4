/*
 * Paints rows of a member list in place of normal label painting. paint() takes the item, icon,
 * fonts and insets from the MemberRenderer and lays out a shared row rectangle. It then calls
 * drawFittedText three times: the name left-aligned, the type right-aligned, and then the
 * parameter list. Each call shrinks the rectangle and the width left for the next call. The
 * renderer's current item, list and cell index must be set before paint runs, because every value
 * is read through it.
 */
package com.borland.jbuilder.insight.java;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicLabelUI;

// BasicLabelUI that paints a member row: icon or category name, member name, type and, for methods, the parameter list.
class MemberLabelUI
    extends BasicLabelUI
{
    /**
     * Source of the current item, fonts, icon and insets; the three font methods at the end of the
     * class delegate to it as well.
     */
    private final MemberRenderer renderer;

    MemberLabelUI(MemberRenderer renderer)
    {
        this.renderer = renderer;
    }

    // Draws prefix + text + suffix, cutting the text off with "..." if it is wider than the available width.
    // Draws left-aligned (advancing the rectangle) or right-aligned; returns the width used plus the gap.
    private int drawFittedText(Graphics g, String text, String prefix, String suffix, FontMetrics metrics, Rectangle bounds, int availableWidth, int gap, boolean rightAligned, boolean strikeThrough)
    {
        // Each '$' becomes '.', so a name such as Outer$Inner is shown as Outer.Inner.
        String shownText = text.replace('$', '.');
        int width = SwingUtilities.computeStringWidth(metrics, prefix + shownText + suffix);
        String fittedText;
        // The fitting loop stops at the first char that overflows, so the cut text plus "..." fits
        // within availableWidth, except when availableWidth is smaller than the width of "...".
        if(width > availableWidth)
        {
            String ellipsis = "...";
            // The running width starts with the ellipsis, prefix and suffix already counted, so
            // the loop adds only the widths of the text's characters.
            int fittedWidth = SwingUtilities.computeStringWidth(metrics, ellipsis + prefix + suffix);
            int cut;
            // Example with 7-pixel characters, an empty prefix and suffix, and availableWidth 50:
            // the sum starts at 21 and grows to 28, 35, 42 and 49, then reaches 56 > 50 at cut 4.
            // Four characters plus "..." are drawn, 49 pixels wide.
            for(cut = 0; cut < shownText.length(); cut++)
            {
                fittedWidth += metrics.charWidth(shownText.charAt(cut));
                if(fittedWidth > availableWidth)
                    break;
            }

            // If no character overflows, cut reaches the full length and the whole text is kept
            // with "..." still added.
            fittedText = prefix + shownText.substring(0, cut) + ellipsis + suffix;
            // Width is measured again on the final string because this value is what moves and
            // shrinks the bounds.
            width = SwingUtilities.computeStringWidth(metrics, fittedText);
        } else
        {
            fittedText = prefix + shownText + suffix;
        }
        // Left-aligned text is drawn at bounds.x and moves x past itself. Right-aligned text ends
        // at the right edge and leaves x unchanged.
        if(!rightAligned)
        {
            BasicGraphicsUtils.drawString(g, fittedText, 0, bounds.x, bounds.y + metrics.getAscent());
            // The strike line is one pixel tall, placed (height + 1) / 2 below the row top, and
            // spans the drawn width.
            if(strikeThrough)
                g.fillRect(bounds.x, bounds.y + (metrics.getHeight() + 1) / 2, width, 1);
            bounds.x += width + gap;
        } else
        {
            BasicGraphicsUtils.drawString(g, fittedText, 0, (bounds.x + bounds.width) - width, bounds.y + metrics.getAscent());
        }
        // Width shrinks in both modes, so a right-aligned call reserves its space at the right end
        // before later left-aligned calls run.
        bounds.width -= width + gap;
        // Returning width plus gap lets paint() subtract exactly what this call used from its own
        // budget.
        return width + gap;
    }

    public void paint(Graphics g, JComponent c)
    {
        String text = ((JLabel)c).getText();
        Icon icon = renderer.getIcon();
        String name = MemberRenderer.getCurrentItem(renderer).getName();
        String params = "";
        if(MemberRenderer.getCurrentItem(renderer).isMethod())
        {
            params = MemberRenderer.getCurrentItem(renderer).getParameterString();
            // A null parameter string is treated as empty, so a method still shows "()".
            if(params == null)
                params = "";
        }
        String type = MemberRenderer.getCurrentItem(renderer).getType();
        // A null type is shown as the literal "<null>", because drawFittedText calls replace on
        // its text and needs a non-null string.
        if(type == null)
            type = "<null>";
        g.setFont(renderer.getNormalFont());
        g.setColor(c.getForeground());
        FontMetrics normalMetrics = g.getFontMetrics();
        // JComponent.getInsets(Insets) fills the passed object when it is non-null, and the result
        // is stored back, so later rows reuse the same Insets.
        MemberRenderer.setInsets(renderer, c.getInsets(MemberRenderer.getInsets(renderer)));
        // The row rectangle comes from a static getter and is overwritten on every paint. x starts
        // one pixel in and width loses two, which leaves one pixel on each side for the dashed
        // rectangle drawn at x - 1 with width + 2.
        MemberRenderer.getRowBounds().x = MemberRenderer.getInsets(renderer).left + 1;
        MemberRenderer.getRowBounds().y = MemberRenderer.getInsets(renderer).top;
        MemberRenderer.getRowBounds().width = (c.getWidth() - (MemberRenderer.getInsets(renderer).left + MemberRenderer.getInsets(renderer).right)) - 2;
        MemberRenderer.getRowBounds().height = c.getHeight() - (MemberRenderer.getInsets(renderer).top + MemberRenderer.getInsets(renderer).bottom);
        // When nothing is selected in a MemberList, only the row at the list's current index gets
        // a dashed outline.
        if(MemberRenderer.getList(renderer).getSelectedIndex() == -1 && (MemberRenderer.getList(renderer) instanceof com.borland.jbuilder.insight.java.MemberPopup.MemberList))
        {
            com.borland.jbuilder.insight.java.MemberPopup.MemberList memberList = (com.borland.jbuilder.insight.java.MemberPopup.MemberList)MemberRenderer.getList(renderer);
            if(MemberRenderer.getCellIndex(renderer) == memberList.getCurrentIndex())
                BasicGraphicsUtils.drawDashedRect(g, MemberRenderer.getRowBounds().x - 1, MemberRenderer.getRowBounds().y, MemberRenderer.getRowBounds().width + 2, MemberRenderer.getRowBounds().height);
        }
        if(icon != null)
        {
            // The icon is centred vertically in the full row height, then its width plus the
            // icon-text gap is taken from the row.
            int iconY = (MemberRenderer.getRowBounds().height - icon.getIconHeight()) / 2;
            int iconWidth = icon.getIconWidth() + renderer.getIconTextGap();
            icon.paintIcon(c, g, MemberRenderer.getRowBounds().x, iconY);
            MemberRenderer.getRowBounds().x += iconWidth;
            MemberRenderer.getRowBounds().width -= iconWidth;
            // y is then moved down so that one line of normal-font text is centred. For example, a
            // 20-pixel row with a 16-pixel font height shifts y down by 2.
            MemberRenderer.getRowBounds().y += (MemberRenderer.getRowBounds().height - normalMetrics.getHeight()) / 2;
        } else
        {
            // Without an icon, the category display name is drawn first. The row then advances by
            // MemberRenderer.getLabelWidth for these metrics, not by the width of the drawn
            // string.
            MemberRenderer.getRowBounds().y += (MemberRenderer.getRowBounds().height - normalMetrics.getHeight()) / 2;
            BasicGraphicsUtils.drawString(g, MemberRenderer.getCurrentItem(renderer).getCategoryDisplayName(), 0, MemberRenderer.getRowBounds().x, MemberRenderer.getRowBounds().y + normalMetrics.getAscent());
            int labelWidth = MemberRenderer.getLabelWidth(renderer, normalMetrics);
            MemberRenderer.getRowBounds().x += labelWidth;
            MemberRenderer.getRowBounds().width -= labelWidth;
        }
        int gap = renderer.getIconTextGap();
        // The type's reserved space is capped at the width of "String" plus the gap. A wider type
        // gets more room only from width the name leaves unused. The trailing "- 0" changes
        // nothing.
        int typeWidth = (Math.min(SwingUtilities.computeStringWidth(normalMetrics, type), SwingUtilities.computeStringWidth(normalMetrics, "String")) + gap) - 0;
        int paramsWidth = 0;
        // Methods reserve room for "(...)", which is the shortest form the parameter list takes
        // once it is cut.
        if(MemberRenderer.getCurrentItem(renderer).isMethod())
            paramsWidth = SwingUtilities.computeStringWidth(normalMetrics, "(...)");
        // nameWidth is the width left for the name after keeping room for the type and a "(...)"
        // placeholder.
        int nameWidth = MemberRenderer.getRowBounds().width - typeWidth - paramsWidth;
        // Members that are not inherited and are neither a class nor a package are drawn in the
        // bold font.
        if(!MemberRenderer.getCurrentItem(renderer).isInherited() && !MemberRenderer.getCurrentItem(renderer).isClass() && !MemberRenderer.getCurrentItem(renderer).isPackage())
            g.setFont(getBoldFont());
        // members with modifier flag 0x10000 are struck through when the renderer allows it
        boolean deprecated = (MemberRenderer.getCurrentItem(renderer).getModifiers() & 0x10000) != 0;
        boolean strikeThrough = deprecated && MemberRenderer.hasStrikeThru(renderer);
        FontMetrics currentMetrics = g.getFontMetrics();
        // The name uses the font just chosen and gap 0. Because it advances bounds.x, the
        // parameter list drawn later starts right after the name.
        int usedWidth = drawFittedText(g, name, "", "", currentMetrics, MemberRenderer.getRowBounds(), nameWidth, 0, false, strikeThrough);
        // Whatever the name left unused goes to the type and parameters below. For example, a name
        // using 60 of a 100-pixel budget leaves 40.
        nameWidth -= usedWidth;
        // The normal font is restored because the type and parameters are never drawn bold.
        g.setFont(renderer.getNormalFont());
        currentMetrics = g.getFontMetrics();
        // The type may use its reserved width plus the name's leftover. Its gap is included in the
        // returned width.
        usedWidth = drawFittedText(g, type, "", "", currentMetrics, MemberRenderer.getRowBounds(), typeWidth + nameWidth, gap, true, false);
        // This takes back from nameWidth only the part of the type's width beyond its reserved space typeWidth.
        nameWidth -= usedWidth - typeWidth;
        if(MemberRenderer.getCurrentItem(renderer).isMethod())
        {
            // Parameters fit into the "(...)" reservation plus any remaining slack, and get the
            // same strike-through as the name.
            usedWidth = drawFittedText(g, params, "(", ")", normalMetrics, MemberRenderer.getRowBounds(), nameWidth + paramsWidth, 0, false, strikeThrough);
            nameWidth -= usedWidth - paramsWidth;
        }
    }

    /**
     * The bold font belongs to the renderer and is not stored in this UI.
     */
    public Font getBoldFont()
    {
        return renderer.getBoldFont();
    }

    /**
     * A setFont on this UI changes the renderer's base font, so every row painted through the
     * renderer is affected.
     */
    public void setFont(Font font)
    {
        renderer.setBaseFont(font);
    }

    /**
     * Reports the renderer's normal font, which is the font paint() uses for everything except
     * bold names.
     */
    public Font getFont()
    {
        return renderer.getNormalFont();
    }
}
