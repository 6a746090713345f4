package com.borland.primetime.insight;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Context;

/**
 * Code insight for one kind of file, given by an InsightFactory: the editor activates it when a
 * file is shown, invokes its commands (from keys and actions) and releases it when done.
 */
public interface Insight {

  /**
   * Called when an editor of a supported file becomes active.
   */
  public Object activate(EditorPane editorPane, Context context, Object arg);

  /**
   * Runs an insight command in the editor.
   */
  public Object invoke(EditorPane editorPane, int command, int flags, Object arg);

  /**
   * Called when the editor no longer uses this insight.
   */
  public void release(EditorPane editorPane);
}
