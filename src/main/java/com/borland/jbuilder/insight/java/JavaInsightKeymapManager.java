package com.borland.jbuilder.insight.java;

import java.util.ArrayList;
import java.util.List;

import javax.swing.UIManager;

/**
 * Keeps the insight keymaps and enables the one the settings name (by class name; the default
 * keymap when none matches). Enabling binds its keystrokes in the editor keymaps, disabling
 * removes them.
 */
public class JavaInsightKeymapManager {
  private static JavaInsightKeymapManager instance;

  List keymaps = new ArrayList();
  private JavaInsightKeymap enabledKeymap;

  /**
   * Synchronized so that only one instance, and one look and feel listener, is ever created.
   */
  public static synchronized JavaInsightKeymapManager getInstance() {
    if (instance == null) {
      instance = new JavaInsightKeymapManager();
    }
    return instance;
  }

  private JavaInsightKeymapManager() {
    // the information panels follow look and feel changes
    UIManager.addPropertyChangeListener(new KeymapUiRefresher(this));
  }

  public void registerKeymap(JavaInsightKeymap keymap) {
    // A second registration is ignored, so the keymap keeps its first place and its button order.
    if (!keymaps.contains(keymap)) {
      keymaps.add(keymap);
    }
  }

  public JavaInsightKeymap[] getKeymaps() {
    // the default keymap registers itself on creation
    JavaInsightDefaultKeymap.getInstance();
    return (JavaInsightKeymap[]) keymaps.toArray(new JavaInsightKeymap[keymaps.size()]);
  }

  /**
   * The keymap the settings name, or the default keymap.
   */
  public JavaInsightKeymap getKeymap() {
    String name = JavaInsightSettings.getInstance().KEYMAP.getString();
    JavaInsightKeymap[] all = getKeymaps();
    for (int i = 0; i < all.length; i++) {
      // A null or unknown name matches nothing and falls to the default keymap.
      if (all[i].getClass().getName().equals(name)) {
        return all[i];
      }
    }
    return JavaInsightDefaultKeymap.getInstance();
  }

  /**
   * Binds the keystrokes of the current keymap; a keymap already enabled is left as it is.
   */
  public synchronized void enableKeymap() {
    JavaInsightKeymap keymap = getKeymap();
    // An enabled keymap is not bound again; to rebind changed keystrokes, call disableKeymap
    // first.
    if (enabledKeymap == keymap) {
      return;
    }
    if (enabledKeymap != null) {
      // The old bindings go before the new ones, so two keymaps are never bound at once.
      enabledKeymap.unregisterJavaInsightKeyStrokes();
    }
    enabledKeymap = keymap;
    keymap.registerJavaInsightKeyStrokes();
  }

  public synchronized void disableKeymap() {
    // Safe to call repeatedly; only the first call unbinds anything.
    if (enabledKeymap != null) {
      enabledKeymap.unregisterJavaInsightKeyStrokes();
      enabledKeymap = null;
    }
  }
}
