/*
 * Builds the debugger tree node for one JDI stack frame, labelled with its method, line, declaring
 * type and source file, whose children are a "this" node and one value node per visible local
 * variable. When the thread splitter is in split view, frame nodes in the thread tree are left
 * without children and selecting one instead fills a separate content tree rooted at the frame.
 * Nodes in that content tree carry the content flag, which makes createNodes build their variables
 * and pass the flag on to each child. The path string, unlike toString, leaves out the line number
 * so a content tree can be matched to its frame after the frame's line changes.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.LazyTreeNode;
import com.sun.jdi.AbsentInformationException;
import com.sun.jdi.LocalVariable;
import com.sun.jdi.Location;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.StackFrame;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.Value;

import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.tree.TreeNode;

public class StackFrameTreeNode extends DebugTreeNode {
   private ThreadTree contentTree = null;
   private StackFrame stackFrame;
   private int frameIndex;
   /**
    * Taken from the frame once in the constructor; toString, nodeSelected and the path string all
    * read this cached location.
    */
   private Location location;

   public String toString() {
      String sourceName;
      try {
         sourceName = location.sourceName();
      } catch(AbsentInformationException e) {
         // A missing source name only blanks that part of the label, e.g. "run() : 42, com.x.Foo,
         // ".
         sourceName = "";
      }
      
      StringBuffer buffer = new StringBuffer();
      buffer.append(location.method().name());
      buffer.append("() : ");
      buffer.append(location.lineNumber());
      buffer.append(", ");
      buffer.append(location.declaringType().name());
      buffer.append(", ");
      buffer.append(sourceName);
      return (buffer.toString());
   }

   public TreeNode[] createNodes() {

      // In split view a thread-tree frame node gets no children, since its variables are shown in
      // the content tree; nodes flagged as content or make-content still build them.
      if (DebugJavaProcessTracker.findTracker(stackFrame.virtualMachine()).
        getThreadSplitter().isSplitView() && !isContentNode() && !isMakeContentNodes()) {
        return LazyTreeNode.EMPTY_NODES;
      }

      TreeNode createdNodes[];

      try {
         ObjectReference thisObject = stackFrame.thisObject();
         // thisObject is null for static and native methods, so the "this" slot is then dropped
         // and locals start at index 0.
         int thisNodeCount = thisObject == null ? 0 : 1;

         List visibleVariables = null;
         int variableCount = 0;
         Map valueMap = null;
         try {
            visibleVariables = stackFrame.visibleVariables();
            variableCount = visibleVariables.size();
            valueMap = stackFrame.getValues(visibleVariables);
         } catch(Exception e) {
            // if we can get neither the variables nor "this" then rethrow
            if (visibleVariables == null && thisObject == null) {
               throw e;
            }
         }

         WatchDescriptor watchDescriptor = new WatchDescriptor(stackFrame);
         // E.g. an instance method with two visible locals gives an array of 3: "this" at 0, the
         // locals at 1 and 2.
         TreeNode nodeList[] = new TreeNode[variableCount + thisNodeCount];
         // Children inherit the content flag so they expand inside the content tree as well.
         boolean makeContentNode = isMakeContentNodes() || isContentNode();

         if (thisObject != null) {
            nodeList[0] = new ReferenceTreeNode(new ThisVariable(stackFrame),
                                                thisObject,
                                                watchDescriptor.duplicate("this"));
            ((DebugTreeNode)nodeList[0]).setContentNode(makeContentNode);
      }

         for (int index=0; index < variableCount; index++) {
            Value value;
            LocalVariable stackVariable = (LocalVariable)visibleVariables.get(index);

            Variable variable = new StackFrameVariable(stackFrame, frameIndex, stackVariable);
            if (valueMap == null) {
               // Without the bulk map each value is fetched through StackFrameVariable, which
               // refreshes the frame and retries once on failure.
               value = variable.getValue();
            } else {
               value = (Value)valueMap.get(stackVariable);
         }
            DebugTreeNode node = DebugTreeNode.createValueNode(variable, value,
              watchDescriptor.duplicate(stackVariable.name()), null);
            node.setContentNode(makeContentNode);
            nodeList[index+thisNodeCount] = (TreeNode)node;
         }
         createdNodes = nodeList;
      } catch(AbsentInformationException e) {
         createdNodes = new TreeNode[] {
            new ErrorTreeNode(ResourceStrings.getString(268))
         };
      } catch(Exception e) {
         createdNodes = new TreeNode[] {
            new ErrorTreeNode(ResourceStrings.getString(239))
         };
      }
      return createdNodes;
   }

   public void nodeSelected(DebugJavaProcessTracker tracker) {
      // The second argument is true only when this frame's location is where the process is
      // suspended.
      tracker.showLocation(location,
         location.equals(tracker.getDebugJavaProcess().getSuspendedLocation()));
      if (tracker.getThreadSplitter().isSplitView() && !isContentNode()) {
        showContentTree(tracker);
      }
   }
   
   public Icon getIcon() {
      return BrowserIcons.ICON_SHOWEXECPOINT;
   }

   public ThreadReference getThreadReference() {
      return stackFrame.thread();
   }

  public StackFrame getStackFrame() {
    return stackFrame;
  }

  public String getStringForPath() {
    return getStringForPath(location);
  }

  public void showContentTree(DebugJavaProcessTracker tracker) {
    
    // A content tree built earlier for this node is kept and only revalidated, not rebuilt.
    if (contentTree == null) {
      ThreadSplitter splitter = tracker.getThreadSplitter();
  
      // If the root node string value returned from this node is the same as the 
      // root node string value displayed in the content tree, reuse that tree
      // with this node as its root; otherwise build a new tree.
      if (this.getStringForPath().equals(splitter.getContentTreeRootNodeString())) {
        contentTree = tracker.getThreadSplitter().getContentTree();
        contentTree.setRootNode(this);
        contentTree.updateTree(); 
      } else {
        contentTree = new ThreadTree(tracker, this);
        contentTree.initializeCurrentExpandState();
        contentTree.updateTree();      
      }
    
    }
    // Don't return thread tree if it's invalid.
    if (!contentTree.isValidTree()) {
      // An invalid tree is dropped, so the splitter is then given null.
      contentTree = null;
    };
    
    tracker.getThreadSplitter().setContentTree(contentTree);
  }

  public static String getStringForPath(Location location) { 
    StringBuffer buffer = new StringBuffer();
    // A null location yields an empty string, which no non-null root string equals.
    if (location != null) {
      String sourceName;
      try {
        sourceName = location.sourceName();
      } catch(AbsentInformationException e) {
        sourceName = "";
      }
      // Format is "method() : type, source" with no line number, e.g. "run() : com.x.Foo,
      // Foo.java".
      buffer.append(location.method().name());
      buffer.append("() : ");
      buffer.append(location.declaringType().name());
      buffer.append(", ");
      buffer.append(sourceName);
    }
    return buffer.toString();
  } 

   public StackFrameTreeNode(StackFrame stackFrame, int frameIndex, 
          String contentTreeRootNodeString, boolean contentNode, 
          DebugJavaProcessTracker tracker) {
      super();
      this.stackFrame = stackFrame;
      this.frameIndex = frameIndex;
      location = stackFrame.location();
      setContentNode(contentNode);
  
      if (tracker.getThreadSplitter().isSplitView()) {
       
        // if the String representation of this node is the same as the
        // contentTreeRootNodeString then show the content tree again.
        if ((contentTreeRootNodeString != null) && contentTreeRootNodeString.equals(this.getStringForPath())){
          showContentTree(tracker);
        }
        
        if (!contentNode) {
          setNodes(LazyTreeNode.EMPTY_NODES);
        }
      }
   }
}
