package com.borland.jbuilder.wizard.archive;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.ui.DialogValidator;
import com.borland.primetime.wizard.WizardPage;

import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;
import java.awt.BorderLayout;
/**
 * A common base class for the Preferences Page and Wizard Page used
 * to configure archive nodes.
 */
public abstract class WizardPropertyPage extends PropertyPage implements DialogValidator {
   public abstract String getTitle();
   public abstract String getInstructions();

   /**
    * By default every page passes, so checkPage in the wrapper only vetoes when a subclass
    * overrides this.
    */
   public boolean validateDialog() {
      return true;
   }

   /**
    * Each call builds a new wrapper that reads properties and adopts this page as its child.
    */
   public WizardPage createWizardPage() {
      return new WizardPropertyPage.WizardPageWrapper(this);
   }

  /**
   * This is the BasicWizardPage subclass wrapper that we use to get our
   * wizard page to display.  It takes it's parent PropertyPage as an
   * argument to its contructor.
   */

  public static class WizardPageWrapper extends BasicWizardPage
  {
    private final WizardPropertyPage page;
 
    public WizardPageWrapper(WizardPropertyPage propertyPage)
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
}
