/*
 * Start/stop button handler in which the button's current label decides the action: start is
 * chosen only when the label reads the start text.
 */
package com.borland.primetime.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PlayStopListener implements ActionListener {
  private final SoundPlayer player;

  PlayStopListener(SoundPlayer soundPlayer) {
    player = soundPlayer;
  }

  public void actionPerformed(ActionEvent e) {
    // Clearing paused on both paths means neither a start nor a stop leaves the player flagged as
    // paused.
    player.paused = false;
    if (player.startButton.getText().equals(SoundPlayer.getStartText())) {
      player.startButton.setText(SoundPlayer.getStopText());
      // Pause is enabled only while playing.
      player.pauseButton.setEnabled(true);
      player.start();
    } else {
      player.startButton.setText(SoundPlayer.getStartText());
      player.pauseButton.setEnabled(false);
      player.stop();
    }
  }
}
