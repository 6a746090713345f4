package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.ProjectListener;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
 * A ProjectChangeListener is added to a ProjectTree for listening for
 * project changes and refreshing the contents. It listens for node changes
 * and node structure changes.
 *
 */
class ProjectChangeListener
      implements ProjectListener {
   /**
    * The ProjectTree that is the parent of this object.
    */
   private final ProjectTree owner;

   /**
    * This static accessor lets the deferred tasks reach the owning tree.
    */
   static ProjectTree getOwner(ProjectChangeListener listener) {
      return listener.owner;
   }

   ProjectChangeListener(ProjectTree owner) {
      super();
      this.owner = owner;
   }

   /**
    * Property change handler. When a property changes, the project view
    * is validated and repainted.
    *
    * @param project    The Project whose property changed.
    * @param category   The property category tha changes.
    * @param name       The property name that changes.
    * @param oldValue   The property value before the change.
    * @param newValue   The property value after the change.
    */
   public void projectPropertyChanged(Project project, String category, String name, String oldValue, String newValue) {
      // A property change only redraws the view. The tree structure and cached children are left
      // as they are.
      ProjectTree.getProjectView(owner).validate();
      ProjectTree.getProjectView(owner).repaint();
   }

   /**
    * Node change handler. The cached children of the node's tree node
    * are reset, the tree model is notified and open views of the node
    * are refreshed.
    *
    * @param p    The Project this is to listen to.
    * @param n    The node that changes its contents.
    */
   public void nodeChanged(Project p, Node n) {
      // A node with no tree node skips the tree work, but views that have it open are still
      // refreshed below.
      ProjectTreeNode tn = (ProjectTreeNode) owner.treeNodesByNode.get(n);
      if (tn != null) {
         // The cached display children, leaf flag and child tree nodes are cleared before the
         // model is notified, so they are recomputed when the tree next asks.
         ProjectTreeNode.setDisplayChildren(tn, (Node[]) null);
         ProjectTreeNode.setLeafChecked(tn, false);
         ProjectTreeNode.setChildNodes(tn, (ProjectTreeNode[]) null);
         owner.treeModel.nodeChanged(tn);

         // The validate and repaint are deferred so they run after the model notification has been
         // handled.
         SwingUtilities.invokeLater(new ValidateRepaintTask(this));
      }

      // Every browser window that has the node open is refreshed, whether or not the tree shows
      // it.
      Browser[] bs = Browser.getBrowsers();
      for (int i = 0; i < bs.length; i++)
         if (bs[i].isOpenNode(n))
            bs[i].getContentManager().nodeChanged(n);
   }

   /**
    * Structure change handler. The cached children of the node's tree node
    * are reset and the tree is rebuilt later, keeping the expand state.
    * Open views of the node are refreshed.
    *
    * @param p    The Project this is to listen to.
    * @param n    The node that changes its structure.
    */
   public void nodeChildrenChanged(Project p, Node n) {
      ProjectTreeNode tn = (ProjectTreeNode) owner.treeNodesByNode.get(n);
      if (tn != null) {
         ProjectTreeNode.setDisplayChildren(tn, (Node[]) null);
         ProjectTreeNode.setLeafChecked(tn, false);
         ProjectTreeNode.setChildNodes(tn, (ProjectTreeNode[]) null);

         // The expand state is captured now, before the deferred rebuild, so it can be restored
         // afterwards.
         ArrayList expandState = owner.getExpandState();


         // The rebuild is deferred to the event thread together with the saved expand state.
         SwingUtilities.invokeLater(new NodeStructureUpdateTask(this, expandState));
      }

      // A structure change refreshes open views with nodeChanged, the same call used for content
      // changes.
      Browser[] bs = Browser.getBrowsers();
      for (int i = 0; i < bs.length; i++)
         if (bs[i].isOpenNode(n))
            bs[i].getContentManager().nodeChanged(n);
   }
}
