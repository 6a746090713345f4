package com.borland.jbuilder.designer.dm;

class ColumnDesignerNodeMatcher
  implements NodeMatcher
{
  public boolean isTrue(DmDesignerNode node, Object key)
  {
    String str = node.subcomponent.getName();
    if (str.equals((String)key)) {
      return true;
    }
    // Decorated names: compare without the two leading characters and the trailing one.
    if (str.startsWith("<"))
    {
      // Example: "<:id>" has length 5, so substring(2, 4) gives "id"; names shorter than three
      // characters throw here.
      str = str.substring(2, str.length() - 1);
      return str.equals((String)key);
    }
    return false;
  }
}
