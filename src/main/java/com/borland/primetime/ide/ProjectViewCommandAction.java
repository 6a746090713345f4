/*
 * Action that tells the browser's project view to reset its active tree when invoked.
 */
package com.borland.primetime.ide;

class ProjectViewCommandAction extends BrowserAction
{
  public void actionPerformed(Browser browser)
  {
    browser.getProjectView().resetActiveTree();
  }

  ProjectViewCommandAction(String shortText, char mnemonic, String longText)
  {
    super(shortText, mnemonic, longText);
  }
}
