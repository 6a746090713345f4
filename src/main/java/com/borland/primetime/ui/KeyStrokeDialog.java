package com.borland.primetime.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * A dialog around a KeyStrokeEditorPanel with OK, Cancel and Help.  OK keeps the edited key
 * stroke (when the panel accepts it), Cancel hides the dialog and leaves the key stroke as given.
 */
public class KeyStrokeDialog extends DefaultDialog {
  KeyStrokeEditorPanel editorPanel = new KeyStrokeEditorPanel();
  /**
   * The component the help topic is shown for.
   */
  Component helpParent;

  public KeyStrokeDialog(Component owner, String title, boolean modal) {
    super(owner, title, modal);
    // The dialog itself is the default; helpParent can be pointed at another component.
    helpParent = this;
    // Overrides DISPOSE_ON_CLOSE, so a closed dialog can be shown again with the same editor
    // panel.
    setDefaultCloseOperation(HIDE_ON_CLOSE);
    JButton okButton = new JButton(UiStrings.getString(34));
    JButton cancelButton = new JButton(UiStrings.getString(2));
    JButton helpButton = new JButton(UiStrings.getString(13));
    okButton.addActionListener(new KeyStrokeOkAction(this));
    cancelButton.addActionListener(new KeyStrokeHideAction(this));
    helpButton.addActionListener(new KeyStrokeHelpAction(this));
    ButtonStrip buttons = new ButtonStrip();
    buttons.add(okButton);
    buttons.add(cancelButton);
    buttons.add(helpButton);
    JPanel content = new JPanel(new BorderLayout());
    content.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
    content.add(editorPanel, BorderLayout.CENTER);
    content.add(buttons, BorderLayout.SOUTH);
    setContentPane(content);
    setDefaultButton(okButton);
    setCancelButton(cancelButton);
    setHelpButton(helpButton);
    // Packed here, so show, which only packs a zero-size dialog, keeps this size.
    pack();
  }

  public KeyStrokeDialog(Frame owner, boolean modal) {
    this(owner, UiStrings.getString(22), modal);
  }

  public KeyStrokeEditorPanel getEditorPanel() {
    return editorPanel;
  }

  public void setDisplayOptions(boolean showEventType, boolean showKeyReleased, boolean showKeyTyped) {
    editorPanel.setDisplayOptions(showEventType, showKeyReleased, showKeyTyped);
  }

  public void setKeyStroke(KeyStroke stroke) {
    editorPanel.setKeyStroke(stroke);
  }

  /**
   * The stroke accepted with OK, or the one given to setKeyStroke.
   */
  public KeyStroke getKeyStroke() {
    return editorPanel.getKeyStroke();
  }

  public void show() {
    // Runs on every show, not only the first, because the dialog is hidden and reused.
    editorPanel.resetFocus();
    super.show();
  }
}
