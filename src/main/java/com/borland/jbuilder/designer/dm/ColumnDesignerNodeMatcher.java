package com.borland.jbuilder.designer.dm;

/**
 * Matches a node by its subcomponent name, also when that name is decorated with a leading "<".
 */
class ColumnDesignerNodeMatcher
  implements NodeMatcher
{
  public boolean isTrue(DmDesignerNode node, Object key)
  {
    String name = node.subcomponent.getName();
    // The key must be a String, or the cast throws.
    if (name.equals((String)key)) {
      return true;
    }
    // Decorated names: compare without the two leading characters and the trailing one.
    if (name.startsWith("<"))
    {
      // Example: "<:id>" has length 5, so substring(2, 4) gives "id"; names shorter than three
      // characters throw here.
      name = name.substring(2, name.length() - 1);
      return name.equals((String)key);
    }
    return false;
  }
}
