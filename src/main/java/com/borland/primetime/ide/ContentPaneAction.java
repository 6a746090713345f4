/*
 * Menu toggle whose checked state mirrors whether the browser's content pane is visible; setting
 * it shows or hides that pane.
 */
package com.borland.primetime.ide;

class ContentPaneAction extends BrowserStateAction
{
  public void setState(Browser browser, boolean state)
  {
    browser.setContentPaneVisible(state);
  }

  public boolean getState(Browser browser)
  {
    return browser.isContentPaneVisible();
  }

  ContentPaneAction(String shortText, char mnemonic, String longText)
  {
    super(shortText, mnemonic, longText);
  }

}
