/*
 * A modal dialog that lists the classes with tracing disabled, shown as a NoTracingClassesTree
 * inside a scroll pane with OK and Help buttons. OK, Escape pressed in the tree and closing the
 * window all dispose of the dialog. Help opens a help topic.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

public class TracingDisabledDialog extends DefaultDialog implements KeyListener, ActionListener {

  private JButton okButton = new JButton(ResourceStrings.getString(124));
  private JButton helpButton = new JButton(ResourceStrings.getString(228));
  private ButtonStrip buttonStrip = new ButtonStrip();
  private NoTracingClassesTree classesTree;
  private static final int PREFERRED_HEIGHT = 200;
  private static final int PREFERRED_WIDTH = 300;

  public void keyReleased  (KeyEvent keyEvent) {
  }

  public void keyTyped     (KeyEvent keyEvent) {
  }

  /**
   * Escape is caught on the tree because the tree is the component that receives the keys; the
   * other two key callbacks do nothing.
   */
  public void keyPressed   (KeyEvent keyEvent) {
    if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
      close();
  }

  public void actionPerformed(ActionEvent ev) {
    Object source = ev.getSource();
    if (source == okButton)
      close();
    else if (source == helpButton)
      showHelp();
  }

  private void showHelp() {
    JBuilderHelp.TOPIC_DTracingDisabled.show(this);
  }

  private void close() {
    setVisible(false);
    // Hiding the window and then disposing it removes it from view and releases its window
    // resources.
    dispose();
  }

  public void jbInit() throws Exception {
    this.getContentPane().setLayout(new BorderLayout());
    setDefaultButton(okButton);
    // OK is registered as both the default and the cancel button, so both roles end in the same
    // close path.
    setCancelButton (okButton);
    setHelpButton   (helpButton);
    okButton  .addActionListener(this);
    helpButton.addActionListener(this);

    buttonStrip.add(okButton);
    buttonStrip.add(helpButton);

    JComponent scrollPane = new JScrollPane(classesTree);
    // Fixes the list area at 300 by 200 pixels before pack sizes the dialog around it.
    scrollPane.setPreferredSize(new Dimension(PREFERRED_WIDTH, PREFERRED_HEIGHT));
    classesTree.addKeyListener(this);
    JPanel panel = new JPanel(new BorderLayout());
    panel.setBorder(new EmptyBorder(8, 8, 4, 8));
    panel.add(scrollPane, BorderLayout.CENTER);

    getContentPane().add(panel, BorderLayout.CENTER);
    buttonStrip.setBorder(new EmptyBorder(0,3,3,3));
    getContentPane().add(buttonStrip, BorderLayout.SOUTH);
  }

  public TracingDisabledDialog(Component owner, NoTracingClassesTree tree) {
    super(owner, ResourceStrings.getString(271), true);
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    // The tree must be assigned before jbInit runs, because jbInit wraps it in the scroll pane and
    // adds the key listener to it.
    classesTree = tree;
    try {
      jbInit();
      pack();
    }
    catch (Exception e) {
      // A failure during layout is only printed, and the dialog is still constructed.
      e.printStackTrace();
    }
  }
}
