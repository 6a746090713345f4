package com.borland.primetime.editor.emacs;

import java.util.ArrayList;

/**
 * The Emacs kill ring: the texts removed by the kill actions, newest first, which the yank
 * actions paste back.
 */
class KillRing {

  /**
   * How many kills are kept; the oldest one is dropped beyond this.
   */
  static final int MAX_SIZE = 30;

  /**
   * The document offset where the last kill happened, so that a kill right after it at the same
   * spot extends that entry instead of starting a new one; -1 when no kill is active.
   */
  static int activeKillPosition = -1;

  /**
   * True right after a yank, so that yank-pop may replace the yanked text.
   */
  static boolean activeYank = false;

  /**
   * Static, so every pane shares one ring and one yank position.
   */
  private static ArrayList ring = new ArrayList();

  /**
   * Index of the entry the last yank or yank-pop pasted.
   */
  private static int yankIndex = 0;

  /**
   * Adds a new kill as the newest entry.
   */
  static void add(String text) {
    // The newest entry is at index 0. The 31st add drops the first kill.
    ring.add(0, text);
    if (ring.size() > MAX_SIZE) {
      ring.remove(ring.size() - 1);
    }
    // The next yank-pop steps on from the new entry, not from an older one.
    yankIndex = 0;
  }

  /**
   * Extends the newest entry with text killed just before it.
   */
  static void addPrevious(String text) {
    if (ring.isEmpty()) {
      add(text);
    }
    else {
      // Prepends, for a backward kill: an entry "foo" followed by addPrevious("bar ") becomes "bar
      // foo".
      ring.set(0, text + (String)ring.get(0));
      yankIndex = 0;
    }
  }

  /**
   * Extends the newest entry with text killed just after it.
   */
  static void addFollowing(String text) {
    if (ring.isEmpty()) {
      add(text);
    }
    else {
      ring.set(0, (String)ring.get(0) + text);
      yankIndex = 0;
    }
  }

  /**
   * Returns the newest entry, or null when the ring is empty.
   */
  static String get() {
    yankIndex = 0;
    return ring.isEmpty() ? null : (String)ring.get(0);
  }

  /**
   * Steps to the next older entry, wrapping to the newest after the oldest, and returns it; null
   * when the ring is empty.
   */
  static String getPrevious() {
    if (ring.isEmpty()) {
      return null;
    }
    // Wraps around. With 3 entries, successive calls give indexes 1, 2, 0, 1 and so on.
    yankIndex = (yankIndex + 1) % ring.size();
    return (String)ring.get(yankIndex);
  }
}
