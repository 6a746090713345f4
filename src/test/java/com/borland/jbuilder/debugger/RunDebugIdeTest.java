package com.borland.jbuilder.debugger;

import static com.borland.primetime.ide.MainWindowTest.button;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.IdeFixture;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.AppletRunner;
import com.borland.jbuilder.runtime.ApplicationRunner;
import com.borland.jbuilder.runtime.JspRunner;
import com.borland.jbuilder.runtime.RuntimeActionPool;
import com.borland.jbuilder.runtime.applet.AppletTestbed;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.Gutter;
import com.borland.primetime.editor.LineMark;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.runtime.RunConfiguration;
import com.borland.primetime.viewer.TextNodeViewer;
import com.borland.primetime.vfs.Url;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.rules.TemporaryFolder;

/**
 * In the running IDE, on a small project of its own: Run > Run makes the project and runs its run
 * configuration through RuntimeManager, the output showing in the message pane; Run > Debug runs
 * it under the debugger, driven by the IDE's own actions.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RunDebugIdeTest {

  @ClassRule
  public static TemporaryFolder folder = new TemporaryFolder();

  static Browser browser;
  static JBProject project;
  static EditorPane editor;

  /**
   * The noted line numbers are used below: the breakpoint on 7, add's body on 12, Run to Cursor to
   * 9.
   */
  static final String SOURCE =
    "package demo;\n" +                                                       // 1
    "public class Hello {\n" +                                                // 2
    "  int n = 7;\n" +                                                        // 3
    "  public static void main(String[] a) {\n" +                            // 4
    "    Hello h = new Hello();\n" +                                          // 5
    "    int x = 41;\n" +                                                     // 6
    "    int y = add(x, 1);\n" +                                              // 7
    "    System.out.println(\"hello from run \" + y);\n" +                    // 8
    "    try { Integer.parseInt(\"no\" + h.n); } catch (NumberFormatException e) { }\n" + // 9
    "  }\n" +                                                                 // 10
    "  static int add(int a, int b) {\n" +                                    // 11
    "    return a + b;\n" +                                                   // 12
    "  }\n" +                                                                 // 13
    "}\n";

  @BeforeClass
  public static void openProject() throws Exception {
    // Needs a screen; the class is skipped in a headless JVM.
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    File home = folder.newFolder("home");
    // an application server the user has set up: a plain stand-in program of the project
    IdeFixture.write(new File(home, ".jbuilder4/appserver.properties"),
      "appserver.names=StandIn 1.0\nappserver.version.StandIn\\ 1.0=1.0\n" +
      "appserver.classname.StandIn\\ 1.0=demo.StandIn\nappserver.parameters.StandIn\\ 1.0=-port 4000\n");
    browser = IdeFixture.start(home, new String[0]);
    File dir = folder.newFolder("proj");
    final File projectFile = IdeFixture.write(new File(dir, "Proj.jpr"), "");
    final File source = IdeFixture.write(new File(dir, "src/demo/Hello.java"), SOURCE);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        browser.doOpen(new Url(projectFile), null, true);
        project = (JBProject)browser.getActiveUserProject();
        browser.doOpen(new Url(source), project, true);
        // Run configuration 0 is set to run demo.Hello as an application. Writing it back makes
        // Run > Run use it.
        RunConfiguration config = new RunConfiguration(project, 0);
        config.readProperties();
        RunConfiguration.RUNNABLE_TYPE.setValue(config.getMap(), ApplicationRunner.class.getName());
        ApplicationRunner.CLASS.setValue(config.getMap(), "demo.Hello");
        config.writeProperties();
      }
    });
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        Node node = browser.getActiveNode();
        TextNodeViewer viewer = (TextNodeViewer)browser.getViewerOfType(node, TextNodeViewer.class);
        browser.setActiveViewer(node, viewer, true);
        editor = viewer.getEditor();
      }
    });
  }

  @Test
  public void test1RunShowsOutputInMessagePane() throws Exception {
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        RuntimeActionPool.ACTION_RunProject.actionPerformed(browser);
      }
    });
    // 42 is add(41, 1).
    waitForMessage("hello from run 42");
  }

  /** Waits until the message pane shows the text; returns all it shows. */
  static String waitForMessage(String expected) throws Exception {
    String text = "";
    // Polls up to 600 times, 100 ms apart, about a minute.
    for (int i = 0; i < 600 && text.indexOf(expected) < 0; i++) {
      Thread.sleep(100);
      text = messageText();
    }
    assertTrue(text, text.indexOf(expected) >= 0);
    return text;
  }

  /** The text of every text area in the message pane. */
  static String messageText() throws Exception {
    final StringBuffer text = new StringBuffer();
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        List areas = components(browser.getMessageView(), JTextArea.class, new ArrayList());
        for (int i = 0; i < areas.size(); i++)
          text.append(((JTextArea)areas.get(i)).getText());
      }
    });
    return text.toString();
  }

  @Test
  public void test2DebugStopsAtLineStepsWatchesAndModifies() throws Exception {
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        // a click in the editor's gutter beside the line
        List gutters = components(browser, Gutter.class, new ArrayList());
        Gutter gutter = null;
        for (int i = 0; i < gutters.size(); i++) {
          if (((Gutter)gutters.get(i)).getEditor() == editor)
            gutter = (Gutter)gutters.get(i);
        }
        // Element 6 of the root is the seventh line, the call to add. Two pixels below its top
        // lands inside that row.
        int y = editor.modelToView(editor.getDocument().getDefaultRootElement().getElement(6).getStartOffset()).y + 2;
        // Ids from MOUSE_PRESSED to MOUSE_RELEASED send a press and then a release at x 4.
        for (int id = MouseEvent.MOUSE_PRESSED; id <= MouseEvent.MOUSE_RELEASED; id++)
          gutter.dispatchEvent(new MouseEvent(gutter, id, 0, InputEvent.BUTTON1_DOWN_MASK, 4, y, 1, false, MouseEvent.BUTTON1));
        assertEquals(1, project.getDebugInfoManager().getBreakpointTreeModel()
                     .findLineBreakpoints(sourceUrl(), 7).length);
        RuntimeActionPool.ACTION_ProjectDebug.actionPerformed(browser);
      }
    });
    waitForLine(7);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        // the execution point is marked on the line in the editor
        LineMark[] marks = ((EditorDocument)editor.getDocument()).getLineMarks(6);
        boolean shown = false;
        for (int i = 0; marks != null && i < marks.length; i++)
          shown |= marks[i] instanceof ExecutionPointGutterMark;
        assertTrue(shown);
        String data = treeText(DebugJavaProcessTracker.getCurrent().getThreadSplitter().getThreadTree());
        assertTrue(data, data.indexOf("x: int = 41") >= 0);
        assertTrue(data, data.indexOf("n: int = 7") >= 0);
        DebuggerActions.ACTION_StepInto.actionPerformed(browser);
      }
    });
    waitForLine(12);
    action(DebuggerActions.ACTION_StepOut);
    waitForLine(7);
    action(DebuggerActions.ACTION_StepOver);
    waitForLine(8);
    // The answer is set up before the action, since the action shows the dialog and waits for it.
    // answer polls on a thread of its own.
    answer(AddWatchDialog.class, new String[] {"y + 0", "sum"});
    action(DebuggerActions.ACTION_AddWatch);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        String watches = treeText(viewOf(WatchTree.class));
        assertTrue(watches, watches.indexOf("\"sum\" y + 0: int = 42") >= 0);
        // Evaluate/Modify shows y and sets it
        DebuggerActions.ACTION_EvaluateModify.actionPerformed(browser);
        EvaluateModifyDialog dialog = (EvaluateModifyDialog)showing(EvaluateModifyDialog.class);
        EvaluateModifyDialog.getExpressionCombo(dialog).getEditor().setItem("y");
        button(dialog, ResourceStrings.getString(194)).doClick();
        JTextArea result = (JTextArea)components(dialog, JTextArea.class, new ArrayList()).get(0);
        assertEquals("42", result.getText());
        ((JTextField)components(dialog, JTextField.class, new ArrayList()).get(1)).setText("99");
        button(dialog, ResourceStrings.getString(260)).doClick();
        assertEquals("99", result.getText());
        dialog.closeDialog();
        caretTo(9);
        DebuggerActions.ACTION_RunToCursor.actionPerformed(browser);
      }
    });
    waitForLine(9);
    waitForMessage("hello from run 99");
    action(DebuggerActions.ACTION_Resume);
    waitForEnd();
  }

  @Test
  public void test3MethodAndExceptionBreakpointsStopAndResetEnds() throws Exception {
    // The dialog's text fields are filled in order: class, method, argument types.
    answer(BreakpointProperties.class, new String[] {"demo.Hello", "add", "int, int"});
    action(DebuggerActions.ACTION_AddMethodBreakpoint);
    answer(BreakpointProperties.class, new String[] {"java.lang.NumberFormatException"});
    action(DebuggerActions.ACTION_AddExceptionBreakpoint);
    action(RuntimeActionPool.ACTION_ProjectDebug);
    // the line breakpoint set before, then the method's entry, then the throw
    waitForLine(7);
    action(DebuggerActions.ACTION_Resume);
    waitForLine(12);
    action(DebuggerActions.ACTION_Resume);
    // The exception is thrown inside Integer.parseInt, not on a line of the program, so any stop
    // is accepted.
    final DebugJavaProcess process = waitForStop();
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        // stopped where it is thrown, called from the program's line
        List frames = process.getSuspendedThread().frames();
        String where = "";
        for (int i = 0; i < frames.size(); i++)
          where += ((com.sun.jdi.StackFrame)frames.get(i)).location() + "\n";
        assertTrue(where, where.startsWith("java.lang.") && where.indexOf("demo.Hello:9") >= 0);
        DebuggerActions.ACTION_Reset.actionPerformed(browser);
      }
    });
    waitForEnd();
  }

  @Test
  public void test4BreakpointsAreKeptInTheProject() throws Exception {
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        project.save();
        browser.closeProject(project);
        // a copy of the closed project's files is a project of its own, read back from them
        File file = project.getUrl().getFileObject();
        File copy = new File(file.getParentFile(), "Copy.jpr");
        IdeFixture.write(copy, IdeFixture.read(file));
        IdeFixture.write(new File(copy.getPath() + ".local"), IdeFixture.read(new File(file.getPath() + ".local")));
        browser.doOpen(new Url(copy), null, true);
        JBProject reopened = (JBProject)browser.getActiveUserProject();
        assertTrue(reopened != project);
        BreakpointTreeModel model = reopened.getDebugInfoManager().getBreakpointTreeModel();
        assertEquals(1, model.findLineBreakpoints(sourceUrl(), 7).length);
        // all three are saved; reading back the method and exception ones is for licensed levels
        String saved = IdeFixture.read(new File(copy.getPath() + ".local"));
        // Matched as the save string writes the method breakpoint's fields.
        assertTrue(saved, saved.indexOf("demo.Hello3  add8  int, int") >= 0);
        assertTrue(saved, saved.indexOf("java.lang.NumberFormatException") >= 0);
      }
    });
  }

  @Test
  public void test5AppletRunsInAppletTestbed() throws Exception {
    // Hi is written beside Hello in the project's source folder.
    final File source = IdeFixture.write(new File(sourceUrl().getFileObject().getParentFile(), "Hi.java"),
      "package demo;\npublic class Hi extends java.applet.Applet {\n" +
      "  public void init() {\n    System.out.println(\"applet says \" + getParameter(\"greeting\"));\n  }\n}\n");
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        JBProject active = (JBProject)browser.getActiveUserProject();
        browser.doOpen(new Url(source), active, true);
        RunConfiguration config = new RunConfiguration(active, 0);
        config.readProperties();
        RunConfiguration.RUNNABLE_TYPE.setValue(config.getMap(), AppletRunner.class.getName());
        AppletRunner.CLASS.setValue(config.getMap(), "demo.Hi");
        AppletRunner.PARAMETERS.setValues(config.getMap(), new String[] {"greeting"});
        AppletRunner.PARAMETER_VALUES.setValues(config.getMap(), new String[] {"hi there"});
        config.writeProperties();
        RuntimeActionPool.ACTION_RunProject.actionPerformed(browser);
      }
    });
    waitForMessage("applet says hi there");
    // The testbed's class name appears in the command line shown in the message pane.
    waitForMessage(AppletTestbed.class.getName());
    // the tab's stop button ends the testbed
    stopProcess();
  }

  @Test
  public void test6EjbRunnerStartsTheProjectsAppServer() throws Exception {
    final File source = IdeFixture.write(new File(sourceUrl().getFileObject().getParentFile(), "StandIn.java"),
      "package demo;\npublic class StandIn {\n  public static void main(String[] a) {\n" +
      "    System.out.println(\"container up in \" + new java.io.File(\".\").getAbsoluteFile().getParentFile().getName() + \" \" + a[0] + a[1]);\n  }\n}\n");
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        JBProject active = (JBProject)browser.getActiveUserProject();
        browser.doOpen(new Url(source), active, true);
        com.borland.jbuilder.enterprise.EnterprisePropertyGroup.APPSERVER_FULL_NAME.setValue(active, "StandIn 1.0");
        RunConfiguration config = new RunConfiguration(active, 0);
        config.readProperties();
        RunConfiguration.RUNNABLE_TYPE.setValue(config.getMap(), com.borland.jbuilder.runtime.AppServerRunner.class.getName());
        config.writeProperties();
        RuntimeActionPool.ACTION_RunProject.actionPerformed(browser);
      }
    });
    // StandIn prints the name of its working directory, then its two parameters joined.
    waitForMessage("container up in StandIn -port4000");
  }

  /**
   * The JSP runner, right behind the licence level that registers it, starts the servlet engine
   * (the stand-in from stubs/) on the generated server.xml; the tab's stop button shuts it down
   * and the generated file is removed.
   */
  @Test
  public void test7JspRunnerStartsAndStopsTheServletEngine() throws Exception {
    // Skipped when the servlet engine's startup class is not on the class path.
    Assume.assumeTrue(com.borland.primetime.util.Classes.getRootEntryFromClasspath("org.apache.tomcat.startup.Tomcat") != null);
    final File jsp = IdeFixture.write(new File(sourceUrl().getFileObject().getParentFile(), "hello.jsp"), "<%= 6 * 7 %>\n");
    // The generated config file's name carries the port.
    final int port = freePort();
    final File conf = new File(((JBProject)browser.getActiveUserProject()).getUrl().getFileObject().getParentFile(),
                               "conf/server" + port + ".xml");
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        JBProject active = (JBProject)browser.getActiveUserProject();
        Map map = new HashMap();
        JspRunner.JSPFILE.setValue(map, jsp.getPath());
        JspRunner.PORTNO.setValue(map, Integer.toString(port));
        JspRunner.USE_IDEBROWSER.setValue(map, "false");
        JspRunner runner = new JspRunner();
        assertTrue(runner.isValid(browser, active, map, false));
        runner.run(browser, active, map, false);
        assertTrue(conf.exists());
        // the install root's web.xml, its JSP servlet the IDE's loader
        String webXml = IdeFixture.read(new File(conf.getParentFile(), "web.xml"));
        assertTrue(webXml, webXml.indexOf("com.borland.jbuilder.webserverglue.tomcat.jsp.JspLoader") >= 0);
      }
    });
    waitForMessage("org.apache.tomcat.startup.Tomcat -config " + conf.getPath());
    // once the engine listens, Stop asks it to shut down
    for (int i = 0; i < 100 && !listening(port); i++)
      Thread.sleep(100);
    Thread.sleep(500);
    stopProcess();
    // Allows up to 10 seconds for the generated config to be removed after the stop.
    for (int i = 0; i < 100 && conf.exists(); i++)
      Thread.sleep(100);
    assertTrue(!conf.exists());
  }

  static int freePort() throws Exception {
    // Port 0 lets the system pick a free port, which is read, then released for the engine.
    java.net.ServerSocket socket = new java.net.ServerSocket(0);
    int port = socket.getLocalPort();
    socket.close();
    return port;
  }

  static boolean listening(int port) {
    try {
      new java.net.Socket("localhost", port).close();
      return true;
    }
    catch (Exception ex) {
      return false;
    }
  }

  /** Presses the stop button of the running process's message tab. */
  static void stopProcess() throws Exception {
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        List buttons = components(browser.getMessageView(), javax.swing.AbstractButton.class, new ArrayList());
        int stopped = 0;
        for (int i = 0; i < buttons.size(); i++) {
          javax.swing.Action stop = ((javax.swing.AbstractButton)buttons.get(i)).getAction();
          // The stop action is recognised by the end of its class name.
          if (stop == null || !stop.getClass().getName().endsWith("TerminateProcessAction"))
            continue;
          // enabled while its tab's process runs
          ((com.borland.primetime.actions.UpdateAction)stop).update(browser);
          if (stop.isEnabled()) {
            stop.actionPerformed(new ActionEvent(browser, ActionEvent.ACTION_PERFORMED, null));
            stopped++;
          }
        }
        // Exactly one enabled stop button, as only one process runs at a time here.
        assertEquals(1, stopped);
      }
    });
  }

  static void waitForEnd() throws Exception {
    // Up to 30 seconds for the current debug process to go away.
    for (int i = 0; i < 300 && DebugJavaProcessTracker.getCurrent() != null; i++)
      Thread.sleep(100);
    assertEquals(null, DebugJavaProcessTracker.getCurrent());
  }

  static Window showing(Class type) {
    Window[] windows = Window.getWindows();
    for (int i = 0; i < windows.length; i++) {
      if (type.isInstance(windows[i]) && windows[i].isShowing())
        return windows[i];
    }
    return null;
  }

  static void action(final javax.swing.Action action) throws Exception {
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        action.actionPerformed(new ActionEvent(browser, ActionEvent.ACTION_PERFORMED, null));
      }
    });
  }

  /** Fills the text fields of the next dialog of the class in order, then presses its first button. */
  static void answer(final Class dialogClass, final String[] texts) {
    // Polls up to 300 times, 100 ms apart, for the dialog. The fields are filled on the event
    // thread, and only the first matching dialog is answered.
    new Thread() {
      public void run() {
        for (int n = 0; n < 300; n++) {
          Window[] windows = Window.getWindows();
          for (int i = 0; i < windows.length; i++) {
            if (dialogClass.isInstance(windows[i]) && windows[i].isShowing()) {
              final Container dialog = (Container)windows[i];
              SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                  List fields = components(dialog, JTextField.class, new ArrayList());
                  for (int j = 0; j < texts.length; j++)
                    ((JTextField)fields.get(j)).setText(texts[j]);
                  ((JButton)components(dialog, JButton.class, new ArrayList()).get(0)).doClick();
                }
              });
              return;
            }
          }
          try {
            Thread.sleep(100);
          }
          catch (InterruptedException ex) {
            return;
          }
        }
      }
    }.start();
  }

  /**
   * Searches depth first and adds matches to found, which it returns.
   */
  static List components(Container container, Class type, List found) {
    Component[] children = container.getComponents();
    for (int i = 0; i < children.length; i++) {
      if (type.isInstance(children[i]))
        found.add(children[i]);
      if (children[i] instanceof Container)
        components((Container)children[i], type, found);
    }
    return found;
  }

  static JTree viewOf(Class type) {
    return (JTree)components(browser.getMessageView(), type, new ArrayList()).get(0);
  }

  /** The rows of the tree, all expanded, one a line. */
  static String treeText(JTree tree) {
    StringBuffer text = new StringBuffer();
    // Expanding a row adds rows, so the count is read again each pass. Only the first 8 rows are
    // expanded, and at most 40 are read.
    for (int i = 0; i < tree.getRowCount() && i < 40; i++) {
      if (i < 8)
        tree.expandRow(i);
      Object node = tree.getPathForRow(i).getLastPathComponent();
      text.append(tree.convertValueToText(node, false, true, true, i, false)).append('\n');
    }
    return text.toString();
  }

  static Url sourceUrl() {
    return com.borland.primetime.viewer.NodeViewMap.getNode(editor).getUrl();
  }

  static void caretTo(int line) {
    // The caret goes 4 characters into the line, past its indentation.
    editor.setCaretPosition(editor.getDocument().getDefaultRootElement().getElement(line - 1).getStartOffset() + 4);
  }

  static DebugJavaProcess waitForStop() throws Exception {
    return waitForLine(0);
  }

  /** Waits, off the event thread, until the debugged program stops at the line (0: anywhere). */
  static DebugJavaProcess waitForLine(int line) throws Exception {
    // Arrays let the work on the event thread hand its values back.
    final DebugJavaProcess[] process = new DebugJavaProcess[1];
    final int[] at = new int[] { -1 };
    for (int i = 0; i < 600 && at[0] != line && (line != 0 || at[0] == -1); i++) {
      Thread.sleep(100);
      IdeFixture.onEdt(new IdeFixture.EdtWork() {
        public void run() throws Exception {
          DebugJavaProcessTracker tracker = DebugJavaProcessTracker.getCurrent();
          process[0] = tracker == null ? null : tracker.getDebugJavaProcess();
          at[0] = process[0] != null && process[0].isSuspended() && process[0].getSuspendedLocation() != null
            ? process[0].getSuspendedLocation().lineNumber() : -1;
        }
      });
    }
    assertEquals(line, line == 0 && at[0] != -1 ? 0 : at[0]);
    return process[0];
  }
}
