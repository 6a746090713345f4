/*
 * Every object given a forward value through forwardTo is appended to a static paged table.
 * cleanup then walks back from the last entry, calling terminate and releasing the entries.
 */
package com.borland.compiler.symtab;

public class Forwardable {


  private static int count = 0;
  // forwarded objects, stored in pages of PAGE_SIZE entries
  private static Forwardable[][] forwardTable = new Forwardable[0x4000][];
  private static final int PAGE_SIZE = 0x4000;

  public static void cleanup() {
    while (count > 0) {
      count--;
      // Pages above 0 are dropped once their first slot is cleared; page 0 is kept.
      forwardTable[count / PAGE_SIZE][count % PAGE_SIZE].terminate();
      forwardTable[count / PAGE_SIZE][count % PAGE_SIZE] = null;
      if (count != 0 && count % PAGE_SIZE == 0) 
	forwardTable[count / PAGE_SIZE] = null;
    }
  }


  public int forward = 0;

  protected void terminate() {
    forward = 0;
  }

  public void forwardTo(int thing) {
    forward = thing;
    // Entry n goes to page n/0x4000, slot n%0x4000; with count 16384, page 1 is allocated.
    // Forwarding one object twice registers it twice.
    if (forwardTable[count / PAGE_SIZE] == null) 
      forwardTable[count / PAGE_SIZE] = new Forwardable[PAGE_SIZE];
    forwardTable[count / PAGE_SIZE][count % PAGE_SIZE] = this;
    count++;
  }
}
