package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * A text field holding one key stroke.  Pressing a key combination in it takes that key stroke;
 * a double click opens the KeyStrokeDialog for strokes that cannot be typed (key released, key
 * typed).  Each change of the key stroke fires an action event.
 */
public class KeyStrokeEditorTextField extends JTextField {
  KeyStrokeDialog keyStrokeDialog;
  private KeyStroke keyStroke;
  private boolean showEventType = true;
  private boolean showKeyReleased = true;
  private boolean showKeyTyped = true;

  public KeyStrokeEditorTextField() {
    // Not editable, so typed characters never become text. The text only comes from setKeyStroke.
    setEditable(false);
    setToolTipText(UiStrings.getString(23));
    addMouseListener(new KeyStrokeEditorMouseAdapter(this));
    addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        int code = e.getKeyCode();
        // Modifier keys alone, Tab and Escape are not taken as the key.
        if (code == KeyEvent.VK_SHIFT || code == KeyEvent.VK_CONTROL || code == KeyEvent.VK_ALT
            || code == KeyEvent.VK_META || code == KeyEvent.VK_ALT_GRAPH || code == KeyEvent.VK_TAB
            || code == KeyEvent.VK_ESCAPE || code == KeyEvent.VK_UNDEFINED)
          return;
        // Consumed, so the stroke does not also reach key bindings such as Enter pressing a
        // default button.
        e.consume();
        setKeyStroke(KeyStroke.getKeyStroke(code, e.getModifiers()));
      }
    });
  }

  public KeyStroke getKeyStroke() {
    return keyStroke;
  }

  public void setKeyStroke(KeyStroke stroke) {
    keyStroke = stroke;
    String text = KeyStrokeEditorPanel.getKeyStrokeText(stroke);
    // A null stroke leaves the field empty.
    setText(text != null ? text : "");
    // Fires on every call, including a null stroke, the same stroke, or a stroke set from code.
    fireActionPerformed();
  }

  public boolean getShowEventType() {
    return showEventType;
  }

  public void setShowEventType(boolean b) {
    showEventType = b;
  }

  public boolean getShowKeyReleased() {
    return showKeyReleased;
  }

  public void setShowKeyReleased(boolean b) {
    showKeyReleased = b;
  }

  public boolean getShowKeyTyped() {
    return showKeyTyped;
  }

  public void setShowKeyTyped(boolean b) {
    showKeyTyped = b;
  }
}
