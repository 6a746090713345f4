package com.borland.primetime.wizard;

import javax.swing.JComponent;

public interface WizardPage {

  // Called on the current page when another page is shown.
  void deactivated();

  // Called after the page has been shown.  Store wzdHost
  //  if you need a non-parameterized accessor to the host.
  void activated(WizardHost wzdHost);

  // Returns the component the host displays for this page.
  JComponent getPageComponent(WizardHost wzdHost);

}
