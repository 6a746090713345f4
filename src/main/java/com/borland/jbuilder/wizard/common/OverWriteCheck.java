package com.borland.jbuilder.wizard.common;

import com.borland.primetime.wizard.WizardHost;

import java.awt.Component;
import java.io.File;

import javax.swing.JOptionPane;

/**
 * OverWriteCheck asks the user whether an existing file may be overwritten.
 * The dialog needs a parent and that comes from the WizardHost.
 *
 */
public class OverWriteCheck {
  /**
   * confirm presents a dialog asking whether the file may be overwritten. <br>
   *
   * @param parent A WizardHost from which the parent frame can be retrieved
   * @param fileName a String representing the fully qualified name of the file to check
   * @return true if it is OK to overwrite the file.
   */
  public static boolean confirm(WizardHost parent, String fileName) {
    // A null host gives a null parent, which the dialog accepts.
    Component dialogParent = parent != null ? parent.getDialogParent() : null;
    String caption = fileNameOf(fileName);
    String msg = PageTabs.getString(5);
    int answer = JOptionPane.showConfirmDialog(dialogParent, msg, caption, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null);
    // Only an explicit Yes counts as consent to overwrite; closing the dialog does not.
    return answer == JOptionPane.YES_OPTION;
  }

  private static String fileNameOf(String s) {
    String fileName = s;
    // The +1 turns a missing separator (-1) into 0, so the check below is always true and a bare
    // name comes back whole.
    int i = fileName.lastIndexOf(File.separator) + 1;
    if (i != -1) fileName = fileName.substring(i);
    return fileName;
  }

}
