package com.borland.primetime.help;

import com.borland.primetime.help.viewer.HtmlBrowser;
import com.borland.primetime.help.viewer.LoadingHelp;
import com.borland.primetime.ui.WaitLoadingHelp;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.net.URL;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Shows help topics in the help viewer (one window holding an HtmlBrowser) and knows the topic
 * for each registered context (a class of component or object).
 */
public class HelpManager
{
  private static HelpTopic defaultTopic;
  private static HashMap contexts = new HashMap();
  private static LoadingHelp loadingHelp;
  private static JFrame viewerFrame;
  private static HtmlBrowser browser;

  public static HelpTopic getDefaultHelpTopic()
  {
    return defaultTopic;
  }

  /**
   * The topic shown when no topic is given (Help Topics, and F1 without a context).
   */
  public static void setDefaultHelpTopic(HelpTopic topic)
  {
    defaultTopic = topic;
  }

  /**
   * Registers the topic for a context: instances of the class (and of its subclasses).
   */
  public static void registerHelpContext(Class context, HelpTopic topic)
  {
    contexts.put(context, topic);
  }

  public static void unregisterHelpContext(Class context)
  {
    contexts.remove(context);
  }

  /**
   * The topic registered for the object's class or nearest superclass; for a component, also for
   * its nearest parent with a topic.  Null when there is none.
   */
  public static HelpTopic getHelpTopic(Object context)
  {
    while (context != null)
    {
      // The exact class is tried first, then each superclass up to Object, so the closest
      // registration wins.
      for (Class c = context.getClass(); c != null; c = c.getSuperclass())
      {
        HelpTopic topic = (HelpTopic)contexts.get(c);
        if (topic != null)
          return topic;
      }
      // A non-component ends the search after its own class chain. A component goes on to its
      // parents until one has no parent.
      context = context instanceof Component ? ((Component)context).getParent() : null;
    }
    return null;
  }

  public static LoadingHelp getLoadingHelp()
  {
    return loadingHelp;
  }

  /**
   * What tells the user the help viewer is starting (a WaitLoadingHelp when none is set).
   */
  public static void setLoadingHelp(LoadingHelp loading)
  {
    loadingHelp = loading;
  }

  /**
   * Opens the topic (the default topic when null) in the help viewer; a topic whose page cannot
   * be found gives a message instead.
   */
  public static void showHelp(HelpTopic topic, Component invoker)
  {
    showHelp(topic, invoker, null);
  }

  /**
   * Like showHelp(topic, invoker), with the viewer titled by the name (the help title when null).
   */
  public static void showHelp(HelpTopic topic, Component invoker, String name)
  {
    if (topic == null)
      topic = defaultTopic;
    URL url = topic != null ? topic.getURL() : null;
    if (url == null)
    {
      // String 6 is used when there is no topic at all. String 7 names the topic whose page was
      // not found.
      String message = topic == null ? Res.getString(6)
                       : MessageFormat.format(Res.getString(7), new Object[] {topic.toString()});
      JOptionPane.showMessageDialog(invoker, message, Res.getString(3), JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    // Only the first call, which creates the window, shows the loading message and sizes and
    // places the frame.
    boolean starting = viewerFrame == null;
    // The IDE's "loading help" message, unless another was set.
    if (loadingHelp == null)
      loadingHelp = new WaitLoadingHelp();
    if (starting)
      loadingHelp.displayLoadingHelp();
    // The finally block clears the loading message even when loading the page or showing the frame
    // throws.
    try
    {
      HtmlBrowser viewer = getViewer();
      viewer.setPage(url);
      viewerFrame.setTitle(name != null ? Res.getString(3) + " - " + name : Res.getString(3));
      if (starting)
      {
        viewerFrame.setSize(new Dimension(700, 550));
        viewerFrame.setLocationRelativeTo(invoker);
      }
      viewerFrame.setVisible(true);
      // Restores a minimized viewer; setVisible alone leaves it iconified.
      viewerFrame.setState(Frame.NORMAL);
      viewerFrame.toFront();
    }
    finally
    {
      if (starting)
        loadingHelp.clearLoadingHelp();
    }
  }

  /**
   * The browser of the help viewer; its window is made on the first call.
   */
  public static HtmlBrowser getViewer()
  {
    if (browser == null)
    {
      browser = new HtmlBrowser();
      // The home page is taken from the default topic on this first call only. A later
      // setDefaultHelpTopic does not change it.
      URL home = defaultTopic != null ? defaultTopic.getURL() : null;
      browser.setHomePage(home);
      viewerFrame = new JFrame(Res.getString(3));
      // Hidden, not disposed, on close, so the same frame and its history come back on the next
      // showHelp.
      viewerFrame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
      viewerFrame.getContentPane().add(browser);
    }
    return browser;
  }
}
