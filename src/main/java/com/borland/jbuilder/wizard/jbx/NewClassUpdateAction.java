/*
 * Plain update action that runs no wizard of its own: invoking it forwards the event to the shared
 * JbxWizards.WIZARD_NewClass action.
 */
package com.borland.jbuilder.wizard.jbx;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class NewClassUpdateAction extends UpdateAction
{
  NewClassUpdateAction(String text, char mne, String desc, Icon smIcon)
  {
    super(text, mne, desc, smIcon);
  }

  public void actionPerformed(ActionEvent ev)
  {
    // Forwarding the same event object lets the shared wizard action handle it as if invoked
    // directly.
    JbxWizards.WIZARD_NewClass.actionPerformed(ev);
  }

  public void update(Object node)
  {
    super.update(node);
    // Narrows the base class result: stays enabled only when the node's browser has an active
    // JBProject.
    if (isEnabled())
    {
      Browser browser = Browser.findBrowser(node);
      Project p = browser.getProjectView().getActiveUserProject();
      setEnabled(p != null && p instanceof JBProject);
    }
  }
}
