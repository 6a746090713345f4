/*
 * Builds the wizard page where the user names a new library, picks the collection it will belong
 * to, and gathers directories into one PathSet. Chosen directories go to PathSet.addEntries, and
 * the page reads the outcome back only through the set's class, source and doc path arrays.
 * refreshList flattens those arrays into one list in class, source, doc order, and each row is
 * prefixed with a one-letter kind marker that the cell renderer turns into an icon.
 * removeSelectedEntries relies on that same order to map rows back to arrays. Callers read the
 * results through getPathSet and getLocationName.
 */
package com.borland.jbuilder.paths;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;
import com.borland.primetime.wizard.BasicWizardPage;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The wizard step that prompts for a name, and lists of directories.
 */
public class NewLibraryWizardPage extends BasicWizardPage {
  /**
   * Starts with an empty name; the name is copied from nameField only when getPathSet is called,
   * not while the user types.
   */
  private PathSet pathSet = new PathSet("");
  private JList pathList = new JList();
  private JTextField nameField = new JTextField(Messages.getString(17));
  private JButton addButton = new JButton(Messages.getString(0));
  private JButton removeButton = new JButton(Messages.getString(84));
  private JComboBox locationCombo = new JComboBox();
  private Icon icon;

  /**
   * Returns the page's own PathSet instance after storing the current name field text in it, so
   * any later edits on the page also show up in the returned object.
   */
  public PathSet getPathSet() {
    pathSet.setName(nameField.getText());
    return pathSet;
  }

  /**
   * Returns null when nothing is selected, for example when the constructor was given an empty
   * collection list; the items are the names added by the constructor.
   */
  public String getLocationName() {
    return (String)locationCombo.getSelectedItem();
  }

  /**
   * Static entry points let other code in this package trigger the page's private actions.
   */
  static void runAddDirectories(NewLibraryWizardPage page) {
    page.addDirectories();
  }

  static void runRemoveSelected(NewLibraryWizardPage page) {
    page.removeSelectedEntries();
  }

  static void runUpdateButtons(NewLibraryWizardPage page) {
    page.updateRemoveButton();
  }

  /**
   * getSelectedIndex returns -1 when no row is selected, so Remove is enabled only while at least
   * one row is selected.
   */
  private void updateRemoveButton() {
    removeButton.setEnabled(pathList.getSelectedIndex() != -1);
  }

  /**
   * Replaces the whole model each time; the class, source, doc order here must match the index
   * boundaries used in removeSelectedEntries.
   */
  private void refreshList() {
    DefaultListModel model = new DefaultListModel();
    addUrlEntries(model, 'c', pathSet.getClassPath());
    addUrlEntries(model, 's', pathSet.getSourcePath());
    addUrlEntries(model, 'd', pathSet.getDocPath());
    pathList.setModel(model);
    updateRemoveButton();
  }

  // Each entry is prefixed with a character naming its kind of path
  private void addUrlEntries(DefaultListModel model, char prefix, Url[] urls) {
    // A class path URL whose getFile is "/lib/a.jar" becomes the row value "c/lib/a.jar"; the
    // renderer strips that first character again.
    for (int i=0; i<urls.length; i++)
      model.addElement(prefix+urls[i].getFile());
  }

  /**
   * Works on copies of the three arrays and writes all three back, so rows selected in different
   * sections are removed in one pass.
   */
  private void removeSelectedEntries() {
    int indices[] = pathList.getSelectedIndices();

    ArrayList classPath = new ArrayList(Arrays.asList(pathSet.getClassPath()));
    ArrayList sourcePath = new ArrayList(Arrays.asList(pathSet.getSourcePath()));
    ArrayList docPath = new ArrayList(Arrays.asList(pathSet.getDocPath()));

    // Turns the section sizes into cumulative row boundaries: with 2 class and 3 source entries,
    // classSize is 2 and sourceSize is 5, so row 4 is source index 2 and row 6 is doc index 1.
    int classSize = classPath.size();
    int sourceSize = sourcePath.size()+classSize;

    // getSelectedIndices is ascending, so walking it backwards removes higher positions first and
    // keeps the lower positions still to be removed valid.
    for (int i=indices.length-1; i>=0; i--) {
      int idx = indices[i];
      if (idx >= sourceSize) docPath.remove(idx-sourceSize);
      else if (idx >= classSize) sourcePath.remove(idx-classSize);
      else classPath.remove(idx);
    }

    pathSet.setClassPath((Url[])classPath.toArray(new Url[classPath.size()]));
    pathSet.setSourcePath((Url[])sourcePath.toArray(new Url[sourcePath.size()]));
    pathSet.setDocPath((Url[])docPath.toArray(new Url[docPath.size()]));
    refreshList();
  }

  private int countEntries() {
    return pathSet.getClassPath().length + pathSet.getSourcePath().length + pathSet.getDocPath().length;
  }

  /**
   * Compares entry counts before and after, because the outcome of addEntries is visible only
   * through the path arrays; a null result from the chooser means the user cancelled.
   */
  private void addDirectories() {
    int oldCount = countEntries();
    Url urls[] = UrlChooser.promptForDirs(this, null);
    if (urls == null) return;
    for (int i=0; i<urls.length; i++)
      pathSet.addEntries(urls[i]);
    // An unchanged count means none of the chosen directories produced an entry, so an error is
    // shown and the list is left as it was.
    if (oldCount == countEntries()) {
      JOptionPane.showMessageDialog(this, Messages.getString(74), Messages.getString(75), JOptionPane.ERROR_MESSAGE);
    } else
      refreshList();
  }

  /**
   * psl must hold PathSetCollection objects, whose names fill the location combo; selection is the
   * name to preselect.
   */
  public NewLibraryWizardPage(ArrayList psl, String selection) {
    icon = new ImageIcon(NewLibraryWizardPage.class.getResource("wz_creatlib.gif"));
    setLargeIcon(icon);
    setPageTitle(Messages.getString(70));
    setInstructions(Messages.getString(69));

    // The grid has three columns: label and field rows at the top, a full-width caption, then the
    // list spanning two rows, with Add and Remove stacked in the third column.
    setLayout(new GridBagLayout());
    add(new JLabel(Messages.getString(60)),
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               new Insets(0, 0, 8, 8), 0, 0));
    add(nameField,
        new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(0, 0, 8, 0), 0, 0));
    add(new JLabel(Messages.getString(57)),
        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               new Insets(0, 0, 8, 8), 0, 0));
    add(locationCombo,
        new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(0, 0, 8, 0), 0, 0));

    add(new JLabel(Messages.getString(55)),
        new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(0, 0, 1, 0), 0, 0));

    JScrollPane scrollPane = new JScrollPane(pathList);
    add(scrollPane,
        new GridBagConstraints(0, 3, 2, 2, 1.0, 1.0, GridBagConstraints.CENTER,
                               GridBagConstraints.BOTH,
                               new Insets(0, 0, 0, 8), 0, 0));
    add(addButton,
        new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(0, 0, 8, 0), 0, 0));
    // Weight 1.0 gives this cell the spare vertical space, and the NORTH anchor keeps the button
    // at the top of it, directly under Add.
    add(removeButton,
        new GridBagConstraints(2, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(0, 0, 0, 0), 0, 0));

    for (int i=0; i<psl.size(); i++)
      locationCombo.addItem(((PathSetCollection)psl.get(i)).getName());

    // The preselection is attempted only when the combo has at least one item.
    if (locationCombo.getModel().getSize()>0)
      locationCombo.setSelectedItem(selection);

    addButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        addDirectories();
      }
    });

    removeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        removeSelectedEntries();
      }
    });

    pathList.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent evt) {
        updateRemoveButton();
      }
    });

    pathList.setCellRenderer(new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList list, Object value,
                                                    int index, boolean isSelected,
                                                    boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // Values are the prefixed strings from addUrlEntries; a prefix other than c, s or d leaves
        // the icon set by the default renderer, and the first character is dropped either way.
        String str = (String)value;
        switch (str.charAt(0)) {
          case 'c':
            setIcon(BrowserIcons.ICON_FOLDER_CLASSPATH);
            break;
          case 's':
            setIcon(BrowserIcons.ICON_SOURCEPATH);
            break;
          case 'd':
            setIcon(BrowserIcons.ICON_FOLDER_DOCPATH);
            break;
        }
        str = str.substring(1);
        // Only http URLs are decoded for display; if decoding throws, the raw text is shown.
        if (str.startsWith("http:")) {
          try {
            str = URLDecoder.decode(str);
          } catch (Exception e) {
          }
        }
        setText(str);
        return this;
      }
    });
    // Fills the list from the still-empty path set, which also disables Remove because nothing is
    // selected yet.
    refreshList();
  }

}
