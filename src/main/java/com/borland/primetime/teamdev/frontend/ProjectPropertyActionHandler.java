/*
 * Forwards each action event to ProjectPropertyPage.onVcsSelected, so the page's handler runs for
 * every action from the component it is attached to.
 */
package com.borland.primetime.teamdev.frontend;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectPropertyActionHandler
  implements ActionListener
{
  private final ProjectPropertyPage page;

  ProjectPropertyActionHandler(ProjectPropertyPage page)
  {
    this.page = page;
  }

  public void actionPerformed(ActionEvent evt)
  {
    this.page.onVcsSelected(evt);
  }
}
