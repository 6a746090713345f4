/*
 * One cell of a singly linked list of AST nodes.
 */
package com.borland.compiler.frontend;

class AstListNode {
  AstListNode next;
  AST node;

  /**
   * Pass the current head as next to prepend.
   */
  AstListNode(AST node, AstListNode next) {
    this.node = node;
    this.next = next;
  }
}
