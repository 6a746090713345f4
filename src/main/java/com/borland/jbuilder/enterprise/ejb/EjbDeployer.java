package com.borland.jbuilder.enterprise.ejb;

import com.borland.primetime.ide.Browser;

/**
 * Deploys EJB jar files to one kind of application server. A deployer is attached to its server
 * through AppServerManager.registerEjbDeployer, and AppServer.deploy hands it the jars.
 */
public interface EjbDeployer {

  /**
   * Deploys the jar files with the given paths to the application server.
   *
   * @param browser the browser the deployment was started from, parent of any dialog.
   * @param jarNames the platform paths of the jar files, possibly empty.
   */
  public void deploy(Browser browser, String[] jarNames);
}
