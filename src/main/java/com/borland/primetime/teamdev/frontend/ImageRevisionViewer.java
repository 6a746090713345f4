/*
 * Shows one revision of an image file as a centered label inside a scroll pane, with the pixel
 * size in a label below. The constructor creates the components and lays them out with a
 * placeholder icon, and display later swaps in the decoded image.
 */
package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.node.FileNode;

import java.awt.BorderLayout;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class ImageRevisionViewer extends RevisionViewer {
  ImageIcon loadingIcon;
  JScrollPane scrollPane;
  JLabel sizeLabel;
  JLabel imageLabel = null;
  BorderLayout layout = new BorderLayout();

  /**
   * Decodes the bytes through ImageIcon and shows the size as width x height, so a 640 by 480
   * image gives "640x480". It relies on buildLayout having already created imageLabel.
   */
  public void display (byte[] ImageData) {
    ImageIcon imageIcon;
    imageIcon = new ImageIcon(ImageData);
    sizeLabel.setText(imageIcon.getIconWidth() + "x" +  imageIcon.getIconHeight());
    imageLabel.setIcon(imageIcon);
    repaint();
  }

  public void setFileInfo(String fileTitle, String remoteFilePath, Date lastModification) {
  }

  public void setFileInfo(String fileTitle, String remoteFilePath) {
  }

/**
   Builds user interface.
*/
  private void buildLayout() throws Exception {
    this.setLayout(layout);
    sizeLabel.setBorder(BorderFactory.createEtchedBorder());
    imageLabel = new javax.swing.JLabel("",loadingIcon, SwingConstants.CENTER);
    scrollPane.getViewport().add(imageLabel, null);
    this.add(scrollPane, BorderLayout.CENTER);
    this.add(sizeLabel, BorderLayout.SOUTH);
  }

  /**
   * sizeLabel, scrollPane and loadingIcon must exist before buildLayout runs, since it uses all
   * three.
   */
  public ImageRevisionViewer (FileNode node) {
    super(node);
    sizeLabel = new JLabel();
    scrollPane = new JScrollPane();
    loadingIcon = com.borland.primetime.util.Icons.getIcon(com.borland.primetime.teamdev.frontend.ImageRevisionViewer.class, "image/loadingImage.gif");
    try {
      buildLayout();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
