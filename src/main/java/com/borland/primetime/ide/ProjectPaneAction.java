/*
 * Menu toggle whose checked state mirrors whether the browser's project pane is visible; setting
 * it shows or hides that pane.
 */
package com.borland.primetime.ide;

class ProjectPaneAction extends BrowserStateAction
{
  public void setState(Browser browser, boolean state)
  {
    browser.setProjectPaneVisible(state);
  }

  public boolean getState(Browser browser)
  {
    return browser.isProjectPaneVisible();
  }

  ProjectPaneAction(String shortText, char mnemonic, String longText)
  {
    super(shortText, mnemonic, longText);
  }

}
