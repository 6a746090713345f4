package com.borland.primetime.ide;

class BrowserStateOneAction extends BrowserAction {

  public void actionPerformed(Browser browser) {
    // Sets browser state 1 on every invocation, whatever the current state.
    browser.setState(1);
  }
}
