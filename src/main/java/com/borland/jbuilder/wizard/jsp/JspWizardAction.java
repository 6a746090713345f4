/*
 * Passes name, mnemonic, texts, icons and gallery flag straight to WizardAction; createWizard
 * builds a new JspWizard on each call, and getVersion reports 1.
 */
package com.borland.jbuilder.wizard.jsp;

import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

class JspWizardAction extends WizardAction {
  JspWizardAction(   String name,char mnemonic,String shortText,Icon icon, Icon largeIcon,boolean galleryWizard){
    super(name,mnemonic,shortText,icon,largeIcon,galleryWizard);
  }

  public int getVersion(){ return 1;}

  protected Wizard createWizard(){ return new JspWizard(); }

}
