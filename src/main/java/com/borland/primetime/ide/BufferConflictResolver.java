/*
 * Registers a new BufferConflictListener with VFS on each initOpenTool call.
 */
package com.borland.primetime.ide;

import com.borland.primetime.vfs.VFS;

public class BufferConflictResolver {

  public static void initOpenTool(byte major, byte minor) {
    VFS.addVFSListener(new BufferConflictListener());
  }
}
