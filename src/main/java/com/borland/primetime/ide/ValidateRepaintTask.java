package com.borland.primetime.ide;

/**
 * A Runnable that is used by ProjectChangeListener to perform
 * a validate/repaint on the project view after a node has changed.
 *
 */
class ValidateRepaintTask
      implements Runnable {
   /**
    * A ProjectChangeListener.
    */
   private final ProjectChangeListener view;

   ValidateRepaintTask(ProjectChangeListener view) {
      super();
      this.view = view;
   }

   /**
    * This runs later on the event thread, after nodeChanged has already notified the tree model.
    */
   public void run() {
      ProjectTree.getProjectView(ProjectChangeListener.getOwner(view)).validate();
      ProjectTree.getProjectView(ProjectChangeListener.getOwner(view)).repaint();
   }
}
