/*
 * Runs a one-page wizard that creates a JDK path set and, on finish, hands it with the chosen
 * collection name to the IPathSetAdder given at construction. invokeWizard builds the page from
 * the adder's collection list, so it must run before finish.
 */
package com.borland.jbuilder.paths;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardPage;

/**
 * NewJdkWizard is a single-page wizard that guides the user through the
 * process of creating a new JDKPathSet
 */

public class NewJdkWizard extends BasicWizard {
  private String title = "";
  private IPathSetAdder pathSetAdder;
  private NewJdkWizardPage page;

  protected void finish() throws VetoException
  {
    // The page applies the name field to the path set here; the result is null if no JDK folder
    // was loaded.
    JDKPathSet jdkPathSet = page.getJdkPathSet();
    String jdkLocationName = page.getJdkLocationName();
    pathSetAdder.addPathSet(jdkPathSet,jdkLocationName);
  }

  public WizardPage invokeWizard(WizardHost host) {
    setWizardTitle(Messages.getMessage(66));
    // The page fills its collection combo from this list, with a default location taken from the
    // messages.
    page = new NewJdkWizardPage(pathSetAdder.getPathSetCollectionArrayList(), Messages.getMessage(93) );
    addWizardPage(page);
    return super.invokeWizard(host);
  }


  public void help(WizardPage page, WizardHost host) {
        JBuilderHelp.TOPIC_NewJDK.show(page.getPageComponent(host));
  }

  public NewJdkWizard(IPathSetAdder pathSetAdder) {
    this.pathSetAdder = pathSetAdder;
  }

}
