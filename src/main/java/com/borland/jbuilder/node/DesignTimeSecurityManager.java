/*
 * Acts as the JVM security manager: each check overridden here returns normally and so allows the
 * operation, except checkExit, which throws SecurityException while java.beans.Beans reports
 * design time. The class also listens to windows. checkTopLevelWindow attaches this object to each
 * window created while JbSubcomponent reports a design-time instantiation. windowActivated
 * disposes such a window when it first becomes active, and windowClosed then detaches the
 * listener.
 */
package com.borland.jbuilder.node;

import com.borland.jbuilder.cmt.jb.JbSubcomponent;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.Beans;
import java.io.FileDescriptor;
import java.net.InetAddress;
import java.security.Permission;

/**
 * The security manager for JBuilder
 */

class DesignTimeSecurityManager extends SecurityManager
                                implements WindowListener{

  /**
   * The listener is attached only to windows opened during a design-time instantiation, so each of
   * those windows is disposed on its first activation.
   */
  public void windowActivated(final WindowEvent evt){
    final Window window=(Window)evt.getComponent();

    // dispose matching windows
    window.dispose();
  }

  public void windowClosed(final WindowEvent evt){
    final Window window=(Window)evt.getComponent();
    // Detaching after disposal drops the window's reference to this manager, so a reused window is
    // not disposed again.
    window.removeWindowListener(this);
  }

  public void windowDeactivated(final WindowEvent evt){ }

  public void windowDeiconified(final WindowEvent evt){ }

  public void windowIconified(final WindowEvent evt){ }

  public void windowClosing(final WindowEvent evt){ }

  public void windowOpened(final WindowEvent evt){ }

  public void checkSecurityAccess(String target){ }

  public void checkMemberAccess(Class clazz,int which){ }

  public void checkSetFactory(){ }

  public void checkPackageDefinition(String pkg){ }

  public void checkPackageAccess(String pkg){ }

  public void checkPermission(Permission perm,Object context){ }

  /**
   * Overriding both checkPermission forms with empty bodies bypasses SecurityManager's default
   * permission lookup, so no permission is denied here.
   */
  public void checkPermission(Permission perm){ }

  public void checkAwtEventQueueAccess(){ }

  public void checkSystemClipboardAccess(){ }

  public void checkPrintJobAccess(){ }

  /**
   * Both branches return true, so window creation is never refused; the branch only decides
   * whether the dispose-on-activate listener is attached.
   */
  public boolean checkTopLevelWindow(Object window){
    final boolean result;

    if(JbSubcomponent.isDesignTimeInstantiation()){
      // add a window listener to match windows opened while subcomponents are being instantiated

      ((Window)window).addWindowListener(this);

      // allow all top level windows
      result=true;
    }
    else{
      // allow top-level window access
      result=true;
    }

    return result;
  }

  public void checkPropertyAccess(String key,String def){ }

  public void checkPropertyAccess(String key){ }

  public void checkPropertiesAccess(){ }

  public void checkMulticast(InetAddress maddr,byte ttl){ }

  public void checkMulticast(InetAddress maddr){ }

  public void checkAccept(String host,int port){ }

  public void checkListen(int port){ }

  public void checkConnect(String host,int port,Object context){ }

  public void checkConnect(String host,int port){ }

  public void checkDelete(String file){ }

  public void checkWrite(String file){ }

  public void checkWrite(FileDescriptor fd){ }

  public void checkRead(String file,Object context){ }

  public void checkRead(String file){ }

  public void checkRead(FileDescriptor fd){ }

  public void checkLink(String lib){ }

  public void checkExec(String cmd){ }

  public void checkExit(int status){
    // throw a security exception if exit() is called at design time
    if(Beans.isDesignTime()) throw new SecurityException(StringDecoder.getString(44));
  }

  public void checkAccess(ThreadGroup group){ }

  public void checkAccess(Thread thread){ }

  public void checkCreateClassLoader(){ }
}
