package com.borland.jbuilder.node.java;

import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.storage.Position;

/**
 * An error the parser or code insight reported, at a position that holds both line and column.
 */
public class JavaStructureError {
  public int pos;
  public ErrorInfo info;

  public JavaStructureError(int pos, ErrorInfo info) {
    this.pos = pos;
    this.info = info;
  }

  /**
   * pos holds line and column packed together. It must come from Position's encoding for line()
   * and column() to decode it.
   */
  public int line() {
    return Position.line(pos);
  }

  public int column() {
    return Position.column(pos);
  }
}
