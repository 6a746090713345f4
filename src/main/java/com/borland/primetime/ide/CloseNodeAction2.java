/*
 * Closes the project view's active removable nodes after a confirmation dialog, and keeps its menu
 * text and enabled state in step with that selection. Several nodes share one generic
 * confirmation, one node gets a prompt naming it, and no nodes gets an information dialog. Each
 * confirmed node is closed in the browser and then detached from its parent.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.util.Strings;

import javax.swing.Icon;
import javax.swing.JOptionPane;

class CloseNodeAction2 extends BrowserAction
{
  public void actionPerformed(Browser browser)
  {
    Node nodes[] = browser.getProjectView().getActiveRemovableNodes();
    // For example, with three nodes and OK chosen, the nodes are closed in turn. If the second one
    // fails, its name goes to the status bar and the loop still goes on to the third.
    if (nodes.length > 1)
    {
      switch (JOptionPane.showConfirmDialog(browser,
          ResourceStrings.getString(281),
          ResourceStrings.getString(275),
          JOptionPane.OK_CANCEL_OPTION,
          JOptionPane.QUESTION_MESSAGE))
      {
        case JOptionPane.OK_OPTION:
          for (int i = 0; i < nodes.length; i++)
          {
            Node node = nodes[i];
            try
            {
              browser.closeNode(node);
              // Detaching comes only after closeNode returns, so a node whose close throws keeps
              // its parent.
              node.setParent(null);
            } catch (Exception ex)
            {
              browser.getStatusView().setText(Strings.format(
                  ResourceStrings.getString(75), node.getDisplayName()));
            }
          }
          break;
        // Cancel, or closing the dialog, leaves every node open.
        default:
          return;
      }
    } else if (nodes.length == 1)
    {
      Node node = nodes[0];
      switch (JOptionPane.showConfirmDialog(browser,
          Strings.format(ResourceStrings.getString(280),
          node.getDisplayName()),
          ResourceStrings.getString(275),
          JOptionPane.OK_CANCEL_OPTION,
          JOptionPane.QUESTION_MESSAGE))
      {
        case JOptionPane.OK_OPTION:
          try
          {
            browser.closeNode(node);
            node.setParent(null);
          } catch (Exception ex)
          {
            browser.getStatusView().setText(Strings.format(
                ResourceStrings.getString(75), node.getDisplayName()));
          }
          break;
        default:
          return;
      }
    } else
    {
      JOptionPane.showMessageDialog(browser,
          ResourceStrings.getString(199),
          ResourceStrings.getString(22),
          JOptionPane.INFORMATION_MESSAGE);
    }
  }


  public void update(Browser browser)
  {
    setEnabled(browser.getProjectView().hasActiveRemovableSelection());
    Node nodes[] = browser.getProjectView().getActiveRemovableNodes();
    // The label names the node only when exactly one is selected; zero or several nodes use the
    // generic text.
    setShortText( (nodes.length == 1) ?
                 Strings.format(ResourceStrings.getString(272),
                                nodes[0].getDisplayName()) :
                 ResourceStrings.getString(273));
  }

  CloseNodeAction2(String shortText, char mnemonic, String longText, Icon icon)
  {
    super(shortText, mnemonic, longText, icon);
  }
}
