package com.borland.primetime.editor;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

/**
 * A default implementation of Keymap.
 * This implementation can be used to help construct Keymap implementations.
 */
public class DefaultKeymap implements Keymap {

  /**
   * Keymap name
   */
  protected String nm;

  /**
   * Keymap "fallback" keymap
   */
  protected Keymap parent;

  /**
   * Table of bindings between KeyStrokes and Actions
   */
  protected Hashtable bindings;

  /**
   * The default action to get for the keymap.
   */
  protected Action defaultAction;

   /**
    * Master keymap.
	*/
   protected Keymap master;

  /**
   * Gets the keymap's string representation.
   *
   * @return the string
   */
  public String toString() {
    return EditorStrings.get(299) + nm + "]" + bindings;
  }

  /**
   * Sets the master keymap.
   *
   * @param master the master keymap
   */
  public void setMaster(Keymap master) {
    this.master = master;
  }

  /**
   * Gets the master keymap.
   *
   * @return the master keymap
   */
  public Keymap getMaster() {
    return master;
  }

  /**
   * Set the set of bindings.
   * The current bindings are cleared and replaced by the given table.
   *
   * @param hashTable A Hashtable of KeyStroke objects to Action objects
   */
  public void setBindings(Hashtable hashTable) {
    // The old table is emptied before the swap, so anyone still holding it from getBindings sees
    // it empty. The given table is used directly, not copied, and must not be null.
    bindings.clear();
    bindings = hashTable;
  }

  /**
   * Fetches the current resolving parent.
   * The resolving parent is the keymap tried if
   * a binding can not be resolved in this keymap.
   *
   * @return the keymap
   */
  public Keymap getResolveParent() {
    return parent;
  }

  /**
   * Sets the resolving parent keymap.
   *
   * @param keymap the keymap to specify as the resolving parent
   */
  public void setResolveParent(Keymap keymap) {
    parent = keymap;
  }

  /**
   * Gets the table of key bindings.
   *
   * @return the  bindings
   */
  public Hashtable getBindings() {
    // This returns the live table; changes to it change this keymap.
    return bindings;
  }

  /**
   * Removes all key bindings from this keymap, but does not affect the parent keymap.
   *
   */
  public void removeBindings() {
    bindings.clear();
  }

  /**
   * Removes a single binding from the keymap, but leaves
   * any parent keymap intact.
   *
   * @param keyStroke The KeyStroke to remove
   */
  public void removeKeyStrokeBinding(KeyStroke keyStroke) {
    bindings.remove(keyStroke);
  }

  /**
   * Adds a binding into the keymap, regardless of whether the keyStroke
   * is already bound.
   *
   * @param keyStroke The KeyStroke
   * @param action The Action
   */
  public void addActionForKeyStroke(KeyStroke keyStroke, Action action) {
    // Hashtable rejects null keys and values, so both arguments must be non-null. An existing
    // binding for the stroke is replaced.
    bindings.put(keyStroke, action);
  }

  /**
   * Checks to see if the key is bound.
   * @param keyStroke The KeyStroke to check
   * @return true if this is key is locally bound
   */
  public boolean isLocallyDefined(KeyStroke keyStroke) {
    return bindings.containsKey(keyStroke);
  }

  /**
   * Gets the keybindings for the specified action in this map,
   * including parent bindings that are not overridden locally.
   *
   * @param action action to lookup key bindings for
   * @return The array of KeyStrokes.  Returns null if there are no bindings.
   */
  public KeyStroke[] getKeyStrokesForAction(Action action) {
    KeyStroke[] keyStrokes = null;
    Vector strokeList = null;
    // A null action never matches and yields null rather than an empty array.
    if (action == null) {
      return null;
    }
    Object key;
    for (Enumeration enumeration = bindings.keys(); enumeration.hasMoreElements();) {
      key = enumeration.nextElement();
      // Actions match by identity, not equals.
      if (bindings.get(key) == action) {
        if (strokeList == null) {
          strokeList = new Vector();
        }
        strokeList.addElement(key);
      }
    }

    if (parent != null) {
      KeyStroke[] parentStrokes = parent.getKeyStrokesForAction(action);
      if (parentStrokes != null) {
        int shadowed = 0;
        // A parent stroke rebound locally is shadowed and dropped. If it was rebound to this same
        // action, it was already collected above, so dropping it also avoids a duplicate.
        for (int j = parentStrokes.length - 1; j >= 0; j--) {
          if (isLocallyDefined(parentStrokes[j])) {
            parentStrokes[j] = null;
            shadowed++;
          }
        }
        // When every parent stroke is shadowed (shadowed equals the length), nothing from the
        // parent is added.
        if ((shadowed > 0) && (shadowed < parentStrokes.length)) {
          if (strokeList == null) {
            strokeList = new Vector();
          }
          for (int k = parentStrokes.length - 1; k >= 0; k--) {
            if (parentStrokes[k] != null) {
              strokeList.addElement(parentStrokes[k]);
            }
          }
        }
        else if (shadowed == 0) {
          if (strokeList == null) {
            // With no local strokes, the parent's array is returned as is.
            keyStrokes = parentStrokes;
          }
          else {
            keyStrokes = new KeyStroke[strokeList.size() + parentStrokes.length];
            strokeList.copyInto(keyStrokes);
            System.arraycopy(parentStrokes, 0, keyStrokes, strokeList.size(), parentStrokes.length);
            // Clearing strokeList keeps the final step below from overwriting the combined array.
            strokeList = null;
          }
        }
      }
    }
    if (strokeList != null) {
      keyStrokes = new KeyStroke[strokeList.size()];
      strokeList.copyInto(keyStrokes);
    }
    return keyStrokes;
  }

  /**
   * Fetches the default action to fire if a key is typed (ie a KEY_TYPED KeyEvent is received)
   * and there is no binding for it.  Typically this would be some action that inserts text
   * into the component, and can be null.
   *
   * @return the action, null when no default action is setup
   */
  public Action getDefaultAction() {
    if (defaultAction != null) {
      return defaultAction;
    }
    // A locally set default action wins; otherwise the parent chain is asked.
    return parent != null ? parent.getDefaultAction() : null;
  }

  /**
   * Fetches the set of key bindings that have
   * an action associated with them.
   * The array is unordered.
   *
   * @return the array of bound key strokes
   */
  public KeyStroke[] getBoundKeyStrokes() {
    // Only local bindings are returned, never the parent's.
    KeyStroke[] keyStrokes = new KeyStroke[bindings.size()];
    int i = 0;
    for (Enumeration e = bindings.keys(); e.hasMoreElements();) {
      keyStrokes[i++] = (KeyStroke) e.nextElement();
    }
    return keyStrokes;
  }

  /**
   * Fetches the set of actions that are
   * bound locally in the map.
   * The array is unordered.
   *
   * @return the action array
   */
  public Action[] getBoundActions() {
    Action actions[] = new Action[bindings.size()];
    int i = 0;
    for (Enumeration e = bindings.elements(); e.hasMoreElements();) {
      actions[i++] = (Action) e.nextElement();
    }
    return actions;
  }

  /**
   * Fetches the action associated with the given key event.
   * The set of key bindings for the component are searched
   * starting with this binding.  If that doesn't succeed,
   * the parent chain of bindings is searched until a match
   * is found, or the parent is null.
   *
   * @return The action.  Returns null if there are no bindings.
   * @param keyStroke The KeyStroke that triggers the action
   */
  public Action getAction(KeyStroke keyStroke) {
    // A local binding shadows the parent's; the parent is consulted only for unbound strokes.
    Action action = (Action) bindings.get(keyStroke);
    if (action == null) {
      if (parent != null) {
        action = parent.getAction(keyStroke);
      }
    }
    return action;
  }

  /**
   * Fetches the name of this keymap.
   *
   * @return the name of the map
   */
  public String getName() {
    return nm;
  }

  /**
   * Sets the default action to fire if a key is typed.
   * This value can be null.
   *
   * @param action the default action
   */
  public void setDefaultAction(Action action) {
    defaultAction = action;
  }

  /**
   * Constructor.
   * Create a named key map, with an optional parent map.
   * Key bindings are resolved by first looking in the local bindings, and if there is no match then looking in the resolve parent.
   *
   * @param name The name for the particular keymap
   * @param parent The parent, or null if no parent set
   */
  public DefaultKeymap(String name, Keymap parent) {
    this.nm = name;
    this.parent = parent;
    bindings = new Hashtable();
  }
}
