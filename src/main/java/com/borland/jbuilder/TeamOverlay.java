/*
 * Clickable team icon on the splash panel that fades in, then sparkles at random, and holds the
 * team's member list. A click hides any open team panel. It stops if its scan of the host's
 * overlays meets a SlidingIconOverlay. Otherwise it removes itself and slides its icon to where a
 * new Overlay for this team will be centred. The OverlayAddListener runs when that slide arrives.
 */
package com.borland.jbuilder;

import com.borland.primetime.util.Icons;
import com.borland.primetime.util.Images;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Icon;

class TeamOverlay extends BaseOverlay {
  private Icon icon;
  private int top;
  private int left;
  private int sparkFrame;
  private int sparkOffsetX;
  private int sparkOffsetY;
  private float alpha;
  private ArrayList teamMembers;
  private static Icons.IconFactory iconFactory = Icons.getIconFactory(
    Images.getImage(com.borland.jbuilder.JBuilderSplashPanel.class, "spark.au"), 20);
  /**
   * Nine spark frames, indexed 0 to 8 by sparkFrame.
   */
  private static Icon[] sparkFrames = new Icon[] {
     iconFactory.getIcon(0), iconFactory.getIcon(1),
     iconFactory.getIcon(2), iconFactory.getIcon(3),
     iconFactory.getIcon(4), iconFactory.getIcon(5),
     iconFactory.getIcon(6), iconFactory.getIcon(7),
     iconFactory.getIcon(8) };


  static int getLeft(TeamOverlay x) {return x.left;}
  static int getTop(TeamOverlay x) {return x.top;}

  public void mousePressed(OverlayHost host, MouseEvent e) {
    if (e.getX() >= left &&
	e.getX() < left + icon.getIconWidth() &&
	e.getY() >= top &&
	e.getY() < top + icon.getIconHeight()) {
      e.consume();
      showGroupList(host);
    }
  }

  public void showGroupList(OverlayHost host) {
    BaseOverlay[] overlays = host.getOverlays();

    // Overlays before a SlidingIconOverlay in the scan have already been hidden when it returns;
    // the return skips opening a new panel.
    for (int i = 0; i < overlays.length; i++) {
      if (overlays[i] instanceof Overlay)
	((Overlay)overlays[i]).hideGroupList(host);

      if (overlays[i] instanceof SlidingIconOverlay)
	return;
    }

    Overlay overlay = new Overlay(this, (JBuilderSplashPanel)host);
    OverlayAddListener listener = new OverlayAddListener(host, overlay);
    // The team icon is taken off the host for as long as the slide and the panel replace it.
    host.removeOverlay(this);
    SlidingIconOverlay slide = new SlidingIconOverlay(icon, left, top, overlay.getX(), overlay.getY(), listener);
    host.addOverlay(slide, true);
  }

  /**
   * Returns true only on frames where something changes. First alpha rises from 0 by 0.1 per
   * frame, about 10 frames. Then a running spark advances. When idle, each frame has about a 5%
   * chance to start a spark.
   */
  public boolean animate(OverlayHost host) {
    if (alpha < 1) {
      alpha += 0.1f;
      if (alpha > 1)
	alpha = 1;
      return true;
    }

    if (sparkFrame >= 0) {
      sparkFrame++;
      // After the last of the nine frames, sparkFrame goes back to -1, meaning no spark is
      // running.
      if (sparkFrame == sparkFrames.length)
	sparkFrame = -1;
      return true;
    }

    if (Math.random() > 0.95f) {
      sparkFrame = 0;
      // The -10 shifts the spark up and to the left of a random point inside the icon.
      sparkOffsetX = ((int)(Math.random() * icon.getIconWidth())) - 10;
      sparkOffsetY = ((int)(Math.random() * icon.getIconHeight())) - 10;
      return true;
    }

    return false;
  }

  public void paint(Graphics g) {
    Graphics2D g2 = (Graphics2D)g;

    Composite c = g2.getComposite();
    g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
    icon.paintIcon(null, g, left, top);
    g2.setComposite(c);

    if (sparkFrame >= 0 && sparkFrame < sparkFrames.length)
      sparkFrames[sparkFrame].paintIcon(null, g, left + sparkOffsetX, top + sparkOffsetY);
  }

  public Icon getIcon() {
    return icon;
  }

  public TeamMember[] getTeamMembers() {
    // toArray copies into a new array, so changes to the result leave the member list untouched.
    return (TeamMember[])teamMembers.toArray(new TeamMember[teamMembers.size()]);
  }

  public void addTeamMember(TeamMember teammate) {
    teamMembers.add(teammate);
  }

  public TeamOverlay(Icon icon, int left, int top) {
    super();

    teamMembers = new ArrayList();
    // -1 means no spark is running; alpha starts at 0, so the icon fades in.
    sparkFrame = -1;
    this.icon = icon;
    this.left = left;
    this.top = top;
  }
}
