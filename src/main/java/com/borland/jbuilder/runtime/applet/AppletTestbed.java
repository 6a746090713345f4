/*
 * Runs one applet outside a browser. main reads width, height, class name, optional name/value
 * parameter pairs and an optional look-and-feel class, and startApplet loads the class, sets this
 * frame as the applet's stub and context, calls init, sizes and centres the window and starts it.
 * As stub and context, the frame answers parameters, code base, status text and streams from its
 * own fields. Start, Stop, Exit and window closing reach its private state through static
 * accessors called by separate listener classes.
 */
package com.borland.jbuilder.runtime.applet;

import com.borland.compiler.frontend.csg3ReflImpl;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.ScrollPane;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * This class is used to test applets.  It acts as a mock browser (it
 * implements AppletContext) and as a container (it is a top
 * level Frame).  It also acts as an AppletStub (an object used by an
 * applet to handle some minimal browser-applet and
 * container-applet interaction).
 */
public class AppletTestbed
    extends JFrame
    implements AppletContext, AppletStub {
  /**
   * Null until startApplet loads it; getApplets, getCodeBase, updateRunState and shutdown use it,
   * so they need startApplet to have run.
   */
  private Applet applet;
  private int appletWidth;
  private int appletHeight;
  /**
   * True between a start and the next stop of the applet; isActive reports it.
   */
  private boolean running;
  private JLabel statusLabel = new JLabel(" ");
  /**
   * Parallel vectors: the value for the name at index i of parameterNames is at index i of
   * parameterValues.
   */
  private Vector parameterNames;
  private Vector parameterValues;
  private ScrollPane appletScrollPane;
  private JPanel appletPanel;
  private JButton exitButton;
  private JButton stopButton;
  private JButton startButton;
  private JButton infoButton;

  // Accessors used by the listener classes of the testbed
  static Applet getTestedApplet(AppletTestbed testbed) {
    return testbed.applet;
  }

  static void requestShutdown(AppletTestbed testbed) {
    testbed.shutdown();
  }

  /**
   * Start and Stop both go through updateRunState so the flag, applet calls and buttons change
   * together.
   */
  static void setRunning(AppletTestbed testbed, boolean running) {
    testbed.updateRunState(running);
  }

  public void showStatus(String status) {
    // The trailing space keeps the label text non-empty, so it keeps its height even for an empty
    // status.
    statusLabel.setText(status + " ");
  }

  /**
   * Document requests are ignored; there is no browser page to show them in.
   */
  public void showDocument(URL u, String target) {}

  public void showDocument(URL u) {}

  /**
   * Lists only the single tested applet; getApplet never finds one by name.
   */
  public Enumeration getApplets() {
    Vector v = new Vector();
    v.add(applet);
    return v.elements();
  }

  public Applet getApplet(String name) {
    return null;
  }

  public Image getImage(URL url) {
    return Toolkit.getDefaultToolkit().getImage(url);
  }

  public AudioClip getAudioClip(URL url) {
    return Applet.newAudioClip(url);
  }

  /**
   * The streams applets keep in their context, by key.
   */
  private final HashMap streams = new HashMap();

  public void setStream(String key, InputStream stream) throws IOException {
    // A null stream removes the key, so getStream then returns null for it.
    if (stream == null) {
      streams.remove(key);
    }
    else {
      streams.put(key, stream);
    }
  }

  public InputStream getStream(String key) {
    return (InputStream) streams.get(key);
  }

  public Iterator getStreamKeys() {
    return streams.keySet().iterator();
  }

  public void appletResize(int w, int h) {
    appletWidth = w;
    appletHeight = h;
    // Setting both preferred and minimum size and revalidating makes the layout give the panel the
    // requested size, e.g. 300x200.
    appletPanel.setPreferredSize(new Dimension(w, h));
    appletPanel.setMinimumSize(new Dimension(w, h));
    appletPanel.revalidate();
  }

  public AppletContext getAppletContext() {
    return this;
  }

  public URL getCodeBase() {
    // First asks for the root of the class path of the applet's class; failing that it uses the
    // directory of the class's code source, and null if that also fails.
    URL url = applet.getClass().getResource("/.");
    if (url == null) {
      try {
        return new URL(applet.getClass().getProtectionDomain().getCodeSource().getLocation(), ".");
      }
      catch (Exception ex) {
        return null;
      }
    }
    String filename = url.getFile();
    // The trailing "." is dropped so the URL ends in a slash, e.g. "/work/classes/." becomes
    // "/work/classes/"; if rebuilding fails the unchanged URL is returned.
    if (filename.endsWith("/.")) {
      try {
        return new URL(url.getProtocol(),
                       url.getHost(),
                       url.getPort(),
                       filename.substring(0, filename.length() - 1));
      }
      catch (Exception ex) {}
    }
    return url;
  }

  public URL getDocumentBase() {
    // With no HTML page behind the applet, the document base is the code base.
    return getCodeBase();
  }

  public boolean isActive() {
    return running;
  }

  private void updateRunState(boolean running) {
    // Only a real change calls start or stop, so pressing Start twice does not start the applet
    // twice; the buttons are updated either way.
    if (running != this.running) {
      this.running = running;
      if (running) {
        applet.start();
      }
      else {
        applet.stop();
      }
    }
    startButton.setEnabled(!running);
    stopButton.setEnabled(running);
  }

  public synchronized String getParameter(String name) {
    // Exact-name linear search; an unknown name gives null.
    int index = parameterNames.indexOf(name);
    if (index == -1) {
      return null;
    }
    return (String) parameterValues.elementAt(index);
  }

  public synchronized void setParameter(String name, String value) {
    // An existing name keeps its position and gets the new value; a new name is appended to both
    // vectors together so they stay paired.
    int index = parameterNames.indexOf(name);
    if (value == null && index >= 0) {
      parameterValues.removeElementAt(parameterNames.indexOf(name));
      parameterNames.removeElementAt(parameterNames.indexOf(name));
      index = -1;
    }
    if (index == -1) {
      parameterNames.addElement(name);
      parameterValues.addElement(value);
    }
    else {
      parameterValues.setElementAt(value, index);
    }
  }

  private final static String usageMessage = ResourceStrings.getString(29);

  /**
   * Prints the usage text and ends the JVM with status -1; main calls it on too few or unparsable
   * arguments.
   */
  public static void fail() {
    System.err.println(usageMessage);
    System.exit(-1);
  }

  private Applet loadApplet(String className) {
    String errorMessage;
    try {
      // The catches run from specific to general: a missing class, a class that fails the Applet
      // cast, then any other failure such as no usable no-argument constructor. Each prints its
      // message with the class name filled in as {0}.
      Class cl = csg3ReflImpl.forName(className);
      return (Applet) cl.newInstance();
    }
    catch (ClassNotFoundException ex) {
      errorMessage = ResourceStrings.getString(6);
    }
    catch (ClassCastException ex) {
      errorMessage = ResourceStrings.getString(21);
    }
    catch (Exception ex) {
      errorMessage = ResourceStrings.getString(19);
    }
    System.err.println(MessageFormat.format(errorMessage, className));
    // A null result makes startApplet end the JVM with status -1.
    return null;
  }

  /**
   * Follows the applet lifecycle: stop if running, then destroy, then close the frame and end the
   * JVM.
   */
  private void shutdown() {
    updateRunState(false);
    applet.destroy();
    dispose();
    System.exit(0);
  }

  public AppletTestbed() {
    infoButton = new JButton(ResourceStrings.getString(15));
    startButton = new JButton(ResourceStrings.getString(27));
    stopButton = new JButton(ResourceStrings.getString(28));
    exitButton = new JButton(ResourceStrings.getString(9));
    appletPanel = new JPanel(new BorderLayout());
    appletScrollPane = new ScrollPane();
    parameterNames = new Vector();
    parameterValues = new Vector();

    appletPanel.setBorder(BorderFactory.createLineBorder(Color.black));
    JPanel contentWrapper = new JPanel(new GridBagLayout());
    // A GridBagLayout with one child centres the applet panel inside the scroll pane.
    contentWrapper.add(appletPanel);
    contentWrapper.setMinimumSize(new Dimension(appletWidth, appletHeight));
    appletScrollPane.add(contentWrapper);

    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    buttonPanel.add(infoButton);
    buttonPanel.add(startButton);
    buttonPanel.add(stopButton);
    buttonPanel.add(exitButton);

    this.getContentPane().add(buttonPanel, BorderLayout.NORTH);
    this.getContentPane().add(appletScrollPane, BorderLayout.CENTER);
    this.getContentPane().add(statusLabel, BorderLayout.SOUTH);

    this.addWindowListener(new WindowCloseListener(this));
    infoButton.addActionListener(new InfoActionListener(this));
    startButton.addActionListener(new StartActionListener(this));
    stopButton.addActionListener(new StopActionListener(this));
    exitButton.addActionListener(new ExitActionListener(this));
  }

  public void startApplet(String className, int width, int height) {
    applet = loadApplet(className);
    if (applet == null) {
      System.exit( -1);
    }
    // The stub is set before init so the applet can read parameters and its context from init.
    applet.setStub(this);
    applet.init();
    appletResize(width, height);
    appletPanel.add(applet);
    // After pack the frame grows by the gap between applet and scroll pane size plus 20 pixels,
    // e.g. a 400-wide frame with a 250-wide pane and a 300-wide applet becomes 400 + 300 - 250 +
    // 20 = 470.
    this.pack();
    int totalWidth = this.getSize().width;
    int totalHeight = this.getSize().height;
    this.setSize(totalWidth + width - appletScrollPane.getSize().width + 20,
                 totalHeight + height - appletScrollPane.getSize().height + 20);
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres the frame using the size measured before the growth step.
    this.setLocation( (screenSize.width - totalWidth) / 2,
                     (screenSize.height - totalHeight) / 2);
    this.show();
    // start follows show, so the applet is started once the window is visible.
    updateRunState(true);
  }

  public static void main(final String[] args) {
    if (args.length < 3) {
      fail();
    }
    // An even argument count means the last argument names a look-and-feel class; an odd count
    // uses the system one. Any failure setting it is ignored and the current look and feel stays.
    try {
      if (args.length % 2 == 0) {
        csg3ReflImpl.setLookAndFeel(args[args.length - 1]);
      }
      else {
        csg3ReflImpl.setLookAndFeel(UIManager.
                                    getSystemLookAndFeelClassName());
      }
    }
    catch (Exception ex) {}

    int appletWidth = 0;
    int appletHeight = 0;
    String appletClass = "";
    AppletTestbed testbed = null;
    try {
      // A failure building the testbed or parsing width or height ends in fail.
      testbed = new AppletTestbed();
      appletWidth = Integer.parseInt(args[0]);
      appletHeight = Integer.parseInt(args[1]);
      appletClass = args[2];
      // Pairs start at index 3 and need both members, so a trailing look-and-feel class is never
      // read as a parameter, e.g. "300 200 MyApplet color red LafClass" sets only color=red.
      for (int i = 3; i + 1 < args.length; i += 2) {
        testbed.setParameter(args[i], args[i + 1]);
      }
    }
    catch (Exception ex) {
      fail();
    }
    // The window title is the applet class name.
    testbed.setTitle(appletClass);
    testbed.startApplet(appletClass, appletWidth, appletHeight);
  }
}
