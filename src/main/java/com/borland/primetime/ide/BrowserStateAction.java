package com.borland.primetime.ide;

import com.borland.primetime.actions.StateAction;

import javax.swing.Icon;

/**
 * A toggle whose state belongs to the Browser that shows it. The owner of the state is walked up
 * to its Browser; outside any browser the active one is used.
 */
public abstract class BrowserStateAction extends StateAction {

  public BrowserStateAction() {
    super();
  }

  public BrowserStateAction(String shortText) {
    super(shortText);
  }

  public BrowserStateAction(String shortText, char mnemonic) {
    super(shortText, mnemonic);
  }

  public BrowserStateAction(String shortText, char mnemonic, String longText) {
    super(shortText, mnemonic, longText);
  }

  public BrowserStateAction(String shortText, char mnemonic, String longText, Icon smallIcon) {
    super(shortText, mnemonic, longText, smallIcon);
  }

  public boolean getState(Object source) {
    Browser browser = Browser.findBrowser(source);
    // Outside any browser, the state reads false.
    return browser != null ? getState(browser) : false;
  }

  public void setState(Object source, boolean state) {
    Browser browser = Browser.findBrowser(source);
    // Setting the state without a browser is ignored, so the toggle stays as it was.
    if (browser != null) {
      setState(browser, state);
    }
  }

  /**
   * The state is kept per browser, so two windows can show different values.
   */
  public abstract boolean getState(Browser browser);

  public abstract void setState(Browser browser, boolean state);
}
