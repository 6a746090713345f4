package com.borland.primetime.properties;

import com.borland.primetime.node.Node;

/**
 *  Told when the value of a NodeProperty changes on a Node.
 */
public interface NodePropertyListener {
	/**
	 * The node tells which owner changed when one listener serves several nodes.
	 */
	void nodePropertyChanged(NodeProperty property, Node node, String oldValue, String newValue);
}
