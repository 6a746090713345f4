/*
 * Builds the viewer panel for the mock viewer: an action palette on top, a disabled internal frame
 * holding a text area in a scroll pane in the middle, and a status label below. Its delegate map
 * answers the Cut delegate with a ViewerCutAction on the text area. The constructor creates every
 * part, then layoutComponents assembles them.
 */
package com.borland.primetime.ide.test;

import com.borland.primetime.actions.ActionPalette;
import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.actions.DelegateHandler;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.wizard.WizardManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Viewer component of TestNodeViewer.
 */

public class TestViewerComponent extends JPanel implements DelegateHandler {
  UpdateAction cutAction;
  JInternalFrame internalFrame;
  ActionPalette palette;
  TestNodeViewer viewer;
  HashMap actions;
  JLabel statusLabel;
  JTextArea textArea;
  BorderLayout layout = new BorderLayout();

  public Action getAction(DelegateAction delegate) {
    // Only Browser.DELEGATE_Cut is stored, so other delegates get null.
    return (Action)actions.get(delegate);
  }

  void layoutComponents() throws Exception {
    palette.addPage(WizardManager.GROUP_Gallery);
    palette.addPage(WizardManager.GROUP_Wizards);
    textArea.setText("Hello Robin");
    statusLabel.setText("This is a status bar in the testViewer");
    statusLabel.addMouseListener(new MouseNoOpListener());
    layout.setVgap(2);
    this.setLayout(layout);
    add(palette, BorderLayout.NORTH);
    // The grid-bag panel asks for 300 plus a 10 inset on each side, so 320 by 320, and the scroll
    // pane shows scroll bars when the area is smaller.
    internalFrame.setPreferredSize(new Dimension(300, 300));

    // The JInternalFrame is placed in a grid-bag panel inside a scroll pane
    JPanel jp = new JPanel(new GridBagLayout());
    jp.setBackground(SystemColor.window);
    // Weights of 1.0 with BOTH fill let the frame grow into any space beyond its preferred size.
    jp.add(internalFrame, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                                 GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
    JScrollPane sp = new JScrollPane(jp);

    this.add(sp, BorderLayout.CENTER);
    internalFrame.getContentPane().setLayout(new BorderLayout());
    internalFrame.getContentPane().add(new JScrollPane(textArea), BorderLayout.CENTER);
    internalFrame.getContentPane().add(new JLabel("jLabel1"), BorderLayout.SOUTH);

    this.add(statusLabel, BorderLayout.SOUTH);

    actions.put(Browser.DELEGATE_Cut, cutAction);
    internalFrame.setEnabled(false);
  }

  public TestViewerComponent(TestNodeViewer viewer) {
    textArea = new JTextArea();
    statusLabel = new JLabel();
    actions = new HashMap();
    internalFrame = new JInternalFrame("Frame1");
    cutAction = new ViewerCutAction(this);
    this.viewer = viewer;
    // The palette is bound to the browser from the viewer's context, so that context must be set
    // before this component is built.
    palette = new ActionPalette(viewer.context.getBrowser());

    try {
      this.layoutComponents();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
