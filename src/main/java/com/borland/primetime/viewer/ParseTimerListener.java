/*
 * Runs when the owner's reparse delay expires. It reparses the owner's document structure if there
 * is one, then stops and discards the timer so the next edit creates a fresh one.
 */
package com.borland.primetime.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ParseTimerListener
  implements ActionListener
{
  private final TextBufferNodeList owner;

  ParseTimerListener(TextBufferNodeList owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e)
  {
    if (TextBufferNodeList.structureOf(this.owner) != null) {
      TextBufferNodeList.structureOf(this.owner).updateStructure(TextBufferNodeList.documentOf(this.owner));
    }
    TextBufferNodeList.timerOf(this.owner).stop();
    TextBufferNodeList.setTimer(this.owner, null);
  }
}
