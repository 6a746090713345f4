package com.borland.compiler.symtab;

/** First-in first-out queues of objects over a linked list.
 */
public class Queue {

    /** The elements, first to last.
     */
    public LinkedList elems = null;

    /** The last cell of elems.
     */
    LinkedList last = null;

    /** Append x at the end.
     */
    public void append(Object x) {
        LinkedList cell = new LinkedList(x, null);
        // A null last means the queue is empty, so the first cell becomes elems as well.
        if (last == null) elems = cell;
        else last.tail = cell;
        last = cell;
    }

    /** Remove and return the first element.
     */
    public Object next() {
        // The queue must not be empty; on an empty queue elems is null and this throws
        // NullPointerException.
        Object x = elems.head;
        elems = elems.tail;
        // Clearing last when the queue empties is needed; otherwise the next append would link
        // onto a dropped cell and leave elems null.
        if (elems == null) last = null;
        return x;
    }

    public boolean isEmpty() {
        return elems == null;
    }

    public int length() {
        return LinkedList.length(elems);
    }
}
