/*
 * Wraps a DataModelPanel as a wizard page. It sets the page title, instructions, style and icon,
 * lays the panel out to fill the page, and forwards activation and page checks to the panel. The
 * state passed to setEntityWizardState replaces the one made in the constructor and is shared with
 * the panel, so it must be set before the page is activated.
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

public class DataModelPage extends BasicWizardPage {


  private EntityWizardState wizardState;
  private DataModelPanel dataModelPanel = new DataModelPanel();

  void jbInit() throws Exception {
    setPageTitle(MessageCatalog.getString(16));
    setInstructions(MessageCatalog.getString(14) + MessageCatalog.getString(15));
    setPageStyle(STYLE_COMPLEX);
    setSmallIcon(Icons.getIcon(Images.getImage(this.getClass(), "EntityModeler.gif")));
    setLayout(new GridBagLayout());

    // Weights of 1.0 in both directions with BOTH fill let the panel take all spare space on the
    // page.
    add(dataModelPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                               GridBagConstraints.CENTER,
                                               GridBagConstraints.BOTH,
                                               new Insets(0, 0, 0, 0), 0, 0));
  }

  /* (non-Javadoc)
   * @see com.borland.primetime.wizard.WizardPage#checkPage()
   */
  public void checkPage() throws VetoException {
    dataModelPanel.checkPage();
  }

  /* (non-Javadoc)
   * @see com.borland.primetime.wizard.WizardPage#activated(com.borland.primetime.wizard.WizardHost)
   */
  public void activated(WizardHost wizardHost) {
    super.activated(wizardHost);
    dataModelPanel.activated();

  }

  public void setEntityWizardState(EntityWizardState entityWizardState) {
    wizardState = entityWizardState;
    dataModelPanel.setEntityWizardState(entityWizardState);
  }

  public DataModelPage() {
    // Gives the page its own state until setEntityWizardState replaces it; the panel is not given
    // this one, so the panel's state stays null until then.
    wizardState = new EntityWizardState();
    try {
      jbInit();
    }
    catch (Exception ex) {
    }
  }
}
