/*
 * Deferred step that restores one text view's saved editor state. When its mode character is 'F',
 * it also marks that view as the viewer's focused view.
 */
package com.borland.primetime.viewer;

class EditorStateTask implements Runnable {
  private final TextViewerComponent viewer;
  private final TextView view;
  private final String state;
  private final char focusMode;

  EditorStateTask(TextViewerComponent viewer, TextView view, String state, char focusMode) {
    this.viewer = viewer;
    this.view = view;
    this.state = state;
    this.focusMode = focusMode;
  }

  public void run() {
    view.setEditorState(state);
    if (focusMode == 'F')
      viewer.setFocusedView(view);
  }

}
