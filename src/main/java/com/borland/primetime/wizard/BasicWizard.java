package com.borland.primetime.wizard;

import com.borland.primetime.help.HelpManager;
import com.borland.primetime.util.VetoException;

import java.util.ArrayList;

/**
 * A wizard made of a fixed list of pages shown in order.  Leaving a page by Next or Finish first
 * calls checkPage on it, which may veto; Finish checks the current page and then calls finish().
 */
public class BasicWizard implements Wizard {
  /**
   * List order is step order; initTotalSteps reports its size.
   */
  protected ArrayList pages = new ArrayList();
  protected WizardHost wizardHost;
  protected String wizardTitle;

  public String getWizardTitle() {
    return wizardTitle;
  }

  public void setWizardTitle(String title) {
    wizardTitle = title;
  }

  public void addWizardPage(WizardPage page) {
    pages.add(page);
  }

  public void addWizardPage(int index, WizardPage page) {
    pages.add(index, page);
  }

  public void removeWizardPage(WizardPage page) {
    pages.remove(page);
  }

  public WizardPage[] getWizardPages() {
    // Returns a fresh array; changing it leaves the wizard's pages as they are.
    return (WizardPage[])pages.toArray(new WizardPage[pages.size()]);
  }

  public WizardHost getWizardHost() {
    return wizardHost;
  }

  /**
   * Keeps the host and returns the first page (null, so no dialog, when there are no pages).
   */
  public WizardPage invokeWizard(WizardHost host) {
    wizardHost = host;
    return pages.size() > 0 ? (WizardPage)pages.get(0) : null;
  }

  public int initTotalSteps() {
    return pages.size();
  }

  public WizardPage next(WizardPage currentPage, WizardHost host) throws VetoException {
    // The page is checked before its position is looked up, so a page veto comes first.
    checkPage(currentPage);
    int index = pages.indexOf(currentPage);
    // Next from the last page, or from a page not in the list, is vetoed.
    if (index < 0 || index + 1 >= pages.size())
      throw new VetoException();
    return (WizardPage)pages.get(index + 1);
  }

  public WizardPage finish(WizardPage currentPage, WizardHost host) throws VetoException {
    // A veto from checkPage stops Finish before finish() runs.
    checkPage(currentPage);
    finish();
    return null;
  }

  /**
   * The wizard's work, done on Finish once the current page is checked.  The default does
   * nothing.
   */
  protected void finish() throws VetoException {
  }

  /**
   * Checks a page before it is left by Next or Finish; the default asks a BasicWizardPage to
   * check itself.
   */
  protected void checkPage(WizardPage page) throws VetoException {
    // Pages that are not BasicWizardPages pass unchecked.
    if (page instanceof BasicWizardPage)
      ((BasicWizardPage)page).checkPage();
  }

  /**
   * Shows the help topic registered for the page's class (HelpManager.registerHelpContext).
   */
  public void help(WizardPage currentPage, WizardHost host) {
    // currentPage must not be null; it supplies both the topic and the component.
    HelpManager.showHelp(HelpManager.getHelpTopic(currentPage), currentPage.getPageComponent(host));
  }

  public void wizardCompleted() {
  }
}
