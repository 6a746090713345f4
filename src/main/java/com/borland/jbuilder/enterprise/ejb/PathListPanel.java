/*
 * Provides the editable list the application server properties panel uses for either library path
 * sets or directory URLs. What it adds depends on whether its list is the panel's required
 * path-set list: that list prompts with a library chooser, and any other list prompts for
 * directories. Editing opens the library configuration dialog for a path set or a directory
 * chooser for a URL, and a double-click goes through the same edit. The renderer shows each
 * element by name and recolours path sets that have no entries or that reference a library not
 * enabled in this installation.
 */
package com.borland.jbuilder.enterprise.ejb;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.paths.ConfigureLibsDialog;
import com.borland.jbuilder.paths.LibChooserDialog;
import com.borland.jbuilder.paths.PathSet;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ui.ListPanel;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JList;

/*
 *  Panel with list for adding, deleting, and editing entries
 *  either PathSets or URLs.
 */
class PathListPanel
  extends ListPanel
{

  /**
   * Owning panel, used as a dialog parent and to decide which kind of element this list adds.
   */
  private final AppServerPropertiesPanel propertiesPanel;

  protected void doubleClickElement(Object element)
  {
    super.editSelectedListElement();
  }

  /*
   *  Open the right editor for PathSets and URLs
   */
  protected Object editElement(final Object element)
  {

    if(element instanceof PathSet)
    {

      // Opens the library configuration dialog with this set's name and returns the same element,
      // so the list entry remains the same object after editing.
      final ConfigureLibsDialog dlg = new ConfigureLibsDialog(Browser.getActiveBrowser(),
         EjbStrings.getString(12), true, ConfigureLibsDialog.MODE_SHOW_LIBRARIES, ((PathSet)element).getName());
      dlg.show();

      return element;

    }
    else if( element instanceof Url)
    {

      // The list entry becomes whatever the directory chooser returns for the current URL.
      return UrlChooser.promptForDir(this, (Url)element);

    }
    else
    {
      return element;  // just return original
    }
  }

  /*
   *  Prompts for PathSets and URLs.  Used to add items.
   */
  protected Object promptForElement()
  {

    // Verify correct list and obtain the PathSets
    if( getList() == AppServerPropertiesPanel.getRequiredPathSets(propertiesPanel))
    {
      final LibChooserDialog dlg = new LibChooserDialog(propertiesPanel,
					 EjbStrings.getString(4), true, null, 2);
      dlg.show();
      final ArrayList list = dlg.getSelectList();
      // Only the first selected library is added; an empty selection returns null.
      if(list.size() > 0)
      {
        return list.get(0);
      }
      return null;
    }
    else
    {
      // Any other list prompts for directories with no starting URL.
      return UrlChooser.promptForDirs(this, null);
    }
  }

  /*
   *  Display names of the elements
   */
  protected String getElementName(final Object element)
  {
    if(element instanceof Url)
    {
      return ((Url)element).getFile();
    }
    else if(element instanceof PathSet)
    {
      return ((PathSet)element).getName();
    }
    // Elements of any other type have no display name.
    return null;
  }

  /*
   *  Mark empty PathSets red, and PathSets with libraries not enabled
   *  in this instance of JBuilder gray
   */
  public Component getListCellRendererComponent(final JList list,
      					 final Object value, final int index, final boolean isSelected,
						      final boolean cellHasFocus)
  {

    // The shared default renderer is filled with the element's name first and then recoloured
    // below.
    defaultListCellRenderer.getListCellRendererComponent(list,
      getElementName(value),
      index, isSelected, cellHasFocus);
    if(value instanceof PathSet)
    {
      final PathSet pset = (PathSet)value;
      final Url[] classpath = pset.getClassPath();
      final String[] reqPathSetNames = pset.getRequiredNames();
      // A set with empty class, doc and source paths and no required sets is drawn red, or pale
      // red (255,192,192) when selected.
      if(classpath.length == 0 && pset.getDocPath().length == 0
					 && pset.getSourcePath().length == 0
        		 && (reqPathSetNames == null || reqPathSetNames.length == 0))
      {
        defaultListCellRenderer.setForeground( (isSelected) ? new Color(255, 192, 192) : Color.red);
      }
      // An empty set has no class path entries, so this loop only affects non-empty sets; the
      // first disabled entry turns the row gray and ends the loop.
      for(int i = 0; i < classpath.length; i++)
      {
        if(! JBuilderInfo.isLibraryEnabled(classpath[i]))
        {
          defaultListCellRenderer.setForeground(Color.gray);
          break;
        }
      }
    }
    return defaultListCellRenderer;
  }

  PathListPanel(final AppServerPropertiesPanel propertiesPanel)
  {
    this.propertiesPanel = propertiesPanel;
  }
}
