package com.borland.primetime.build;

import com.borland.primetime.properties.NestingPropertyPage;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

/**
 * The Build page: one tab for the options page of each code generator.
 */
class BuildPropertyPage extends NestingPropertyPage {

  BuildPropertyPage(PropertyPageFactory[] factories) {
    super(new BorderLayout());
    add(getNestedTabbedPane(), BorderLayout.CENTER);
    createNestedPages(factories);
  }

  public void readProperties() {
    JTabbedPane tabs = getNestedTabbedPane();
    // Each tab reads its own properties. Every tab component must be a PropertyPage, or the cast
    // throws ClassCastException.
    for (int i = 0; i < tabs.getTabCount(); i++) {
      ((PropertyPage) tabs.getComponentAt(i)).readProperties();
    }
  }
}
