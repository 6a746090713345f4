package com.borland.primetime.editor;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

/**
 * A keymap that tracks the changes the user makes to its bindings (the "action modifiers" of
 * the keymap editor): each binding added or removed is remembered, so that the changes can be
 * cancelled, saved, applied again to the keymap's own bindings, or all reset. A binding the user
 * added is held as a TrackingAction around the bound action, so it can be told apart. The keymap
 * also keeps its sub-keymaps (the keymaps of prefix keys such as Ctrl-K).
 */
public class TrackingKeymap extends DefaultKeymap {

  /**
   * A user binding: the action bound by the user to a keystroke of a tracking keymap.
   */
  public static class TrackingAction implements Action {

    /**
     * Every call is passed to the wrapped action, so enabling it or putting a value on it changes
     * that action wherever else it is bound.
     */
    private Action action;

    public TrackingAction(Action action) {
      this.action = action;
    }

    /**
     * The action the user bound.
     */
    public Action getAction() {
      return action;
    }

    public void actionPerformed(ActionEvent e) {
      action.actionPerformed(e);
    }

    public Object getValue(String key) {
      return action.getValue(key);
    }

    public void putValue(String key, Object value) {
      action.putValue(key, value);
    }

    public void setEnabled(boolean b) {
      action.setEnabled(b);
    }

    public boolean isEnabled() {
      return action.isEnabled();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
      action.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
      action.removePropertyChangeListener(listener);
    }
  }

  /**
   * One change of a binding: action bound to (add) or taken off (not add) keyStroke.
   */
  private static class ActionModifier {
    Action action;
    KeyStroke keyStroke;
    boolean add;

    ActionModifier(Action action, KeyStroke keyStroke, boolean add) {
      this.action = action;
      this.keyStroke = keyStroke;
      this.add = add;
    }
  }

  /**
   * The bindings the keymap had before the first change; null while it was never changed.
   */
  private Hashtable originalBindings;

  /**
   * The saved changes, and the changes made since the last save, in order.
   */
  private ArrayList savedModifiers = new ArrayList();
  private ArrayList pendingModifiers = new ArrayList();

  private ArrayList subKeymaps = new ArrayList();

  public TrackingKeymap(String name, Keymap parent) {
    super(name, parent);
  }

  /**
   * Adds a keymap reached through a prefix key of this one.
   */
  public void addSubKeymap(Keymap keymap) {
    if (!subKeymaps.contains(keymap)) {
      subKeymaps.add(keymap);
    }
  }

  /**
   * The sub-keymaps in the order they were added.
   */
  public Keymap[] getSubKeymaps() {
    return (Keymap[])subKeymaps.toArray(new Keymap[subKeymaps.size()]);
  }

  private void rememberOriginal() {
    if (originalBindings == null) {
      // Taken once, before the first change. Hashtable.clone is shallow, so keys and actions are
      // shared with the live bindings.
      originalBindings = (Hashtable)bindings.clone();
    }
  }

  private void apply(ActionModifier modifier) {
    if (modifier.add) {
      // A new wrapper marks the binding as made by the user, so actionIsModified can tell it from
      // a built-in one.
      bindings.put(modifier.keyStroke, new TrackingAction(modifier.action));
    }
    else {
      bindings.remove(modifier.keyStroke);
    }
  }

  /**
   * Binds action to keyStroke (add) or removes the binding of keyStroke (not add), and
   * remembers the change until it is saved or cancelled.
   */
  public void applyOneActionModifier(Action action, KeyStroke keyStroke, boolean add) {
    if (action instanceof TrackingAction) {
      // Unwrapped so stored changes hold the bare action and a replay wraps it exactly once.
      action = ((TrackingAction)action).getAction();
    }
    // This must come before apply, so the snapshot holds the bindings as they were before any
    // change.
    rememberOriginal();
    ActionModifier modifier = new ActionModifier(action, keyStroke, add);
    // Changes are replayed in this order, so a later change to the same keystroke wins over an
    // earlier one.
    pendingModifiers.add(modifier);
    apply(modifier);
  }

  /**
   * Makes the changes since the last save part of the keymap.
   */
  public void saveActionModifiers() {
    // Appended after the saved changes, which keeps the replay order.
    savedModifiers.addAll(pendingModifiers);
    pendingModifiers.clear();
  }

  /**
   * Drops the changes since the last save: the keymap gets back its own bindings with the saved
   * changes on them.
   */
  public void cancelActionModifiers() {
    pendingModifiers.clear();
    // Pending changes are already cleared, so the replay puts only the saved changes on the
    // snapshot.
    applyActionModifiers();
  }

  /**
   * Drops every change, saved or not, and gives the keymap back its own bindings.
   */
  public void resetActionModifiers() {
    pendingModifiers.clear();
    savedModifiers.clear();
    // With no snapshot nothing was ever changed. A copy is taken so later changes leave the
    // snapshot intact.
    if (originalBindings != null) {
      bindings = (Hashtable)originalBindings.clone();
    }
  }

  /**
   * Puts the saved changes on the keymap's own bindings again.
   */
  public void applyActionModifiers() {
    if (originalBindings == null) {
      return;
    }
    // A copy, so replaying changes never alters the snapshot.
    bindings = (Hashtable)originalBindings.clone();
    for (int i = 0; i < savedModifiers.size(); i++) {
      apply((ActionModifier)savedModifiers.get(i));
    }
    // Pending changes are replayed after the saved ones; when called from cancelActionModifiers
    // this list is empty.
    for (int i = 0; i < pendingModifiers.size(); i++) {
      apply((ActionModifier)pendingModifiers.get(i));
    }
  }

  /**
   * True when the user bound action to keyStroke in this keymap.
   */
  public boolean actionIsModified(Action action, KeyStroke keyStroke) {
    if (action instanceof TrackingAction) {
      action = ((TrackingAction)action).getAction();
    }
    // A null keystroke is never reported as modified.
    Object bound = keyStroke == null ? null : bindings.get(keyStroke);
    // Compared by identity: a user binding of another action on the same keystroke gives false.
    return (bound instanceof TrackingAction) && ((TrackingAction)bound).getAction() == action;
  }
}
