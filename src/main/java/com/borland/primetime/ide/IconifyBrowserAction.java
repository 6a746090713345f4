package com.borland.primetime.ide;

import java.awt.Frame;

/**
 * It has no constructor of its own, so BrowserAction's no-argument constructor is used.
 */
class IconifyBrowserAction extends BrowserAction {

  public void actionPerformed(Browser browser) {
    // Iconifies the browser on every invocation, whatever the current state.
    browser.setState(Frame.ICONIFIED);
  }
}
