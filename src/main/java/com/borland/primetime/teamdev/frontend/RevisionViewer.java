package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.node.FileNode;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

/**
 * An abstract class that defines the interface for anything
 * that wants to display a file revision.
 *
 */
public abstract class RevisionViewer extends JPanel {
  /**
   * Created here but not used by any code shown in this class.
   */
  private static Map viewerRegistry = new HashMap();
  FileNode node;

  /**
   * Subclasses use the node to choose how to render, such as taking its file extension.
   */
  public RevisionViewer(FileNode node) {
    this.node = node;
  }

  /**
   * Displays a line of information about the content that was passed into the last
   * display(...) call.
   *
   * @param name   String The name of content...ussually a file name or absolute url.
   * @param description String Descriptive text.
   * @param date   Date   Date of the content's last modification or check-in.
   */
  public abstract void setFileInfo(String name, String description, Date date);

  /** Overloaded helper method.
   * @param name String
   * @param description String
   */
  public abstract void setFileInfo(String name, String description);



  /**
   * Displays the contents of a revision.
   *
   * @param content byte[] The raw contents of the revision.
   */
  public abstract void display(byte[] content);

  /**
   * Changes only the node reference; already displayed content stays.
   */
  public void setNode(FileNode node) {
    this.node = node;
  }

}
