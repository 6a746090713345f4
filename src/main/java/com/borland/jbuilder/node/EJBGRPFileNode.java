package com.borland.jbuilder.node;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

/**
 * A node for an EJB group file: the XML description of the enterprise beans built into one jar.
 */
public class EJBGRPFileNode extends XMLFileNode {
  /**
   * Filled on the first registration and reused after that.
   */
  static Class ejbGroupNodeClass;

  public EJBGRPFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
    super(project, parent, url);
  }

  /**
   * EJB groups are an Enterprise feature.
   */
  public static void initOpenTool(byte major, byte minor) {
    // Without the Enterprise feature the extension is never registered, so ejbgrp files do not get
    // this node class.
    if (JBuilderInfo.isEntEnabled()) {
      FileNode.registerFileNodeClass(EXTENSION, DescriptionStrings.get(9),
        ejbGroupNodeClass == null ? (ejbGroupNodeClass = loadClass("com.borland.jbuilder.node.EJBGRPFileNode")) : ejbGroupNodeClass,
        ICON);
    }
  }

  public static final String EXTENSION = "ejbgrp";
}
