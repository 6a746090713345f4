/*
 * Lists each exposed bean method as one text row and offers the generate-headers checkbox.
 * setOptions turns every JotMethod into a signature string for the JList and keeps the options'
 * selection array, whose indexes match the list rows. The cell renderer and the mouse and key
 * adapters receive the page and reach its list and selection array through the static accessors.
 * checkPage never vetoes, so this page always lets the wizard advance.
 */
package com.borland.jbuilder.wizard.ejb;

import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class EJBMethodsPage extends BasicWizardPage {
  static Border emptyBorder = new EmptyBorder(1, 1, 1, 1);
  private JList methodList = new JList();
  int defaultIndex;
  JCheckBox checkBox = new JCheckBox();
  private boolean[] selectedMethods;
  private EJBInterfaceOptions options;

  // accessors used by the list renderer and listeners
  static JList getMethodList(EJBMethodsPage page) {
    return page.methodList;
  }

  static boolean[] getSelectedMethods(EJBMethodsPage page) {
    return page.selectedMethods;
  }

  public void checkPage() throws VetoException {

  }

  /**
   * Builds each row as return type, name and parameter types, with no parameter names. For
   * example, a method taking a double and returning void becomes "void setBalance(double)".
   */
  public void setOptions(EJBInterfaceOptions options) {
    this.options = options;
    JotMethod[] eMethods = options.getExposeMethods();
    DefaultListModel m = new DefaultListModel();
    for (int i = 0; i < eMethods.length; i++) {
      JotMethod method = eMethods[i];
      String name = method.getReturnType().getName();
      StringBuffer text = new StringBuffer();
      text.append(name);
      text.append(" ");
      text.append(method.getName());
      text.append("(");
      JotParameter[] parms = method.getParameters();
      for (int j = 0; j < parms.length; j++) {
        if (j > 0) text.append(", ");
        name = parms[j].getType().getName();
        text.append(name);
      }
      text.append(")");
      m.addElement(text.toString());
    }
    methodList.setModel(m);
    // Entry i of selectedMethods belongs to row i of the list model built above.
    selectedMethods = options.getSelectedMethods();
  }

  /**
   * The checkbox starts from the global generate-headers property. EJBInterfacesWizard.finish
   * reads the checkbox state when the wizard completes.
   */
  private void jbInit() throws Exception {
    this.setLayout(new GridBagLayout());
    checkBox.setText(PageTabs.getString(15));
    checkBox.setMnemonic(PageTabs.getString(16).charAt(0));
    checkBox.setSelected(EJBInterfacesWizard.generateHeadersProperty.getBoolean());
    this.add(new JScrollPane(methodList), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
           ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));
    this.add(checkBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
           ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));
    methodList.setCellRenderer(new MethodListCellRenderer(this));
    methodList.addMouseListener(new EJBMethodsMouseAdapter(this));
    methodList.addKeyListener(new EJBMethodsKeyAdapter(this));
    setPageTitle(PageTabs.getString(45));
    setInstructions(PageTabs.getString(44));
    setLargeIcon(EJBInterfacesPage.ICON_EJBINTERFACESWIZARD);
  }
  public EJBMethodsPage() {
    defaultIndex = -1;
    setPageStyle(STYLE_REGULAR);
    // A layout exception is printed rather than thrown, so the page can end up only partly built.
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
