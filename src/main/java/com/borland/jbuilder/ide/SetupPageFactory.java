/*
 * Page factory registered under a setup's name; it defers page creation to
 * Setup.createPropertyPage with the stored browser, and that call returns null when the setup's
 * page is not a SetupPage.
 */
package com.borland.jbuilder.ide;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class SetupPageFactory extends PropertyPageFactory {
  private final Setup setup;
  private final Browser browser;

  SetupPageFactory(Setup setup, Browser browser, String pageCategory) {
    super(pageCategory);
    this.setup = setup;
    this.browser = browser;
  }

  public PropertyPage createPropertyPage() {
    return Setup.createPropertyPage(setup, browser);
  }
}
