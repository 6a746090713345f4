/*
 * Menu action that starts a ClassWizard, enabled only while the browser holding the given node has
 * an active user project that is a JBProject.
 */
package com.borland.jbuilder.wizard.jbx;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

class ClassWizardAction extends WizardAction
{
  ClassWizardAction(String text, char mne, String desc, Icon smSmIcon, Icon smLgIcon,
                   boolean isToggle)
  {
    super(text, mne, desc, smSmIcon, smLgIcon, isToggle);
  }

  protected Wizard createWizard()
  {
    return new ClassWizard();
  }

  /**
   * Does not call super.update, unlike the sibling actions, so enablement depends on the project
   * check alone.
   */
  public void update(Object node)
  {
    Browser browser = Browser.findBrowser(node);
    Project p = browser.getProjectView().getActiveUserProject();
    setEnabled(p != null && p instanceof JBProject);
  }
}
