package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.designer.ButtonDescriptor;
import com.borland.jbuilder.designer.ButtonDialog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

/**
 * The dialog of a property editor's custom editor, with OK, Cancel and Help (and Apply for a
 * custom editor that edits in place). Its listeners get the dialog as the event source; a
 * listener that calls setResult(0) keeps it open (the value was refused).
 */
public class PropertyDialog extends ButtonDialog {
  ArrayList dialogListeners = new ArrayList();
  boolean keepOpen;

  public PropertyDialog(Frame owner, String title, Component editor, boolean isCustom) {
    super(owner, title, true, editor, null, isCustom ? new ButtonDescriptor[] {
          new ButtonDescriptor("ok", "OK", OK, true),
          new ButtonDescriptor("apply", "Apply", 64, true),
          new ButtonDescriptor("cancel", "Cancel", CANCEL, true),
          new ButtonDescriptor("help", "Help", HELP, true)}
          : buttonSetToButtonDescriptors(OK | CANCEL | HELP));
    pack();
    setCentered(true);
  }

  public void addActionListener(ActionListener l) {
    dialogListeners.add(l);
  }

  public void removeActionListener(ActionListener l) {
    dialogListeners.remove(l);
  }

  /** 0 keeps the dialog open. */
  public void setResult(int result) {
    keepOpen = result == 0;
  }

  protected void processActionEvent(ActionEvent e) {
    // Interned so listeners may compare commands with ==.
    String cmd = e.getActionCommand() != null ? e.getActionCommand().intern() : null;
    // Reset before every event, so a listener's setResult(0) affects only this event.
    keepOpen = false;
    ActionEvent de = new ActionEvent(this, e.getID(), cmd);
    // Copied first, so listeners may add or remove listeners while being called.
    ActionListener[] ls = (ActionListener[])dialogListeners.toArray(
        new ActionListener[dialogListeners.size()]);
    for (int i = 0; i < ls.length; i++)
      ls[i].actionPerformed(de);
    // Help and Apply never close the dialog. Otherwise the default handling, which closes it, runs
    // unless a listener asked to keep it open.
    if (keepOpen || "help".equals(cmd) || "apply".equals(cmd))
      return;
    super.processActionEvent(e);
  }
}
