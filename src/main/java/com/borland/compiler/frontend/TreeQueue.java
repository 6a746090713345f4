/*
 * A first-in, first-out queue of tree and env pairs whose nodes clear() keeps on a free list for
 * append() to reuse.
 */
package com.borland.compiler.frontend;

public class TreeQueue {
  public TreeAndEnv elems;
  private TreeAndEnv tail;
  // nodes released by clear(), reused by append()
  private TreeAndEnv freeList;
  
  public TreeQueue() {
    elems = null;
    tail = null;
    freeList = null;
  }
  
  public void clear() {
    for (TreeAndEnv tmp = elems; tmp != null; tmp = tmp.tail) {
      // Dropping tree and env stops released nodes from keeping them reachable; the tail links
      // stay to form the free list.
      tmp.tree = null;
      tmp.env = null;
    }
    freeList = elems;
    elems = null;
    tail = null;
  }
  
  public void append(AST tree, Env env) {
    TreeAndEnv t;
    if (freeList != null) {
      t = freeList;
      freeList = t.tail;
      t.tree = tree;
      t.env = env;
      t.tail = null;
    } else {
      t = new TreeAndEnv(tree, env, null);
    }
    if (tail == null)
      elems = t;
    else
      tail.tail = t;
    tail = t;
  }
  
  public int length() {
    return TreeAndEnv.length(elems);
  }
  
  public boolean isEmpty() {
    return elems == null;
  }
}
