package com.borland.primetime.node.ui;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.node.Node;

import javax.swing.JPanel;

/**
 * A page of the NodeChooser. It sits in a NodeChooserHost and reports the user's final selection
 * through closeChooser.
 */
public abstract class NodeChooserPage extends JPanel {

  /** The NodeChooserHost that contains this page */
  private NodeChooserHost host;

  /**
   * @return The help topic for this page.
   */
  public abstract HelpTopic getHelpTopic();

  /**
   * Sets whether several nodes may be chosen at once.
   */
  public abstract void setMultiSelectionEnabled(boolean multiSelectionEnabled);

  /**
   * The <b>OK</b> button was pressed; the page is expected to call closeChooser.
   */
  public abstract void okPressed();

  /**
   * Called when the page is shown again and should rescan its content.
   */
  public void refresh() {
  }

  /**
   * Called by a concrete page to report its selection. Until a host is set, nothing happens.
   */
  protected void closeChooser(Node[] selectedNodes) {
    // Before setHost, or after it is set to null, the selection is dropped instead of throwing.
    if (host != null) {
      host.closeChooser(selectedNodes);
    }
  }

  /**
   * Sets the host that this page closes with its selection.
   */
  public final void setHost(NodeChooserHost host) {
    // Final, so subclasses cannot intercept it; null detaches the page, after which closeChooser
    // does nothing.
    this.host = host;
  }
}
