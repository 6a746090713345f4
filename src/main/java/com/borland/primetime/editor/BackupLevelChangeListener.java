/*
 * Keeps the property page's value label in step with its backup-level slider by reformatting a
 * resource string each time the slider changes.
 */
package com.borland.primetime.editor;

import com.borland.primetime.util.Strings;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class BackupLevelChangeListener implements ChangeListener {
   private final EditorPropertyPage propertyPage;

   BackupLevelChangeListener(EditorPropertyPage propertyPage) {
      this.propertyPage = propertyPage;
   }

   public void stateChanged(ChangeEvent changeEvent) {
      // Each change rebuilds the label from the slider's current integer value.
      String value = Integer.toString(propertyPage.sliderBackupLevel.getValue());
      propertyPage.labelSliderValue.setText(Strings.format(EditorResources.getResourceString(151), value));
   }
}
