package com.borland.jbuilder.enterprise;

import com.borland.jbuilder.enterprise.ejb.AppServer;

/**
 * this interface is intended to detect app server changes from subscribed classes.  If a 
 * class has made changes to an app server (ie: used the app server manager) the subscribed 
 * classes must be notified so the Enterprise page of the project properties dialog reflects
 * the correct name of the assigned app server.
 */
public interface EnterprisePageListener {

  /**
   * Called when a different app server is chosen and confirmed with OK.
   */
  void appServerSelectionChanged(AppServer appServer );

  /**
   * Called when an app server was edited but the dialog was not closed with OK.
   */
  void appServerModified( AppServer appServer );
}
