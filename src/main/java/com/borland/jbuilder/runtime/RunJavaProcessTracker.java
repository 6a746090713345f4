/*
 * Runs a Java program for the IDE and shows its output in an editable text area, along with stop
 * and compile-and-run actions and a status label. The constructor builds the text area, label,
 * actions and input listeners. Process callbacks then clear the area on start, append and scroll
 * output as it arrives, and make it read-only with an exit status on stop. While a process runs,
 * the tracker is registered on the run/debug settings so a settings change refreshes the process's
 * output update interval. getLineFromMethodName maps a method named in a stack trace to its line
 * by searching the editor text for a rebuilt declaration.
 */
package com.borland.jbuilder.runtime;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionToolBarPane;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.SearchManager;
import com.borland.primetime.editor.SearchOptions;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.util.RegularExpression;
import com.borland.primetime.util.Strings;

import java.awt.BorderLayout;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RunJavaProcessTracker extends JavaProcessTracker implements ChangeListener {
  // cache slot for a class looked up by name
  static Class cachedClass;
  private Action runAction;
  private Action stopAction;
  private MouseListener mouseListener;
  private KeyListener keyListener;
  private JLabel statusLabel;
  private JTextArea outputArea;
  /**
   * Not read anywhere in this class; it is only exposed through the static accessor below.
   */
  private StringBuffer outputBuffer;

  static StringBuffer getOutputBuffer(RunJavaProcessTracker tracker) {
    return tracker.outputBuffer;
  }

  static JTextArea getOutputArea(RunJavaProcessTracker tracker) {
    return tracker.outputArea;
  }

  /**
   * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError that
   * carries the same message.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Called only while the tracker is registered with the settings, from javaProcessStarted until
   * javaProcessStopped. A null process is ignored.
   */
  public void stateChanged(ChangeEvent ev) {
    JavaProcess proc = getJavaProcess();
    if (proc != null) {
      proc.refreshOutputUpdateInterval();
    }
  }

  // Builds the declaration text to search for, using simple type names
  // and placeholder parameter names.
  private String buildMethodSignature(String methodName, List argTypes) {
    StringBuffer buf = new StringBuffer();
    buf.append(' ');
    buf.append(methodName);
    buf.append('(');
    int size = argTypes == null ? 0 : argTypes.size();
    for (int i = 0; i < size; ++i) {
      String type = (String) argTypes.get(i);
      int last = type.lastIndexOf('.');
      if (last != -1) {
        type = type.substring(last + 1);
      }
      last = type.lastIndexOf('$');
      if (last != -1) {
        type = type.substring(last + 1);
      }
      if (i > 0) {
        buf.append(", ");
      }
      buf.append(type);
      buf.append(" p");
      buf.append(i);
    }
    buf.append(')');
    return buf.toString();
  }

  public int getLineFromMethodName(EditorPane epane, String className, String methodName, List argTypes) {
    int line = 1;
    try {
      String methodHeader;
      // A static initializer has no name to search for, so the literal static-block text is used
      // instead.
      if (methodName.equals("<clinit>")) {
        methodHeader = "static  {";
      }
      else {
        if (methodName.equals("<init>")) {
          // A constructor is searched under its simple class name. For example, com.x.Foo becomes
          // Foo, and a name with no dot is used whole.
          int index = className.lastIndexOf('.');
          if (index != -1) {
            methodName = className.substring(index + 1);
          }
          else {
            methodName = className;
          }
        }
        methodHeader = buildMethodSignature(methodName, argTypes);
      }

      SearchOptions options = new SearchOptions();
      options.setSearchText(methodHeader);
      // Searches the entire document from offset 0 to its length. Only the first match's start
      // offset is turned into a line number.
      RegularExpression.MatchResult match =
          SearchManager.search(
            epane.getDocument(), options, 0, epane.getDocument().getLength());
      if (match != RegularExpression.NO_MATCH) {
        line = epane.getLineNumber(match.getStartIndex());
      }
    }
    catch (Exception ex) {
    }
    return line;
  }

  public Icon getIcon() {
    return BrowserIcons.ICON_RUN;
  }

  public void javaProcessStopped(JavaProcess proc, int exitCode) {
    super.javaProcessStopped(proc, exitCode);
    outputArea.setEditable(false);
    setStatus(exitCode == 0 ?
              MessageBundle.getString(42) :
              Strings.format(MessageBundle.getString(32), Integer.toString(exitCode)));

    // Matches the registration made in javaProcessStarted, so settings changes stop reaching a
    // finished process.
    RunDebugEnvironmentPropertyGroup.getSettings().removeChangeListener(this);
  }

  public void javaProcessSent(JavaProcess proc, String messages, boolean isErr) {
    outputArea.append(messages);
    outputArea.setCaretPosition(outputArea.getDocument().getLength());
  }

  public void javaProcessStarted(JavaProcess proc) {
    super.javaProcessStarted(proc);
    RunDebugEnvironmentPropertyGroup.getSettings().addChangeListener(this);
    setStatus("");
    outputArea.setText("");
    // The area is editable only while a process runs, so that typed input can be sent.
    // javaProcessStopped turns this off again.
    outputArea.setEditable(true);
  }

  public void trackerClosing() {
    super.trackerClosing();
    // Removes the two listeners the constructor attached, which is why they are kept in fields.
    outputArea.removeKeyListener(keyListener);
    outputArea.removeMouseListener(mouseListener);
  }

  public JComponent createTrackerComponent() {
    ActionGroup ag = new ActionGroup();
    ag.add(stopAction);
    ag.add(runAction);

    ActionToolBarPane aap = new ActionToolBarPane(getBrowser());
    aap.addGroup(ag);

    JPanel pan = new JPanel(new BorderLayout());

    JPanel panNorth = new JPanel(new BorderLayout(8, 8));
    panNorth.add(aap, BorderLayout.WEST);
    panNorth.add(statusLabel);

    // The row holding the toolbar and status label sits at the bottom of the panel. The scrolled
    // output area fills the center.
    pan.add(panNorth, BorderLayout.SOUTH);

    JScrollPane spane = new JScrollPane(outputArea);

    pan.add(spane);

    return pan;
  }

  public JavaProcess createJavaProcess() {
    return new RunJavaProcess();
  }

  public JTextArea getTextArea() {
    return outputArea;
  }

  public void setStatus(String message) {
    statusLabel.setText(message);
  }

  public JLabel getStatusLabel() {
    return statusLabel;
  }

  public RunJavaProcessTracker() {
    outputBuffer = new StringBuffer();
    // The output area is created before the actions and listeners because the key and mouse
    // listeners below attach to it.
    outputArea = new ProcessOutputArea(this);
    statusLabel = new JLabel("");
    stopAction = new TerminateProcessAction(
      this, MessageBundle.getString(48), '\0', "", BrowserIcons.ICON_PROGRAMSTOP);
    runAction = new CompileAndRunAction(
      this, MessageBundle.getString(52), '\0', "", BrowserIcons.ICON_PROGRAMRUN);

    keyListener = new ProcessInputKeyListener(this);
    outputArea.addKeyListener(keyListener);

    mouseListener = new ProcessOutputMouseListener(this, null);
    outputArea.addMouseListener(mouseListener);
  }
}
