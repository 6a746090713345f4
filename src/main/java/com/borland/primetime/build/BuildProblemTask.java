package com.borland.primetime.build;

import com.borland.primetime.ide.Message;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

/**
 * Adds one build problem to the compiler tab of the message pane. A problem with a file opens
 * that file at its position when chosen; one without a file (such as a cancelled build) is plain
 * text. The first error is remembered, to be selected when the build finishes.
 */
class BuildProblemTask implements Runnable {

  private final BrowserBuildListener listener;
  private final Url url;
  private final String source;
  private final boolean error;
  private final Project project;
  private final int line;
  private final int column;
  private final String helpTopic;

  BuildProblemTask(BrowserBuildListener listener, Url url, String source, boolean error, Project project, int line, int column, String helpTopic) {
    this.listener = listener;
    this.url = url;
    this.source = source;
    this.error = error;
    this.project = project;
    this.line = line;
    this.column = column;
    this.helpTopic = helpTopic;
  }

  public void run() {
    Message message;
    // A message can open a file only when it has both a file and a project; if either is missing
    // it becomes plain text.
    if (url != null && project != null) {
      message = new BrowserBuildListener.CompilerErrorMessage(project, url, error, source, line, column,
          BrowserBuildListener.CompilerErrorMark.SHARED_INSTANCE, helpTopic);
    }
    else {
      message = new Message(source, error ? BrowserBuildListener.getErrorIcon() : BrowserBuildListener.getWarningIcon());
      if (error) {
        // Only errors are coloured; a plain-text warning keeps the default colour.
        message.setForeground(BrowserBuildListener.getErrorColor());
      }
    }
    BrowserBuildListener.getBrowser(listener).getMessageView().addMessage(BrowserBuildListener.getCategory(), message, false);
    // Only the first error is remembered. Later errors do not replace it, and warnings are never
    // selected.
    if (error && BrowserBuildListener.getSelectedMessage(listener) == null) {
      BrowserBuildListener.setSelectedMessage(listener, message);
    }
    // The counts are refreshed after every single problem.
    BrowserBuildListener.refreshCountLabel(listener);
  }
}
