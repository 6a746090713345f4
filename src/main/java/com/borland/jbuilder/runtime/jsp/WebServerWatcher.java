/*
 * Background thread that waits until a launched web server can be used. When the process is still
 * alive, it marks the helper's server as ready and, if the IDE browser is in use, queues
 * BrowserLaunchTask on the Swing event thread.
 */
package com.borland.jbuilder.runtime.jsp;

import com.borland.jbuilder.debugger.DebugJavaProcess;
import com.borland.jbuilder.runtime.JavaProcessTracker;

import javax.swing.SwingUtilities;

class WebServerWatcher extends Thread {

  private final JspHelper helper;
  private final JavaProcessTracker tracker;

  WebServerWatcher(JspHelper helper_, JavaProcessTracker tracker_,
      String title_) {

    super(title_);
    helper = helper_;
    tracker = tracker_;
  }

  public void run() {
    try {
      boolean pauseAfterLaunch = false;

      // For a debug launch that is not paused after launch, first polls every 50 ms while the
      // debugged process is suspended, fetching it again on each pass.
      if (tracker instanceof JspDebugJavaProcessTracker) {
        JspDebugJavaProcessTracker jdjpt_ = (JspDebugJavaProcessTracker)
                                            tracker;
        pauseAfterLaunch = jdjpt_.getPauseAfterLaunch();

        if (!pauseAfterLaunch) {
          DebugJavaProcess djp_ = jdjpt_.getDebugJavaProcess();
          // Wait while the debugged process is suspended.
          while (djp_ != null && djp_.isSuspended()) {
            Thread.sleep(50);
            djp_ = jdjpt_.getDebugJavaProcess();
          }
        }
      }

      // With pauseAfterLaunch set, the watcher skips both waits and goes straight to the readiness
      // step.
      if (!pauseAfterLaunch) {
        // Wait for the Web Server to be ready to accept connections.

      	while (!JspHelper.checkWebServerListening(helper) &&
            tracker.getJavaProcess() != null) {
          Thread.sleep(50);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Readiness is reported only if the Java process still exists, so a server that exited while
    // being polled is never marked ready.
    if (tracker.getJavaProcess() != null) {
      JspHelper.updateWebServerReady(helper, true);
      if (JspHelper.usesIdeBrowser(helper)) {
        // Runs the browser step on the event dispatch thread rather than on this watcher thread.
        SwingUtilities.invokeLater(new BrowserLaunchTask(this));
      }
    }
  }

  /**
   * Static accessor that BrowserLaunchTask uses to reach the helper.
   */
  static JspHelper getHelper(WebServerWatcher x) {
    return x.helper;
  }
}
