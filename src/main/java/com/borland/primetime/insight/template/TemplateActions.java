/*
 * Binds Ctrl-J in the editor keymap to one shared action, which hands a popup-enabled editor pane
 * to TemplateManager.invoke. initOpenTool registers an instance as an EditorManager property
 * listener, installs the binding at once, and registers the action as bindable. Each later
 * "keymap" property change installs the binding again on whatever keymap is then current.
 */
package com.borland.primetime.insight.template;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorManager;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

import com.borland.primetime.editor.EditorPane;
import java.awt.event.ActionEvent;
import javax.swing.Action;
/*
This class installs the Ctrl-J key action for invoking code templates.
*/
public class TemplateActions implements PropertyChangeListener {
  /**
   * One shared instance serves both the key binding and the bindable-action registration, and its
   * command matches expandTemplateAction.
   */
  public static EditorAction ACTION_ExpandTemplate = new TemplateActions.ExpandTemplateAction("expand-template");
  public final static String expandTemplateAction = "expand-template";

  public void propertyChange(PropertyChangeEvent prope) {
    if (prope.getPropertyName().equals("keymap")) {
      installKeyBinding();
    }
  }

  private void installKeyBinding() {
    Keymap keymap = EditorManager.getKeymap();
    // With no keymap yet nothing is bound, and the next keymap change tries again.
    if (keymap != null) {
      KeyStroke k = javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_J, InputEvent.CTRL_MASK);
      keymap.addActionForKeyStroke(k, ACTION_ExpandTemplate);
    }
  }

  /**
   * initOpenTool
   *
   * @param majorVersion      byte
   * @param minorVersion      byte
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    TemplateActions instance = new TemplateActions();
    EditorManager.addPropertyChangeListener(instance);
    instance.installKeyBinding();

    EditorActions.addBindableEditorAction(ACTION_ExpandTemplate);
  }

  public static class ExpandTemplateAction extends EditorAction {
    public void actionPerformed(ActionEvent e) {
      EditorPane editorPane = getEditorTarget(e);
      // A null target means there is no pane to expand into, so the key does nothing.
      if (editorPane != null) {
        if (editorPane.isPopupEnabled()) {
          TemplateManager.invoke(editorPane);
        }
      }
    }

    public ExpandTemplateAction(String actionCommand) {
      super(actionCommand);
      putValue(Action.LONG_DESCRIPTION, ResourceStrings.getResource(19));
      putValue("ActionGroup", ResourceStrings.getResource(22));
    }
  }
}
