package com.borland.primetime.ide;

/**
 * Shows or hides the browser curtain.
 */
class ToggleCurtainAction extends BrowserAction
{
  public void actionPerformed(Browser br)
  {
    br.toggleCurtain();
  }

  ToggleCurtainAction(String name, char mn, String longText)
  {
    super(name, mn, longText);
  }
}
