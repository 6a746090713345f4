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
    private final MemberRenderer renderer;

    MemberLabelUI(MemberRenderer renderer)
    {
        this.renderer = renderer;
    }

    // Draws prefix + text + suffix, cutting the text off with "..." if it is wider than the available width.
    // Draws left-aligned (advancing the rectangle) or right-aligned; returns the width used plus the gap.
    private int drawFittedText(Graphics g, String s, String s1, String s2, FontMetrics fontmetrics, Rectangle rectangle, int i, int j, boolean flag, boolean flag1)
    {
        String s3 = s.replace('$', '.');
        int k = SwingUtilities.computeStringWidth(fontmetrics, (new StringBuffer(s1)).append(s3).append(s2).toString());
        String s4;
        // The fitting loop stops at the first char that overflows, so the cut text plus "..." fits
        // within i, except when i is smaller than the width of "...".
        if(k > i)
        {
            String s5 = "...";
            int l = SwingUtilities.computeStringWidth(fontmetrics, (new StringBuffer(s5)).append(s1).append(s2).toString());
            int i1;
            for(i1 = 0; i1 < s3.length(); i1++)
            {
                l += fontmetrics.charWidth(s3.charAt(i1));
                if(l > i)
                    break;
            }

            s4 = (new StringBuffer(s1)).append(s3.substring(0, i1)).append(s5).append(s2).toString();
            k = SwingUtilities.computeStringWidth(fontmetrics, s4);
        } else
        {
            s4 = (new StringBuffer(s1)).append(s3).append(s2).toString();
        }
        if(!flag)
        {
            BasicGraphicsUtils.drawString(g, s4, 0, rectangle.x, rectangle.y + fontmetrics.getAscent());
            // The strike line is a 1-pixel line drawn about halfway down the text height.
            if(flag1)
                g.fillRect(rectangle.x, rectangle.y + (fontmetrics.getHeight() + 1) / 2, k, 1);
            // Only left-aligned text moves x forward; right-aligned text keeps x, but width is
            // still reduced below.
            rectangle.x += k + j;
        } else
        {
            BasicGraphicsUtils.drawString(g, s4, 0, (rectangle.x + rectangle.width) - k, rectangle.y + fontmetrics.getAscent());
        }
        rectangle.width -= k + j;
        return k + j;
    }

    public void paint(Graphics g, JComponent jcomponent)
    {
        String s = ((JLabel)jcomponent).getText();
        Icon icon = renderer.getIcon();
        String s1 = MemberRenderer.getCurrentItem(renderer).getName();
        // Non-methods keep an empty parameter string.
        String s2 = (new StringBuffer()).toString();
        if(MemberRenderer.getCurrentItem(renderer).isMethod())
        {
            s2 = MemberRenderer.getCurrentItem(renderer).getParameterString();
            if(s2 == null)
                s2 = "";
        }
        String s3 = MemberRenderer.getCurrentItem(renderer).getType();
        if(s3 == null)
            s3 = "<null>";
        g.setFont(renderer.getNormalFont());
        g.setColor(jcomponent.getForeground());
        FontMetrics fontmetrics = g.getFontMetrics();
        // The view rectangle and insets are shared renderer state and are rebuilt on every paint.
        MemberRenderer.setInsets(renderer, jcomponent.getInsets(MemberRenderer.getInsets(renderer)));
        MemberRenderer.getIconBounds().x = MemberRenderer.getInsets(renderer).left + 1;
        MemberRenderer.getIconBounds().y = MemberRenderer.getInsets(renderer).top;
        // One pixel is kept free on each side so the dashed focus rectangle, drawn 1 pixel wider,
        // stays inside the label.
        MemberRenderer.getIconBounds().width = (jcomponent.getWidth() - (MemberRenderer.getInsets(renderer).left + MemberRenderer.getInsets(renderer).right)) - 2;
        MemberRenderer.getIconBounds().height = jcomponent.getHeight() - (MemberRenderer.getInsets(renderer).top + MemberRenderer.getInsets(renderer).bottom);
        // The dashed rectangle marks the current row only when the list has no selection.
        if(MemberRenderer.getList(renderer).getSelectedIndex() == -1 && (MemberRenderer.getList(renderer) instanceof com.borland.jbuilder.insight.java.MemberPopup.MemberList))
        {
            com.borland.jbuilder.insight.java.MemberPopup.MemberList memberlist = (com.borland.jbuilder.insight.java.MemberPopup.MemberList)MemberRenderer.getList(renderer);
            if(MemberRenderer.getCellIndex(renderer) == memberlist.getCurrentIndex())
                BasicGraphicsUtils.drawDashedRect(g, MemberRenderer.getIconBounds().x - 1, MemberRenderer.getIconBounds().y, MemberRenderer.getIconBounds().width + 2, MemberRenderer.getIconBounds().height);
        }
        if(icon != null)
        {
            // This centres the icon vertically inside the view rectangle's height, measured from
            // y=0.
            int j = (MemberRenderer.getIconBounds().height - icon.getIconHeight()) / 2;
            int j1 = icon.getIconWidth() + renderer.getIconTextGap();
            icon.paintIcon(jcomponent, g, MemberRenderer.getIconBounds().x, j);
            MemberRenderer.getIconBounds().x += j1;
            MemberRenderer.getIconBounds().width -= j1;
            MemberRenderer.getIconBounds().y += (MemberRenderer.getIconBounds().height - fontmetrics.getHeight()) / 2;
        } else
        {
            // Without an icon, the category name takes the icon's place, with a fixed category
            // width.
            MemberRenderer.getIconBounds().y += (MemberRenderer.getIconBounds().height - fontmetrics.getHeight()) / 2;
            BasicGraphicsUtils.drawString(g, MemberRenderer.getCurrentItem(renderer).getCategoryDisplayName(), 0, MemberRenderer.getIconBounds().x, MemberRenderer.getIconBounds().y + fontmetrics.getAscent());
            int k = MemberRenderer.getLabelWidth(renderer, fontmetrics);
            MemberRenderer.getIconBounds().x += k;
            MemberRenderer.getIconBounds().width -= k;
        }
        int k1 = renderer.getIconTextGap();
        // Room for the type is capped at the width of "String" plus the gap, so long types are cut
        // off rather than squeezing the name.
        int i = (Math.min(SwingUtilities.computeStringWidth(fontmetrics, s3), SwingUtilities.computeStringWidth(fontmetrics, "String")) + k1) - 0;
        int l = 0;
        if(MemberRenderer.getCurrentItem(renderer).isMethod())
            l = SwingUtilities.computeStringWidth(fontmetrics, "(...)");
        // i1 is the width left for the name after keeping room for the type and a "(...)"
        // placeholder.
        int i1 = MemberRenderer.getIconBounds().width - i - l;
        // Members that are declared (not inherited) and are neither classes nor packages are shown
        // in bold.
        if(!MemberRenderer.getCurrentItem(renderer).isInherited() && !MemberRenderer.getCurrentItem(renderer).isClass() && !MemberRenderer.getCurrentItem(renderer).isPackage())
            g.setFont(getBoldFont());
        // members with modifier flag 0x10000 are struck through when the renderer allows it
        boolean flag = (MemberRenderer.getCurrentItem(renderer).getModifiers() & 0x10000) != 0;
        // The strike line applies to the name and parameters only; the type is never struck
        // through.
        boolean flag1 = flag && MemberRenderer.hasStrikeThru(renderer);
        FontMetrics fontmetrics1 = g.getFontMetrics();
        boolean flag2 = false;
        int i2 = drawFittedText(g, s1, "", "", fontmetrics1, MemberRenderer.getIconBounds(), i1, 0, flag2, flag1);
        i1 -= i2;
        g.setFont(renderer.getNormalFont());
        fontmetrics1 = g.getFontMetrics();
        flag2 = false;
        // The type is drawn right-aligned, using its reserved width plus whatever the name did not
        // use.
        i2 = drawFittedText(g, s3, "", "", fontmetrics1, MemberRenderer.getIconBounds(), i + i1, k1, true, false);
        // This takes back from i1 only the part of the type's width beyond its reserved space i.
        i1 -= i2 - i;
        if(MemberRenderer.getCurrentItem(renderer).isMethod())
        {
            flag2 = false;
            // The parameters are drawn in the normal font's metrics and get what is left plus the
            // "(...)" reserve.
            i2 = drawFittedText(g, s2, "(", ")", fontmetrics, MemberRenderer.getIconBounds(), i1 + l, 0, flag2, flag1);
            i1 -= i2 - l;
        }
    }

    public Font getBoldFont()
    {
        return renderer.getBoldFont();
    }

    /**
     * The font is stored in the renderer, so all rows that share the renderer get it.
     */
    public void setFont(Font font)
    {
        renderer.setBaseFont(font);
    }

    public Font getFont()
    {
        return renderer.getNormalFont();
    }
}
