/*
 * Runs the font scan on a thread and clears the scanner's recorded thread afterwards, through
 * finally, even when the scan throws.
 */
package com.borland.primetime.editor;

class WorkerRunnable implements Runnable {

   private final FontScanner worker;

   WorkerRunnable(FontScanner worker) {
      this.worker = worker;
   }

   public void run() {
      try {
         worker.scanFonts();
      } finally {
         FontScanner.setThread(worker, null);
      }
   }
}
