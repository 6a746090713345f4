package com.borland.primetime.ide;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * The status bar at the bottom of a Browser. It shows the last status text; while the mouse is
 * over a menu item or toolbar button the action's hint is shown instead. A timed text is cleared
 * after a few seconds.
 */
public class StatusView extends JPanel {

  /**
   * How long a timed text stays, in milliseconds; 5000 is five seconds.
   */
  static final int TIMEOUT = 5000;

  private final Browser browser;
  private final JLabel label = new JLabel(" ");
  private String text;
  private Color color;
  private String hintText;
  private Timer clearTimer;

  public StatusView(Browser browser) {
    super(new BorderLayout());
    this.browser = browser;
    label.setBorder(BorderFactory.createEmptyBorder(1, 4, 1, 4));
    add(label, BorderLayout.CENTER);
  }

  public Browser getBrowser() {
    return browser;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    setText(text, (Color) null);
  }

  /**
   * Shows the text in the given colour; null is the label's normal colour.
   */
  public void setText(String text, Color color) {
    // Any pending clear is cancelled first, so an old timer cannot wipe the new text.
    stopTimer();
    this.text = text;
    this.color = color;
    refresh();
  }

  /**
   * A timed text is cleared after TIMEOUT milliseconds unless another text replaces it first.
   */
  public void setText(String text, boolean timed) {
    setText(text, (Color) null);
    if (timed) {
      clearTimer = new Timer(TIMEOUT, new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // This runs on the event thread, as Swing timers do. It clears only the status text and
          // leaves any hint.
          clearTimer = null;
          StatusView.this.text = null;
          StatusView.this.color = null;
          refresh();
        }
      });
      clearTimer.setRepeats(false);
      clearTimer.start();
    }
  }

  public String getHintText() {
    return hintText;
  }

  /**
   * Shows a hint over the status text; null gives the status text back.
   */
  public void setHintText(String hintText) {
    // The status text and its timer are kept underneath while the hint shows.
    this.hintText = hintText;
    refresh();
  }

  private void stopTimer() {
    if (clearTimer != null) {
      clearTimer.stop();
      clearTimer = null;
    }
  }

  private void refresh() {
    String shown = hintText != null ? hintText : text;
    // An empty label would collapse the bar to no height.
    label.setText(shown == null || shown.length() == 0 ? " " : shown);
    // A custom colour applies only to the status text; hints always use the default colour.
    label.setForeground(hintText == null && color != null ? color : UIManager.getColor("Label.foreground"));
  }
}
