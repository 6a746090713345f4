/*
 * Runs a one-page wizard for a new library path set and, on finish, passes the page's path set and
 * chosen collection name to the IPathSetAdder given at construction. The page is created in
 * invokeWizard from the adder's collection list, with a default location from the messages, so
 * finish needs invokeWizard to have run.
 */
package com.borland.jbuilder.paths;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardPage;

/**
 * NewLibraryWizard is a single-page wizard that guides the user through the
 * process of creating a new PathSet
 */

public class NewLibraryWizard extends BasicWizard {
  private IPathSetAdder pathSetAdder;
  private NewLibraryWizardPage page;

  protected void finish() throws VetoException
  {
    String libraryLocationName = page.getLocationName();
    pathSetAdder.addPathSet(page.getPathSet(),libraryLocationName);
  }

  public WizardPage invokeWizard(WizardHost host) {
    setWizardTitle(Messages.getMessage(71));
    page = new NewLibraryWizardPage(pathSetAdder.getPathSetCollectionArrayList(), Messages.getMessage(93) );
    addWizardPage(page);
    return super.invokeWizard(host);
  }


  public void help(WizardPage page, WizardHost host) {
        // Shows the new-library help topic relative to the page's component.
        JBuilderHelp.TOPIC_NewLibrary.show(page.getPageComponent(host));
  }

  public NewLibraryWizard(IPathSetAdder pathSetAdder) {
    this.pathSetAdder = pathSetAdder;
  }

}
