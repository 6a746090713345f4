/*
 * Holds the shared search, help, keymap and class-browsing actions as static fields, plus
 * browseClass, which turns a class name into an opened view. browseClass asks the project's
 * JotPackages for a URL and falls back to the active Java file. It then opens the node and prefers
 * a text viewer to a class viewer. Both viewer classes are loaded by name once and cached.
 */
package com.borland.jbuilder;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

import javax.swing.JOptionPane;

/**
 * Common JBuilder actions.
 */
public class JBuilderActions {

  public static BrowserAction ACTION_SearchBrowseClasses;
  public static BrowserAction ACTION_SetEmacsC_XKeymap;
  public static BrowserAction ACTION_SetEmacsBaseKeymap;
  public static BrowserAction ACTION_ContextSensitiveHelp;
  public static BrowserAction ACTION_SearchBrowseSymbol;
  public static UpdateAction ACTION_IncrementalSearch;
  public static UpdateAction ACTION_SearchGoToLine;



  static {
    ACTION_IncrementalSearch = new IncrementalSearchAction(ResourceStrings.get(174), ResourceStrings.get(176).charAt(0), ResourceStrings.get(175));
    ACTION_SearchGoToLine = new GotoLineAction(ResourceStrings.get(124), ResourceStrings.get(126).charAt(0), ResourceStrings.get(125));
    ACTION_SearchBrowseClasses = new BrowseClassAction(ResourceStrings.get(88), ResourceStrings.get(91).charAt(0), ResourceStrings.get(89), BrowserIcons.ICON_BROWSESYMBOL, ResourceStrings.get(92));
    // This aliases the same object; no second action is created.
    ACTION_SearchBrowseSymbol = ACTION_SearchBrowseClasses;
    ACTION_ContextSensitiveHelp = new JavaSymbolHelpAction();
    ACTION_SetEmacsBaseKeymap = new EmacsKeymapAction();
    ACTION_SetEmacsC_XKeymap = new InstallKeymapAction();
  }



  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so callers need
   * no try block, and browseClass's catch of Exception does not intercept it.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  
  
  /**
   * Each is null until browseClass first needs that viewer type, then reused on later calls.
   */
  static Class classViewerClass;
  static Class textViewerClass;



  public static void browseClass(Browser browser, JBProject project, String className, boolean navigate) {
    JotPackages jotPackages = project.getJotPackages();
    Url url = jotPackages.getUrl(className, 2);
    if (url == null) url = jotPackages.getUrl(className, 0);

    // try to resolve relative to current file
    if (url == null && className.indexOf('.') == -1) {
      Node activeNode = browser.getActiveNode();
      if (activeNode instanceof JavaFileNode) {
        // Each handle taken from jotPackages is released once used: the class file right after its
        // URL is read, and the active file after the lookup, whatever its type.
        JotFile file = jotPackages.getFile(((JavaFileNode)activeNode).getUrl());
        if (file instanceof JotSourceFile) {
          JotClass jotClass = jotPackages.getClass((JotSourceFile)file, className, 2);
          if (jotClass == null) jotClass = jotPackages.getClass((JotSourceFile)file, className, 1);
          if (jotClass != null) {
            JotFile classFile = jotClass.getFile();
            url = classFile.getUrl();
            jotPackages.release(classFile);
          }
        }
        jotPackages.release(file);
      }
    }

    if (url == null) {
      // With no match anywhere, the user sees message 196 with the class name and nothing is
      // opened.
      JOptionPane.showMessageDialog(browser, Strings.format(ResourceStrings.get(196), className));
      return;
    }
    try {
      UrlNode node = project.getNode(url);
      if (navigate) browser.navigateTo(node);
      else {
        // Without navigation the node is only made active, and its URL is recorded as the last one
        // opened.
        browser.setActiveNode(node, true);
        if (node instanceof UrlNode) browser.setLastOpenedUrl(node.getUrl());
      }
      
      // The class viewer is asked for only when the node has no text viewer.
      NodeViewer viewer = browser.getViewerOfType(node, textViewerClass == null ? (textViewerClass = loadClass("com.borland.primetime.viewer.TextNodeViewer")) : textViewerClass);

      if (viewer == null)
        viewer = browser.getViewerOfType(node, classViewerClass == null ? (classViewerClass = loadClass("com.borland.jbuilder.viewer.ClassNodeViewer")) : classViewerClass);
      browser.setActiveViewer(node, viewer, true);
    }
    catch (Exception ex) {
      // Any failure while opening goes to the status bar as message 107 and is printed, not
      // rethrown.
      browser.getStatusView().setText(Strings.format(ResourceStrings.get(107), className));
      ex.printStackTrace();
    }
  }
  /**
   * Static initializers run in text order, so this action is created after the static block above.
   */
  public static BrowserAction ACTION_SearchSourcePath = new SearchSourcePathAction(ResourceStrings.get(217), ResourceStrings.get(219).charAt(0), ResourceStrings.get(218),
                                                                     BrowserIcons.ICON_SEARCHSOURCEPATH);
}
