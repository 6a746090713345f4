/*
 * Toggles the sound player between paused and playing when the pause button is pressed, and swaps
 * the button text between the pause and resume labels.
 */
package com.borland.primetime.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;

import javax.sound.midi.Sequence;
import javax.sound.sampled.Clip;

class PauseToggleListener implements ActionListener {
  private final SoundPlayer player;

  PauseToggleListener(SoundPlayer soundPlayer) {
    player = soundPlayer;
  }

  public void actionPerformed(ActionEvent e) {
    if (player.paused) {
      player.paused = false;
      player.pauseButton.setText(SoundPlayer.getPauseText());
      // A Clip is started and stopped directly, while a Sequence or a buffered stream plays
      // through the shared sequencer. Any other sound only changes the flag, the button and the
      // display panel.
      if (player.currentSound instanceof Clip) {
        ((Clip)player.currentSound).start();
      } else if (player.currentSound instanceof Sequence ||
          player.currentSound instanceof BufferedInputStream) {
        player.sequencer.start();
      }
      player.displayPanel.start();
    } else {
      player.paused = true;
      player.pauseButton.setText(SoundPlayer.getResumeText());
      if (player.currentSound instanceof Clip) {
        ((Clip)player.currentSound).stop();
      } else if (player.currentSound instanceof Sequence ||
          player.currentSound instanceof BufferedInputStream) {
        player.sequencer.stop();
      }
      player.displayPanel.stop();
    }
  }
}
