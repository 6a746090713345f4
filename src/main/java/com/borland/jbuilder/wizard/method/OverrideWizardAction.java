package com.borland.jbuilder.wizard.method;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

class OverrideWizardAction extends WizardAction {

  OverrideWizardAction(String name, char mnem, String desc, Icon icon) {
    super(name, mnem, desc, icon);
  }

  protected Wizard createWizard() {
    // a new instance of the wizard this action launches
    return new MethodWizard();
  }

  /**
   * Only narrows the base enabled state; it never enables an action the superclass disabled.
   */
  public void update(Object context) {
    super.update(context);
    if (isEnabled()) {
      Node node = Browser.findBrowser(context).getActiveNode();

      //only be enabled when the active node is a JavaFileNode in a JBProject
      setEnabled((node instanceof JavaFileNode) &&
         (node.getProject() instanceof JBProject));
    }
  }

  public int getVersion() {
    return 1;
  }
}
