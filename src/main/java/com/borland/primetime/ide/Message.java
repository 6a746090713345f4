package com.borland.primetime.ide;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.tree.TreeCellRenderer;

/**
 * One line in the message pane. A message may carry an icon, colours, a font, a tooltip, an
 * action run when it is double-clicked (or Enter is pressed), a help action and a context menu
 * action. A lazy message fetches its children when it is first expanded.
 */
public class Message {

  /**
   * Every field starts null or false, and each constructor sets only the ones it takes.
   */
  private String text;
  private Icon icon;
  private ActionListener actionListener;
  private Font font;
  private Color foreground;
  private Color background;
  private String toolTipText;
  private Action helpAction;
  private Action contextAction;
  private TreeCellRenderer cellRenderer;
  /**
   * fetchChildren adds nothing here, so a lazy message needs a subclass that overrides it.
   */
  private boolean lazyFetchChildren;

  /**
   * A blank message; its text and other parts are set afterwards.
   */
  public Message() {
  }

  public Message(String text) {
    this.text = text;
  }

  public Message(String text, Icon icon) {
    this.text = text;
    this.icon = icon;
  }

  public Message(String text, ActionListener actionListener) {
    this.text = text;
    this.actionListener = actionListener;
  }

  public Message(String text, Icon icon, ActionListener actionListener) {
    this.text = text;
    this.icon = icon;
    this.actionListener = actionListener;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public Icon getIcon() {
    return icon;
  }

  public void setIcon(Icon icon) {
    this.icon = icon;
  }

  public ActionListener getActionListener() {
    return actionListener;
  }

  /**
   * Replaces any listener set before, since only one is kept.
   */
  public void setActionListener(ActionListener actionListener) {
    this.actionListener = actionListener;
  }

  public Font getFont() {
    return font;
  }

  public void setFont(Font font) {
    this.font = font;
  }

  public Color getForeground() {
    return foreground;
  }

  public void setForeground(Color foreground) {
    this.foreground = foreground;
  }

  public Color getBackground() {
    return background;
  }

  public void setBackground(Color background) {
    this.background = background;
  }

  public String getToolTipText() {
    return toolTipText;
  }

  public void setToolTipText(String toolTipText) {
    this.toolTipText = toolTipText;
  }

  public Action getHelpAction() {
    return helpAction;
  }

  public void setHelpAction(Action helpAction) {
    this.helpAction = helpAction;
  }

  public Action getContextAction() {
    return contextAction;
  }

  public void setContextAction(Action contextAction) {
    this.contextAction = contextAction;
  }

  /**
   * A message may draw itself; null means the message pane's own renderer is used.
   */
  public TreeCellRenderer getCellRenderer() {
    return cellRenderer;
  }

  public void setCellRenderer(TreeCellRenderer cellRenderer) {
    this.cellRenderer = cellRenderer;
  }

  public boolean isLazyFetchChildren() {
    return lazyFetchChildren;
  }

  public void setLazyFetchChildren(boolean lazyFetchChildren) {
    this.lazyFetchChildren = lazyFetchChildren;
  }

  /**
   * Called when the message is double-clicked or Enter is pressed on it; runs the message's
   * action listener, if it has one, with the message as the event source.
   */
  public void messageAction(Browser browser) {
    // Without a listener, a double-click does nothing.
    if (actionListener != null) {
      // The event's command string is the message text, which is null when none was set.
      actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, text));
    }
  }

  /**
   * Called when the message is selected.
   */
  public void selectAction(Browser browser) {
  }

  /**
   * Called when help is asked for on the message; runs its help action, if it has one.
   */
  public void helpAction(Browser browser) {
    if (helpAction != null) {
      // The event source is the browser when one is given, otherwise this message.
      helpAction.actionPerformed(new ActionEvent(browser != null ? browser : this, ActionEvent.ACTION_PERFORMED, text));
    }
  }

  /**
   * Called the first time a lazy message is expanded, to add its children.
   */
  public void fetchChildren(Browser browser) {
  }

  /**
   * Returns the text as is, so a message without text gives null here.
   */
  public String toString() {
    return text;
  }
}
