package com.borland.primetime.util;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * A print stream that throws away whatever is written to it. Subclasses override write to keep
 * the output somewhere.
 */
public class DummyPrintStream extends PrintStream {
  /**
   * Sink for the base class; anything that still reaches it is dropped.
   */
  private static final OutputStream NOWHERE = new OutputStream() {
    public void write(int b) {
    }

    public void write(byte[] b, int off, int len) {
    }
  };

  public DummyPrintStream() {
    super(NOWHERE);
  }

  /**
   * Subclasses override these two writes to keep what is printed; here both discard.
   */
  public void write(int b) {
  }

  public void write(byte[] buf, int off, int len) {
  }
}
