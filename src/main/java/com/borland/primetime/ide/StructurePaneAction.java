/*
 * Menu toggle whose checked state mirrors whether the browser's structure pane is visible; setting
 * it shows or hides that pane.
 */
package com.borland.primetime.ide;

class StructurePaneAction extends BrowserStateAction
{
  public void setState(Browser browser, boolean state)
  {
    browser.setStructurePaneVisible(state);
  }

  public boolean getState(Browser browser)
  {
    return browser.isStructurePaneVisible();
  }

  StructurePaneAction(String shortText, char mnemonic, String longText)
  {
    super(shortText, mnemonic, longText);
  }
}
