package com.borland.compiler.symtab;

/** Immutable linked lists of objects: a head and the rest of the list.
 */
public class LinkedList {

    /** The first element.
     */
    public Object head;

    /** The remaining elements, null at the end.
     */
    public LinkedList tail;

    public LinkedList(Object head, LinkedList tail) {
        this.head = head;
        this.tail = tail;
    }

    /** The number of elements of the list xs.
     */
    public static int length(LinkedList xs) {
        int n = 0;
        // null is the empty list, so length(null) is 0; a cyclic list never ends.
        for (; xs != null; xs = xs.tail) n++;
        return n;
    }
}
