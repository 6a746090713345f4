/*
 * Resolves the symbol at an editor position and, unless bit 1 of the modify flags is set, opens
 * the class that declares it and moves to the member. invoke fills a reused MemberListModel
 * through JavaInsightHelper, wraps the result in a SymbolContext, finds the class's Url through
 * the project's packages and navigates the browser to it. Caret placement is deferred to
 * GotoMemberTask, which reads this object's member list and helper through the static accessors.
 */
package com.borland.jbuilder.insight.java;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.viewer.AbstractTextNodeViewer;
import com.borland.primetime.viewer.NodeViewMap;

import javax.swing.SwingUtilities;

public class SymbolInsight implements JavaInsightConstants{
  private JavaInsightHelper helper;
  private EditorPane editor;
  private MemberListModel memberList;
  private JavaInsight insight;
  private static String timingsKey = "SymbolInsight:Timings";

  private static String tag = "SymbolInsight";
  /**
   * Viewer classes are loaded by name on first use and cached in these fields for later calls.
   */
  static Class classNodeViewerClass;

  static Class textNodeViewerClass;

  private JBProject project;

  SymbolInsight(JavaInsight insight, JavaInsightHelper helper, JBProject project){
    this.helper = helper;
    this.insight = insight;
    this.memberList = new MemberListModel();
    this.project = project;
  }
  /**
   * Returns the context even when navigation fails; it is null only when an exception is thrown
   * before the context is built.
   */
  public SymbolContext invoke(EditorPane editor, int startPosition, int endPosition, int modifyFlags, Object params){
    this.editor = editor;
    SymbolContext symbolContext = null;
    try{
      long startTime = System.currentTimeMillis();
      // The same memberList is refilled on every call, so its contents always reflect the latest
      // call.
      helper.invoke(memberList, 8, startPosition, endPosition, modifyFlags, params);
      if (memberList.getSize() > 0){
        // Only the first member is used; its first parameter row is passed, or null when it has no
        // parameters.
        MemberItem selectedMember = memberList.getMemberAt(0);
        symbolContext = new SymbolContext(memberList.getEnvClass(),
                                          memberList.getEnvMethod(),
                                          memberList.getEnvMethodStart(),
                                          memberList.getEnvMethodEnd(),
                                          memberList.getEnvParameters(),
                                          memberList.getEnvReturnType(),
                                          memberList.getEnvMethodSignature(),
                                          memberList.getClassName(), selectedMember.
          getName(), selectedMember.getType(), selectedMember.getParameters() ==
          null ? null : selectedMember.getParameters()[0]);
      }
      else{
        // With no members the context carries a null name and type and an empty parameter array,
        // rather than the null passed in the branch above.
        symbolContext = new SymbolContext(memberList.getEnvClass(),
                                          memberList.getEnvMethod(),
                                          memberList.getEnvMethodStart(),
                                          memberList.getEnvMethodEnd(),
                                          memberList.getEnvParameters(),
                                          memberList.getEnvReturnType(),
                                          memberList.getEnvMethodSignature(),
                                          memberList.getClassName(), null, null,
                                          new String[0]);
      }
      final SymbolContext finalContext = symbolContext;
      String className = finalContext.className;
      //are we supposed to navigate?
      if ((modifyFlags & 1) == 0 && className != null && className.length() > 0){
        // The second lookup runs only if the first returns null, and only its exceptions are
        // caught locally; an exception from the first lookup ends navigation through the outer
        // catch.
        Url url = project.getJotPackages().getUrl(className, 2);
        try{
          if (url == null) url = project.getJotPackages().getUrl(className, 0);
        }catch(Exception e){
          e.printStackTrace();
        }
        if (url != null){
          try{
            NodeViewer viewer = null;
            int lineNum = -1;
            Browser browser = NodeViewMap.getBrowser(editor);
            FileNode node = project.getNode(url);
            browser.navigateTo(node);
            // The text viewer is tried first, and the class viewer only when the node has no text
            // viewer; the first loadClass call stores its result in the static field.
            viewer = browser.getViewerOfType(node,
                                             textNodeViewerClass == null ?
                                             (textNodeViewerClass = loadClass("com.borland.primetime.viewer.TextNodeViewer")) :
                                             textNodeViewerClass);
            if (viewer == null){
              viewer = browser.getViewerOfType(node,
                                               classNodeViewerClass ==
                                               null ?
                                               (classNodeViewerClass = loadClass("com.borland.jbuilder.viewer.ClassNodeViewer")) :
                                               classNodeViewerClass);
            }
            if (viewer != null){
              browser.setActiveViewer(node, viewer, false);
              // Only text viewers get a caret move; a class viewer is activated without one.
              if (viewer instanceof AbstractTextNodeViewer){
                // move the caret to the member once the viewer is active
                SwingUtilities.invokeLater(new GotoMemberTask(this, viewer, node, finalContext));
              }
            }
          }catch(Exception e){
            e.printStackTrace();
          }
        }
      }
    }
    catch(Exception e){
      e.printStackTrace();
    }

    return symbolContext;
  }
  static MemberListModel getMemberList(SymbolInsight insight){
    return insight.memberList;
  }

  static JavaInsightHelper getHelper(SymbolInsight insight){
    return insight.helper;
  }

  /**
   * Turns a ClassNotFoundException into NoClassDefFoundError, which is an Error and so is not
   * caught by the catch (Exception) blocks in invoke.
   */
  static Class loadClass(String name){
    try{
      return Class.forName(name);
    }catch(ClassNotFoundException e){
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
