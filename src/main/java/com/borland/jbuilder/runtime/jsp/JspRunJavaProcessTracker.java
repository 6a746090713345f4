/*
 * Runs a JspHelper's hooks around a process tracker's lifecycle: preStart before launch and
 * postStart after, cleanup once the process stops, port release when the tracker closes, and a
 * helper shutdown attempt before forced termination.
 */
package com.borland.jbuilder.runtime.jsp;

import com.borland.jbuilder.runtime.JavaProcess;
import com.borland.jbuilder.runtime.RunJavaProcessTracker;

public class JspRunJavaProcessTracker extends RunJavaProcessTracker
{
  private JspHelper helper;

  public void javaProcessStopped(JavaProcess javaProcess, int result)
  {
    super.javaProcessStopped(javaProcess, result);
    helper.cleanup();
  }

  public void trackerClosing()
  {
    super.trackerClosing();
    helper.releasePort();
  }


  public void terminate()
  {
    // The inherited terminate runs only when the helper's shutdown returns false.
    if (!helper.shutdown(getJavaProcess()))
    {
      super.terminate();
    }
  }

  public void startJavaProcess()
  {
    helper.preStart();
    super.startJavaProcess();
    helper.postStart(this);
  }

  // constructor

  public JspRunJavaProcessTracker(JspHelper helper)
  {
    this.helper = helper;
  }
}
