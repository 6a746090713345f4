package com.borland.jbuilder.wizard.archive;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.ui.DialogValidator;
import com.borland.primetime.wizard.WizardPage;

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
      return new WizardPropertyPage$WizardPageWrapper(this);
   }
}
