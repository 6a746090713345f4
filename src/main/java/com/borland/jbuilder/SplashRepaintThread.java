/*
 * Repaints the splash handler about once a second until JBuilderCore's handler is set to null.
 */
package com.borland.jbuilder;

class SplashRepaintThread extends Thread {
   public void run() {
      while(JBuilderCore.getHandler() != null) {
         JBuilderCore.getHandler().repaint();

         try {
            Thread.sleep(1000L);
         } catch (InterruptedException e) {
            ;
         }
      }

   }
}
