/*
 * Supplies a nesting setup property page for application servers, built from the given browser and
 * setup, whose description is entry 63 of the EJB string table.
 */
package com.borland.jbuilder.enterprise.ejb;

import com.borland.jbuilder.ide.NestingSetupPropertyPage;
import com.borland.jbuilder.ide.Setup;
import com.borland.primetime.ide.Browser;

/**
 * Nesting setup property page for the application servers.
 */
class AppServerSetupPage
  extends NestingSetupPropertyPage
{
  public AppServerSetupPage(Browser browser, Setup setup)
  {
    super(browser, setup);
  }

  public String getDescription()
  {
    return EjbStrings.getString(63);
  }
}
