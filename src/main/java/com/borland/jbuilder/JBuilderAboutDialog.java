/*
 * A modal dialog with two tabs in which only the selected tab holds a live panel. Every call to
 * updateTabs swaps in a fresh splash or info panel plus an empty placeholder, then recolors the
 * pane from two color arrays indexed by tab. The static accessors give package classes access to
 * the private pane and refresh routine. main shows the dialog on its own.
 */
package com.borland.jbuilder;

import com.borland.compiler.frontend.csg3ReflImpl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

public class JBuilderAboutDialog extends JDialog {

  private JTabbedPane tabbedPane = new JTabbedPane();

  private Color foregroundColors[];
  private Color backgroundColors[];


  static JTabbedPane getTabbedPane(JBuilderAboutDialog dialog) {
    return dialog.tabbedPane;
  }

  static void refreshTabs(JBuilderAboutDialog dialog) {
    dialog.updateTabs();
  }


  public static void main(String args[]) throws Throwable {
    csg3ReflImpl.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    JFrame frame = new JFrame();
    (new JBuilderAboutDialog(frame)).show();
    // show on a modal dialog blocks until the dialog closes, so the exit runs only after it is
    // dismissed.
    System.exit(0);
  }


  // Only the selected tab holds its real panel; the other gets an empty placeholder
  private void updateTabs() {

    int selectedIndex = tabbedPane.getSelectedIndex();

    tabbedPane.setComponentAt(0, selectedIndex==0 ? new JBuilderSplashPanel(true) : new JPanel());
    tabbedPane.setComponentAt(1, selectedIndex==1 ? new JBuilderInfoPanel() : new JPanel());

    // Indexes 0 and 1 match the two tabs added in the constructor, so a selected index outside
    // 0..1 would throw here.
    Color background = backgroundColors[selectedIndex];
    getContentPane().setBackground(background);
    tabbedPane.setBackground(background);

    Color foreground = foregroundColors[selectedIndex];
    tabbedPane.setForeground(foreground);
  }


  public JBuilderAboutDialog(Frame frame) {
    super(frame, ResourceStrings.get(2), true);

    // Index 1 copies the pane's default colors, so these must be read before the first updateTabs
    // recolors the pane.
    backgroundColors = new Color[]{new Color(0, 0, 64), tabbedPane.getBackground()};
    foregroundColors = new Color[]{new Color(160, 160, 245), tabbedPane.getForeground()};

    setResizable(false);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(tabbedPane, BorderLayout.CENTER);
    tabbedPane.add(ResourceStrings.get(4), new JBuilderSplashPanel(true));
    tabbedPane.add(ResourceStrings.get(179), new JPanel());
    addKeyListener(new AboutKeyListener(this));
    tabbedPane.addChangeListener(new AboutTabChangeListener(this));
    updateTabs();

    pack();

    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension size = getSize();
    // This runs after pack so that getSize is real: a 400x300 dialog on a 1024x768 screen lands at
    // (312, 234).
    setLocation((screenSize.width-size.width)/2, (screenSize.height-size.height)/2);
  }
}
