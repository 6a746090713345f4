package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

/**
 * Wizards menu action of the Use CORBA Interface wizard: enabled with an ORB installed and a Java
 * file active, into which the wizard adds the interface field.
 */
class IdlUseJavaClientObjectAction extends WizardAction {

  IdlUseJavaClientObjectAction(String actionName, char mnemonic, String caption, Icon glyph, Icon largeGlyph,
                               boolean galleryWizard) {
    super(actionName, mnemonic, caption, glyph, largeGlyph, galleryWizard);
  }

  public void update(Object context) {
    super.update(context);
    // Only narrows the base class's decision: the ORB and active Java file checks run only when
    // the base left the action enabled.
    if (isEnabled()) {
      Browser browser = Browser.findBrowser(context);
      setEnabled(ApplicationState.isOrbInstalled() && browser != null
                 && browser.getActiveNode() instanceof JavaFileNode);
    }
  }

  public int getVersion() {
    return 2;
  }

  protected Wizard createWizard() {
    return new IdlUseJavaClientObjectWizard();
  }
}
