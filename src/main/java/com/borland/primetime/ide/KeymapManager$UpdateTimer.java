package com.borland.primetime.ide;

import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.Timer;

public class KeymapManager$UpdateTimer extends Timer {
  /**
   * Static, so every UpdateTimer instance shares one pending list.
   */
  private static ArrayList pendingActions = new ArrayList();
  static ArrayList getPendingActions() {
    return pendingActions;
  }

  public KeymapManager$UpdateTimer(int delay) {
    super(delay, new ActionUpdateTimer());
  }

  public int getActionCount() {
    return pendingActions.size();
  }

  public void clearActions() {
    pendingActions.clear();
    stop();
  }

  /**
   * The timer stops once the last action is removed. addAction starts it again and does not skip
   * duplicates.
   */
  public void removeAction(Action action) {
    pendingActions.remove(action);
    if (pendingActions.size() == 0)
      stop();
  }

  public void addAction(Action action) {
    pendingActions.add(action);
    if (!isRunning()) {
      start();
    }
  }
}
