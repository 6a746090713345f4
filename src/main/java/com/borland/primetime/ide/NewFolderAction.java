/*
 * Asks for a name and adds a folder node under the project view's selected node, or under the
 * active project when nothing is selected. The chosen node's project is made active first. The
 * folder goes into the node itself if it is a container, else into its parent if that is one, else
 * into its project. Selecting the new folder is queued on the event thread.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.FolderNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.NodeContainer;
import com.borland.primetime.util.Strings;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

class NewFolderAction extends BrowserAction {

  public void actionPerformed(Browser browser) {

    Node selectedNode = browser.getProjectView().getSelectedNode();

    // The default project never stands in for a missing selection and never receives a folder.
    if (selectedNode == null &&
        browser.getProjectView().getActiveProject() != Browser.getDefaultProject())
      selectedNode = browser.getProjectView().getActiveProject();

    if (selectedNode != null && selectedNode != Browser.getDefaultProject()) {

      try {
        browser.getProjectView().setActiveProject(selectedNode.getProject());
      }

      catch (Exception ex) {
        ex.printStackTrace();
      }

      Node node;

      if (selectedNode instanceof NodeContainer)
        node = selectedNode;

      else if (selectedNode.getParent() instanceof NodeContainer)
        node = selectedNode.getParent();

      else
        node = selectedNode.getProject();

      // The shared counter rises on every run, even when the dialog is then cancelled.
      String defaultName = Strings.format(ResourceStrings.getString(92),
                                          String.valueOf(++ProjectView.counter));

      Object selectedValue = JOptionPane.showInputDialog(browser,
          ResourceStrings.getString(118),
          ResourceStrings.getString(82), JOptionPane.PLAIN_MESSAGE, null, null,
          defaultName);

      // Cancel returns null, and an empty entry adds nothing. A name of only spaces falls back to
      // a resource default.
      if (selectedValue != null && !"".equals(selectedValue)) {

        String name = String.valueOf(selectedValue).trim();

        if (name.length() == 0)
          name = ResourceStrings.getString(404);

        FolderNode folderNode = new FolderNode(selectedNode.getProject(), node, name);
        folderNode.setParent(node);

        // Selection happens later on the event thread, after this method returns.
        SwingUtilities.invokeLater(new SelectFolderTask(browser, folderNode));
      }

    }

  }

  public void update(Browser browser) {
    setEnabled(browser.getProjectView().getActiveUserProject() != null);
  }

  // **************************************************************************

  NewFolderAction(String shortText, char mnemonic, String longText,
                  Icon blankIcon) {
    super(shortText, mnemonic, longText, blankIcon);
  }
}
