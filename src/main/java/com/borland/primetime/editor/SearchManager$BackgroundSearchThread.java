package com.borland.primetime.editor;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Message;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

public class SearchManager$BackgroundSearchThread implements Runnable {
  Message message;
  SearchOptions options;
  Url[] urls;
  Project project;
  Browser browser;

  /**
   * searchStopped runs in the finally block, so the category leaves the searching state even when
   * the search throws.
   */
  public void run() {
    SearchManager.CATEGORY_SEARCH.searchStarted();
    try {
      SearchManager.searchUrls(browser, project, urls, options, message);
    } finally {
      SearchManager.CATEGORY_SEARCH.searchStopped();
    }
  }

  SearchManager$BackgroundSearchThread(Browser browser, Project project, Url[] urls, SearchOptions options, Message message) {
    this.browser = browser;
    this.project = project;
    this.urls = urls;
    this.options = options;
    this.message = message;
  }
}
