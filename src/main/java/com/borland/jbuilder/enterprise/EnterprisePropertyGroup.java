/*
 * Registers the enterprise property group and supplies the project property page that records
 * which app server a project uses. initOpenTool adds an instance to PropertyManager.
 * getPageFactory then returns a factory only for JBProject nodes while enterprise support is
 * enabled.
 */
package com.borland.jbuilder.enterprise;

import com.borland.jbuilder.enterprise.ejb.AppServer;
import com.borland.jbuilder.enterprise.ejb.ias.InpriseAppServer41;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

public class EnterprisePropertyGroup implements PropertyGroup {
  /**
   * Use APPSERVER_FULL_NAME to save/load the name of the app server that this project
   * is going to use.
   */
 public static final NodeProperty APPSERVER_FULL_NAME = 
   new NodeProperty(EnterprisePropertyGroup.CATEGORY, "appserver.fullname", AppServer.makeFullName(
                                                        InpriseAppServer41.INPRISE_APP_SERVER_DEFAULT_NAME,
                                                        InpriseAppServer41.INPRISE_APP_SERVER_DEFAULT_VERSION));

  public static final String CATEGORY = "enterprise";

  /** define the string used as a title of the enterprise properties page */
  public static final String PAGE_NAME;

  static {
    PAGE_NAME = EnterpriseStrings.getString(1);
  }

  public EnterprisePropertyGroup() {  }

  public void initializeProperties() {}

  public PropertyPageFactory getPageFactory( Object object) {
    // Any other node, or a disabled enterprise feature, gets null and so no page.
    if ( ( object instanceof JBProject ) && ( JBuilderInfo.isEntEnabled() ) ) {
      return new EnterprisePropertyPageFactory( object, PAGE_NAME );
    }
    return null;
  }

  public static void initOpenTool( byte major, byte minor) {
    PropertyManager.registerPropertyGroup( new EnterprisePropertyGroup() );
  }
}
