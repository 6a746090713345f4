package com.borland.jbuilder.insight.java;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.TrackingKeymap.TrackingAction;
import com.borland.primetime.ide.KeymapManager;
import com.borland.primetime.ui.KeyStrokeEditorPanel;
import com.borland.primetime.util.Strings;

import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

/**
 * The keymap whose keystrokes the user sets in the options: two keystrokes (a primary and an
 * alternative) for each operation, members, parameters, symbol and package, in that order. They
 * are kept in the settings.
 */
public class JavaInsightDefaultKeymap extends AbstractJavaInsightKeymap {
  private static JavaInsightDefaultKeymap instance;

  /**
   * Slot op of this array goes with slot op of primary and alternative: members, parameters,
   * symbol, package. Reordering one of them without the others binds keystrokes to the wrong
   * action.
   */
  private static final Action[] ACTIONS = {
    JavaInsightActions.ACTION_InsightInvokeMembers,
    JavaInsightActions.ACTION_InsightInvokeParameters,
    JavaInsightActions.ACTION_InsightInvokeSymbol,
    JavaInsightActions.ACTION_InsightInvokeClass
  };

  /**
   * A slot may be null; the bind and unbind loops skip null slots.
   */
  private KeyStroke[] primary = new KeyStroke[4];
  private KeyStroke[] alternative = new KeyStroke[4];

  /**
   * Synchronized, so one instance is made, and its constructor reads the settings once.
   */
  public static synchronized JavaInsightDefaultKeymap getInstance() {
    if (instance == null) {
      instance = new JavaInsightDefaultKeymap();
    }
    return instance;
  }

  protected JavaInsightDefaultKeymap() {
    refresh();
  }

  /**
   * Reads the keystrokes from the settings.
   */
  public void refresh() {
    JavaInsightSettings settings = JavaInsightSettings.getInstance();
    primary[0] = KeyStrokeEditorPanel.decodeKeyStroke(settings.CUSTOM_MEMBERS_KEY.getString());
    primary[1] = KeyStrokeEditorPanel.decodeKeyStroke(settings.CUSTOM_PARAMS_KEY.getString());
    primary[2] = KeyStrokeEditorPanel.decodeKeyStroke(settings.CUSTOM_SYMBOL_KEY.getString());
    primary[3] = KeyStrokeEditorPanel.decodeKeyStroke(settings.CUSTOM_PACKAGE_KEY.getString());
    alternative[0] = KeyStrokeEditorPanel.decodeKeyStroke(settings.CUSTOM_ALT_MEMBERS_KEY.getString());
    alternative[1] = KeyStrokeEditorPanel.decodeKeyStroke(settings.CUSTOM_ALT_PARAMS_KEY.getString());
    alternative[2] = KeyStrokeEditorPanel.decodeKeyStroke(settings.CUSTOM_ALT_SYMBOL_KEY.getString());
    alternative[3] = KeyStrokeEditorPanel.decodeKeyStroke(settings.CUSTOM_ALT_PACKAGE_KEY.getString());
  }

  /**
   * Takes the keystrokes changed in the settings: the bindings of the old ones are removed
   * first, so the manager binds the new ones when it enables the keymap again.
   */
  public void update() {
    // Unbinding uses the strokes still in the arrays, so it must run before refresh replaces them.
    // In the other order the old strokes would stay bound in the editor keymaps.
    unregisterJavaInsightKeyStrokes();
    refresh();
  }

  /**
   * The factory keystroke of an operation (0 members, 1 parameters, 2 symbol, 3 package), which
   * the Default button of the settings panel restores.
   */
  public KeyStroke getPrimaryStroke(int operation) {
    JavaInsightSettings settings = JavaInsightSettings.getInstance();
    // operation indexes this array, so it must be 0 to 3. Any other value throws
    // ArrayIndexOutOfBoundsException.
    JavaInsightSettings.StringInsightProperty[] keys = {
      settings.CUSTOM_MEMBERS_KEY, settings.CUSTOM_PARAMS_KEY,
      settings.CUSTOM_SYMBOL_KEY, settings.CUSTOM_PACKAGE_KEY
    };
    return KeyStrokeEditorPanel.decodeKeyStroke(keys[operation].getDefaultValue());
  }

  /**
   * The factory alternative keystroke of an operation.
   */
  public KeyStroke getAltStroke(int operation) {
    JavaInsightSettings settings = JavaInsightSettings.getInstance();
    JavaInsightSettings.StringInsightProperty[] keys = {
      settings.CUSTOM_ALT_MEMBERS_KEY, settings.CUSTOM_ALT_PARAMS_KEY,
      settings.CUSTOM_ALT_SYMBOL_KEY, settings.CUSTOM_ALT_PACKAGE_KEY
    };
    return KeyStrokeEditorPanel.decodeKeyStroke(keys[operation].getDefaultValue());
  }

  public KeyStroke getMembersKeystroke() {
    return primary[0];
  }

  public KeyStroke getParametersKeystroke() {
    return primary[1];
  }

  public KeyStroke getSymbolKeystroke() {
    return primary[2];
  }

  public KeyStroke getPackageKeystroke() {
    return primary[3];
  }

  public String getDisplayName() {
    return ResourceStrings.getString(22);
  }

  public String getShortDescription() {
    return ResourceStrings.getString(51);
  }

  public String getLongDescription() {
    return ResourceStrings.getString(24);
  }

  /**
   * The primary keystrokes are bound by the base class; the alternative ones are bound here
   * the same way, where they are free.
   */
  public void registerJavaInsightKeyStrokes() {
    // The primary strokes go first, so an alternative equal to a primary meets it already bound.
    super.registerJavaInsightKeyStrokes();
    String[] mapNames = KeymapManager.getRegisteredKeymapNames();
    for (int i = 0; i < mapNames.length; i++) {
      // Registered names with no editor keymap are skipped.
      Keymap km = EditorManager.getKeymap(mapNames[i]);
      if (km != null) {
        for (int op = 0; op < ACTIONS.length; op++) {
          if (alternative[op] != null) {
            bindKeyStrokeIfUnbound(km, alternative[op], ACTIONS[op]);
          }
        }
      }
    }
  }

  public void unregisterJavaInsightKeyStrokes() {
    super.unregisterJavaInsightKeyStrokes();
    String[] mapNames = KeymapManager.getRegisteredKeymapNames();
    for (int i = 0; i < mapNames.length; i++) {
      Keymap km = EditorManager.getKeymap(mapNames[i]);
      if (km != null) {
        for (int op = 0; op < ACTIONS.length; op++) {
          if (alternative[op] != null) {
            unbindKeyStrokeIfBound(km, alternative[op], ACTIONS[op]);
          }
        }
      }
    }
  }

  /**
   * Two keystrokes are equivalent when they have the same key and modifiers, whether they fire
   * on press or on release. A missing keystroke is equivalent to none.
   */
  public static boolean isEquivalentKeyStroke(KeyStroke a, KeyStroke b) {
    if (a == null || b == null) {
      return false;
    }
    return a.getKeyCode() == b.getKeyCode() && a.getKeyChar() == b.getKeyChar() &&
           (a.getModifiers() & ~0x80) == (b.getModifiers() & ~0x80);
  }

  /**
   * True when the action is one of the insight actions, bound directly or through a tracking
   * action.
   */
  private static boolean isInsightAction(Action action) {
    // A tracking action wraps the bound action, so it is unwrapped before the identity test
    // against ACTIONS.
    if (action instanceof TrackingAction) {
      action = ((TrackingAction) action).getAction();
    }
    for (int i = 0; i < ACTIONS.length; i++) {
      // Identity, not equals: only the shared action instances count as insight actions.
      if (action == ACTIONS[i]) {
        return true;
      }
    }
    return false;
  }

  /**
   * The names of the editor keymaps in which the keystroke is bound to something other than an
   * insight action, joined with ", "; empty when there are none.
   */
  private static String takenIn(KeyStroke ks) {
    StringBuffer names = new StringBuffer();
    if (ks == null) {
      return "";
    }
    String[] mapNames = KeymapManager.getRegisteredKeymapNames();
    for (int i = 0; i < mapNames.length; i++) {
      Keymap km = EditorManager.getKeymap(mapNames[i]);
      if (km == null) {
        continue;
      }
      Action action = km.getAction(ks);
      // A keymap counts as taken only when the stroke is bound there to a non-insight action.
      // Checking this keymap's own strokes after they are registered therefore gives no warning.
      if (action != null && !isInsightAction(action)) {
        if (names.length() > 0) {
          names.append(", ");
        }
        names.append(mapNames[i]);
      }
    }
    return names.toString();
  }

  /**
   * Why the keystroke can't be used for an insight operation: the editor keymaps in which it
   * is taken. An empty string when it can be used.
   */
  public String checkKeyStroke(KeyStroke ks) {
    String taken = takenIn(ks);
    if (taken.length() == 0) {
      return "";
    }
    return Strings.format(ResourceStrings.getString(56),
                          KeyStrokeEditorPanel.getKeyStrokeText(ks), taken);
  }

  /**
   * One warning for each keystroke of this keymap that is taken in some editor keymap.
   */
  public String[] checkKeyStrokes() {
    ArrayList warnings = new ArrayList();
    // Both strokes of each operation are checked, primary first. A null stroke gives an empty
    // check and no warning.
    for (int op = 0; op < 4; op++) {
      String error = checkKeyStroke(primary[op]);
      if (error.length() > 0) {
        warnings.add(error);
      }
      error = checkKeyStroke(alternative[op]);
      if (error.length() > 0) {
        warnings.add(error);
      }
    }
    return (String[]) warnings.toArray(new String[warnings.size()]);
  }

  protected JPanel createInformationPanel() {
    return new DefaultKeymapSettingsPanel(this);
  }

  public void startEditing() {
    ((DefaultKeymapSettingsPanel) getInformationPanel()).startEditing();
  }

  public boolean stopEditing(boolean validate) {
    boolean valid = ((DefaultKeymapSettingsPanel) getInformationPanel()).stopEditing(validate);
    // The bindings change only after a stop that was asked to validate and passed.
    if (valid && validate) {
      update();
    }
    return valid;
  }

  public void defaultButtonAction() {
    ((DefaultKeymapSettingsPanel) getInformationPanel()).loadDefaultKeyStrokes();
  }
}
