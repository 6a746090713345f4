package com.borland.primetime.node;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.util.Strings;

import javax.swing.Icon;

/**
 * A lightweight node of a type that is kept only as a string.
 */
public class UnknownLightweightNode extends LightweightNode {
  /**
   * The type name is kept as given and is not checked.
   */
  private String type;

  public UnknownLightweightNode(Project owner, Node parent, String name, String type) {
    super(owner, parent, name);
    this.type = type;
  }

  public String getType() {
    return type;
  }

  /**
   * Returns the name together with the node's type.
   */
  public String getLongDisplayName() {
    // The resource string is the pattern, filled with the name and then the type.
    return Strings.format(NodeResourceStrings.getResourceString(12), getName(), type);
  }

  public Icon getDisplayIcon() {
    return BrowserIcons.ICON_UNKNOWN;
  }
}
