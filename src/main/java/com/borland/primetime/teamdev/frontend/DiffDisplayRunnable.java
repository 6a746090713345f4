/*
 * Runs on the Swing event thread after DiffComputeThread finishes. It writes the old revision's
 * text, marked with the computed diff, into the DiffView editor and re-attaches the view as
 * document listener. It then resets the current diff index to 0, stores the block count, and sets
 * the status bar navigation to match.
 */
package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.teamdev.vcs.VcsDiff;

import java.io.BufferedReader;

class DiffDisplayRunnable
  implements Runnable
{
  private final DiffView diffView;
  BufferedReader reader;
  EditorDocument document;
  VcsDiff diff;

  public void run()
  {
    this.diff.showDiffInEditor(DiffView.getEditorPane(this.diffView), this.reader);
    // Drops the reader reference once the editor has been filled.
    this.reader = null;
    this.document.addDocumentListener(this.diffView);
    DiffView.setCurrentDiff(this.diffView, 0);
    DiffView.setDiffCount(this.diffView, this.diffView.getDiffBlockCount());

    if (DiffView.getDiffCount(this.diffView) < 1) {
      this.diffView.getStatusBar().setPrevEnabled(false);
      this.diffView.getStatusBar().setNextEnabled(false);
      DiffView.getEditorPane(this.diffView).gotoLine(1, false, EditorPane.ONETHIRD_ALWAYS);
      this.diffView.getStatusBar().setDiffCount(DiffView.getDiffCount(this.diffView));
    } else {
      this.diffView.getStatusBar().setDiffCount(DiffView.getDiffCount(this.diffView));
      this.diffView.getStatusBar().setPrevEnabled(false);
      this.diffView.getStatusBar().setNextEnabled(true);
      this.diffView.nextDiff();
    }
  }

  DiffDisplayRunnable(DiffView diffView, BufferedReader reader, EditorDocument document, VcsDiff diff)
  {
    this.diffView = diffView;
    this.reader = reader;
    this.document = document;
    this.diff = diff;
  }
}
