/*
 * Keeps the editor's metaDataUpdateValue in step with this chooser. The constructor loads the
 * value, and each change stores the new value and fires a property change.
 */
package com.borland.jbuilder.cmt.editors;

class MetaDataUpdatePanel extends MetaDataUpdateChooserPanel {
  MetaDataUpdateEditor editor;

  protected void valueChanged(int updateValue) {
    super.valueChanged(updateValue);
    editor.metaDataUpdateValue = new Integer(updateValue);
    editor.firePropertyChange();
  }

  MetaDataUpdatePanel(MetaDataUpdateEditor aEditor) {
    editor = aEditor;
    setMetaDataUpdateValue(editor.metaDataUpdateValue);
  }
}
