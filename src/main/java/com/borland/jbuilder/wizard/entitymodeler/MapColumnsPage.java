/*
 * Wraps a MapColumnsPanel as a complex wizard page and hands page validation and activation
 * straight to it. setEntityWizardState gives the shared state to both the page and the panel. It
 * must be called before the page is activated or checked, because the panel reads the state at
 * those points.
 */
package com.borland.jbuilder.wizard.entitymodeler;

import com.borland.primetime.util.Icons;
import com.borland.primetime.util.Images;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.Icon;

/**
 * Wizard page in which the user maps the columns of the selected tables.
 * <p>
 * A combo box chooses which of the tables selected on the SelectTablesPage is shown.
 */
public class MapColumnsPage extends BasicWizardPage 
{
  MapColumnsPanel panel = new MapColumnsPanel();
  private EntityWizardState wizardState;

  public MapColumnsPage() 
  {
    try {
      // Any exception from jbInit is ignored, leaving the page only partly built.
      jbInit();
    }
    catch(Exception e) {
    }
  }
  
  void jbInit() throws Exception 
  {
    setPageTitle(MessageCatalog.getString(64));
    setInstructions(MessageCatalog.getString(62) +
                    MessageCatalog.getString(63));
    setPageStyle(STYLE_COMPLEX);
    Image img = Images.getImage(getClass(), "EntityModeler.gif");
    Icon micon = Icons.getIcon(img);
    setSmallIcon(micon);
    setLayout(new GridBagLayout());
    add(panel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
  }
  
  public void checkPage() throws VetoException 
  {
    panel.checkPage();
  }
  
  public void activated(WizardHost wizardHost) {
    // Lets the base page activate first, then the panel rebuilds its combo and grid.
    super.activated(wizardHost);
    panel.activated();
  }

  public void setEntityWizardState(EntityWizardState xwizardState) {
    this.wizardState = xwizardState;
    panel.setEntityWizardState(xwizardState);
  }
}
