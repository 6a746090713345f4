/*
 * Turns off the JavaBeans design-time flag when a browser closes and the browser count has reached
 * zero.
 */
package com.borland.jbuilder.designer;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAdapter;

import java.beans.Beans;

class DesignTimeBrowserListener extends BrowserAdapter {
  public void browserClosed(Browser browser) {
    if (Browser.getBrowserCount() == 0) {
      Beans.setDesignTime(false);
    }
  }

}
