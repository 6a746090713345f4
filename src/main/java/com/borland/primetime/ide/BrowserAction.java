package com.borland.primetime.ide;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * An action that works on the Browser the event came from. The source of the event (or of the
 * update) is walked up to its Browser; outside any browser the active one is used.
 */
public abstract class BrowserAction extends UpdateAction {

  public BrowserAction() {
    super();
  }

  public BrowserAction(String shortText) {
    super(shortText);
  }

  public BrowserAction(String shortText, char mnemonic) {
    super(shortText, mnemonic);
  }

  public BrowserAction(String shortText, char mnemonic, String longText) {
    super(shortText, mnemonic, longText);
  }

  public BrowserAction(String shortText, char mnemonic, String longText, Icon smallIcon) {
    super(shortText, mnemonic, longText, smallIcon);
  }

  public BrowserAction(String shortText, char mnemonic, String longText, Icon smallIcon, String altShortText) {
    super(shortText, mnemonic, longText, smallIcon, altShortText);
  }

  public BrowserAction(String shortText, char mnemonic, String longText, Icon smallIcon, Icon disabledIcon) {
    // The super call here takes only the small icon, so the disabled icon is set afterwards.
    super(shortText, mnemonic, longText, smallIcon);
    setDisabledIcon(disabledIcon);
  }

  public void actionPerformed(ActionEvent e) {
    Browser browser = Browser.findBrowser(e.getSource());
    // With no browser found, the event is dropped with no message.
    if (browser != null) {
      actionPerformed(browser);
    }
  }

  public void update(Object source) {
    Browser browser = Browser.findBrowser(source);
    // Without a browser, the enabled state and texts stay as the last update left them.
    if (browser != null) {
      update(browser);
    }
  }

  /**
   * Performs the action on the given browser.
   */
  public abstract void actionPerformed(Browser browser);

  /**
   * Updates the enabled state and texts for the given browser; by default nothing changes.
   */
  public void update(Browser browser) {
  }
}
