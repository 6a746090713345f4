/*
 * Menu entry for one URL that opens it in the active browser when its state is switched on. A
 * project file becomes the active project. Any other file opens as a node of the active project,
 * or of the default project when none is active. A missing URL only produces a status message.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.StateAction;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

class OpenUrlAction extends StateAction
{
  boolean selected;
  Url url;

  private void openUrl(Browser browser)
  {
    if (!VFS.exists(url))
    {
      browser.getStatusView().setText(Strings.format(
          ResourceStrings.getString(130), url.getFile()));
      return;
    }
    try
    {
      if (Project.isProjectExtension(url.getFileExtension()))
      {
        Project project = Project.getProject(url);
        // If Project.getProject returns null, the active project stays as it was and the status
        // bar names the file.
        if (project != null)
        {
          browser.setActiveProject(project);
        } else
        {
          browser.getStatusView().setText(Strings.format(
              ResourceStrings.getString(244), url.getFile()));
        }
      } else
      {
        Project currentProject = browser.getActiveProject();
        if (currentProject == null)
        {
          currentProject = Browser.getDefaultProject();
        }
        browser.setActiveNode(currentProject.getNode(url), true);
      }
    } catch (Exception exc) { }
  }

  public void setState(Object object, boolean state)
  {
    // Only switching the state on opens the URL. getState keeps returning the value given to the
    // constructor.
    if (state)
    {
      try
      {
        openUrl(Browser.getActiveBrowser());
      } catch (Exception exc) { }
    }
  }

  public boolean getState(Object object)
  {
    return selected;
  }

  public OpenUrlAction(Url u, char mnemonic, boolean selected)
  {
    this.url = u;
    this.selected = selected;

    // Any character above 'Z' counts as no mnemonic: 'a' (97) becomes a space, while '3' keeps its
    // value, giving a short text such as "3 Foo.java".
    if (mnemonic > 'Z')
    {
      mnemonic = ' ';
    }
    String mnemonicString = " ";
    if (mnemonic != ' ')
    {
      mnemonicString = "" + mnemonic;
    }
    setShortText(mnemonicString + " " + u.getName());

    if (Project.isProjectExtension(u.getFileExtension()))
    {
      setLongText(Strings.format(ResourceStrings.getString(218), u.getFile()));
    } else
    {
      setLongText(Strings.format(ResourceStrings.getString(213), u.getFile()));
    }

    if (mnemonic != ' ')
    {
      setMnemonic(mnemonic);
    }
    setGrouped(true);
  }

}
