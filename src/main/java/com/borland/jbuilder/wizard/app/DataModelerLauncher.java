package com.borland.jbuilder.wizard.app;

import com.borland.jbuilder.wizard.datamodeler.DataModelerDialog;

/**
 * Runnable that opens the Data Modeler using the wizard's host browser and page filename.
 */
class DataModelerLauncher
  implements Runnable
{
  private final DataModuleWizard wizard;

  DataModelerLauncher(DataModuleWizard wizard)
  {
    this.wizard = wizard;
  }

  /**
   * Opens a DataModelerDialog for the data module file of the wizard.
   */
  public void run()
  {
    // Any exception while opening the dialog is swallowed, so a failure shows nothing.
    try
    {
      DataModelerDialog dmd = new DataModelerDialog(wizard.host.getBrowser(),
          null, false, false,
          wizard.page.getDataModuleFilename());
    } catch (Exception ex)
    {
    }
  }
}
