/*
 * Tabbed pane that never takes keyboard focus and carries an empty border with negative insets in
 * place of the look-and-feel border.
 */
package com.borland.primetime.ide;

import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;

class BorderlessTabbedPane extends JTabbedPane {

  String cachedString;

  @Override
public boolean isFocusTraversable() {
    return false;
  }

  @Override
public String toString() {

    // The hash code text is built once and reused by every later call.
    if (cachedString == null)
      cachedString = String.valueOf(hashCode());

    return cachedString;

  }

  @Override
public void updateUI() {
    super.updateUI();
    // Set again after each UI update, so a look-and-feel change keeps this border.
    setBorder(BorderFactory.createEmptyBorder( -1, -1, -2, -3));
  }

  // **************************************************************************

  BorderlessTabbedPane() {
    super();

    setRequestFocusEnabled(false);
    setBorder(BorderFactory.createEmptyBorder( -1, -1, -2, -3));

  }

}
