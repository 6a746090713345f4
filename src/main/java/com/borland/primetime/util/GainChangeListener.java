/*
 * When the gain slider moves, its value is put into the gain border title, and then the player is
 * asked to apply the new gain.
 */
package com.borland.primetime.util;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class GainChangeListener implements ChangeListener {
  private final SoundPlayer player;

  GainChangeListener(SoundPlayer soundPlayer) {
    player = soundPlayer;
  }

  public void stateChanged(ChangeEvent e) {
    player.gainBorder.setTitle(Strings.format(SoundPlayer.getGainText(), "" + player.gainSlider.getValue()));
    player.setGain();
  }
}
