/*
 * Keeps an archive node and builds a new ManifestPropertyPage for it on each createPropertyPage
 * call. The label and path are passed straight to PropertyPageFactory.
 */
package com.borland.jbuilder.wizard.archive;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * Factory which creates and initializes Manifest property pages.
 */
class ManifestPropertyPageFactory extends PropertyPageFactory {
   private final ArchiveNode archiveNode;

   ManifestPropertyPageFactory(ArchiveNode archiveNode, String label, String path) {
      super(label, path);
      this.archiveNode = archiveNode;
   }

   public PropertyPage createPropertyPage() {
      return new ManifestPropertyPage(archiveNode);
   }
}
