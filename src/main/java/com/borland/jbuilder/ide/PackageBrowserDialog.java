/*
 * Modal dialog for picking a package or class from a PackageBrowserTree, with an editable combo
 * box for typing a dotted name and an optional add-to-project check box. The outcome goes back
 * through a one-element boolean array owned by the caller: OK sets it true, after validation when
 * the combo is shown, and Cancel sets it false. Selecting in the tree copies the dotted path into
 * the combo editor. The key and mouse adapters reach private state through the two static
 * accessors. showClassBrowserDialog fills the combo from a stored history and shows the dialog.
 * Afterwards it reads the typed text, saves it to the history, which holds at most 10 entries, and
 * appends ".*" to package names when packages are allowed.
 */
package com.borland.jbuilder.ide;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.PackageNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.ui.NarrowComboBox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class PackageBrowserDialog extends DefaultDialog
        implements TreeSelectionListener, KeyListener, ActionListener
{
  ButtonStrip buttonStrip = new ButtonStrip();
  JLabel classLabel = new JLabel(ResourceStrings.getString(8));
  JComboBox classCombo = new NarrowComboBox();
  JButton okButton = new JButton(ResourceStrings.getString(48));
  JButton cancelButton = new JButton(ResourceStrings.getString(6));
  JButton helpButton = new JButton(ResourceStrings.getString(30));
  JCheckBox addToProjectCheckBox = new JCheckBox(ResourceStrings.getString(2));
  /**
   * When false, pressing OK on the name of an existing package selects that package in the tree
   * and keeps the dialog open instead of accepting it.
   */
  boolean allowPackages;
  /**
   * Caller-owned array whose element 0 records OK (true) or Cancel (false). It is read after the
   * dialog closes.
   */
  boolean[] result;
  PackageBrowserTree tree;
  /**
   * Stores recent combo entries globally between dialogs, most recent first.
   */
  private static final GlobalArrayProperty historyProperty =
      new GlobalArrayProperty("packagebrowser", // NOI18N
                              "history"); // NOI18N

  // Gives the listener classes access to the editor text
  static String getDialogText(PackageBrowserDialog dialog)
  {
    return dialog.getEditorItemText();
  }

  // Gives the listener classes access to the package check
  static boolean isPackageInDialog(PackageBrowserDialog dialog, String str)
  {
    return dialog.isExistingPackage(str);
  }

  public void keyReleased(KeyEvent e)
  {
  }

  public void keyTyped(KeyEvent e)
  {

  }

  public void keyPressed(KeyEvent e)
  {
    // Routing Enter, Escape and F1 through doClick sends them down the same actionPerformed path
    // as a mouse click, so Enter still validates.
    if (e.getKeyCode() == e.VK_ENTER)
    {
      okButton.doClick();
    }
    else if (e.getKeyCode() == e.VK_ESCAPE)
    {
      cancelButton.doClick();
    }
    else if (e.getKeyCode() == e.VK_F1)
    {
      helpButton.doClick();
    }
  }

  public void actionPerformed(ActionEvent e)
  {
    Object source = e.getSource();
    if (source == okButton)
    {
      // Validation runs only when the combo is shown. In package-browse mode OK is accepted
      // whatever is selected.
      if (classCombo.isVisible() && !validateInput())
        return;
      result[0] = true;
      closeDialog();
    }
    else if (source == cancelButton)
    {
      result[0] = false;
      closeDialog();
    }
    else if (source == helpButton)
    {
      showHelp();
    }
  }

  public void valueChanged(TreeSelectionEvent event)
  {
    String selPath = tree.getSelectedPath();
    // An empty or null path, for example when only the hidden root is selected, leaves the typed
    // text alone.
    if (selPath != null && selPath.length() > 0)
      classCombo.getEditor().setItem(selPath);
  }

  /**
   * Shows context-sensitive help for this dialog.
   */
  public void showHelp()
  {
    JBuilderHelp.TOPIC_DPackageBrowser.show(this);
  }

  public void closeDialog()
  {
    this.setVisible(false);
    this.dispose();
  }

  protected void jbInit() throws Exception
  {
    // Uses the tree field, so the constructor must assign tree before calling this method.
    JComponent treeView = new JScrollPane(tree);
    treeView.setPreferredSize(new Dimension(250, 300));
    getContentPane().setLayout(new GridBagLayout());
    // Row 0 holds the label and combo. Row 1 holds the tree, across both columns and with weights
    // 1.0 so it takes all extra space. Row 2 holds the check box and row 3 the buttons.
    getContentPane().add(classLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.NONE,
            new Insets(4, 4, 4, 4), 0, 0));
    getContentPane().add(classCombo, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(4, 4, 4, 4), 0, 0));
    getContentPane().add(treeView, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(4, 4, 4, 4), 0, 0));
    getContentPane().add(addToProjectCheckBox, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(4, 4, 4, 4), 0, 0));
    getContentPane().add(buttonStrip, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(4, 4, 4, 4), 0, 0));
    classCombo.setEditable(true);
    // Listeners go on the editor component itself, since key events while typing reach that
    // component rather than the combo box.
    classCombo.getEditor().getEditorComponent().addKeyListener(new EscapeKeyAdapter(this));
    buttonStrip.add(okButton);
    buttonStrip.add(cancelButton);
    buttonStrip.add(helpButton);
    tree.addKeyListener(this);
    tree.addTreeSelectionListener(this);
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    helpButton.addActionListener(this);
    setDefaultButton(okButton);
    setCancelButton(cancelButton);
    setHelpButton(helpButton);
    tree.addMouseListener(new DoubleClickAdapter(this));
    classCombo.getEditor().getEditorComponent().addKeyListener(new EnterKeyAdapter(this));
  }

  public boolean isAddToProjectSelected()
  {
    // A hidden check box always reads as false, whatever its selected state.
    return addToProjectCheckBox.isVisible() ? addToProjectCheckBox.isSelected() : false;
  }

  public void setAddToProjectSelected(boolean value)
  {
    addToProjectCheckBox.setSelected(value);
  }

  public boolean isAddToProjectEnabled()
  {
    return addToProjectCheckBox.isEnabled();
  }

  public void setAddToProjectEnabled(boolean value)
  {
    addToProjectCheckBox.setEnabled(value);
  }

  public boolean isAddToProjectVisible()
  {
    return addToProjectCheckBox.isVisible();
  }

  public void setAddToProjectVisible(boolean value)
  {
    addToProjectCheckBox.setVisible(value);
    // We have modified the dialog, do the layout
    this.getContentPane().validate();
  }

  public boolean isClassComboVisible()
  {
    return classCombo.isVisible();
  }

  public void setClassComboVisible(boolean value)
  {
    classCombo.setVisible(value);
    classLabel.setVisible(value);
    // We have modified the dialog, do the layout
    this.getContentPane().validate();
  }

  public boolean getAllowPackages()
  {
    return allowPackages;
  }

  public void setAllowPackages(boolean allow)
  {
    allowPackages = allow;
  }

  /**
   * Returns true if the string is a valid dotted Java name, false otherwise
   */
  private static boolean isValidQualifiedName(String str)
  {
    // Walks the text with a two-state flag. "a.b" passes. ".a", "a..b", "a." and "" fail, and so
    // does "1a", because a digit cannot start an identifier.
    boolean waitingForFirstCharOfIdent = true;
    for (int i = 0; i < str.length(); i++)
    // parse the string one char at a time
    {
      char c = str.charAt(i);
      if (c == '.')
      {
        // '.' is acceptable only if it occurs after an identifier
        if (waitingForFirstCharOfIdent)
          return false;
        waitingForFirstCharOfIdent = true;
      }
      else
      {
        if (waitingForFirstCharOfIdent)
        {
          if (!Character.isJavaIdentifierStart(c))
            return false;
          waitingForFirstCharOfIdent = false;
        }
        else if (!Character.isJavaIdentifierPart(c))
          return false;
      }
    }
    // String must not be empty or end in a '.'
    return !waitingForFirstCharOfIdent;
  }

  private boolean validateInput()
  {
    // The checks run in this order: non-text input is rejected; then an existing package, if
    // packages are not allowed, is selected in the tree and rejected without a message; only then
    // is the syntax checked, with a message shown on failure.
    String currentItem = getEditorItemText();
    if (currentItem == null)
    {
      return false;
    }

    if (allowPackages == false && isExistingPackage(currentItem))
    {
      tree.setSelectedPath(currentItem);
      tree.scrollPathToVisible(tree.getSelectionPath());
      return false;
    }

    if (isValidQualifiedName(currentItem) == false)
    {
      JOptionPane.showMessageDialog(this, ResourceStrings.getString(32));

      return false;
    }
    return true;
  }

  private boolean isExistingPackage(String qualifiedName)
  {
    // The nearest tree path must spell the whole name and end in a PackageNode. If "java.util.Foo"
    // is not in the tree, its nearest path spells "java.util", the names differ, and the result is
    // false.
    TreePath longestMatch = tree.getNearestPath(qualifiedName);
    if (!qualifiedName.equals(tree.getFullPath(longestMatch)))
      return false;

    Node node = tree.getPathNode(longestMatch);
    if (node instanceof PackageNode)
      return true;
    else
      return false;
  }

  private String getEditorItemText()
  {
    // The editor may hold an object that is not a String, in which case null is returned and
    // validateInput rejects the input.
    Object item = classCombo.getEditor().getItem();
    if (item instanceof String)
    {
      return (String) item;
    }
    return null;
  }

  public PackageBrowserDialog(Component parent, String description, PackageBrowserTree tree, boolean[] result)
  {
    super(parent, description, true);
    try
    {
      this.tree = tree;
      this.result = result;
      // The check box and combo start hidden, so the plain package browser shows only the tree.
      // showClassBrowserDialog turns the combo back on.
      this.setAddToProjectVisible(false);
      this.setAddToProjectSelected(false);
      this.setClassComboVisible(false);
      jbInit();
      pack();
      tree.scrollPathToVisible(tree.getSelectionPath());
    }
    catch (Exception ex)
    {
      // Exceptions from building the layout are only printed, so the constructor still returns a
      // dialog.
      ex.printStackTrace();
    }
  }

  public static String showClassBrowserDialog(Component parent, String description, PackageBrowserTree tree, boolean allowPackages)
  {
    boolean[] boolResult = new boolean[1];
    boolResult[0] = false;
    PackageBrowserDialog dialog = new PackageBrowserDialog(parent, description, tree, boolResult);
    dialog.setClassComboVisible(true);
    dialog.setAllowPackages(allowPackages);

    // The stored history is loaded in order, most recent first, so the newest entry becomes the
    // first item in the combo list.
    String[] classCombos = historyProperty.getValues();
    for (int i = 0; i < classCombos.length; i++)
    {
      dialog.classCombo.addItem(classCombos[i]);
    }

    dialog.setVisible(true);
    dialog.dispose();

    // Cancel, or closing without OK, returns null, and the history is left unchanged.
    if (!boolResult[0])
      return null;

    String currentItem = dialog.getEditorItemText();
    if (currentItem != null)
    {
      // The new entry goes first and older entries follow without repeats, up to 10 in all. With
      // history [A, B, C], choosing B stores [B, A, C].
      ArrayList history = new ArrayList();
      // Add the most recent history item
      history.add(currentItem);
      // then add older history items, not repeating any, until the list holds 10
      for (int i = 0; i < classCombos.length && history.size() < 10; i++)
      {
        if (!history.contains(classCombos[i]))
          history.add(classCombos[i]);
      }
      historyProperty.setValues((String[]) history.toArray(new String[history.size()]));
      if (allowPackages)
      {
        // A package pick is returned as an import pattern, so "java.util" becomes "java.util.*".
        if (dialog.isExistingPackage(currentItem))
          currentItem += ".*";
      }
    }
    return currentItem;
  }

  public static String showClassBrowserDialog(Component parent, String description, PackageBrowserTree tree)
  {
    return showClassBrowserDialog(parent, description, tree, false);
  }

  /**
   * The combo stays hidden here, so OK needs no validation. The return value only says whether OK
   * was pressed, and the choice stays as the selection in the given tree.
   */
  public static boolean showPackageBrowserDialog(Component parent, String description, PackageBrowserTree tree)
  {
    boolean[] result = new boolean[1];
    result[0] = false;
    PackageBrowserDialog dialog = new PackageBrowserDialog(parent, description, tree, result);
    dialog.setVisible(true);
    return result[0];
  }
}
