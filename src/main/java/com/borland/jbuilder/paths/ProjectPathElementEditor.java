/*
 * Customizes a list-editing panel for project paths. Where a new entry comes from depends on the
 * list being edited. If that list is the one ProjectPathSetPanel.getRequiredPaths returns for the
 * shared pathSetPanel, the user is prompted for a library; otherwise a directory chooser opens.
 * Editing a PathSet opens the library configuration dialog, editing a Url prompts for a directory
 * again, and a double-click goes through the same edit path.
 */
package com.borland.jbuilder.paths;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.vfs.ui.UrlChooser;

class ProjectPathElementEditor
   extends ElementListPanel
{

   private final ProjectPathSetPanel pathSetPanel;

   //=================================  METHODS  =================================

   protected void doubleClickElement(Object item)
   {
      // A double-click edits the current selection, whatever item is passed in.
      editSelectedListElement();
   }

   protected Object editElement(Object item)
   {
      if (item instanceof PathSet)
      {
         // make sure the thing is saved
         if (!VFS.exists(((PathSet)item).getUrl()))
         {
            PathSetManager.getSettingsCollection().addLibrary((PathSet)item);
            ((PathSet)item).save();
         }

         new ConfigureLibsDialog(Browser.getActiveBrowser(),
                                 Res.getString(11),
                                 true,
                                 2,
                                 ((PathSet)item).getName()).show();
      }
      else if (item instanceof Url)
      {
         // The chooser's result replaces the item. Items that are neither PathSet nor Url are
         // returned unchanged.
         item = UrlChooser.promptForDir(this, (Url)item);
      }
      return item;
   }

   protected Object promptForElement()
   {
      Object element;
      // The lists are compared by identity, not by content.
      if (getList() == ProjectPathSetPanel.getRequiredPaths(pathSetPanel))
      {
         element = PathSetListPanel.promptForLibrary(pathSetPanel);
      }
      else
      {
         element = UrlChooser.promptForDirs(this, null);
      }

      return element;
   }

   protected String getElementName(final Object element)
   {
      // A Url shows only its file part; every other element uses the superclass naming.
      return (element instanceof Url) ? ((Url)element).getFile() : super.getElementName(element);
   }

   ProjectPathElementEditor(final ProjectPathSetPanel pathSetPanel)
   {
      super();
      this.pathSetPanel = pathSetPanel;
   }
}
