package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.node.FileNode;

import java.awt.BorderLayout;
import java.util.Date;

import javax.swing.JLabel;

/**
 * Revision viewer for file types no other viewer shows: it only says so.
 */
public class UnsupportedTypeRevisionViewer extends RevisionViewer {
  private JLabel label = new JLabel(Messages.lookupString(58), JLabel.CENTER);

  public UnsupportedTypeRevisionViewer(FileNode node) {
    super(node);
    setLayout(new BorderLayout());
    add(label, BorderLayout.CENTER);
  }

  /**
   * File info and content are ignored: the label is all this viewer ever shows, whatever revision
   * is picked.
   */
  public void setFileInfo(String name, String description, Date date) {
  }

  public void setFileInfo(String name, String description) {
  }

  public void display(byte[] content) {
  }
}
