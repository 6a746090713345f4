/*
 * Supplies the face combo with the platform's fixed-width fonts, minus three excluded faces, as
 * title and icon maps in which only the recommended face carries the star icon. The constructor
 * fills the list and picks the recommended face. The renderer then reads these maps, and the
 * dialog can ask for the recommended face or its index.
 */
package com.borland.primetime.printer;

import com.borland.primetime.editor.DisplayPropertyGroup;
import com.borland.primetime.util.Platform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.DefaultComboBoxModel;

class FontFaceModel
    extends DefaultComboBoxModel {

  Object selectedItem;
  String recommendedFontFace = "DialogInput";
  ArrayList fontFaces;

  public Object getElementAt(int index) {
    HashMap map = new HashMap();
    map.put("title", faceAt(index));

    // Maps are built afresh on each call, so two calls for one index give equal but distinct
    // objects.
    if (faceAt(index).equals(recommendedFontFace)) {
      map.put("image", EditorPageLayoutDialog.starIcon);
    }
    else {
      map.put("image", EditorPageLayoutDialog.blankStarIcon);
    }
    return map;
  }

  private String faceAt(int index) {
    return fontFaces.get(index).toString();
  }

  public String getRecommendedFontFace() {
    return recommendedFontFace;
  }

  public int getRecommendedFontFaceIndex() {
    // Linear search by name; if the face is absent or the list is empty, index 0 is returned.
    for (int i = 0; i < getSize(); i++) {
      if ( (faceAt(i)).equals(recommendedFontFace)) {
        return i;
      }
    }
    return 0;
  }

  public int getSize() {
    return fontFaces.size();
  }

  public Object getSelectedItem() {
    return selectedItem;
  }

  public void setSelectedItem(Object selectedItem) {
    this.selectedItem = selectedItem;
    // The -1 range signals a selection change rather than a change to the elements.
    this.fireContentsChanged(this, -1, -1);
  }

  private void removeUnwantedFonts() {
    // indexOf matches with equals, and each removal drops only the first entry with that name.
    int index = fontFaces.indexOf("Lucida Console");
    if (index >= 0) {
      fontFaces.remove(index);
    }
    index = fontFaces.indexOf("Lucida Sans Typewriter");
    if (index >= 0) {
      fontFaces.remove(index);
    }
    index = fontFaces.indexOf("Andale Mono");
    if (index >= 0) {
      fontFaces.remove(index);
    }
  }

  public FontFaceModel(EditorPageLayoutDialog pageLayoutDialog) {
    this.fontFaces = DisplayPropertyGroup.getFixedFontList();
    removeUnwantedFonts();
    recommendedFontFace = EditorPrintSettings.codeFontFace.getValue();

    // the recommended font depends on the locale and the platform
    if (Locale.getDefault().getLanguage().equals("ja")) {
      this.recommendedFontFace = "DialogInput";
    }
    else {
      if (Platform.WIN32) {
        this.recommendedFontFace = "Courier New";
      }
      else {
        this.recommendedFontFace = "Monospaced";
      }
    }
  }
}
