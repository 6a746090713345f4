package com.borland.jbuilder.wizard.project;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * The File menu's New Project command: runs the project wizard in the browser the menu belongs
 * to.
 */
class FormTagToken extends UpdateAction {
  FormTagToken(String shortText, char mnemonic, String longText, Icon smallIcon) {
    super(shortText, mnemonic, longText, smallIcon);
  }

  public void actionPerformed(ActionEvent e) {
    // The wizard opens over the browser that holds the event's source, so it appears in the window
    // whose menu was used.
    JBProjectWizard.WIZARD_NewJBProject.invokeWizard(Browser.findBrowser(e.getSource()));
  }
}
