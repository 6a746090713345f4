/*
 * Startup command that initializes the PreUI open tools and, if JBuilderCore is still enabled,
 * shows a centered splash window with its repaint thread. It then queues IdeStartupRunnable on the
 * Swing event thread, which builds the IDE and disposes of the splash.
 */
package com.borland.jbuilder;

import com.borland.primetime.Command;
import com.borland.primetime.PrimeTime;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.PrintStream;

import javax.swing.SwingUtilities;

class StartupCommand implements Command {
   public void invokeCommand(String[] args) {
      PrimeTime.initializeOpenTools("PreUI");
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      if(JBuilderCore.isEnabled()) {
         JBuilderCore.setHandler(new SplashWindow());
         JBuilderCore.getHandler().setSize(JBuilderCore.getHandler().getPreferredSize());
         Dimension size = JBuilderCore.getHandler().getSize();
         // Centers the splash: for example, a 400×300 window on a 1280×1024 screen goes to (440,
         // 362).
         JBuilderCore.getHandler().setLocation((screenSize.width - size.width) / 2, (screenSize.height - size.height) / 2);
         JBuilderCore.getHandler().setVisible(true);
         (new SplashRepaintThread()).start();
      }

      // Returns at once; the splash stays up until the queued runnable clears the handler.
      SwingUtilities.invokeLater(new IdeStartupRunnable(args));
   }

   public void printCommandHelp(PrintStream stream) {
   }

   public String getCommandDescription() {
      return null;
   }

   public boolean takesCommandArguments() {
      return false;
   }
}
