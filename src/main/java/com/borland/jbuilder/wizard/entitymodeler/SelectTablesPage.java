/*
 * Wizard page that wraps the table-choosing panel. It keeps Next enabled only while at least one
 * table is in the selected list and keeps Finish disabled. When the page is left, the panel writes
 * both lists back into the shared wizard state.
 */
package com.borland.jbuilder.wizard.entitymodeler;

import com.borland.dbtools.common.DualListEvent;
import com.borland.dbtools.common.DualListEventListener;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.Images;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class SelectTablesPage extends BasicWizardPage implements DualListEventListener {
  void jbInit() throws Exception {
    this.setPageTitle(MessageCatalog.getString(97));
    this.setInstructions(MessageCatalog.getString(95) + MessageCatalog.getString(96));
    this.setPageStyle(STYLE_COMPLEX);
    this.setSmallIcon(Icons.getIcon(Images.getImage(this.getClass(), "EntityModeler.gif")));
    this.setLayout(new GridBagLayout());
    this.add(this.tablesPanel, new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.tablesPanel.getDualLists().addDualListEventListener(this);
  }

  /**
   * Recomputed after every move between the lists and on each activation.
   */
  void updateNextEnabled() {
    boolean hasSelection = this.tablesPanel.getDualLists().getSelectedList().getModel().getSize() > 0;
    this.wizardHost.setNextEnabled(hasSelection);
  }

  public void dualListItemMoved(DualListEvent event) {
    this.updateNextEnabled();
  }

  /**
   * Copies both lists into the wizard state each time the page is left.
   */
  public void deactivated() {
    this.tablesPanel.setDataSetValues();
  }

  /**
   * The panel is refilled from the state before the Next check, so the check counts the restored
   * selection.
   */
  public void activated(WizardHost host) {
    super.activated(host);
    this.tablesPanel.activated();
    this.wizardHost.setFinishEnabled(false);
    this.updateNextEnabled();
  }

  /**
   * The panel keeps its own reference to the same state object.
   */
  public void setEntityWizardState(EntityWizardState state) {
    this.wizardState = state;
    this.tablesPanel.setEntityWizardState(state);
  }

  public SelectTablesPage() {
    try {
      this.jbInit();
    } catch (Exception ignored) {
    }

  }

  private EntityWizardState wizardState;
  private SelectTablesPanel tablesPanel = new SelectTablesPanel();
}
