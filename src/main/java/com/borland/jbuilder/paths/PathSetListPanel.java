/*
 * A list panel that edits either the libraries or the JDKs known to PathSetManager, chosen by
 * listType. It loads its list from the manager when constructed and writes the whole list back
 * after each add, remove, move and edit, so the manager reflects the panel's contents. As a dialog
 * validator it rejects duplicate names and an empty JDK set. Static helpers open chooser dialogs
 * for JDKs or libraries and then save the manager.
 */
package com.borland.jbuilder.paths;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.ui.DialogValidator;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;

public class PathSetListPanel extends ElementListPanel implements DialogValidator {
  /**
   * promptForElement, saveToManager and loadFromManager treat any value other than
   * SHOW_LIBRARY_LIST as the JDK list, while validation and the add/remove checks compare with
   * SHOW_JDK_LIST.
   */
  private int listType;

  public final static int SHOW_LIBRARY_LIST = 0;
  public final static int SHOW_JDK_LIST = 1;

  public static BrowserAction ACTION_ConfigureJDKs = new JDKAction(Messages.getString(7), Messages.getString(9).charAt(0), Messages.getString(8), BrowserIcons.ICON_LIB_JDK);

  public static BrowserAction ACTION_ConfigureLibrary = new LibraryAction(Messages.getString(12), Messages.getString(14).charAt(0), Messages.getString(13), BrowserIcons.ICON_LIB_NONJDK);

  /**
   * Compares every pair once: for names "A", "B", "A" the pair i=0, j=2 matches, and the first
   * match shows the error. The JDK check reads the manager's JDKs from all collections, not only
   * this panel's list.
   */
  public boolean validateDialog() {
    ArrayList elements = getList();
    for (int i=0; i<elements.size(); i++) {
      PathSet pathSet = (PathSet)elements.get(i);
      for (int j=i+1; j<elements.size(); j++) {
        PathSet pathSet2 = (PathSet)elements.get(j);
        if (pathSet.getName().equals(pathSet2.getName())) {
          JOptionPane.showMessageDialog(this, Messages.getString(28), Messages.getString(29), JOptionPane.ERROR_MESSAGE);
          return false;
        }
      }
    }
    if (listType == SHOW_JDK_LIST && PathSetManager.getJDKs().size() == 0) {
      JOptionPane.showMessageDialog(this, Messages.getString(72), Messages.getString(73), JOptionPane.ERROR_MESSAGE);
      return false;
    }
    return true;
  }

  /**
   * The JDK chooser is modal, so show returns after the user closes it; the first selected JDK is
   * returned, or null, and the manager is saved in both cases.
   */
  public static JDKPathSet promptForJDK(Component component, String jdkName) {
    // Create a JDK Chooser dialog.
    LibChooserDialog dialog = new LibChooserDialog(Browser.getActiveBrowser(), Messages.getString(86), true, (JBProject) Browser.getActiveBrowser().getActiveProject(), ConfigureLibsDialog.MODE_SHOW_JDKS, jdkName);
    dialog.show();
    ArrayList libraries = dialog.getSelectList();
    if (libraries.size() > 0) {
      PathSetManager.save();
      return (JDKPathSet) libraries.get(0);
    } else {
      PathSetManager.save();
      return null;
    }
  }

  public static JDKPathSet promptForJDK(Component component) {
    return promptForJDK(component, null);
  }

  /**
   * Returns every selected library, or null when the selection is null or empty; the manager is
   * saved in both cases.
   */
  public static PathSet[] promptForLibrary(Component component) {
    // Create a library chooser dialog.
    LibChooserDialog dialog = new LibChooserDialog(Browser.getActiveBrowser(), Messages.getString(89), true, (JBProject) Browser.getActiveBrowser().getActiveProject(), ConfigureLibsDialog.MODE_SHOW_LIBRARIES, null, true);
    dialog.show();
    ArrayList libraries = dialog.getSelectList();
    if (libraries != null && libraries.size() > 0) {
      PathSetManager.save();
      return (PathSet[])libraries.toArray(new PathSet[libraries.size()]);
    } else {
      PathSetManager.save();
      return null;
    }
  }

  /**
   * The panel is never displayed; it exists only to run its add step, which writes the list to the
   * manager before the save.
   */
  public static void createLibrary(Component component) {
    PathSetListPanel panel = new PathSetListPanel(SHOW_LIBRARY_LIST);
    panel.addListElement();
    PathSetManager.save();
  }

  public PathSetListPanel(int listType) {
    super(Messages.getString(63), Messages.getString(30), Messages.getString(21));
    this.listType = listType;
    loadFromManager();
  }

  /**
   * After the base edit, the list is reloaded from the manager and written back, which advances
   * the manager's modification counter.
   */
  public void editSelectedListElement() {
    super.editSelectedListElement();
    loadFromManager();
    saveToManager();
  }

  public void removeSelectedListElements() {
    Object selected[] = getSelectedListElements();
    // Names the element when exactly one is selected, otherwise uses a generic message.
    String message = (selected.length == 1) ? Strings.format(Messages.getString(24), getElementName(selected[0])) : Messages.getString(25);
    // OK_OPTION and YES_OPTION share the same value in Swing, so answering Yes confirms the
    // removal.
    if (JOptionPane.showConfirmDialog(DefaultDialog.findFrame(this), message, Messages.getString(26), JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION) {
      super.removeSelectedListElements();
      saveToManager();
    }
  }

  public void addListElement() {
    super.addListElement();
    saveToManager();
  }

  /**
   * Without pro features enabled, JDKs can be neither removed nor added; the library list always
   * defers to the base class.
   */
  protected boolean canRemove(int indexToRemove) {
    if (listType == SHOW_JDK_LIST) {
      return JBuilderInfo.isProEnabled() ? super.canRemove(indexToRemove) : false;
    }
    return super.canRemove(indexToRemove);
  }

  protected boolean canAdd() {
    if (listType == SHOW_JDK_LIST) {
      return JBuilderInfo.isProEnabled() ? super.canAdd() : false;
    }
    return super.canAdd();
  }

  /**
   * Returns the element unchanged, so a new PathSet is added as created.
   */
  protected Object editElement(Object element) {
    return element;
  }
  public void moveSelectedListElement(int direction) {
    super.moveSelectedListElement(direction);
    saveToManager();
  }

  /**
   * A null result means nothing is added: a cancelled directory prompt, or a directory that
   * JDKPathSet rejects with InvalidUrlException, which also shows an error.
   */
  protected Object promptForElement() {
    if (listType == SHOW_LIBRARY_LIST) {
      PathSet result = new PathSet("");

      return editElement(result);
    } else {
      Url url = UrlChooser.promptForDir(this, null);
      if (url != null) {
        try {
          JDKPathSet result = new JDKPathSet(url);
          return editElement(result);
        } catch (InvalidUrlException iue) {
          JOptionPane.showMessageDialog(this, Messages.getString(36), Messages.getString(37), JOptionPane.ERROR_MESSAGE);
        }
      }
    }
    return null;
  }

  // Clicks the default button of the enclosing root pane
  protected void doubleClickElement(Object element) {
    for(Component c = this; c != null; c = c.getParent()) {
      if(c instanceof JRootPane) {
        AbstractButton btn = ((JRootPane) c).getDefaultButton();
        if(btn != null)
          btn.doClick();
        break;
      }
    }
  }

  /**
   * Writes go to the manager's settings collection, whatever collection the shown elements came
   * from.
   */
  private void saveToManager() {
    if (listType == SHOW_LIBRARY_LIST) {
      PathSetManager.setLibraries(getList());
    } else {
      PathSetManager.setJDKs(getList());
    }
  }
  private void loadFromManager() {
    setList((listType == SHOW_LIBRARY_LIST) ? PathSetManager.getLibraries() : PathSetManager.getJDKs());
  }
}
