/*
 * Menu action that creates a new ResWizard each time it is invoked. After the base update, it
 * stays enabled only when the active node is a Java file belonging to a JBProject.
 */
package com.borland.jbuilder.wizard.resource;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

class ResWizardAction extends WizardAction
{
   ResWizardAction (String text, char mnemonic, String description, Icon icon)
   {
      super (text, mnemonic, description, icon);
   }
   protected Wizard createWizard ()
   {
     return new ResWizard ();
   }

   public void update (Object context)
   {
      super.update(context);
      // This only narrows the base decision; an action already disabled by super.update stays
      // disabled.
      if (isEnabled())
      {
         Browser browser = Browser.findBrowser(context);
         Node node = browser.getActiveNode();
         setEnabled(node instanceof JavaFileNode && node.getProject() instanceof JBProject);
      }
   }

   public int getVersion ()
   {
      return 1;
   }
}
