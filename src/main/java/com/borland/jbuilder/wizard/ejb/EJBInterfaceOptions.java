package com.borland.jbuilder.wizard.ejb;

import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.node.FileNode;

/**
 * The choices of the EJB wizards for one bean: its kind (bean type 0 entity, 1 session), its
 * persistence (0 bean managed, 1 container managed) or state management ("Stateful" or
 * "Stateless"), the class names of the bean and its Home and Remote interfaces, the JNDI name,
 * the EJB group it goes to, and the methods exposed in the Remote interface.
 */
public class EJBInterfaceOptions {
  /**
   * Kept as int codes, as in the class comment; an unset field stays 0 (entity).
   */
  private int beanType;
  /**
   * Kept as int codes, as in the class comment; an unset field stays 0 (bean managed).
   */
  private int persistenceType;
  /**
   * Defaults to "Stateless" until set, so a session bean always has a state management value.
   */
  private String stateManagementType = "Stateless";
  private String beanName;
  private String beanClassName;
  private String homeClassName;
  private String remoteClassName;
  private String jndiName;
  private String poolName;
  private FileNode groupFileNode;
  private PrimaryKeyDesc primaryKeyDesc;
  /**
   * The arrays start empty rather than null, so a reader can take their length before anything is
   * set.
   */
  private JotMethod[] exposeMethods = new JotMethod[0];
  private boolean[] selectedMethods = new boolean[0];
  private String[] publicMembers = new String[0];
  private JavaFileNode node;
  private JotSourceFile srcFile;

  public int getBeanType() {
    return beanType;
  }

  public void setBeanType(int beanType) {
    this.beanType = beanType;
  }

  public int getPersistenceType() {
    return persistenceType;
  }

  public void setPersistenceType(int persistenceType) {
    this.persistenceType = persistenceType;
  }

  public String getStateManagementType() {
    return stateManagementType;
  }

  public void setStateManagementType(String stateManagementType) {
    this.stateManagementType = stateManagementType;
  }

  public String getBeanName() {
    return beanName;
  }

  public void setBeanName(String beanName) {
    this.beanName = beanName;
  }

  public String getBeanClassName() {
    return beanClassName;
  }

  public void setBeanClassName(String beanClassName) {
    this.beanClassName = beanClassName;
  }

  public String getHomeClassName() {
    return homeClassName;
  }

  public void setHomeClassName(String homeClassName) {
    this.homeClassName = homeClassName;
  }

  public String getRemoteClassName() {
    return remoteClassName;
  }

  public void setRemoteClassName(String remoteClassName) {
    this.remoteClassName = remoteClassName;
  }

  public String getJndiName() {
    return jndiName;
  }

  public void setJndiName(String jndiName) {
    this.jndiName = jndiName;
  }

  public String getPoolName() {
    return poolName;
  }

  public void setPoolName(String poolName) {
    this.poolName = poolName;
  }

  public FileNode getGroupFileNode() {
    return groupFileNode;
  }

  public void setGroupFileNode(FileNode groupFileNode) {
    this.groupFileNode = groupFileNode;
  }

  public PrimaryKeyDesc getPrimaryKeyDesc() {
    return primaryKeyDesc;
  }

  public void setPrimaryKeyDesc(PrimaryKeyDesc primaryKeyDesc) {
    this.primaryKeyDesc = primaryKeyDesc;
  }

  public JotMethod[] getExposeMethods() {
    return exposeMethods;
  }

  /**
   * Stores the array given, not a copy, so later changes by the caller show here too.
   */
  public void setExposeMethods(JotMethod[] exposeMethods) {
    this.exposeMethods = exposeMethods;
  }

  public boolean[] getSelectedMethods() {
    return selectedMethods;
  }

  /**
   * Stores the array given, not a copy; the method list renderer reads it by list index.
   */
  public void setSelectedMethods(boolean[] selectedMethods) {
    this.selectedMethods = selectedMethods;
  }

  public String[] getPublicMembers() {
    return publicMembers;
  }

  public void setPublicMembers(String[] publicMembers) {
    this.publicMembers = publicMembers;
  }

  public JavaFileNode getNode() {
    return node;
  }

  public void setNode(JavaFileNode node) {
    this.node = node;
  }

  public JotSourceFile getSrcFile() {
    return srcFile;
  }

  public void setSrcFile(JotSourceFile srcFile) {
    this.srcFile = srcFile;
  }
}
