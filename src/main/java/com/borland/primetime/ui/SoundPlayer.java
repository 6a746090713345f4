/*
 * Loads an audio clip with Applet.newAudioClip on a new thread each time a non-null URL is given.
 * Once the clip exists, it sets the loaded flag and sends listeners an ActionEvent with id 0 and a
 * null command, then plays the clip if playWhenLoaded is set. Listeners are called on that loading
 * thread.
 */
package com.borland.primetime.ui;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Loads an audio clip on a background thread, notifies listeners once it is
 * loaded and optionally plays it then.
 */
public class SoundPlayer implements Runnable {
  private AudioClip clip;
  private ArrayList listeners;
  private boolean loaded = false;
  private URL soundUrl;
  private boolean playWhenLoaded = true;

  protected void fireSoundLoadedEvent(ActionEvent evt) {
    if (listeners != null) {
      // Iterates over a copy, so a listener can add or remove listeners during dispatch.
      ArrayList listenersClone = (ArrayList)listeners.clone();
      Iterator iter = listenersClone.iterator();
      while (iter.hasNext()) {
        ActionListener listener = (ActionListener)iter.next();
        listener.actionPerformed(evt);
      }
    }
  }

  public synchronized void removeActionListener(ActionListener l) {
    if (listeners != null) {
      listeners.remove(l);
      if (listeners.size() == 0) {
        // The list is dropped when empty, so firing sees null and does nothing.
        listeners = null;
      }
    }
  }

  public synchronized void addActionListener(ActionListener l) {
    if (listeners == null) {
      listeners = new ArrayList();
    }
    listeners.add(l);
  }

  public SoundPlayer() {
    // Starts no thread. Call loadSoundClip later; sounds loaded that way do not play on their own,
    // because playWhenLoaded is false here.
    this(null, false);
  }

  public SoundPlayer(URL surl, boolean playWhenLoaded) {
    soundUrl = surl;
    this.playWhenLoaded = playWhenLoaded;
    if (soundUrl != null) {
      Thread thread = new Thread(this);
      thread.start();
    }
  }

  public void run() {
    // If newAudioClip returns null, loaded stays false and no listener is told.
    clip = Applet.newAudioClip(soundUrl);
    if (clip != null) {
      loaded = true;
      fireSoundLoadedEvent(new ActionEvent(this, 0, null));
      if (playWhenLoaded) {
        playSound();
      }
    }
  }

  public boolean isSoundLoaded() {
    return loaded;
  }

  public void playSound() {
    if (clip != null) {
      clip.play();
    }
  }

  public void loadSoundClip(URL surl) {
    // Keeps the playWhenLoaded setting from the constructor.
    soundUrl = surl;
    if (soundUrl != null) {
      Thread thread = new Thread(this);
      thread.start();
    }
  }
}
