/*
 * Single page of the data module wizard, holding a package and class getter plus two check boxes.
 * Every document event from the getter re-checks whether Finish may be enabled. activated loads
 * the wizard's guessed class and package before the first check, and the three getters expose the
 * entered values to the wizard's finish.
 */
package com.borland.jbuilder.wizard.app;

import com.borland.primetime.util.Icons;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DataModuleWizardPage1 extends BasicWizardPage implements DocumentListener
{
  GridBagLayout layout = new GridBagLayout();
  JCheckBox invokeBox = new JCheckBox();
  JCheckBox headersBox = new JCheckBox();
  PackageClassGetter classGetter;
  private DataModuleWizard wizard;

  static Class pageClass = null;
  /**
   * Same lazy load-and-cache pattern as the wizard's icon: pageClass is declared above and still
   * null, so the class is loaded by name here.
   */
  public static final Icon ICON_DATAMODULEWIZARD = Icons.getIcon((pageClass != null) ? pageClass :
       (pageClass = loadClass("com.borland.jbuilder.wizard.app.DataModuleWizardPage1")), "DataModuleWizardLarge.gif");

  static Class loadClass(String name)
  {
     try
     {
        return Class.forName(name);
     }
     catch (ClassNotFoundException e)
     {
        throw new NoClassDefFoundError(e.getMessage());
     }
  }

  private void jbInit() throws Exception {
    // basePath is read from the wizard at construction, so the wizard must set it before creating
    // the page, as invokeWizard does.
    classGetter = new PackageClassGetter(wizard.basePath);
    invokeBox.setText(ResourceMessages.getMessage(14));
    invokeBox.setMnemonic(ResourceMessages.getMessage(15).charAt(0));
    // Both check boxes start from the global properties that the wizard's finish last saved.
    invokeBox.setSelected(DataModuleWizard.INVOKE_DATA_MODELER.getBoolean()); // restore the stored setting
    headersBox.setText(ResourceMessages.getMessage(12));
    headersBox.setMnemonic(ResourceMessages.getMessage(13).charAt(0));
    headersBox.setSelected(DataModuleWizard.GENERATE_HEADERS.getBoolean());
    setPageTitle(ResourceMessages.getMessage(5));
    setInstructions(ResourceMessages.getMessage(4));
    setLargeIcon(DataModuleWizardPage1.ICON_DATAMODULEWIZARD);

    // Registering the page as listener ties every edit in the getter to updateFinishState.
    classGetter.addDocumentListener(this);
    this.setLayout(layout);

    // The getter sits in row 4 and the check boxes in rows 5 and 6, each spanning two columns. The
    // empty panel in row 7 shares the extra vertical space with the getter, both having weight
    // 1.0.
    this.add(classGetter,
             new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    this.add(invokeBox,
             new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    this.add(headersBox,
             new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    this.add(new JPanel(),
           new GridBagConstraints(0, 7, 2, 1, 1.0, 1.0
              ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }

  private void updateFinishState()
  {
    // Finish is enabled only while the getter reports its current values as acceptable. This uses
    // wizard.host, which invokeWizard sets before the page is shown.
    wizard.host.setFinishEnabled(classGetter.areCurrentValuesOK());
  }

  public String getPackageName() { return classGetter.getPackageName(); }
  public String getClassName() {return classGetter.getClassName();}
  public String getDataModuleFilename(){return classGetter.getFilename();}

  public void removeUpdate(DocumentEvent e) {updateFinishState();}
  public void insertUpdate(DocumentEvent e) {updateFinishState();}
  public void changedUpdate(DocumentEvent e) {updateFinishState();}
  public void activated(WizardHost host)
  {
    // The class name is set before the package, and then Finish is re-evaluated for the loaded
    // values.
    classGetter.setClassName(wizard.targetClassName);
    classGetter.setPackageName(wizard.packageName);
    updateFinishState();
  }

  public DataModuleWizardPage1(DataModuleWizard wizard)
  {
    this.wizard = wizard;
    try {
      jbInit();
    } catch (Exception ex) {
      // An exception from jbInit is only printed, so the page is still constructed even when it is
      // not fully built.
      ex.printStackTrace();
    }
  }
}
