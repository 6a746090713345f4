package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.LazyTreeNode;
import com.borland.primetime.util.Strings;

import javax.swing.Icon;

/**
 * Tree node showing sku incompatibility message. The sku value determines
 * what message is shown.
 * */
public class SkuErrorTreeNode extends DebugTreeNode {
  private int sku;

  /**
   * Indexed by the SKU constants below, so the order must stay STD_SKU, PRO_SKU, ENT_SKU, which is
   * 0, 1, 2.
   */
  private static String[] skuLabels = {
    ResourceStrings.getString(221), 
    ResourceStrings.getString(279), 
    ResourceStrings.getString(191) };

  public static final int STD_SKU = 0;
  public static final int PRO_SKU = 1;
  public static final int ENT_SKU = 2;

  /**
   * Gets Error Message Based uppon what sku incompatability level is set to.
   * @return message String.
   * */
  public static String skuErrorMessage(int sku) {
    String message;
    // STD_SKU gives an empty message. PRO_SKU names both the PRO and ENT labels because either one
    // is enough. Any value outside 0 to 2 falls back to the generic "not available" text instead
    // of indexing the label array.
    switch (sku) {
      case STD_SKU:
        message = "";
        break;
      case PRO_SKU:
        message = Strings.format(ResourceStrings.getString(205), 
          skuLabels[PRO_SKU], skuLabels[ENT_SKU]);
        break;
      case ENT_SKU:
        message = Strings.format(ResourceStrings.getString(206), 
          skuLabels[ENT_SKU]);
        break;
      default:
        message = ResourceStrings.getString(207);
        break;
    }
    return message;
  }
  /**
   * Get the node string representations
   * */
  public String toString() {
    return skuErrorMessage(sku);
  }
  /**
   * Get the Icon representation
   * */
  public javax.swing.Icon getIcon() {
    return BrowserIcons.ICON_INVALID_ERROR;
  }

  /**
   * Constructor taking the sku level.
   * @param sku sku incompatibility level of the node.
   * */
  public SkuErrorTreeNode(int sku) {
    super();
    this.sku = sku;
    // set the nodes to point to the EMPTY Array.
    setNodes(LazyTreeNode.EMPTY_NODES);
  }
}
