/*
 * Shows a revision of a sound file by writing its bytes to a temporary file and passing that path
 * to an embedded sound player, which fills the panel.
 */
package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.node.FileNode;
import com.borland.primetime.util.SoundPlayer;

import java.awt.BorderLayout;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Date;

/**
 * Revision viewer for sound files.
 *
 */
public class SoundRevisionViewer extends RevisionViewer {
  SoundPlayer player = new SoundPlayer();

  public SoundRevisionViewer(FileNode node) {
    super(node);
    try {
      initLayout();
    }catch(Exception e) {
      e.printStackTrace();
    }
  }
  public void setFileInfo(String name, String description, Date date) {
    // Only the name reaches the player; the description and date are ignored.
    player.setName(name);
  }

  public void setFileInfo(String name, String description) {
    player.setName(name);
  }

  public void display(byte[] content) {
    // Null content, for example when the file does not exist, leaves the player unchanged.
    if (content == null) return;
    try {
      // The temp file keeps the node's extension so the player can open it by path.
      File clip = File.createTempFile("jbclip", "."+String.valueOf(node.getUrl().getFileExtension()));
      OutputStream os = new BufferedOutputStream(new FileOutputStream(clip));
      os.write(content);
      os.close();

      player.addSound(clip.getAbsolutePath());
      player.open();
      player.setName(node.getUrl().getName());
    }catch(Exception e) {

      e.printStackTrace();
    }
  }

  private void initLayout() throws Exception {
    this.setLayout(new BorderLayout());
    this.add(player, BorderLayout.CENTER);
  }
}
