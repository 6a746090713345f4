/*
 * A panel with an editable package combo box and a class-name field that checks both on every edit
 * and builds the target source file path from them. The panel listens to both text documents
 * itself. Each event first recomputes currentValuesOK and is then passed on to the listeners
 * registered through addDocumentListener, so those listeners get the result for the new text when
 * they call areCurrentValuesOK. setPackageName seeds the combo from the ProjectUtil history model,
 * and getFilename joins the constructor's source root with the package folders and the class name.
 */
package com.borland.jbuilder.wizard.app;

import com.borland.jbuilder.wizard.common.ClassNameUtil;
import com.borland.jbuilder.wizard.common.ProjectUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class PackageClassGetter extends JPanel implements DocumentListener
{
  private JLabel packageLabel = new JLabel();
  private JComboBox packageCombo = new CappedComboBox(this);
  /**
   * Starts false and changes only through updateValidity, so it stays false until the first edit
   * to either field.
   */
  private boolean currentValuesOK;
  /**
   * Listeners that receive each document event after this panel has rechecked its values; a
   * listener may appear more than once.
   */
  private Vector documentListeners = new Vector();
  /**
   * Folder prepended to every path from getFilename.
   */
  private String sourceRoot;
  private JLabel classNameLabel = new JLabel();
  private JTextField classNameField = new JTextField();
  private GridBagLayout layout = new GridBagLayout();

  public PackageClassGetter(String sourceRoot)
  {
    // If initComponents throws, the error is printed and the panel stays partly built rather than
    // failing construction.
    currentValuesOK = false;
    this.sourceRoot = sourceRoot;
    try
    {
      initComponents();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private void initComponents() throws Exception
  {
    setLayout(layout);
    packageLabel.setText(Messages.getString(17));
    packageLabel.setDisplayedMnemonic(Messages.getString(18).charAt(0));
    packageLabel.setLabelFor(packageCombo);
    classNameLabel.setText(Messages.getString(2));
    classNameLabel.setDisplayedMnemonic(Messages.getString(3).charAt(0));
    classNameLabel.setLabelFor(classNameField);
    // The package combo's editor component, not the combo itself, carries the typed text, so its
    // document is the one to watch.
    getPackageEditor().getDocument().addDocumentListener(this);
    classNameField.getDocument().addDocumentListener(this);
    setLayout(layout);
    // Labels sit in column 0 and stretch nothing; the inputs in column 1 take all extra width
    // (weightx 1.0) on grid rows 4 and 5.
    add(packageLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE,
          new Insets(0, 0, 0, 0), 0, 0));
    add(packageCombo, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
          ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
          new Insets(5, 5, 5, 5), 0, 0));
    add(classNameLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE,
          new Insets(0, 0, 0, 0), 0, 0));
    add(classNameField, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
          ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
          new Insets(5, 5, 5, 5), 0, 0));
  }

  private JTextComponent getPackageEditor() {
    // Assumes the editor component is a text component, as it is for the standard editor of an
    // editable combo box.
    return (JTextComponent) packageCombo.getEditor().getEditorComponent();
  }

  /**
   * Both checks run, and either one failing leaves currentValuesOK false.
   */
  private void updateValidity()
  {
    // see what values are in the boxes
    currentValuesOK = true;
    // The package is trimmed before checking, but the class name below is checked as typed.
    if (checkPackage(packageCombo.getEditor().getItem().toString().trim()) == null)
    {
      currentValuesOK = false;
    }
    if (checkClassName(classNameField.getText()) == null)
    {
      currentValuesOK = false;
    }
  }

  /**
   * An empty package is accepted as is. Any other text is returned only if
   * ClassNameUtil.validClass accepts it, otherwise null.
   */
  private String checkPackage(String pkg)
  {
    return (pkg.length() == 0) || (ClassNameUtil.validClass(pkg)) ? pkg : null;
  }

  /**
   * Rejects a qualified name such as "a.B" through hasPackage, as well as any text validClass
   * refuses; only a plain valid name is returned.
   */
  private String checkClassName(String cln)
  {
    return (ClassNameUtil.hasPackage(cln)) || (!ClassNameUtil.validClass(cln)) ? null : cln;
  }

  public boolean areCurrentValuesOK()
  {
    return currentValuesOK;
  }

  public String getPackageName()
  {
    return packageCombo.getEditor().getItem().toString().trim();
  }

  /**
   * The given package is added to the history first, then the whole model is replaced and the
   * first entry selected.
   */
  public void setPackageName(String val)
  {
    ProjectUtil.addClassPathText(val);
    packageCombo.setModel(ProjectUtil.getClassPathHistory());
    packageCombo.setEditable(true);
    packageCombo.setSelectedIndex(0);
  }

  public String getClassName()
  {
    return classNameField.getText();
  }

  public void setClassName(String val)
  {
    classNameField.setText(val);
  }

  /**
   * Example: source root "/src", package " com.acme " and class "Foo" give
   * "/src/com/acme/Foo.java" on a system whose separator is '/'.
   */
  public String getFilename()
  {
    String fldr =
      packageCombo.getEditor().getItem().toString().trim().replace('.', File.separatorChar) + File.separatorChar + classNameField.getText();
    return sourceRoot + File.separatorChar + fldr + ".java";
  }

// utilities and listeners
  public void removeUpdate(DocumentEvent e)
  {
    // Validity is recomputed before forwarding so forwarded listeners read the state for the text
    // that just changed.
    updateValidity();
    // notify the registered listeners in reverse order
    for (int i = documentListeners.size() - 1; i >= 0; i--)
    {
      ((DocumentListener)documentListeners.elementAt(i)).removeUpdate(e);
    }
  }

  public void insertUpdate(DocumentEvent e)
  {
    updateValidity();
    for (int i = documentListeners.size() - 1; i >= 0; i--)
    {
      ((DocumentListener)documentListeners.elementAt(i)).insertUpdate(e);
    }
  }

  public void changedUpdate(DocumentEvent e)
  {
    updateValidity();
    for (int i = documentListeners.size() - 1; i >= 0; i--)
    {
      ((DocumentListener)documentListeners.elementAt(i)).changedUpdate(e);
    }
  }

  /**
   * Loops until indexOf returns -1 so every duplicate added by addDocumentListener is dropped; an
   * unknown listener is a no-op.
   */
  public void removeDocumentListener(DocumentListener l)
  {
    int ix = documentListeners.indexOf(l);
    while (ix != -1)
    {
      documentListeners.removeElementAt(ix);
      ix = documentListeners.indexOf(l);
    }
  }

  public void addDocumentListener(DocumentListener l)
  {
    documentListeners.addElement(l);
  }
}
