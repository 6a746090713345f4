package com.borland.primetime.vfs.ui;

/**
 * Adds roots and favorites to every new UrlExplorerPage; registered with
 * UrlExplorerPage.registerUrlExplorerCustomizer.
 */
public interface UrlExplorerCustomizer {
  public void customizeUrlExplorer(UrlExplorerPage urlExplorer);
}
