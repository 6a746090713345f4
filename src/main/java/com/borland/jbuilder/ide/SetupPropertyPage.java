package com.borland.jbuilder.ide;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyPage;

import javax.swing.JPanel;

/**
 * Base class of setup pages that keeps the browser and its active JBuilder project.
 */
public abstract class SetupPropertyPage extends PropertyPage implements SetupPage {
  /**
   * Holds the browser and its active project as they were when the page was built.
   */
  private boolean initialized = false;
  private JBProject project;
  private Browser browser;

  /**
   * Creates the <code>JPanel</code> with controls for this setup's properties.
   *
   * @return the populated JPanel for the setup page
   */
  public abstract JPanel createSetupPanel();

  /**
   * Returns the description shown above the setup panel.
   *
   * @return the description of the Setup's features and purpose - "hint" text
   */
  public abstract String getDescription();

  protected JBProject getProject() {
    return project;
  }

  protected Browser getBrowser() {
    return browser;
  }

  /**
   * The active project is kept only when it is a JBProject; for any other project type, or when no
   * JBProject is active, getProject returns null.
   */
  public SetupPropertyPage(Browser browser)
  {
    this.browser = browser;
    Project node = browser.getProjectView().getActiveProject();
    project = (node instanceof JBProject) ? (JBProject)node : null;
  }
}
