package com.borland.jbuilder.ide;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.primetime.ui.MessageLabel;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.text.JTextComponent;

public abstract class Setup {
  /**
   * Remembers which page the setup dialog last showed, so it can open on that page again; it
   * starts empty.
   */
  public static final GlobalProperty LAST_SELECTED_SETUP_NAME = new GlobalProperty("setup", "lastSelectedPage", "");

  /**
   * The property category of the setup dialog.
   */
  public static final String CATEGORY = "setup";

  /**
   * Builds the property page of the given setup.
   *
   * @param setup the Setup used to create the PropertyPage
   * @param browser the current instance of the JBuilder IDE
   * @return the laid out page, or null if the setup's page is not a SetupPage
   */
  static PropertyPage createPropertyPage(Setup setup, Browser browser) {
    // Package-level entry point used by SetupPageFactory to reach the private layout method.
    return setup.buildPropertyPage(browser);
  }

  // Lays out the page's description above its setup panel.
  private PropertyPage buildPropertyPage(Browser browser) {
    // Only pages that also implement SetupPage get the description and panel layout; any other
    // page type makes this return null.
    PropertyPage setupPP = getSetupPropertyPage(browser);
    if (setupPP instanceof SetupPage) {
      // The description sits in grid row 0 with no vertical weight, and the setup panel sits in
      // row 3 with weight 3.0, so extra height goes to the panel.
      setupPP.setLayout(new GridBagLayout());
      JTextComponent label = new MessageLabel(FlowLayout.LEFT);
      label.setText(((SetupPage)setupPP).getDescription());
      setupPP.add(label, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                                                GridBagConstraints.HORIZONTAL, new Insets(8, 8, 8, 8), 0, 0));
      setupPP.add(((SetupPage)setupPP).createSetupPanel(), new GridBagConstraints(0, 3, 1, 1, 1.0, 3.0,
                                                                                  GridBagConstraints.WEST,
                                                                                  GridBagConstraints.BOTH,
                                                                                  new Insets(8, 8, 8, 8), 0, 0));
    } else {
      // Pages that are not SetupPage are dropped instead of being shown without a layout.
      setupPP = null;
    }
    return setupPP;
  }

  /**
   * Returns the factory that creates this setup's page in the setup dialog,
   * named after the setup.
   *
   * @param browser - the current instance of the JBuilder IDE
   * @return a PropertyPageFactory that provides the PropertyPage for this Setup
   */
  public PropertyPageFactory getPageFactory(Browser browser) {
    // The page category is the setup's name, which PropertyDialog uses to tell the pages apart and
    // to pick the last one selected.
    return new SetupPageFactory(this, browser, this.getName());
  }

  /**
   * Returns the page that hosts the UI of this setup's properties.
   *
   * @param browser a reference to the calling instance of the IDE
   * @return the <code>PropertyPage</code> instance that will host the actual UI panel for the properties
   */
  protected abstract PropertyPage getSetupPropertyPage(Browser browser);

  /**
   * Determine if the Setup instance should display a page in the dialog.
   * @return true if the setup is to be used in the IDE
   */
  public abstract boolean isEnabled();

  /**
   * Returns the Setup's name.
   *
   * @return the name of the Setup
   */
  public abstract String getName();
}
