package com.borland.jbuilder.insight.java;

import com.borland.primetime.ui.CheckTreeNode;

public class JavaInsightPropertyPanel$OptionTreeNode extends CheckTreeNode
{
  	/**
  	 * Builds a node with the given text. If parent is not null, the node is appended as that
  	 * parent's last child.
  	 */
  	public JavaInsightPropertyPanel$OptionTreeNode(JavaInsightPropertyPanel panel,
											String nodeText,
											boolean canBeChecked,
											JavaInsightPropertyPanel$OptionTreeNode parent)
		{
			super(nodeText,canBeChecked);
			setText(nodeText);
			if (parent != null) parent.add(this);
		}
}
