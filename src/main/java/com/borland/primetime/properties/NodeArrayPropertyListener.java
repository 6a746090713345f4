package com.borland.primetime.properties;

import com.borland.primetime.node.Node;

/**
 *  Told when the values of a NodeArrayProperty change on a Node.
 */
public interface NodeArrayPropertyListener {
	/**
	 * Only the array after the change is passed; the old values are not given.
	 */
	void nodeArrayPropertyChanged(NodeArrayProperty property, Node node, String[] values);
}
