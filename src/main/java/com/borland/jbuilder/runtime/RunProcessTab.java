/*
 * Runs a named class in a new process and gives it its own tab in a tabbed pane, showing the
 * process output in a text area. The object serves both as the process listener and as the tab's
 * icon. Its icon has zero size and paints nothing, so JTabbedPane.indexOfTab(this) can always find
 * the tab this instance owns, even after its title changes. Mouse and key adapters on the text
 * area can stop the process or send it input.
 */
package com.borland.jbuilder.runtime;

import java.awt.Component;
import java.awt.Graphics;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

class RunProcessTab implements JavaProcessListener, Icon {
  private JavaProcess process;
  private JTabbedPane tabbedPane;
  private JTextArea outputArea;

  static JTextArea getOutputArea(RunProcessTab tab) {
    return tab.outputArea;
  }

  static JavaProcess getProcess(RunProcessTab tab) {
    return tab.process;
  }

  public int getIconHeight() {
    return 0;
  }

  public int getIconWidth() {
    return 0;
  }

  public void paintIcon(Component c, Graphics g, int x, int y) {

  }

  public void javaProcessResumed(JavaProcess process) {
  }

  public void javaProcessSent(JavaProcess process, String messages, boolean isErr) {
    outputArea.append(messages);
  }

  public void javaProcessStopped(JavaProcess process, int exitCode) {
    // Finds the tab by this object as its icon and retitles it with the exit code when the code is
    // non-zero.
    tabbedPane.setTitleAt(tabbedPane.indexOfTab(this), exitCode == 0 ? "Stopped" : "Stopped.  Error #" + exitCode);
    outputArea.setEditable(false);
    tabbedPane.repaint(100);
  }

  public void javaProcessPaused(JavaProcess process) {
  }

  public void javaProcessStarted(JavaProcess process) {
  }

  public RunProcessTab(UnitTest frame, String className, JTabbedPane pane) {
    tabbedPane = pane;
    outputArea = new JTextArea();

    outputArea.addMouseListener(new ProcessPopupAdapter(this));
    outputArea.addKeyListener(new ProcessKeyAdapter(this));

    // The listener is registered before start so that no process event is missed. The JVM home is
    // taken from the java.home system property.
    process = new RunJavaProcess();

    process.addJavaProcessListener(this);

    process.start(new File(System.getProperties().getProperty("java.home")), className, null, null, null, null);

    // The tab is added after the process has been started. It is titled as running and is selected
    // right away.
    tabbedPane.addTab("Running...", this, outputArea);
    tabbedPane.setSelectedIndex(tabbedPane.indexOfTab(this));
    tabbedPane.repaint(100);
  }
}
