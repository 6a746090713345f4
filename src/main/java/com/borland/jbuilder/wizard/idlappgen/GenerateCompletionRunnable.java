/*
 * Handles one progress change from template generation. The constructor takes the item vector and
 * its current index from the ChangeEvent, and run either moves the dialog's progress bar or
 * finishes once the index equals the item count. On finishing it finds the first item whose output
 * is TwoTierApp.java or ServerApp.java, and if that item generated, points the project's first run
 * configuration at its class before closing the dialog.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.runtime.ApplicationRunner;
import com.borland.jbuilder.template.engine.TemplateItem;
import com.borland.jbuilder.template.engine.TemplateItemVector;
import com.borland.primetime.node.Node;
import com.borland.primetime.runtime.RunConfiguration;

import javax.swing.event.ChangeEvent;

class GenerateCompletionRunnable implements Runnable {
  int index;

  /* package protected */
  TemplateItemVector items;

  private final DialogGenerate dialog;

  public void run() {
    // An index equal to the vector size means every item has been processed, which is the signal
    // to finish.
    if (index == items.size()) {
      boolean run = false;
      TemplateItem item = null;
      for (int i = 0; i < items.size(); ++i) {
        item = items.elementAt(i);
        // Only the first matching item is considered; if no item matches, run stays false and no
        // run configuration is written.
        if (item.getOutputFilename().endsWith("TwoTierApp.java") || item.getOutputFilename().endsWith("ServerApp.java")) {
          run = item.getGenerateComplete();
          break;
        }
      }
      if (run) {
        // the file's path under the package folder ("twotier/TwoTierApp.java") names its class
        String shortName = item.getOutputFilename().substring(this.dialog.templateEngine.getOutputDirectory().getPath().length() + 1).replace(java.io.File.separatorChar, '.');
        //remove extension
        shortName = shortName.substring(0, shortName.length() - ".java".length());
        //now lets fully qualify
        String runnableClass = this.dialog.templateEngine.getProjectPackage() + "." + shortName;
        Node activeProject = this.dialog.templateEngine.getProject();
        // Both properties go to "runtime.0": the runner type, then the fully qualified main class,
        // for example package app plus twotier/TwoTierApp.java gives app.twotier.TwoTierApp.
        activeProject.setProperty("runtime.0", RunConfiguration.RUNNABLE_TYPE.getPropertyName(), "com.borland.jbuilder.runtime.ApplicationRunner");
        activeProject.setProperty("runtime.0", ApplicationRunner.CLASS.getPropertyName(), runnableClass);
      }
      DialogGenerate.closeDialog(dialog);
      return;
    }

    TemplateItem item = items.elementAt(index);
    // The bar advances only for items that completed, so an item that did not complete leaves it
    // at its earlier value.
    if (item.getGenerateComplete()) {
      dialog.progress.setValue(index);
    }
  }

  public GenerateCompletionRunnable(DialogGenerate dialog, ChangeEvent event) {
    this.dialog = dialog;
    items = (TemplateItemVector) event.getSource();
    index = items.getCurrentIndex();
  }

}
