package com.borland.jbuilder.wizard.archive;

import com.borland.jbuilder.ide.PackageBrowserTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens a class browser seeded with the current main class text and writes back whatever the user
 * picks.
 */
class ApplicationMainClassBrowseListener implements ActionListener {

  private final ApplicationPropertyPage page;

  ApplicationMainClassBrowseListener(ApplicationPropertyPage page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent e) {

    String buf = ApplicationPropertyPage.pathFieldOf(page).getText();

    // The null test comes after the field has already been read, so a null field fails above
    // before reaching this fallback.
    if (ApplicationPropertyPage.pathFieldOf(page) == null)
      buf = ApplicationPropertyGroup.getMainClass(ApplicationPropertyPage.nodeOf(page));

    String result = PackageBrowserTree.browseClass(ApplicationPropertyPage.projectOf(page),
                                                   page,
                                                   ResourceStrings.get(93),
                                                   buf);

    // A null result means the browse was cancelled, so the field is left unchanged.
    if (result != null)
      ApplicationPropertyPage.pathFieldOf(page).setText(result);
  }
}
