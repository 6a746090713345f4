package com.borland.primetime.editor;

class WorkerRunnable implements Runnable {

   private final JumpTarget worker;

   WorkerRunnable(JumpTarget worker) {
      this.worker = worker;
   }

   /**
    * Clears the worker's thread in a finally block, so the slot is released even when process()
    * throws.
    */
   public void run() {
      try {
         worker.process();
      } finally {
         JumpTarget.setThread(worker, null);
      }
   }
}
