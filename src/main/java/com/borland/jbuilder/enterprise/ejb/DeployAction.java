/*
 * Defines a browser action that deploys the active project's EJB group archives to the project's
 * application server. On each update, if the base class leaves it enabled, it removes the first
 * tools-list action whose short description equals a fixed string-table entry. It then enables
 * itself only when the project has an application server that reports being set up. When run, it
 * collects the JAR path of each group file that has one, resolves it to a platform path and passes
 * the whole array to the server's deploy method.
 */
package com.borland.jbuilder.enterprise.ejb;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.jbuilder.node.EJBGRPFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Node;
import com.borland.primetime.util.Strings;

import java.io.File;
import java.util.ArrayList;

import javax.swing.Action;

class DeployAction
  extends BrowserAction
{
  public int getVersion()
  {
    return 2;
  }

  DeployAction(
    final String label,
    final char mnemonic,
    final String hint)
  {
    super(label,
          mnemonic,
          hint);
  }

  /* overridden */
  public void update(final Browser browser)
  {
    super.update(browser);
    // A disabled action stays disabled: the tools list and the server are only checked when the
    // base update leaves it enabled.
    if (isEnabled())
    {
      final String desc = EjbStrings.getString(43);
      // remove the matching action from the tools list
      final Action[] actions = JBuilderMenu.GROUP_ToolsList.getActions();
      boolean removed = false;
      // The loop stops after the first match, so at most one tools-list action is removed per
      // update.
      for(int i = 0; i < actions.length && ! removed; i++)
      {
        final Action action = actions[i];
        final String description =
        (String)action.getValue(Action.SHORT_DESCRIPTION);
        if(desc.equals(description))
        {
          JBuilderMenu.GROUP_ToolsList.remove(action);
          removed = true;
        }
      }

      // Stays false when there is no active project, which disables the action.
      boolean enabled = false;

      final JBProject project = (JBProject)browser.getActiveUserProject();
      if (project != null)
      {
        final AppServer appServer = AppServerManager.getAppServer(project);
        enabled = appServer != null && appServer.isSetup();
        // A disabled reason is set only when a server exists but is not set up; with no server the
        // action is disabled with no reason.
        if (!enabled && appServer != null)
        {
          setDisabledReason(
              Strings.format("{0} is not set up.", appServer.getFullName()));
        }
      }

      setEnabled(enabled);
    }
  }

  /* overridden */
  public void actionPerformed(final Browser browser)
  {
    final JBProject project = (JBProject)browser.getActiveUserProject();

    String localPath;

    ArrayList files = new ArrayList();
    final Node[] nodes =
    EjbGrpUtils.findGroupFiles(project);
    for(int i = 0; i < nodes.length; i++)
    {
      final EJBGRPFileNode node = (EJBGRPFileNode)nodes[i];
      // Group files whose JAR path property is null are skipped and not deployed.
      if((localPath = EjbGrpPropertyPage.PROPKEY_JARPATH.getValue(node))
			!= null)
      {
        // Resolves the stored path against the directory holding the project file, then swaps
        // slashes for the platform separator, so on Windows a/b.jar becomes a\b.jar.
        localPath = node.getProject().getUrl().getParent()
                    .getRelativeUrl(localPath).getFile()
                    .replace('/', File.separatorChar);
        files.add(localPath);
      }
    }

    // update enables this action only when this lookup returns a server that is set up.
    final AppServer appServer = AppServerManager.getAppServer(project);
    appServer.deploy((String[])files.toArray(new String[files.size()]));
    browser.repaint();
  }
}
