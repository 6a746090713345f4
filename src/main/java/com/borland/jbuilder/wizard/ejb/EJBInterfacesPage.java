package com.borland.jbuilder.wizard.ejb;

import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.BorderLayout;

import javax.swing.Icon;

/**
 * Page naming the Home and Remote interfaces and the JNDI name of a bean, with its persistence or
 * state management; the names are checked before the page is left.
 */
public class EJBInterfacesPage extends BasicWizardPage {
  public static final Icon ICON_EJBINTERFACESWIZARD = EJBInterfacesWizard.ICON_EJBINTERFACESWIZARD;

  EJBInterfacesPanel panel;
  private EJBInterfaceOptions options;
  /** The bean class the shown names were proposed for */
  private String namedFor;

  public EJBInterfacesPage(int mode) {
    panel = new EJBInterfacesPanel(mode);
    setPageTitle(PageTabs.getString(38));
    setInstructions(PageTabs.getString(37));
    setLargeIcon(ICON_EJBINTERFACESWIZARD);
    setLayout(new BorderLayout());
    add(panel, BorderLayout.CENTER);
  }

  public void setOptions(EJBInterfaceOptions options) {
    this.options = options;
    panel.setOptions(options);
  }

  /** Names are proposed again when the bean class changed since they were last proposed */
  public void activated(WizardHost host) {
    super.activated(host);
    // Without options or a bean class, the names shown are left as they are.
    String beanClass = options == null ? null : options.getBeanClassName();
    if (beanClass != null && !beanClass.equals(namedFor)) {
      panel.generateNames();
      // Recorded only after proposing, so names typed by hand survive going back and forth while
      // the bean class stays the same.
      namedFor = beanClass;
    }
  }

  public void checkPage() throws VetoException {
    // A veto from the panel keeps the wizard on this page.
    panel.validateInput(getWizardHost());
  }
}
