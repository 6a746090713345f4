/*
 * Handles the browse button for an application's main class by seeding a class browser with the
 * page's path field text and writing the chosen class name back into that field.
 */
package com.borland.jbuilder.wizard.archive;

import com.borland.jbuilder.ide.PackageBrowserTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplicationMainClassBrowseListener implements ActionListener {

  private final ApplicationPropertyPage page;

  ApplicationMainClassBrowseListener(ApplicationPropertyPage page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent e) {

    String buf = page.pathField.getText();

    if (page.pathField == null)
      buf = ApplicationPropertyGroup.getMainClass(page.node);

    String result = PackageBrowserTree.browseClass(page.project,
                                                   page,
                                                   ResourceStrings.get(93),
                                                   buf);

    // A null result from the browser leaves the field's text unchanged.
    if (result != null)
      page.pathField.setText(result);
  }
}
