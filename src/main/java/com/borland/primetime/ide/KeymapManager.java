package com.borland.primetime.ide;

import com.borland.primetime.actions.UpdateableAction;
import com.borland.primetime.editor.DefaultKeymap;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

import javax.swing.text.JTextComponent;
import com.borland.primetime.actions.UpdateAction;
import java.awt.event.ActionEvent;
import javax.swing.Timer;
/**
 * A <code>KeymapManager</code> provides support for registering, naming,
 * retrieving and installing interchangeable Keymap assignments.<P>
 *
 * As a bonus, the <code>KeymapManager</code> permits intercepting actions
 * triggered through the keyboard and forwarding them through a secondary
 * keymap. After the action is performed, the master keymap is restored.
 */

public class KeymapManager {
  /**
   * One timer shared by every setKeymap call, with a 500 ms delay. Installing a keymap on any
   * component drops the updates still pending for another.
   */
  protected static KeymapManager.UpdateTimer updateTimer = new KeymapManager.UpdateTimer(500);

  /**
   * Always returns null.
   *
   * @param action the action
   */
  public static KeyStroke[] getKeyStrokesForAction(Action action) {
    return null;
  }

  /**
   * Creates an empty keymap; <code>def</code> is ignored.
   *
   * @param name the name
   * @param def  ignored
   */
  public static Keymap createKeymap(String name, Keymap def) {
    return new DefaultKeymap(name, null);
  }

  /**
   * Generates a default <code>DefaultKeymap</code>.
   *
   * @param name The mnemonic keymap name.
   */
  public static Keymap createKeymap(String name) {
    return new DefaultKeymap(name, null);
  }

  /**
   * Generate a secondary keymap, layered over the master keymap provided.
   * Actions bound to keys in the secondary keymap are wrapped in a
   * decorator action that restores the master keymap after sending the
   * action.
   *
   * @param name                 The mnemonic keymap name.
   * @param master               The master keymap to be layered over.
   * @param keyActionAssignments The key to action mapping.
   */
  public static Keymap createSubKeymap(String name, Keymap master, KeymapManager.KeyActionBinding[] keyActionAssignments) {
    // createKeymap(name) always returns a DefaultKeymap, so the cast below holds. The master is
    // set before the bindings are loaded.
    Keymap keymap = createKeymap(name);
    ( (DefaultKeymap) keymap).setMaster(master);
    loadSubKeymap(keymap, master, keyActionAssignments);
    return keymap;
  }

  /**
   * Creates a keymap and loads <code>keyActionAssignments</code> into
   * the newly created keymap, returning the new keymap.
   *
   * @param name                 the name for the newly created keymap
   * @param keyActionAssignments the keyActionAssignments for the keymap
   * @return the created keymap
   */
  public static Keymap createKeymap(String name, KeymapManager.KeyActionBinding[] keyActionAssignments) {
    Keymap keymap = createKeymap(name);
    loadKeymap(keymap, keyActionAssignments);
    return keymap;
  }

  /**
   * Load key-action assignments into a layered keymap.
   *
   * @param destination          the keymap to fill
   * @param master               the keymap restored after each action
   * @param keyActionAssignments the key to action mapping
   * @see #createSubKeymap
   */
  public static void loadSubKeymap(Keymap destination, Keymap master, KeymapManager.KeyActionBinding[] keyActionAssignments) {
    // Every action is wrapped so the master keymap is reinstalled after it runs. An empty array
    // leaves destination unchanged.
    for (int i = 0; i < keyActionAssignments.length; i++) {
      destination.addActionForKeyStroke(
        keyActionAssignments[i].key,
        new KeymapManager.SubKeymapAction(keyActionAssignments[i].action, master)
      );
    }
  }

  /**
   * Load key-action assignments into <code>destination</code>
   *
   * @param destination          the <code>Keymap</code>
   * @param keyActionAssignments the <code>KeyActionAssignment</code>s
   */
  public static void loadKeymap(Keymap destination, KeymapManager.KeyActionBinding[] keyActionAssignments) {
    for (int i = 0; i < keyActionAssignments.length; i++) {
      destination.addActionForKeyStroke(keyActionAssignments[i].key, keyActionAssignments[i].action);
    }
  }

  /**
   * Loads the bindings through JTextComponent; <code>master</code> is ignored.
   *
   * @param destination the <code>Keymap</code>
   * @param master      ignored
   * @param bindings    the <code>KeyBinding</code>s
   * @param actions     the <code>Action</code>s
   */
  public static void loadSubKeymap(
    Keymap destination,
    Keymap master,
    KeymapManager.KeyBinding bindings[],
    Action actions[]) {
    javax.swing.text.JTextComponent.loadKeymap(destination, bindings, actions);
  }

  /**
   * In a similar fashion to loadSubKeymap, loadKeymap loads key-action assignments
   * into a keymap, by way of the JTextComponent's support for this.
   *
   * @param destination the <code>Keymap</code>
   * @param bindings    the <code>KeyBinding</code>s
   * @param actions     the <code>Action</code>s
   */
  public static void loadKeymap(Keymap destination, KeymapManager.KeyBinding bindings[], Action actions[]) {
    javax.swing.text.JTextComponent.loadKeymap(destination, bindings, actions);
  }

  public static void setKeymap(JComponent component, Keymap keymap) {
    Action action;
    {
      // Accelerators are cleared while the old strokes are still registered. After
      // resetKeyboardActions the old actions can no longer be reached from the component.
      KeyStroke keyStrokes[] = component.getRegisteredKeyStrokes();
      for (int i = 0; i < keyStrokes.length; i++) {
        ActionListener listener = component.getActionForKeyStroke(keyStrokes[i]);
        if (listener instanceof Action) {
          // remove accelerator
          ((Action) listener).putValue("Accelerator", null);
        }
      }
    }
    // disconnect currently installed keymap from component
    component.resetKeyboardActions();
    // remove pending updates
    updateTimer.clearActions();
    {
      KeyStroke strokes[] = keymap.getBoundKeyStrokes();
      Browser origin = Browser.getActiveBrowser();
      Browser browser = Browser.findBrowser(component);
      for (int i = 0; i < strokes.length; i++) {
        // wire the component into our keymap
        component.registerKeyboardAction(keymap.getAction(strokes[i]), strokes[i], JComponent.WHEN_IN_FOCUSED_WINDOW);
        action = keymap.getAction(strokes[i]);
        // install accelerator
        action.putValue("Accelerator", strokes[i]);
        if (action instanceof UpdateableAction) {
          // Only the active browser's component refreshes its actions at once. Every updateable
          // action is still queued on the timer.
          if (origin == browser) {
            ( (UpdateableAction) action).update(browser);
          }
          updateTimer.addAction(action);
        }
      }
    }
  }

  /**
   * Installs the registered keymap into the frame's content pane.
   *
   * @param component The JFrame to install the keymap into.
   * @param name      The name of the registered keymap.
   * @return whether a keymap with that name was registered
   */
  public static boolean installRegisteredKeymap(javax.swing.JFrame component, String name) {
    Keymap keymap = getKeymap(name);
    if (keymap != null) {
      setKeymap( (JComponent) component.getContentPane(), keymap);
    }
    // Returns false and leaves the component untouched when the name is not registered.
    return (keymap != null) ? true : false;
  }

  /**
   * Installs the registered keymap into <code>component</code>.
   *
   * @param component The component to install the keymap into.
   * @param name      The name of the registered keymap.
   * @return whether a keymap with that name was registered
   */
  public static boolean installRegisteredKeymap(javax.swing.JComponent component, String name) {
    Keymap keymap = getKeymap(name);
    if (keymap != null) {
      setKeymap(component, keymap);
    }
    return (keymap != null) ? true : false;
  }

  /**
   * @return list of keymap names
   */
  public static String[] getRegisteredKeymapNames() {
    // Names come back in registration order. A name registered twice with display set appears
    // twice.
    String[] names = new String[registeredNames.size()];
    for (int i = 0; i < names.length; i++) {
      names[i] = registeredNames.get(i).toString();
    }
    return names;
  }

  /**
   * Holds the list of registered keymap names for getRegisteredKeymapNames.
   */
  private static ArrayList registeredNames = new ArrayList();

  /**
   * Retrieves a registered keymap by its name.
   *
   * @param name The mnemonic name for the keymap being referenced
   */
  public static Keymap getKeymap(String name) {
    // Returns null for a name that was never registered.
    return (Keymap) keymapsByName.get(name);
  }

  /**
   * Keymaps are stored in a hash table, keyed by their name.
   */
  private static HashMap keymapsByName = new HashMap();

  /**
   * Registers a keymap by its name; when <code>display</code> is set the
   * name is also listed by getRegisteredKeymapNames.
   */
  public static void registerKeymap(Keymap keymap, boolean display) {
    // Registering a second keymap under the same name replaces the first one here, but the name
    // list still gains another entry.
    keymapsByName.put(keymap.getName(), keymap);
    if (display) {
      registeredNames.add(keymap.getName());
    }
  }

  /**
   * Same as registerKeymap(keymap, true), so the name is listed.
   */
  public static void registerKeymap(Keymap keymap) {
    registerKeymap(keymap, true);
  }

  /**
   * used for building key bindings.
   */
  public static class KeyActionBinding {
    protected KeyStroke key;
    protected Action action;

    /**
     * Pairs one keystroke with its action. KeymapManager reads both fields directly.
     */
    public KeyActionBinding(KeyStroke key, Action action) {
      this.key = key;
      this.action = action;
    }
  }

  /**
   * Key binding accepted by the JTextComponent based loadKeymap methods.
   */
  public static class KeyBinding extends JTextComponent.KeyBinding {
    /**
     * name is matched against each action's name by JTextComponent.loadKeymap.
     */
    public KeyBinding(KeyStroke key, String name) {
      super(key, name);
    }
  }

  /**
   * Decorator action that performs an arbitrary Action and
   * restores the master keymap after completing.
   */
  public static class SubKeymapAction extends UpdateAction {
    protected Action action;
    protected Keymap masterKeymap;

    public SubKeymapAction(Action action, Keymap master) {
      this.action = action;
      this.masterKeymap = master;
    }

    public Action getAction() {
      return action;
    }

    /**
     * The wrapped action runs first. Only then is the master keymap restored on the content pane of
     * the browser holding the event source.
     */
    public void actionPerformed(ActionEvent event) {
      action.actionPerformed(event);
      Browser browser = Browser.findBrowser(event.getSource());
      KeymapManager.setKeymap( (JComponent) browser.getContentPane(), masterKeymap);
    }

    /**
     * Refreshes the wrapped action, then copies its enabled state.
     */
    public void update(Object arg) {
      if (action instanceof UpdateableAction) {
        ( (UpdateableAction) action).update(arg);
      }
      setEnabled(action.isEnabled());
    }
  }

  public static class UpdateTimer extends Timer {
    /**
     * Static, so every UpdateTimer instance shares one pending list.
     */
    private static ArrayList pendingActions = new ArrayList();
    static ArrayList getPendingActions() {
      return pendingActions;
    }

    public UpdateTimer(int delay) {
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
}
