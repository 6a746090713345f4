/*
 * A wizard page that wraps a SelectClassesPanel and hands it validation, activation and the shared
 * EntityWizardState. The constructor builds the layout through jbInit, and later calls from the
 * wizard host are forwarded to the panel.
 */
package com.borland.jbuilder.wizard.entitymodeler;

import com.borland.primetime.util.Icons;
import com.borland.primetime.util.Images;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class SelectClassesPage extends BasicWizardPage {
  SelectClassesPanel selectClassesPanel = new SelectClassesPanel();
  private EntityWizardState entityWizardState;

  void jbInit() throws Exception {
  setPageTitle(MessageCatalog.getString(94));
  setInstructions(MessageCatalog.getString(92)+
    MessageCatalog.getString(93));
  setPageStyle(STYLE_COMPLEX);
  setSmallIcon(Icons.getIcon(Images.getImage(this.getClass(),"EntityModeler.gif")));
  setLayout(new GridBagLayout());
  // The panel sits in row 0, stretched across the width but with no vertical weight, so it keeps
  // its natural height.
  add(selectClassesPanel,
      new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                             GridBagConstraints.CENTER,
                             GridBagConstraints.HORIZONTAL,
                             new Insets(0, 0, 0, 0), 0, 0));
  // This blank filler takes all extra vertical space (weighty 1.0), pinning the panel to the top.
  add(new JPanel(),
      new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                             GridBagConstraints.CENTER,
                             GridBagConstraints.BOTH,
                             new Insets(0, 0, 0, 0), 0, 0));
  }

  public void checkPage() throws VetoException {
    // A VetoException thrown by the panel passes through unchanged.
    selectClassesPanel.checkPage();
  }

  public void activated(WizardHost host) {
    super.activated(host);
    selectClassesPanel.activated();
  }

  public void setEntityWizardState(EntityWizardState ews){
    entityWizardState = ews;
    // Page and panel keep references to the same state object.
    selectClassesPanel.setEntityWizardState(ews);
  }

  public SelectClassesPage() {
    try {
      jbInit();
    }
    catch(Exception e) {
    }
  }

}
