/*
 * Passes title and description to the base factory and returns a new BrowserPropertyPage on every
 * call.
 */
package com.borland.primetime.ide;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class BrowserPropertyPageFactory extends PropertyPageFactory {

  BrowserPropertyPageFactory(String title, String description) {
    super(title, description);
  }

  public PropertyPage createPropertyPage() {
    return new BrowserPropertyPage();
  }
}
