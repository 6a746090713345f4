package com.borland.primetime.editor;

/**
 *  <p>Marker interface.
 */
public interface EditorActions$KeymapSwitchAction {
}
