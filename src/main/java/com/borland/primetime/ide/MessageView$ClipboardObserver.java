package com.borland.primetime.ide;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;

/**
 * One shared instance is created in MessageView's static initializer and handed out by
 * getClipboardObserver.
 */
public class MessageView$ClipboardObserver implements ClipboardOwner {
    public void lostOwnership(Clipboard clip, Transferable trans) {
      // Losing clipboard ownership needs no handling.
    }

    protected MessageView$ClipboardObserver() {
    }
  }
