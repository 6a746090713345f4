/*
 * An icon button whose border is chosen again on each UI update to suit the installed look and
 * feel.
 */
package com.borland.jbuilder.designer.inspector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.UIManager;

class BrowseButton extends JButton {
  public void updateUI() {
    // This runs first so that the border it installs is replaced below.
    super.updateUI();
    String lf = UIManager.getLookAndFeel().getID();
    if (lf.equals("Motif")) {
      setBorder(UIManager.getBorder("ComboBox.border"));
    } else if (lf.equals("Windows")) {
      setBorder(BorderFactory.createRaisedBevelBorder());
    } else {
      setBorder(BorderFactory.createEtchedBorder());
    }
  }

  BrowseButton(Icon icon) {
    super(icon);
  }
}
