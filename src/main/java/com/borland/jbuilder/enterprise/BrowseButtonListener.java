package com.borland.jbuilder.enterprise;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The purpose of this class to propagate an event to the EnterprisePropertyPage
 */
class BrowseButtonListener implements ActionListener {

  final private EnterprisePropertyPage page;

  BrowseButtonListener( EnterprisePropertyPage page ) {
    this.page = page;
  }

  public void actionPerformed( ActionEvent actionEvent) {
    EnterprisePropertyPage.browseFrom( this.page);
  }
}
