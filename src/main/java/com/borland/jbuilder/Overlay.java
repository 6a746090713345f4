/*
 * Team panel pre-rendered into one image: the team icon, with a translucent white strip below it
 * listing group and member names. The image is centred on the splash panel. A click on the icon
 * removes the panel and slides the icon back to the owning TeamOverlay's position. A click on a
 * member row whose member has a picture adds a FadeInIconOverlay for that picture.
 */
package com.borland.jbuilder;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

class Overlay extends BaseOverlay {
  private int top;
  private int left;

  private BufferedImage buffer;
  private static final int padding = 8;
  private int maxNameWidth;
  private int maxGroupWidth;
  private int rowHeight;
  private Font normalFont;
  private Font boldFont;
  private Icon icon;
  private TeamMember[] teamMembers;
  private TeamOverlay owner;

  static TeamOverlay getOwner(Overlay x) {
    return x.owner;
  }

  public void mousePressed(OverlayHost host, MouseEvent e) {
    if (e.getX() >= left
      && e.getX() < left + icon.getIconWidth()
      && e.getY() >= top
      && e.getY() < top + icon.getIconHeight()) {
      e.consume();
      hideGroupList(host);
    }
    else if (e.getX() >= left
      && e.getX() < left + buffer.getWidth()
      && e.getY() >= top + icon.getIconHeight()
      && e.getY() < top + icon.getIconHeight() + buffer.getHeight()) {
      // Rows start padding + 2 pixels below the icon. With padding 8 and rowHeight 14, a click 40
      // pixels below the icon gives (40 - 8 - 2) / 14 = 2, the third member.
      int memberId = (e.getY() - top - icon.getIconHeight() - padding - 2) / rowHeight;

      // The event is consumed for any click in the list area, even one past the last row or on a
      // member without a picture.
      e.consume();

      if (memberId >= 0 && memberId < teamMembers.length) {
        Icon memberIcon = teamMembers[memberId].getIcon();

        if (memberIcon != null) {
          // The cast requires the host to be a JBuilderSplashPanel.
          FadeInIconOverlay slide = new FadeInIconOverlay(
            memberIcon, (JBuilderSplashPanel) host);
          host.addOverlay(slide, true);
        }
      }
    }
  }

  public void paint(Graphics g) {
    g.drawImage(buffer, left, top, null);
  }

  /**
   * Removes this panel at once and slides the icon from here to the owner's left and top. The
   * slide calls the DerivedOverlayAddListener when it reaches its target.
   */
  public void hideGroupList(OverlayHost host) {
    host.removeOverlay(this);

    DerivedOverlayAddListener callback = new DerivedOverlayAddListener(this, host);
    SlidingIconOverlay slide = new SlidingIconOverlay(icon, left, top,
      TeamOverlay.getLeft(owner), TeamOverlay.getTop(owner), callback);
    host.addOverlay(slide, true);
  }

  public int getY() {
    return top;
  }

  public int getX() {
    return left;
  }

  public Overlay(TeamOverlay owner, JBuilderSplashPanel panel) {
    super();

    this.owner = owner;
    icon = owner.getIcon();
    normalFont = panel.getFont();
    boldFont = normalFont.deriveFont(Font.BOLD);

    FontMetrics plain = panel.getFontMetrics(normalFont);
    FontMetrics bold = panel.getFontMetrics(boldFont);
    {
      // Rows are two pixels tighter than the plain font's line height.
      rowHeight = plain.getHeight() - 2;
    }

    teamMembers = owner.getTeamMembers();

    // The widest bold group label and the widest plain name set the two column widths.
    for (int i = 0; i < teamMembers.length; i++) {
      maxGroupWidth = Math.max(maxGroupWidth, bold.stringWidth(teamMembers[i].getGroup()));
      maxNameWidth = Math.max(maxNameWidth, plain.stringWidth(teamMembers[i].getName()));
    }

    // Width is both columns plus three paddings, and never less than the icon width. Height is the
    // icon plus two paddings plus one row per member.
    buffer = new BufferedImage(
      Math.max(3 * padding + maxGroupWidth + maxNameWidth, icon.getIconWidth()),
      padding + icon.getIconHeight() + padding + teamMembers.length * rowHeight,
      BufferedImage.TYPE_INT_ARGB);

    // Centres the panel: a 400x300 panel with a 200x150 image gives left 100 and top 75.
    left = (panel.getWidth() - buffer.getWidth()) / 2;
    top = (panel.getHeight() - buffer.getHeight()) / 2;

    Graphics2D g = buffer.createGraphics();

    icon.paintIcon(null, g, 0, 0);

    g.setColor(new Color(255, 255, 255, 200));
    // The fill height of 400 is clipped by the image's own height.
    g.fillRect(0, icon.getIconHeight(), 3 * padding + maxNameWidth + maxGroupWidth, 400);

    {
      g.setColor(Color.black);
      g.setFont(boldFont);

      // A group label is drawn only where the group differs from the row above. Members must
      // therefore be grouped together for each label to appear once. Labels are right-aligned in
      // the group column.
      String last = null;

      for (int i = 0; i < teamMembers.length; i++) {
        String current = teamMembers[i].getGroup();

        if (!current.equals(last)) {
          int strWidth = bold.stringWidth(current);
          // drawString places text by its baseline, so row i sits on the line at (i + 1) *
          // rowHeight below the top padding.
          g.drawString(current, padding + maxGroupWidth - strWidth,
            icon.getIconHeight() + padding + (i + 1) * rowHeight);
          last = current;
        }
      }
    }

    g.setFont(normalFont);

    // Names start one padding to the right of the group column.
    for (int i = 0; i < teamMembers.length; i++)
      g.drawString(teamMembers[i].getName(), 2 * padding + maxGroupWidth,
        icon.getIconHeight() + padding + (i + 1) * rowHeight);
  }
}
