package com.borland.jbuilder.wizard.jsp;

import com.borland.jbuilder.wizard.common.ClassNameUtil;
import com.borland.jbuilder.wizard.common.OverWriteCheck;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.Color;
import java.io.File;

import javax.swing.Icon;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Base class for the JSP wizard pages that create files.
 */
public abstract class JspWizardFilePage extends BasicWizardPage
        implements DocumentListener {
  /**
   * Initial custom colors.
   */
  protected Color[] sampleColors = {
      Color.orange, new Color(255, 255, 192), Color.lightGray, Color.lightGray,
      Color.lightGray, Color.lightGray, Color.lightGray, Color.lightGray
  };

  /**
   * Project property key for the user's custom colors.
   */
  public static final String USER_COLORS = "userColors";

  public static final String JSP_CATEGORY = "jsp";

  public static final Icon ICON_JSPWIZARD = Icons.getIcon(JspWizardPage1.class, "JspWizardLarge.gif");

  /**
   * Cached state.
   */
  protected JspState jspState;

  /**
   * Constructor.
   */
  public JspWizardFilePage(JspState state) {
    jspState = state;
  }

  /**
   * Refreshes the page when the document changes.
   *
   * @param evt the event received.
   */
  public void changedUpdate(DocumentEvent evt) {
    update();
  }

  /**
   * Refreshes the page when text is removed.
   */
  public void removeUpdate(DocumentEvent evt) {
    update();
  }

  /**
   * Refreshes the page when text is inserted.
   */
  public void insertUpdate(DocumentEvent evt) {
    update();
  }

  /**
   * Called when the wizard page is being removed.
   * Unregister listeners.
   */
  public void deactivated() {
    unregisterListeners();
  }

  /**
   * Called when the wizard page is activated.
   * Enables the Finish button, performs various other initializations
   * and registers the DocumentListeners.
   */
  public void activated(com.borland.primetime.wizard.WizardHost host) {
    // Let the base page initialise first, then load the controls from the shared state, then
    // validate before any listener exists, so that filling the fields never fires update()
    // part-way through.
    super.activated(host);
    host.setFinishEnabled(true);
    initControls();
    update();
    // Listeners are added only after the fields are filled; deactivated() removes them, so each
    // activation leaves exactly one registration per document.
    registerListeners();
  }

  /**
   * Unregisters the DocumentListeners.
   */
  protected abstract void unregisterListeners();

  /**
   * Registers the DocumentListeners.
   */
  protected abstract void registerListeners();

  /**
   * In this subclass, this function checks that
   * the user has entered text in the text fields and that the text
   * corresponds to classes/ dirs / etc.
   * In response to the outcome of these checks, it
   * enables or disables the Next and Finish buttons.
   */
  protected abstract void update();

  /**
   * Initialises the page controls each time the page is activated.
   */
  protected abstract void initControls();

  /**
   * Returns the name if it is empty or a valid package name, else null.
   */
  protected String validPackage(String input) {
    // An empty package is accepted and means the default package; any other text must pass the
    // class-name check, so input like "a..b" returns null.
    if (input.length() == 0 || ClassNameUtil.validClass(input))
      return input;
    else
      return null;
  }

  /**
   * Returns the name if it is a valid class name without a package, else null.
   */
  protected String validClass(String input) {
    // A qualified name such as "a.B" is rejected here because the package is entered separately on
    // the first page.
    if (!ClassNameUtil.hasPackage(input) &&
        ClassNameUtil.validClass(input)) {
      return input;
    }
    else 
      return null;
  }

  /**
   * Overwrite check.
   */
  protected void overwriteCheck(String file)
      throws VetoException {
    // An existing file vetoes leaving the page only when the user declines to overwrite it; a file
    // that does not exist never prompts.
    if (new File(file).exists()) {
      if (!OverWriteCheck.confirm(wizardHost, file)) {
        throw new VetoException();
      }
    }
  }
}
