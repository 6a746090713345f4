/*
 * Offers seven fixed point sizes to a combo as title and icon maps, starring the size equal to the
 * recommended one, which starts at 8 and can be changed.
 */
package com.borland.primetime.printer;

import java.util.HashMap;

import javax.swing.DefaultComboBoxModel;

class FontSizeModel
    extends DefaultComboBoxModel {

  Object selectedItem;
  int recommendedFontSize = 8;

  public Object getElementAt(int index) {
    HashMap map = new HashMap();
    map.put("title", Integer.toString(sizeAt(index)));

    if (sizeAt(index) == recommendedFontSize) {
      map.put("image", EditorPageLayoutDialog.starIcon);
    }
    else {
      map.put("image", EditorPageLayoutDialog.blankStarIcon);
    }
    return map;
  }

  private int sizeAt(int index) {
    // Indexes 0 to 6 map to 2, 3, 5, 7, 8, 10 and 11; any other index falls back to 8.
    switch (index) {
      case 0:
        return 2;
      case 1:
        return 3;
      case 2:
        return 5;
      case 3:
        return 7;
      case 4:
        return 8;
      case 5:
        return 10;
      case 6:
        return 11;
      default:
        return 8;
    }
  }

  public int getRecommendedFontSize() {
    return recommendedFontSize;
  }

  public void setRecommendedFontSize(int recommendedFontSize) {
    this.recommendedFontSize = recommendedFontSize;
    // Firing a change makes the combo redraw so the star moves; for example, setting 10 stars
    // index 5 instead of index 4.
    this.fireContentsChanged(this, -1, -1);
  }

  public int getSize() {
    return 7;
  }

  public Object getSelectedItem() {
    return selectedItem;
  }

  public void setSelectedItem(Object selectedItem) {
    this.selectedItem = selectedItem;
    this.fireContentsChanged(this, -1, -1);
  }

  public FontSizeModel(EditorPageLayoutDialog pageLayoutDialog) {
  }
}
