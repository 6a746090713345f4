package com.borland.jbuilder.ide;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.PropertyPage;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * A setup page that shows the pages of the setups nested under its setup, one tab each, and
 * passes reading, writing and validation on to them.
 */
public abstract class NestingSetupPropertyPage extends SetupPropertyPage {
  private final Setup setup;
  /**
   * Only the nested pages that became tabs; reading, writing and validation go to these alone.
   */
  private final ArrayList pages = new ArrayList();

  public NestingSetupPropertyPage(Browser browser, Setup setup) {
    super(browser);
    this.setup = setup;
  }

  /**
   * A tab for each enabled nested setup whose page is a setup page.
   */
  public JPanel createSetupPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    JTabbedPane tabs = new JTabbedPane();
    // Nested setups are found by this setup's name; a name with none gives an empty array and an
    // empty tab pane.
    Setup[] nested = SetupManager.getSetups(setup.getName());
    for (int i = 0; i < nested.length; i++) {
      if (!nested[i].isEnabled()) {
        continue;
      }
      PropertyPage page = Setup.createPropertyPage(nested[i], getBrowser());
      if (page != null) {
        // pages is never cleared, so every call to createSetupPanel adds the pages it makes to
        // those already held.
        pages.add(page);
        tabs.addTab(nested[i].getName(), page);
      }
    }
    panel.add(tabs, BorderLayout.CENTER);
    return panel;
  }

  public HelpTopic getHelpTopic() {
    return null;
  }

  public void readProperties() {
    for (int i = 0; i < pages.size(); i++) {
      ((PropertyPage) pages.get(i)).readProperties();
    }
  }

  public void writeProperties() {
    for (int i = 0; i < pages.size(); i++) {
      ((PropertyPage) pages.get(i)).writeProperties();
    }
  }

  /**
   * Stops at the first invalid nested page; with no nested pages this page is valid.
   */
  public boolean isPageValid() {
    for (int i = 0; i < pages.size(); i++) {
      if (!((PropertyPage) pages.get(i)).isPageValid()) {
        return false;
      }
    }
    return true;
  }
}
