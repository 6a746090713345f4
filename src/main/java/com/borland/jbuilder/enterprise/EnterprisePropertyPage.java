package com.borland.jbuilder.enterprise;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.enterprise.ejb.AppServer;
import com.borland.jbuilder.enterprise.ejb.AppServerListPanel;
import com.borland.jbuilder.enterprise.ejb.AppServerManager;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.ejb.AppServerPropertyPage;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.ui.NarrowLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * Project property page showing the chosen app server's full name, with a browse button to change
 * it.
 */
public class EnterprisePropertyPage extends PropertyPage {

  private JBProject project;
  private JLabel promptLabel ;
  private NarrowLabel fullNameLabel;
  private JButton browseButton;
  /**
   * Shared by every page instance; both fire methods hold their own instance lock, while add and
   * remove hold the class lock, so they do not exclude each other.
   */
  private static ArrayList listeners = new ArrayList();
  // the name of the modified app server
  private static String modifiedAppServerName = null;
  
  public EnterprisePropertyPage( JBProject project ) {
    super( new GridBagLayout() );

    promptLabel  = new JLabel(EnterpriseStrings.getString(0)  );
    fullNameLabel = new NarrowLabel();
    browseButton = new JButton();

    this.project  = project ;

    browseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
    browseButton.addActionListener( new BrowseButtonListener( this ));

    this.add(promptLabel, new GridBagConstraints( 0, 0, 1, 1, 0.0, 1.0,
            GridBagConstraints.NORTH, GridBagConstraints.NONE,
            new Insets( 8, 8, 8, 8), 0, 0) );

    this.add(fullNameLabel, new GridBagConstraints( 1, 0, 1, 1, 2.0, 1.0,
            GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
            new Insets( 8, 0, 8, 8), 0, 0) );
    this.add(browseButton, new GridBagConstraints( 2, 0, 1, 1, 0.0, 1.0,
            GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
            new Insets( 8, 0, 8, 8), 0, 0) );
  }

  public HelpTopic getHelpTopic()  {
    return JBuilderHelp.TOPIC_DPropsEnt;
  }

  public void writeProperties() {
    String fullName = fullNameLabel.getText();
    // Compares stored against shown text; equals would throw if the stored value were null.
    if ( !( EnterprisePropertyGroup.APPSERVER_FULL_NAME.getValue(project ).equals( fullName ))) {
      // persist the name of the new app server 
      EnterprisePropertyGroup.APPSERVER_FULL_NAME.setValue(project, fullNameLabel.getText() );

      // The app server is looked up by the shown full name only when the name changed, and its
      // settings are copied into the project defaults.
      AppServer appServer = AppServerManager.getAppServer( fullName );
      AppServerPropertyPage.updateDefaultPropertiesFromAppServer(this.project, appServer );      
    }

    // since the properties have been committed we can reset to null
    modifiedAppServerName = null;
  }

  public void readProperties() {
    // Discards any pending change name when the stored value is reloaded.
    fullNameLabel.setText(EnterprisePropertyGroup.APPSERVER_FULL_NAME.getValue( project ) );
    modifiedAppServerName = null;
  }
 
  /**
   * Opens the app server list, starting from the current name.
   */
  private void browseAppServers() {
    AppServerListPanel panel = 
            AppServerListPanel.promptForAppServer( Browser.getActiveBrowser(), fullNameLabel.getText() );
    AppServer appServer = panel.getSelectedAppServer();
    
    // A null selection leaves the label and listeners untouched.
    if ( appServer != null ) {
      String fullName = appServer.getFullName();

      // OK updates the label and reports a selection change; without OK, only an edited server is
      // reported, and the label keeps its text.
      if ( panel.isClosedWithOk() ) {      
        fullNameLabel.setText( fullName );
        this.modifiedAppServerName = fullName ;
        fireAppServerSelectionChanged( appServer );
      }
      else if ( panel.isAppServerModified( appServer ) ) {
        this.modifiedAppServerName = fullName ;
        fireAppServerModified( appServer );     
      }      
    }
  }

  /**
   * fires that the app server selection between the modal panel and the properties page 
   * has changed 
   * @param appServer that is to have its name propagated to the Properties Page
   */
  private synchronized void fireAppServerSelectionChanged( AppServer appServer ) {
    Iterator iterator = listeners.iterator();
    while ( iterator.hasNext() ) {
       EnterprisePageListener listener = (EnterprisePageListener)iterator.next();
       listener.appServerSelectionChanged( appServer );
    }
  }
  
  /**
   * fires that an app server has been edited on the modal panel
   * @param appServer that is to have its name propagated to the Properties Page
   */
  private synchronized void fireAppServerModified( AppServer appServer ) {
    Iterator iterator = listeners.iterator();
    while ( iterator.hasNext() ) {
       EnterprisePageListener listener = (EnterprisePageListener)iterator.next();
       listener.appServerModified( appServer );
    }
  }
  
  /**
   * this method returns that name of the modified app server
   * @return app server name
   */
  public static String getModifiedAppServerName() {
    return EnterprisePropertyPage.modifiedAppServerName ;
  }
  
  /**
   * enables a class to be notified of changes made by the modal app server manager panel
   * @param listener class to be notified
   */
  public static synchronized void addEnterprisePageListener (  EnterprisePageListener listener) {
    listeners.add( listener );
  }

  /**
   * unsubscribes a class from being notified of changes made by the modal app server manager panel
   * @param listener class to unsubscribe
   */
  public static synchronized void removeEnterprisePageListener ( EnterprisePageListener listener ) {
    listeners.remove( listener );
  }
  
  /**
   * called when this panel is destroyed. used to reset the modified App server name to null.
   */
  public void removeNotify() {
    super .removeNotify();
    modifiedAppServerName = null ;
  }
  /** 
   * opens the app server list for the given page
   */
  static void browseFrom(EnterprisePropertyPage enterprisePropertyPage) {
    enterprisePropertyPage.browseAppServers();
  }
}
