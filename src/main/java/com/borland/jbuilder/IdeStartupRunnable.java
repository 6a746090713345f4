/*
 * Runnable that StartupCommand queues on the Swing event thread to start the IDE. It initializes
 * the UI open tools, reads properties, shows a new Browser and opens each argument that names an
 * existing file. It then disposes of the splash handler and shows the launch tip.
 */
package com.borland.jbuilder;

import com.borland.primetime.PrimeTime;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.ProjectStorage;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.Url;

import java.io.File;

class IdeStartupRunnable implements Runnable {
   private String[] args;

   public void run() {
      PrimeTime.initializeOpenTools("UI");
      Browser.setDefaultProjectUrl(ProjectStorage.getDefaultProjectUrl());
      Browser.setLastDirectory(new File(System.getProperties().getProperty("user.home") + File.separator + "jbproject"));
      PropertyManager.readProperties();
      Browser browser = new Browser();
      browser.setVisible(true);

      for(int i = 0; i < this.args.length; ++i) {
         File file = new File(this.args[i]);

         try {
            if(file.exists()) {
               browser.doOpen(new Url(file), null, false);
            }
         } catch (Exception e) {
            // A failure opening one file is swallowed, so the remaining arguments are still tried.
            ;
         }
      }

      // The splash is cleared only after the browser is visible and the files are open; setting
      // the handler to null also ends SplashRepaintThread's loop.
      if(JBuilderCore.getHandler() != null) {
         JBuilderCore.getHandler().dispose();
         JBuilderCore.setHandler(null);
      }

      TipDialog.showLaunchTip(browser);
   }

   public IdeStartupRunnable(String[] args) {
      this.args = args;
   }
}
