package com.borland.jbuilder.enterprise.ejb;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.ui.ListPanel;
import com.borland.primetime.util.Strings;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListCellRenderer;

/**
 * Panel that displays a list of app servers; the list itself
 * is used to edit and add top level app servers.
 */
public class AppServerListPanel extends ListPanel implements ListCellRenderer
{
  protected String getElementName( Object element )
  {
    // The full name is what users see and also what identifies a server in AppServerManager
    // lookups.
    return ((AppServer)element).getFullName();
  }

  protected DefaultListCellRenderer defaultListCellRenderer = new DefaultListCellRenderer();

  public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
  {
    // One shared renderer is configured with the display name and returned for every cell, which
    // is how Swing list renderers are meant to be reused.
    defaultListCellRenderer.getListCellRendererComponent(list, getElementName(value), index, isSelected, cellHasFocus);
    return defaultListCellRenderer;
  }

  private boolean closedWithOk = false;
  private boolean listModified = false;
  private boolean modifiedFlags[];

  public boolean isClosedWithOk()
  {
    return closedWithOk;
  }

  public AppServer getSelectedAppServer()
  {
    return (AppServer)getSelectedListElement();
  }

  public boolean isAppServerModified( AppServer appServer )
  {
    // The flags array is grown to the list size first, so an app server added afterwards has an
    // index inside the array.
    ensureFlagCapacity();
    return modifiedFlags[getList().indexOf(appServer)];
  }

  private void ensureFlagCapacity()
  {
    int size = getList().size();
    if (modifiedFlags.length < size)
    {
      boolean flags[] = new boolean[size];
      System.arraycopy(modifiedFlags, 0, flags, 0, modifiedFlags.length);
      modifiedFlags = flags;
    }
  }

  public void editSelectedListElement()
  {
    super.editSelectedListElement();
    Object selObj = getSelectedListElement();
    // The list is reloaded from the manager after editing so that the panel shows the manager's
    // copy before the manager is updated.
    reloadList();
    saveList();
    // Selection is restored by object identity, because reloading replaces the list model.
    selectValue(selObj);
  }

  public void removeSelectedListElements()
  {
    Object[] values = getSelectedListElements();
    String msg = (values.length == 1) ?
      Strings.format(EjbStrings.get(17), getElementName(values[0])) :
      EjbStrings.get(18);
    if (JOptionPane.showConfirmDialog(DefaultDialog.findFrame(this), msg,
                                      EjbStrings.get(19),
                                      JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
    {
      super.removeSelectedListElements();
      // The manager is updated only after the user confirms the removal.
      saveList();
    }
  }

  public void addListElement()
  {
    super.addListElement();
    saveList();
  }

  protected boolean canRemove( int i )
  {
    AppServer appServer = (AppServer)getList().get(i);
    // Only user-defined servers can be removed; built-in server types always stay in the list.
    return (appServer instanceof CustomAppServer && super.canRemove(i));
  }

  protected Object editElement( Object element )
  {
    AppServer appServer = (AppServer)element;
    if (!AppServerPropertiesPanel.showProperties(appServer,
                                                 Browser.getActiveBrowser()))
    {
      // Returning null tells ListPanel that the edit was cancelled.
      appServer = null;
    }
    else
    {
      reloadList();
      // The flag is indexed in the reloaded list; an object that is not in the list yet is skipped.
      int i = getList().indexOf(element);
      if (i >= 0)
      {
        ensureFlagCapacity();
        modifiedFlags[i] = true;
      }
    }
    selectValue(element);
    return appServer;
  }

  protected Object promptForElement()
  {
    return editElement(new CustomAppServer());// needs to return the new item.
  }

  private void saveList()
  {
    // The panel's list object itself becomes the manager's list, so later changes to the panel's
    // list reach the manager directly.
    AppServerManager.setAppServers(getList());
    // This flag only records that the dialog changed the list; writing to disk happens after the
    // dialog closes.
    listModified = true;
  }

  private void reloadList()
  {
    setList(AppServerManager.getAppServers());
  }

  public AppServerListPanel(String appServerFullName)
  {
    super(EjbStrings.get(54),
          EjbStrings.get(29),
          EjbStrings.get(15));
    setList(AppServerManager.getAppServers());
    selectValue(AppServerManager.getAppServer(appServerFullName));
    // This is sized to the list at open time and grown when later additions need it.
    modifiedFlags = new boolean[getList().size()];
  }

  public static AppServerListPanel promptForAppServer( Frame owner, String appServerFullName )
  {
    AppServerListPanel panel = new AppServerListPanel(appServerFullName);
    if (DefaultDialog.showModalDialog(
            owner, EjbStrings.get(64), panel, null))
    {
      panel.closedWithOk = true;
    }
    // The save happens even when the dialog is cancelled, because list edits were already pushed
    // to the manager.
    if (panel.listModified)
      AppServerManager.save();

    return panel;
  }
}
