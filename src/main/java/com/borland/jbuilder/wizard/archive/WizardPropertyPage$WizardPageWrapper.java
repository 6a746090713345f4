package com.borland.jbuilder.wizard.archive;

import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.BorderLayout;

/**
 * This is the BasicWizardPage subclass wrapper that we use to get our
 * wizard page to display.  It takes it's parent PropertyPage as an
 * argument to its contructor.
 */

public class WizardPropertyPage$WizardPageWrapper extends BasicWizardPage
{
  private final WizardPropertyPage page;
 
  public WizardPropertyPage$WizardPageWrapper(WizardPropertyPage propertyPage)
  {
    this.page = propertyPage;
    setLargeIcon(ArchiveWizard.largeIcon);
    setPageTitle(propertyPage.getTitle());
    setInstructions(propertyPage.getInstructions());
    setLayout(new BorderLayout());
    // Properties are read before the page is added, so the controls show stored values when first
    // displayed.
    propertyPage.readProperties();
    // A Swing component has one parent, so a second wrapper would take this page away from the
    // first.
    add(propertyPage);
  }

  public void checkPage()
    throws VetoException
  {
    // A false result vetoes leaving the page and keeps the wizard on it.
    if (!this.page.validateDialog())
      throw new VetoException();
  }

  public void activated(WizardHost host)
  {
    // Finish is enabled on every page, so the wizard can end from any step.
    host.setFinishEnabled(true);
  }
}
