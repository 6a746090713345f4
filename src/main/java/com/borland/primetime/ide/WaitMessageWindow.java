/*
 * Undecorated window that shows a bold title over a wrapping message, centred on the screen. Every
 * change of title or text, and every show, calls reposition. reposition resizes the window to its
 * preferred size clamped between a shared minimum and the screen size, centres it and paints its
 * panel at once. The minimum size is static, so setMinSize affects every window positioned
 * afterwards.
 */
package com.borland.primetime.ide;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JWindow;

public class WaitMessageWindow
    extends  JWindow {

  JPanel panel = new JPanel(new GridBagLayout());

  JLabel titleLabel;
  JTextArea messageArea;

  /**
   * Shared by all instances and never null, since setMinSize ignores null.
   */
  private static Dimension minSize = new Dimension(300, 100);

  public void paint(Graphics g) {
    paintComponents(g);
  }

  public void show() {
    super.show();
    // Runs after super.show so the window is already showing when its panel is painted
    // immediately.
    reposition();
  }

  protected void reposition() {

    // get the size and position of the window
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension windowSize = this.getPreferredSize();
    // For example, on a 1024x768 screen a preferred 200x50 grows to 300x100 and is placed at x =
    // 362, y = 334. A preferred size larger than the screen is cut down to the screen size.
    if (windowSize.height < minSize.height)
      windowSize.height = minSize.height;
    if (windowSize.width < minSize.width)
      windowSize.width = minSize.width;
    if (windowSize.height > screenSize.height)
      windowSize.height = screenSize.height;
    if (windowSize.width > screenSize.width)
      windowSize.width = screenSize.width;
    int xPos = (screenSize.width - windowSize.width) / 2;
    int yPos = (screenSize.height - windowSize.height) / 2;
    this.setBounds(xPos, yPos, windowSize.width, windowSize.height);
    this.validate();

    // repaint the panel
    Dimension panelSize = panel.getSize();
    // paintImmediately draws now rather than queueing a repaint, so the new title or text is
    // visible without waiting for the event queue.
    panel.paintImmediately(0, 0, panelSize.width, panelSize.height);
  }

  public String getText() {
    return messageArea.getText();
  }

  public void setText(String text) {
    messageArea.setText(text);
    // Repositions because new text changes the preferred height of the wrapping area.
    reposition();
  }

  public String getTitle() {
    return titleLabel.getText();
  }

  public void setTitle(String title) {
    titleLabel.setText(title);
    reposition();
  }

  private void layoutComponents() {
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(panel, BorderLayout.CENTER);

    // Panel layout
    panel.setBorder(BorderFactory.createRaisedBevelBorder());
    // The title sits in row 0 with an 8-pixel margin all round. The message in row 1 has no top
    // inset, so it sits 8 pixels under the title.
    panel.add(titleLabel, new GridBagConstraints(
        0,0,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(8,8,8,8),0,0));
    panel.add(messageArea, new GridBagConstraints(
        0,1,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0,8,8,8),0,0));
    // The filler in row 2 is the only cell with vertical weight. Extra height therefore collects
    // below the message, and the text stays at the top.
    panel.add(new JPanel(), new GridBagConstraints(
        0,2,1,1,1.0,1.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));

  }

  public static Dimension getMinSize() {
    return minSize;
  }

  public static void setMinSize(Dimension newSize) {
    if (newSize != null) minSize = newSize;
  }

  public WaitMessageWindow(Frame owner, String title, String message) {
    super(owner);
    titleLabel = new WaitMessageTitleLabel(this);
    messageArea = new WaitMessageTextArea(this);
    titleLabel.setText(title);
    messageArea.setText(message);
    layoutComponents();
    // Sized and centred at once, since the title and message are already set.
    reposition();
  }

  public WaitMessageWindow(Frame owner) {
    super(owner);
    titleLabel = new WaitMessageTitleLabel(this);
    messageArea = new WaitMessageTextArea(this);
    // Not sized here; the first show, setText or setTitle positions the window.
    layoutComponents();
  }

}
