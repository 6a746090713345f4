/*
 * Shows a list of library path sets or directory URLs for the Tomcat setup panel, and lets the
 * user add, edit and display its entries. An entry is edited according to its type: a path set
 * through a library chooser dialog owned by the setup panel, and a URL through a directory
 * chooser. Adding depends on which list this panel shows. Display labels each entry by its name or
 * file, then colors some path sets.
 */
package com.borland.jbuilder.runtime.servlet;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.paths.LibChooserDialog;
import com.borland.jbuilder.paths.PathSet;
import com.borland.primetime.ui.ListPanel;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JList;

class PathListPanel extends ListPanel {
  private final Tomcat31SetupPanel setupPanel;
  
  protected void doubleClickElement(Object element) {
    this.editSelectedListElement();
  }
  
  protected Object editElement(Object element) {
    if(element instanceof PathSet) {
      // If the user selects nothing, the original element is returned, so cancelling leaves the
      // entry unchanged.
      LibChooserDialog dialog = new LibChooserDialog(this.setupPanel, ServletResources.getResourceString(25), true, null, 2);
      dialog.show();
      ArrayList selectList = dialog.getSelectList();
      if(selectList.size() > 0) {
        return selectList.get(0);
      } else {
        return element;
      }
    } else if(element instanceof Url) {
      return UrlChooser.promptForDir(this, null);
    } else {
      return element;
    }
  }
  
  protected Object promptForElement() {
    // Only the setup panel's required list adds library path sets, and returns null when nothing
    // is chosen; any other list prompts for directories instead.
    if(this.getList() == Tomcat31SetupPanel.getRequiredList(this.setupPanel)) {
      LibChooserDialog dialog = new LibChooserDialog(this.setupPanel, ServletResources.getResourceString(26), true, null, 2);
      dialog.show();
      ArrayList selectList = dialog.getSelectList();
      if(selectList.size() > 0) {
        return selectList.get(0);
      } else {
        return null;
      }
    } else {
      return UrlChooser.promptForDirs(this, null);
    }
  }
  
  protected String getElementName(Object element) {
    if(element instanceof Url) {
      return ((Url)element).getFile();
    } else if(element instanceof PathSet) {
      return ((PathSet)element).getName();
    } else {
      return null;
    }
  }
  
  public Component getListCellRendererComponent(JList list, Object element, int index, boolean isSelected, boolean cellHasFocus) {
    // The shared default renderer gets the element's display name, is recolored below, and is then
    // returned.
    super.defaultListCellRenderer.getListCellRendererComponent(list, this.getElementName(element), index, isSelected, cellHasFocus);
    if(element instanceof PathSet) {
      PathSet set = (PathSet)element;
      Url classPath[] = set.getClassPath();
      // Red marks a set with no class, doc, source or required paths. A lighter red is used while
      // the set is selected. Such a set has no class path entries, so the gray loop below cannot
      // override the red.
      if(classPath.length == 0 && set.getDocPath().length == 0 && set.getSourcePath().length == 0 && set.getRequired().length == 0) {
        super.defaultListCellRenderer.setForeground(isSelected ? (new Color(0xffffc0c0)) : Color.red);
      }
      for(int i = 0; i < classPath.length; i++) {
        if(!JBuilderInfo.isLibraryEnabled(classPath[i])) {
          super.defaultListCellRenderer.setForeground(Color.gray);
          break;
        }
      }
      
    }
    return super.defaultListCellRenderer;
  }
  
  PathListPanel(Tomcat31SetupPanel setupPannel) {
    this.setupPanel = setupPannel;
  }
}
