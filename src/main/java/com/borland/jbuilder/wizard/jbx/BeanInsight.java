/*
 * Adds a Tools menu action that opens a BeanInsightDialog for the active Java file of a JBProject,
 * or, failing that, for the active user project with no file. initOpenTool registers one shared
 * action instance, and update enables it under the same two conditions that actionPerformed tells
 * apart.
 */
package com.borland.jbuilder.wizard.jbx;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.primetime.ide.BrowserAction;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
public class BeanInsight {
    private static BrowserAction action = new BeanInsight.BeanInsightAction();

    /**
     * The version arguments are not used; the action is added unconditionally.
     */
    public static void initOpenTool(byte majorVersion, byte minorVersion) {
        JBuilderMenu.GROUP_ToolsStandard.add(action);
    }

  public final static class BeanInsightAction extends BrowserAction {
      public void actionPerformed(Browser browser) {
          Node node = browser.getActiveNode();
          if (node instanceof JavaFileNode && node.getProject() instanceof JBProject) {
              JBProject project = (JBProject) node.getProject();
              new BeanInsightDialog(browser, project, (FileNode) node);
          } else {
              Project project = browser.getProjectView().getActiveUserProject();
              if (project != null && project instanceof JBProject) {
                  JBProject userProject = (JBProject) project;
                  new BeanInsightDialog(browser, userProject, null);
              }
          }
      }

      public void update(Browser browser) {
          super.update(browser);
          if (isEnabled()) {
              Node node = browser.getActiveNode();
              // Mirrors actionPerformed, so the action is enabled only when one of its two cases
              // would open a dialog.
              if (node instanceof JavaFileNode && node.getProject() instanceof JBProject)
                  setEnabled(true);
              else {
                  Project project = browser.getProjectView().getActiveUserProject();
                  setEnabled(project != null && project instanceof JBProject);
              }
          }
      }

      public int getVersion() {
          return 1;
      }

      public BeanInsightAction() {
          super(ResourceStrings.get(13), ResourceStrings.get(16).charAt(0), ResourceStrings.get(15));
      }
  }
}
