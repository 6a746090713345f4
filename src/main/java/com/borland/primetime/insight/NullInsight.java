/*
 * Provides a do-nothing Insight that is returned when no factory supplies one. Every method
 * ignores its arguments, invoke and activate return null, and one lazily created instance is
 * shared.
 */
package com.borland.primetime.insight;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Context;
import com.borland.primetime.node.FileNode;

class NullInsight implements Insight {
  private static Insight instance = null;

  public void release(EditorPane editorPane) {}

  public static Insight getInstance() {
    if (instance == null) {
      instance = new NullInsight(null);
    }
    return instance;
  }

  public Object invoke(EditorPane editorPane, int startOffset, int endOffset, Object object) {
    return null;
  }

  public Object activate(EditorPane editorPane, Context context, Object object) {
    return null;
  }

  public void setTextFileNode(FileNode fileNode) {}

  /**
   * The node is ignored, and getInstance is the only place that constructs an instance.
   */
  private NullInsight(FileNode node) {}
}
