package com.borland.compiler.frontend;

/**
 * A try (or synchronized) statement that a jump leaves, in a list of such statements from the
 * jump outwards.
 */
class TryNode {
    AST tree;
    /**
     * The next enclosing statement outwards; null ends the list.
     */
    TryNode next;

    TryNode(AST tree, TryNode next) {
        this.tree = tree;
        this.next = next;
    }
}
