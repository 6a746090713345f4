/*
 * A panel with a text field and a browse button for entering a directory path. Pressing the button
 * opens a directory chooser; if the result is not null, the field text is replaced with the chosen
 * URL's file part. The panel is its own ActionListener and registers only on the browse button.
 * Callers read and write the path through getText and setText, and bind an outside label through
 * getTextField.
 */
package com.borland.jbuilder.build;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;
import com.sun.java.swing.plaf.motif.MotifLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class IncludePathPanel
    extends JPanel
    implements ActionListener {

  public static void main(String[] args) {
    try {
      UIManager.setLookAndFeel(new MotifLookAndFeel());

      TestFrame dlg = new TestFrame();
      BorderLayout borderLayout1 = new BorderLayout();
      dlg.getContentPane().setLayout(borderLayout1);
      IncludePathPanel panel = new IncludePathPanel();

      dlg.getContentPane().add(panel, BorderLayout.CENTER);
      panel.enableUI(true);

      dlg.pack();
      dlg.setVisible(true);

      dlg = null;
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public void enableUI(boolean enable) {
    pathField.setEnabled(enable);
    pathField.setBackground(UIManager.getColor(enable ? "TextField.background" :
        "Label.background"));
    pathLabel.setEnabled(enable);
    browseButton.setEnabled(enable);
  }

  /**
   * Returns the field typed as Component; IDLPropertyPage passes it to setLabelFor.
   */
  public Component getTextField() {
    return pathField;
  }

  public String getText() {
    return pathField.getText();
  }

  public void setText(String value) {
    pathField.setText(value);
  }

  JButton browseButton;
  JTextField pathField;
  JLabel pathLabel;

  boolean dirty = false;

  /**
   * Events from any source other than browseButton are ignored.
   */
  public void actionPerformed(ActionEvent e) {
    if(e.getSource() == browseButton) {
      Url dirUrl = UrlChooser.promptForDir(this, null);

      // A null result leaves the current text unchanged.
      if(dirUrl != null) {
        pathField.setText(dirUrl.getFile());
      }
    }

  }

  private void buildUI() throws Exception {
    this.setLayout(new GridBagLayout());
    pathLabel.setText(ResourceStrings.getString(85));
    browseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
    browseButton.addActionListener(this);

    // text field and browse button share one row
    Container p = new JPanel(new GridBagLayout());
    p.add(pathField,
        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,
        0, 2, 0), 0, 0));
    p.add(browseButton,
        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,
        8, 0, 0), 0, 0));

    // The inner panel sits at column 1 with weightx 1.0 and horizontal fill, so it widens with
    // this panel. Inside it, only the text field has weightx 1.0, so the field takes the extra
    // width and the button keeps its preferred size.
    this.add(p,
        new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2,
        0, 2, 0), 0, 0));

  }

  public IncludePathPanel() {
    super();

    // The components are created here, before buildUI, because buildUI sets their text, icon and
    // listener and adds them to the layout.
    pathLabel = new JLabel();
    pathField = new JTextField();
    browseButton = new JButton();

    try {
      buildUI();
    }
    catch(Exception e) {
    }
  }
}



/*
 Panel for showing the file path
 */
