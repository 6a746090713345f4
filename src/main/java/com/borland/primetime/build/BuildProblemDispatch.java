/*
 * Carries one buildProblem call from another thread to the event thread. The constructor copies
 * every argument into a final field, and run replays the call on the helper's delegate.
 */
package com.borland.primetime.build;

import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

class BuildProblemDispatch implements Runnable {

 private final BuildListenerSwingHelper helper;
 private final BuildProcess process;
 private final Project project;
 private final Url url;
 private final boolean error;
 private final String source;
 private final int line;
 private final int column;
 private final String helpTopic;

 BuildProblemDispatch(BuildListenerSwingHelper helper, BuildProcess process, Project project, Url url, boolean error, String source, int line, int column, String helpTopic) {
   this.helper = helper;
   this.process = process;
   this.project = project;
   this.url = url;
   this.error = error;
   this.source = source;
   this.line = line;
   this.column = column;
   this.helpTopic = helpTopic;
 }

 /**
  * The delegate is read when the task runs, not when it is queued.
  */
 @Override
 public void run() {
   BuildListenerSwingHelper.getDelegate(this.helper).buildProblem(this.process, this.project, this.url, this.error, this.source, this.line, this.column, this.helpTopic);
 }
}
