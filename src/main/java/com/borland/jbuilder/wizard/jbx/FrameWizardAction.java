/*
 * Menu action whose createWizard builds a FrameWizard; update lets WizardAction set enablement
 * first, then narrows it to browsers whose active user project is a JBProject.
 */
package com.borland.jbuilder.wizard.jbx;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

class FrameWizardAction extends WizardAction
{
  FrameWizardAction(String text, char mne, String desc, Icon smSmIcon, Icon smLgIcon,
                    boolean isToggle)
  {
    super(text, mne, desc, smSmIcon, smLgIcon, isToggle);
  }

  protected Wizard createWizard()
  {
    return new FrameWizard();
  }

  public void update(Object node)
  {
    super.update(node);

    // The project check runs only when the base class left the action enabled, so it can switch
    // the action off but never turn a disabled one back on.
    if (isEnabled())
    {
      Browser browser = Browser.findBrowser(node);
      Project p = browser.getProjectView().getActiveUserProject();
      setEnabled(p != null && p instanceof JBProject);
    }
  }

  public int getVersion()
  {
    return 1;
  }
}
