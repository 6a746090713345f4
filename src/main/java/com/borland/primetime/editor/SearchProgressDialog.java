/*
 * Shows a small dialog with a status line above a single cancel button, used to report the
 * progress of a search. The constructor creates both components, resets the shared
 * DisplayPropertyGroup.fontScanCancelled flag, lays them out, and attaches listeners for the
 * button and for the window's close request. setStatus replaces the text, and paintImmediately
 * repaints the label and the button strip at once rather than waiting for queued repaints, so an
 * update is visible as soon as it is made.
 */
package com.borland.primetime.editor;

import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

class SearchProgressDialog extends DefaultDialog {

  /** the status */
  private JLabel statusLabel;
  private JButton cancelButton;

  private ButtonStrip buttonStrip = new ButtonStrip(1, 0);

  /**
   * Each component is painted over its full bounds in its own coordinates, which is why both
   * rectangles start at 0,0.
   */
  public void paintImmediately() {
    Dimension size = statusLabel.getSize();
    statusLabel.paintImmediately(0, 0, size.width, size.height);
    size = buttonStrip.getSize();
    buttonStrip.paintImmediately(0, 0, size.width, size.height);
  }

  /**
   * set the status label
   * @param status the new status
   */
  public void setStatus(String status) {
    statusLabel.setText(status);
  }

  /** Build the layout of the visible components. */
  void buildLayout() {
    statusLabel.setText(EditorResources.getResourceString(355));
    buttonStrip.add(cancelButton);

    getContentPane().setLayout(new GridBagLayout());
    getContentPane().add(statusLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 8, 2, 8), 0, 0));
    // Nothing is placed in row 1, so the button strip sits directly below the label even though it
    // uses gridy 2.
    getContentPane().add(buttonStrip, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 8, 8, 8), 0, 0));
  }

  /**
   * SearchProgressDialog constructor
   * @param parent the parent frame
   * @param modal if true then the dialog box will be modal
   */
  public SearchProgressDialog(Frame parent, boolean modal) {
    super(parent, EditorResources.getResourceString(264), modal);

    cancelButton = new JButton(EditorResources.getResourceString(188));
    statusLabel = new JLabel();

    setCancelButton(cancelButton);

    // The flag is a static field shared by all dialogs, so it is set back to false here before
    // this dialog's listeners are attached.
    DisplayPropertyGroup.fontScanCancelled = false;
    // Closing the window does nothing on its own; the close request is handled by the
    // CloseFlagWindowListener added below.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

    try {
      buildLayout();
      pack();
      cancelButton.addActionListener(new FlagSetActionListener());
      addWindowListener(new CloseFlagWindowListener());
    } catch (Exception ex) { }
  }

}
