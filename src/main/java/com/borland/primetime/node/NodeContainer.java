package com.borland.primetime.node;

/**
 * Marks a Node that holds other Nodes of its project as children, such as a folder.
 */
public interface NodeContainer {
}
