package com.borland.compiler.symtab;

/** Polymorphic stacks, implemented as linked lists.
 */
  public class Stack {
    /** The elements of this stack.
     */
    public LinkedList elems = null;

    /** Return the top element of this stack.
     */
    public Object top() {
        // An empty stack has null elems, so top and pop then throw NullPointerException.
        return elems.head;
      }

    /** Return the top element of this stack, and remove it.
     */
    public Object pop() {
      Object x = elems.head;
      elems = elems.tail;
      return x;
    }

    /** Push an element onto this stack.
     * @param x  The element to be pushed onto the stack.
     */
    public void push(Object x) {
      elems = new LinkedList(x, elems);
    }

    /** Return the number of elements on this stack.
     */
    public int size() {
      return LinkedList.length(elems);
    }
  }
