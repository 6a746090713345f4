package com.borland.primetime.ui;

import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

/**
 * A combo box model to hold the codes for the Java key events class
 * <p/>
 */
class KeyCodeComboModel extends DefaultComboBoxModel {
  /**
   * Shared by all instances, and each constructor replaces it, so getIndexForKeyCode searches the
   * most recently created model's list.
   */
  static Vector keyCodes;

  /**
   * Populate the key code combo box with literal codes
   *
   * @param target The combo box model to insert items into
   */
  static void populate(final DefaultComboBoxModel target) {
    // A model that already has items is left unchanged, so a repeated call adds no duplicates.
    if (target.getSize() != 0) {
      // already populated
      return;
    }
    final Class keyEventClass = KeyEvent.class;
    final java.lang.reflect.Field fields[] = keyEventClass.getDeclaredFields();
    final java.lang.reflect.Field[] copyOfFields
      = new java.lang.reflect.Field[fields.length];
    System.arraycopy(fields, 0, copyOfFields, 0, fields.length);
    // The fields are sorted with the FieldNameComparator before any are added, so the model order
    // follows that sort.
    java.util.Arrays.sort(copyOfFields, 0, copyOfFields.length, new FieldNameComparator());
    for (int i = 0; i < copyOfFields.length; i++) {
      try {
        // Only fields whose names start with VK_ become entries.
        if (!copyOfFields[i].getName().startsWith("VK_"))
          continue;
        // getInt(null) reads the static field value; any field that fails is printed and skipped.
        target.addElement(new KeyStrokeEditorPanel.VK(copyOfFields[i]
          .getName(), copyOfFields[i].getInt(null)));
      } catch (final Throwable ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Look up and return the index for a given key code in the model.
   *
   * @param keyCode The key code to search for
   * @return The index for the key code
   */
  public int getIndexForKeyCode(final int keyCode) {
    // Returns -1 when no entry has the code; when several have it, the first index is returned.
    int idx = -1;
    int ix = 0;
    for (final Iterator i = keyCodes.iterator(); i.hasNext();) {
      if (((KeyStrokeEditorPanel.VK) i.next()).getCode() == keyCode) {
        idx = ix;
        break;
      }
      ix++;
    }

    return idx;
  }

  KeyCodeComboModel() {
    // The same vector serves as the model's backing store and the static lookup list, so indexes
    // match.
    super(keyCodes = new Vector());
    populate(this);
  }

}
