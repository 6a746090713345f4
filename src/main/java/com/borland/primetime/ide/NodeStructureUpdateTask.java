package com.borland.primetime.ide;

import java.util.ArrayList;

/**
 * A Runnable that is used by ProjectChangeListener to rebuild the
 * ProjectTree after a node's children have changed, restore the saved
 * expand state and validate/repaint the project view.
 *
 */
class NodeStructureUpdateTask
      implements Runnable {
   /**
    * A ProjectChangeListener that owns this task.
    */
   private final ProjectChangeListener owner;

   /**
    * The expand state saved before the change.
    */
   private final ArrayList expandState;

   NodeStructureUpdateTask(ProjectChangeListener owner, ArrayList expandToPaths) {
      super();
      this.owner = owner;
      expandState = expandToPaths;
   }

   /**
    * This runs later on the event thread. The project may have been closed since the task was
    * posted, so a null project skips all the work.
    */
   public void run() {
      if (ProjectChangeListener.getOwner(owner).project != null) {
         ProjectChangeListener.getOwner(owner).treeModel.nodeStructureChanged(
               ProjectChangeListener.getOwner(owner).rootNode);
         // The expand state captured before the change is reapplied after the rebuild. After that
         // the view is validated and repainted.
         ProjectChangeListener.getOwner(owner).setExpandState(expandState);
         ProjectTree.getProjectView(ProjectChangeListener.getOwner(owner)).validate();
         ProjectTree.getProjectView(ProjectChangeListener.getOwner(owner)).repaint();
      }
   }
}
