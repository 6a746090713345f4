/*
 * Builds a splash image once by drawing product, build and trial text over a bundled picture, then
 * paints it with a stack of overlays that a 50 ms Swing timer animates. The overlay list is
 * ordered bottom to top: paint draws from index 0 upward into an off-screen buffer, while
 * animation and mouse presses walk from the top down. Typing the letters of projectWord in order
 * adds team icon overlays. When reason overlays are added whose characters spell heroWord, letter
 * overlays fly out and an image wipe goes under everything. The timer runs only while the list is
 * non-null, and addOverlay, removeOverlay and removeNotify keep the two in step.
 */
package com.borland.jbuilder;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.Icons.IconFactory;
import com.borland.primetime.util.Images;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * <p> This class is the visual component of the JBuilder splash screen.
 */
public class JBuilderSplashPanel extends JPanel implements OverlayHost {

  /**
   * Off-screen image the size of the background that paint composes into; created lazily on the
   * first overlay paint and dropped in removeNotify.
   */
  private BufferedImage overlayBuffer;
  /**
   * Started when the overlay list is created and stopped when the list becomes null.
   */
  private Timer animationTimer;
  /**
   * Overlays in paint order, index 0 at the bottom; null whenever there are none, which also means
   * the timer is stopped.
   */
  private ArrayList overlays;
  private String heroWord;
  private String projectWord;
  /**
   * Number of heroWord letters matched so far by added reason overlays; wraps to 0 after the whole
   * word.
   */
  private int heroIndex = 0;
  /**
   * Number of projectWord letters typed in sequence; reset to 0 on a wrong key or on completion.
   */
  private int typedIndex = 0;
  private static final Color highlightColor = new Color(0xfa, 0xfa, 0x69);
  /**
   * Splash picture with all text already drawn; built once in the constructor and used both for
   * sizing and as the base of every paint.
   */
  private BufferedImage backgroundImage;
  private boolean showNotice;

  /** Advances the animation of the given panel's overlays. */
  static void animate(JBuilderSplashPanel panel) {
    // Runs the synchronized animation step, so callers outside the class step overlays under the
    // same lock that paint and addOverlay use.
    panel.animateOverlays();
  }

  /**
   * Places an image wipe between the background and a second bundled picture at the bottom of the
   * stack, unless an ImageWipeOverlay is already present; a null list counts as none present.
   */
  private void addUnderlay() {
    boolean added = false;
    if (overlays != null) {
      for (Iterator i = overlays.iterator(); i.hasNext();) {
        added |= (i.next() instanceof ImageWipeOverlay);
      }
    }
    if (!added) {
      Image img = Images.getImage(getClass(), "under.au");
      // Copies the loaded picture into an RGB buffer of the same size; relies on the size being
      // known here, as getWidth(null) returns -1 while an image is still loading.
      BufferedImage bi = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_RGB);
      bi.createGraphics().drawImage(img, 0, 0, null);
      // false inserts the wipe at index 0, beneath every other overlay.
      addOverlay(new ImageWipeOverlay(backgroundImage, bi), false);
    }
  }

  /**
   * Adds the team icons only once; a later completion of projectWord finds an existing TeamOverlay
   * and returns. The list is non-null here because processKeyEvent adds a letter overlay just
   * before calling this.
   */
  private void addTeamIcons() {
    for (int i = 0; i < overlays.size(); i++) {
      if (overlays.get(i) instanceof TeamOverlay) {
        return; //don't re-add these icons
      }
    }
    TeamOverlay icons[] = createTeamIcons();
    for (int i = 0; i < icons.length; i++) {
      // Each icon goes on top, so later groups end up above earlier ones.
      addOverlay(icons[i], true);
    }
  }
  /**
   * Labels given as the second TeamMember argument in createTeamIcons; many share the same text.
   */
  private static final String ACH_OH = "Architect";
  private static final String ACH_PM = "Manager";
  private static final String ACH_QD = "Manager";
  private static final String ACH_AF = "The Team";
  private static final String ACH_BK = "The Team";
  private static final String ACH_CU = "The Team";
  private static final String ACH_DV = "The Team";
  private static final String ACH_EM = "The Team";
  private static final String ACH_FT = "The Team";
  private static final String ACH_GP = "The Team";
  private static final String ACH_HB = "The Team";
  private static final String ACH_IR = "The Team";
  private static final String ACH_JS = "The Team";
  private static final String ACH_KO = "The Team";
  private static final String ACH_LW = "JDataStore";
  private static final String ACH_MQ = "JDataStore";
  private static final String ACH_NO = "Manager";
  private static final String ACH_OP = "The Team";
  private static final String ACH_PA = "The Team";
  private static final String ACH_QR = "The Team";
  private static final String ACH_RD = "The Team";
  private static final String ACH_SB = "The Team";
  private static final String ACH_TG = "The Team";
  private static final String ACH_UH = "The Team";
  private static final String ACH_VL = "The Team";
  private static final String ACH_WC = "The Team";
  private static final String ACH_YD = "The Team";
  private static final String ACH_ZD = "The Team";
  private static final String ACH_AN = "Manager";
  private static final String ACH_BL = "The Team";
  private static final String ACH_CM = "The Team";
  private static final String ACH_DP = "The Team";
  private static final String ACH_ES = "The Team";
  private static final String ACH_FQ = "The Team";
  private static final String ACH_GR = "The Team";
  private static final String ACH_HO = "The Team";
  private static final String ACH_IB = "The Team";
  private static final String ACH_JH = "The Team";
  private static final String ACH_KV = "The Team";
  private static final String ACH_LF = "Manager";
  private static final String ACH_MO = "Tools";
  private static final String ACH_NP = "R&D";
  private static final String ACH_OR = "QA Lead";
  private static final String ACH_PU = "QA";
  private static final String ACH_RS = "QA";
  private static final String ACH_ST = "QA";
  private static final String ACH_TA = "QA";
  private static final String ACH_YM = "Japan";
  private static final String ACH_RT = "Japan";
  private static final String ACH_SI = "Japan";
  private static final String ACH_DO = "Japan";
  private static final String ACH_JK = "Germany";
  private static final String ACH_RF = "France";
  private static final String ACH_OM = "France";
  private static final String ACH_GL = "France";
  private static final String ACH_LF2 = "Manager";
  private static final String ACH_NvA = "Integration Lead";
  private static final String ACH_RK = "The Team";
  private static final String ACH_UB = "Product Marketing";
  private static final String ACH_VSM = "Product Marketing";
  private static final String ACH_WH = "The Team";
  private static final String ACH_CR = "The Team";
  private static final String ACH_DA = "The Team";
  private static final String ACH_EV = "The Team";
  private static final String ACH_FC = "The Team";
  private static final String ACH_GM = "The Team";
  private static final String ACH_HM = "Vice President";
  private static final String ACH_IS = "Program Manager";
  private static final String ACH_JP = "Administration";

  /**
   * Builds one TeamOverlay per group, each with an icon cut from a bundled image and a list of
   * members, stacked in a column at x 15. y starts at 110 and grows by 28 before each later group,
   * so the eight groups sit at 110, 138, 166, 194, 222, 250, 278 and 306.
   */
  private TeamOverlay[] createTeamIcons() {
    Image image = Images.getImage(getClass(), "items.au");
    // The 64 and 25 go to the icon factory as given; getIcon below is always called with 0 first,
    // and the second index does not follow group order.
    IconFactory icf = Icons.getIconFactory(image, 64, 25);
    final int d = 28;
    int y = 110;
    final int x = 15;

    ArrayList a = new ArrayList();

    //architects
    TeamOverlay o = new TeamOverlay(icf.getIcon(0, 0), x, y); {
      o.addTeamMember(new TeamMember("Orin Halvard", ACH_OH, 2, 2));
      o.addTeamMember(new TeamMember("Pell Marrow", ACH_PM, 1, 1));
      o.addTeamMember(new TeamMember("Quill Dunmore", ACH_QD, 3, 3));
      o.addTeamMember(new TeamMember("Arlo Fennick", ACH_AF, 0, 2));
      o.addTeamMember(new TeamMember("Brisa Kolvant", ACH_BK, 4, 5));
      o.addTeamMember(new TeamMember("Cade Ulmer", ACH_CU, 2, 5));
      o.addTeamMember(new TeamMember("Dorn Vasquell", ACH_DV, 0, 0));
      o.addTeamMember(new TeamMember("Eli Marsk", ACH_EM, 3, 5));
      o.addTeamMember(new TeamMember("Fabio Trell", ACH_FT, 3, 2));
      o.addTeamMember(new TeamMember("Gus Pelland", ACH_GP, 4, 1));
      o.addTeamMember(new TeamMember("Hal \"Captain\" Brindle", ACH_HB, 1, 0));
      o.addTeamMember(new TeamMember("Ivo Ranick", ACH_IR, 3, 0));
      o.addTeamMember(new TeamMember("Jana Stroud", ACH_JS, 0, 3));
      o.addTeamMember(new TeamMember("Kurt Obermann", ACH_KO, 1, 3));
      o.addTeamMember(new TeamMember("Lars Wendig", ACH_LW, 1, 5));
      o.addTeamMember(new TeamMember("Milo Quade", ACH_MQ, 5, 4));
      a.add(o);
    }

    //manager 1
    o = new TeamOverlay(icf.getIcon(0, 1), x, y += d); {
      o.addTeamMember(new TeamMember("Ned Orwick", ACH_NO, 4, 2));
      o.addTeamMember(new TeamMember("Oona Pryce", ACH_OP, 5, 1));
      o.addTeamMember(new TeamMember("Pim Astor", ACH_PA, 5, 3));
      o.addTeamMember(new TeamMember("Quinn Rasmol", ACH_QR, 4, 8));
      o.addTeamMember(new TeamMember("Rolf Dracey", ACH_RD, 4, 3));
      o.addTeamMember(new TeamMember("Saul Brenick", ACH_SB, 3, 6));
      o.addTeamMember(new TeamMember("Teo Galloway", ACH_TG, 0, 4));
      o.addTeamMember(new TeamMember("Uma Haskell", ACH_UH, 3, 7));
      o.addTeamMember(new TeamMember("Vic Lorimer", ACH_VL, 0, 1));
      o.addTeamMember(new TeamMember("Wes Carrow", ACH_WC, 2, 0));
      o.addTeamMember(new TeamMember("Yan Dorel", ACH_YD, 5, 2));
      o.addTeamMember(new TeamMember("Zia Dorel", ACH_ZD, 5, 0));
      a.add(o);
    }

    o = new TeamOverlay(icf.getIcon(0, 2), x, y += d); {
      o.addTeamMember(new TeamMember("Abe Norcott", ACH_AN, 6, 0));
      o.addTeamMember(new TeamMember("Bea Lindqvist", ACH_BL, 1, 7));
      o.addTeamMember(new TeamMember("Cora Maddox", ACH_CM, 2, 8));
      o.addTeamMember(new TeamMember("Dax Pruitt", ACH_DP, 6, 3));
      o.addTeamMember(new TeamMember("Eva \"Night Editor\" Sorrel", ACH_ES, 6, 2));
      o.addTeamMember(new TeamMember("Fay Quimby", ACH_FQ, 6, 5));
      o.addTeamMember(new TeamMember("Gia \"Comet Kid\" Renner", ACH_GR, 1, 6));
      o.addTeamMember(new TeamMember("Hana Ostrow", ACH_HO, 2, 7));
      o.addTeamMember(new TeamMember("Ines \"Style Ranger\" Bellamy", ACH_IB, 6, 4));
      o.addTeamMember(new TeamMember("Jo \"SparkPlug\" Halloran", ACH_JH, 0, 6));
      o.addTeamMember(new TeamMember("Kira Vandel", ACH_KV, 6, 1));
      a.add(o);
    }

    o = new TeamOverlay(icf.getIcon(0, 4), x, y += d); {
      o.addTeamMember(new TeamMember("Lio Ferrant", ACH_LF, 2, 4));
      o.addTeamMember(new TeamMember("Mads Okonkwo", ACH_MO, 5, 5));
      o.addTeamMember(new TeamMember("Nico Parva", ACH_NP, 1, 4));
      o.addTeamMember(new TeamMember("Opal Rinder", ACH_OR, 3, 4));
      o.addTeamMember(new TeamMember("Piet Umberg", ACH_PU, 4, 4));
      o.addTeamMember(new TeamMember("Rafe Solano", ACH_RS, 6, 7));
      o.addTeamMember(new TeamMember("Sven Talby", ACH_ST, 2, 1));
      // Some members use the two-argument constructor and pass no numbers.
      o.addTeamMember(new TeamMember("Timo Ackerly", ACH_TA));
      o.addTeamMember(new TeamMember("Yuki Moriyama", ACH_YM, 0, 8));
      o.addTeamMember(new TeamMember("Rin Takeda", ACH_RT));
      o.addTeamMember(new TeamMember("Sora Ishikura", ACH_SI));
      o.addTeamMember(new TeamMember("Daiki \"Buster\" Onoda", ACH_DO, 3, 1));
      o.addTeamMember(new TeamMember("Jens Kalbach", ACH_JK, 1, 8));
      o.addTeamMember(new TeamMember("Remi Ferrand", ACH_RF));
      o.addTeamMember(new TeamMember("Odile Marchal", ACH_OM));
      o.addTeamMember(new TeamMember("Gaspard Lenoir", ACH_GL));
      a.add(o);
    }

    o = new TeamOverlay(icf.getIcon(0, 6), x, y += d); {
      // This name also appears in an earlier group with a different label constant, so one member
      // can sit in more than one overlay.
      o.addTeamMember(new TeamMember("Lio Ferrant", ACH_LF2, 2, 4));
      o.addTeamMember(new TeamMember("Nils van Aken",  ACH_NvA, 4, 0));
      o.addTeamMember(new TeamMember("Ross Keller", ACH_RK, 2, 6));
      a.add(o);
    }

    //marketing
    o = new TeamOverlay(icf.getIcon(0, 3), x, y += d); {
      o.addTeamMember(new TeamMember("Ulf Brandtner", ACH_UB, 5, 7));
      o.addTeamMember(new TeamMember("Vito San Marco", ACH_VSM, 2, 3));
      a.add(o);
    }

    o = new TeamOverlay(icf.getIcon(0, 7), x, y += d); {
      o.addTeamMember(new TeamMember("Wade Holm", ACH_WH, 0, 7));
      o.addTeamMember(new TeamMember("Cole Renwick", ACH_CR, 6, 6));
      o.addTeamMember(new TeamMember("Dean Ashby", ACH_DA));
      o.addTeamMember(new TeamMember("Emmett Vance", ACH_EV, 3, 8));
      o.addTeamMember(new TeamMember("Flynn Carder", ACH_FC, 4, 6));
      o.addTeamMember(new TeamMember("Grady Moss", ACH_GM, 5, 6));
      a.add(o);
    }

    //executives
    o = new TeamOverlay(icf.getIcon(0, 5), x, y += d); {
      o.addTeamMember(new TeamMember("Hector Marvane", ACH_HM, 1, 2));
      o.addTeamMember(new TeamMember("Indira Sethu", ACH_IS, 4, 7));
      o.addTeamMember(new TeamMember("June Paxton", ACH_JP, 0, 5));
      a.add(o);
    }


    // Returned in creation order, which addTeamIcons keeps when stacking them.
    return (TeamOverlay[])a.toArray(new TeamOverlay[a.size()]);

  }


  /**
   * Draws the picture into an RGB buffer and writes all text on it once, so later paints only copy
   * pixels. setLocation is called only for the first block and the bottom block; the build number
   * write relies on the writer continuing from where the previous write left it.
   */
  private BufferedImage createSplashImage() {
    Image i = Images.getImage(getClass(), "splash.jpg");
    int width = i.getWidth(null);
    int height = i.getHeight(null);
    BufferedImage b = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    b.getData();
    Graphics g = b.getGraphics();
    g.drawImage(i, 0, 0, null);
    GraphicsTextWriter tw = new GraphicsTextWriter(g);
    int margin = 3;

    // write the sku on the right side
    String msg;
    msg = JBuilderInfo.getSKUDescription();
    // Fixed pixel position tied to the bundled picture's layout; the bottom block instead passes
    // true with x at width / 2.
    tw.setLocation(435, 84, false);
    tw.setEffect(1);
    g.setColor(highlightColor);
    g.setFont(new Font("Dialog", Font.BOLD, 24));
    tw.write(msg, 2, 1);

    // write the build number below it
    msg = readBuildNumber();
    g.setFont(new Font("Dialog", Font.PLAIN, 12));
    g.setColor(Color.white);
    tw.setEffect(1);
    tw.write(msg, 2, 1);

    // write the bottom text
    g.setFont(new Font("Dialog", Font.PLAIN, 9));
    g.setColor(highlightColor);
    // Anchored 6 pixels above the bottom edge (margin 3 plus 3) at the horizontal middle; the
    // optional notice string is written first, then string 180 in a larger font.
    tw.setLocation(width / 2, height - margin - 3, true);
    if (showNotice) {
      tw.write(StringTable.getString(184), 0, 0);
    }
    msg = StringTable.getString(180);
    g.setFont(new Font("Dialog", Font.PLAIN, 12));
    tw.write(msg, 0, 0);

    // write the trial message
    if (JBuilderInfo.isTrial()) {
      tw.setEffect(4 | 1);
      g.setColor(new Color(0xff, 0x50, 0x50));
      Font trialFont = new Font("Dialog", Font.BOLD, 18);
      g.setFont(trialFont);
      // Exactly one day left selects string 228; any other count, including zero or a negative
      // value, selects 227, and the count is formatted into it.
      int daysLeft = JBuilderInfo.getDaysLeft();
      if (daysLeft == 1) {
        msg = Strings.format(StringTable.getString(228), Integer.toString(daysLeft));
      }
      else {
        msg = Strings.format(StringTable.getString(227), Integer.toString(daysLeft));
      }
      tw.write(msg, 0, 0);
    }
    return b;
  }

  private String readBuildNumber() {
    Url url = PropertyManager.getInstallRootUrl().getRelativeUrl("buildnum.txt");
    InputStream is = null;
    String v = "";
    try {
      is = VFS.getInputStream(url);
      BufferedReader r = new BufferedReader(new InputStreamReader(is, "ASCII"));
      for (int i = 0; i < 4; i++) {
        int n = Integer.parseInt(r.readLine());
        if (i != 0) {
          v = String.valueOf(v) + String.valueOf('.');
        }
        v = String.valueOf(v) + String.valueOf(n);
      }
    }
    catch (Exception e) {
      // Any failure, such as a missing file, fewer than four lines (readLine gives null and
      // parseInt throws) or a non-numeric line, returns the part built so far: a bad third line
      // after 5 and 0 yields 5.0. The finally block still closes the stream.
      return v;
    }
    finally {
      // is stays null if opening failed, and close errors are ignored so they never replace the
      // result.
      if (is != null) {
        try {
          is.close();
        }
        catch (Exception e) {}
      }
    }
    return v;
  }

  /**
   * Synchronized with the overlay mutators so the list cannot change mid-iteration. With no
   * overlays it draws the background directly; otherwise it redraws the background into the reused
   * buffer, paints each overlay from index 0 up, and copies the finished frame to the screen in
   * one draw.
   */
  public synchronized void paint(Graphics g) {
    if (overlays == null || overlays.size() == 0) {
      //draw the background image only as a shortcut
      g.drawImage(backgroundImage, 0, 0, null);
    }
    else {
      //draw the overlays
      if (overlayBuffer == null) {
        // Sized from the background image, as getPreferredSize is, so the buffer matches the
        // panel's preferred size.
        overlayBuffer = new BufferedImage(backgroundImage.getWidth(),
                                          backgroundImage.getHeight(), BufferedImage.TYPE_INT_RGB);
      }
      Graphics gr = overlayBuffer.createGraphics();
      gr.drawImage(backgroundImage, 0, 0, null);
      for (Iterator i = overlays.iterator(); i.hasNext();) {
        ((BaseOverlay) i.next()).paint(gr);
      }
      g.drawImage(overlayBuffer, 0, 0, null);
    }
  }

  public void update(Graphics g) {
    // Goes straight to paint without a separate clearing step; each paint covers the area with the
    // background image.
    paint(g);
  }

  /**
   * Lets every overlay advance one step, top first, and repaints only if at least one reports a
   * change; |= still calls animate on all overlays after one returns true.
   */
  private synchronized void animateOverlays() {
    //animate the overlays
    if (overlays == null) {
      return;
    }
    boolean animated = false;
    for (int i = overlays.size() - 1; i >= 0; i--) { //work from top to bottom
      animated |= ((BaseOverlay) overlays.get(i)).animate(this);
    }
    if (animated) {
      repaint();
    }
  }

  /** @see com.borland.jbuilder.OverlayHost */
  public BaseOverlay[] getOverlays() {
    // Returns a copy as an array; expects at least one overlay, since the list is null when empty.
    return (BaseOverlay[])overlays.toArray(new BaseOverlay[overlays.size()]);
  }

  /** @see com.borland.jbuilder.OverlayHost */
  public synchronized void addOverlay(BaseOverlay o, boolean top) {
    // A ReasonOverlay whose character matches the next letter of heroWord, ignoring case, advances
    // heroIndex; a non-matching one leaves the count unchanged. Each match spawns one
    // LetterOverlay per letter matched so far, all starting at the panel centre.
    if (o instanceof ReasonOverlay) {
      char c = ((ReasonOverlay) o).getReason();
      char heroLetter = heroWord.charAt(heroIndex);
      if (Character.toLowerCase(c) == Character.toLowerCase(heroLetter)) {
        heroIndex++;
        for (int a = 0; a < heroIndex; a++) {
          LetterOverlay lo = new LetterOverlay(heroWord.substring(a, a + 1), Color.white, getBounds());
          // Spreads the letters symmetrically around the centre: after the fourth match heroIndex
          // is 4, the midpoint is 1.5, and letters 0 to 3 get 5 * (a - 1.5) truncated to -7, -2, 2
          // and 7; after the third match they get -5, 0 and 5.
          lo.velocityX = (int) (5 * (a - (heroIndex - 1) / 2f));
          lo.velocityY = 1;
          lo.x = (getWidth() - lo.width) / 2;
          lo.y = (getHeight() - lo.height) / 2;
          // Recursive call on the same reentrant monitor; it also creates the list and starts the
          // timer if needed.
          addOverlay(lo, true);
        }
        // After the whole word the count wraps to 0 and the wipe goes beneath everything; the
        // reason overlay itself is still added below.
        if (heroIndex == heroWord.length()) {
          heroIndex = 0;
          addUnderlay();
        }
      }
    }

    // First overlay: create the list and start the timer, the inverse of removeOverlay emptying
    // it.
    if (overlays == null) {
      overlays = new ArrayList();
      animationTimer.start();
    }
    // true appends to the top of the paint order, false inserts at the bottom.
    if (top) {
      overlays.add(o);
    }
    else {
      overlays.add(0, o);
    }
  }

  /** @see com.borland.jbuilder.OverlayHost */
  public synchronized void removeOverlay(BaseOverlay o) {
    // Removing the last overlay nulls the list and stops the timer, so paint goes back to drawing
    // the bare background. Removing an overlay that is not in the list changes nothing.
    if (overlays == null) {
      return;
    }
    overlays.remove(o);
    if (overlays.size() == 0) {
      overlays = null;
      animationTimer.stop();
    }
  }

  /**
   * When the panel leaves its display hierarchy, overlays, buffer and timer are released; the
   * heroWord and projectWord counters are not reset.
   */
  public synchronized void removeNotify() {
    super.removeNotify();
    overlays = null;
    overlayBuffer = null;
    animationTimer.stop();
  }

  /**
   * Handles only presses and does not call super, so mouse listeners on the panel see no events.
   * Overlays from the top down may consume the press, and the first that does ends the search.
   * Otherwise the panel takes focus, so typed keys reach processKeyEvent, and consumes the event.
   */
  public synchronized void processMouseEvent(MouseEvent e) {
    if (e.getID() != e.MOUSE_PRESSED) {
      return;
    }
    if (overlays != null) {
      for (int i = overlays.size() - 1; i >= 0; i--) { //work from top to bottom
        ((BaseOverlay) overlays.get(i)).mousePressed(this, e);
        if (e.isConsumed()) {
          repaint();
          return;
        }
      }
    }
    requestFocus();
    e.consume();
    repaint();
  }

  public void processKeyEvent(KeyEvent e) {
    // super runs first so key listeners still see every event. Only printable typed characters are
    // handled and consumed; control characters pass on.
    super.processKeyEvent(e);
    if (e.getID() != e.KEY_TYPED) {
      return;
    }
    char ch = e.getKeyChar();
    if (Character.isISOControl(ch)) {
      return; //don't eat control characters
    }
    e.consume();
    // Case-insensitive match against the next letter of projectWord. A wrong key shows in grey and
    // resets the count; that key is not retried as a first letter, so typing P then P leaves the
    // count at 0.
    if (Character.toUpperCase(ch) != Character.toUpperCase(projectWord.charAt(typedIndex))) {
      addOverlay(new LetterOverlay(new String(new char[] {ch}), new Color(0x7f, 0x7f, 0x7f), getBounds(), ch), true);
      typedIndex = 0;
    }
    else {
      // A match shows the word's own letter in the highlight colour, so typing p displays P.
      char letter = projectWord.charAt(typedIndex);
      typedIndex++;
      addOverlay(new LetterOverlay(new String(new char[] {letter}), highlightColor, getBounds(), letter), true);
      // After all 14 letters the team icons appear and the word can be typed again.
      if (typedIndex == projectWord.length()) {
        addTeamIcons();
        typedIndex = 0;
      }
    }
    repaint();
  }

  /** @see java.awt.Component */
  public boolean isFocusTraversable() {
    // Lets the panel take focus, which the typed-key handling above depends on.
    return true;
  }

  /** @see java.awt.Component */
  public Dimension getPreferredSize() {
    // Preferred size is the splash picture's size, so pack fits a window to it.
    return new Dimension(backgroundImage.getWidth(), backgroundImage.getHeight());
  }

  /**
   * Construct a JBuilderSplashPanel.
   *
   * @param showNotice set to true to show the notice at the bottom of
   * the screen
   */
  public JBuilderSplashPanel(boolean showNotice) {
    // The trigger words and the timer are set before createSplashImage, and the background is
    // built before events are enabled, since paint and getPreferredSize depend on it.
    projectWord = "ProjectTrinity";
    heroWord = "Hero";
    // Fires every 50 ms once addOverlay starts it; the listener receives this panel.
    animationTimer = new Timer(50, new SplashPanelActionListener(this));
    this.showNotice = showNotice;

    this.backgroundImage = createSplashImage();

    // These masks route mouse and key events to processMouseEvent and processKeyEvent even with no
    // listeners registered.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
  }

  /** for testing */
  public static void main(String[] args) {
    // Shows the panel in a modal dialog; show blocks until the dialog closes, then the process
    // exits.
    JDialog d = new JDialog(new JFrame(), true);
    d.getContentPane().add(new JBuilderSplashPanel(true));
    d.pack();
    d.show();
    System.exit(0);
  }

}
