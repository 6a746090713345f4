/*
 * Holds Jot source files, class sources, method sources and insertion markers that other code
 * stores and reads back through paired setters and getters, so several steps can share them
 * through one instance. Its only behaviour of its own is commitAndRelease, which hands each source
 * file to the shared JotPackages manager, committing it and then releasing it. The package manager
 * and the ejb, remote and home source files must be set before that call, because they are used
 * without a null check, while the bmp and abstract base files are optional. A new instance starts
 * with every reference null and firstStatement true.
 */
package com.borland.jbuilder.wizard.entitymodeler;

import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;

class EjbMarkerSettings {
  
  /**
   * Set to true by the constructor and changed only through its setter; this class never reads it
   * apart from the getter.
   */
  private boolean         firstStatement;
  
  /**
   * The eight markers are stored and returned exactly as given; commitAndRelease does not touch
   * them.
   */
  private JotMarker       baseClassMethodMarker;
  private JotMarker       homeCreateParamMarker;
  private JotMarker       ejbPostCreateParamMarker;
  private JotMarker       statementMarker;
  private JotMarker       ejbCreateParamMarker;
  private JotMarker       remoteMethodMarker;
  private JotMarker       ejbMethodMarker;
  private JotMarker       fieldMarker;
  
  /**
   * Method sources kept only for callers; nothing in this class reads them apart from their
   * getters.
   */
  private JotMethodSource homeCreateMethod;
  private JotMethodSource ejbPostCreateMethod;
  private JotMethodSource ejbCreateMethod;
  
  /**
   * Class sources kept only for callers, like the method sources above; commitAndRelease ignores
   * them.
   */
  private JotClassSource  abstractBaseJotClassSource;
  private JotClassSource  bmpJotClassSource;
  private JotClassSource  homeJotClassSource;
  private JotClassSource  remoteJotClassSource;
  private JotClassSource  ejbJotClassSource;
  
  /**
   * Source files passed to the package manager by commitAndRelease; the bmp and abstract base
   * files may stay null and are then skipped, but the other three are always passed.
   */
  private JotSourceFile   abstractBaseSrcFile;
  private JotSourceFile   bmpSrcFile;
  private JotSourceFile   homeSrcFile;
  private JotSourceFile   remoteSrcFile;
  private JotSourceFile   ejbSrcFile;
  
  /**
   * Null until setPackageManager is called; commitAndRelease calls it directly, so a missing
   * manager ends in a NullPointerException at the first commit.
   */
  private JotPackages          packageManager = null;

  /**
   * Every setter stores the reference it is given and every getter returns it, with no checks, so
   * all holders of one instance see each change.
   */
  public void                setFirstStatement(boolean firstStatement) { this.firstStatement = firstStatement; }
  public boolean             isFirstStatement() { return firstStatement; }

  public void                setBaseClassMethodMarker(JotMarker baseClassMethodMarker) { this.baseClassMethodMarker = baseClassMethodMarker; }
  public JotMarker           getBaseClassMethodMarker() { return baseClassMethodMarker; }

  public void                setHomeCreateParamMarker(JotMarker homeCreateParamMarker) { this.homeCreateParamMarker = homeCreateParamMarker; }
  public JotMarker           getHomeCreateParamMarker() { return homeCreateParamMarker; }

  public void                setEjbPostCreateParamMarker(JotMarker ejbPostCreateParamMarker) { this.ejbPostCreateParamMarker = ejbPostCreateParamMarker; }
  public JotMarker           getEjbPostCreateParamMarker() { return ejbPostCreateParamMarker; }

  public void                setStatementMarker(JotMarker statementMarker) { this.statementMarker = statementMarker; }
  public JotMarker           getStatementMarker() { return statementMarker; }

  public void                setEjbCreateParamMarker(JotMarker ejbCreateParamMarker) { this.ejbCreateParamMarker = ejbCreateParamMarker; }
  public JotMarker           getEjbCreateParamMarker() { return ejbCreateParamMarker; }

  public void                setRemoteMethodMarker(JotMarker remoteMethodMarker) { this.remoteMethodMarker = remoteMethodMarker; }
  public JotMarker           getRemoteMethodMarker() { return remoteMethodMarker; }

  public void                setEjbMethodMarker(JotMarker ejbMethodMarker) { this.ejbMethodMarker = ejbMethodMarker; }
  public JotMarker           getEjbMethodMarker() { return ejbMethodMarker; }

  public void                setFieldMarker(JotMarker fieldMarker) { this.fieldMarker = fieldMarker; }
  public JotMarker           getFieldMarker() { return fieldMarker; }

  public void                setEjbPostCreateMethod(JotMethodSource ejbPostCreateMethod) { this.ejbPostCreateMethod = ejbPostCreateMethod; }
  public void                setHomeCreateMethod(JotMethodSource homeCreateMethod) { this.homeCreateMethod = homeCreateMethod; }
  public JotMethodSource     getHomeCreateMethod()  { return homeCreateMethod; }
  public JotMethodSource     getEjbPostCreateMethod() { return ejbPostCreateMethod; }
  public void                setEjbCreateMethod(JotMethodSource ejbCreateMethod) { this.ejbCreateMethod = ejbCreateMethod; }
  public JotMethodSource     getEjbCreateMethod() { return ejbCreateMethod; }

  public void                setAbstractBaseJotClassSource(JotClassSource abstractBaseJotClassSource) { this.abstractBaseJotClassSource = abstractBaseJotClassSource; }
  public JotClassSource      getAbstractBaseJotClassSource() { return abstractBaseJotClassSource; }

  public void                setBmpJotClassSource(JotClassSource bmpJotClassSource) { this.bmpJotClassSource = bmpJotClassSource; }
  public JotClassSource      getBmpJotClassSource() { return bmpJotClassSource; }

  public void                setHomeJotClassSource(JotClassSource homeJotClassSource) { this.homeJotClassSource = homeJotClassSource; }
  public JotClassSource      getHomeJotClassSource() { return homeJotClassSource; }

  public void                setRemoteJotClassSource(JotClassSource remoteJotClassSource) { this.remoteJotClassSource = remoteJotClassSource; }
  public JotClassSource      getRemoteJotClassSource() { return remoteJotClassSource; }

  public void                setEjbJotClassSource(JotClassSource ejbJotClassSource) { this.ejbJotClassSource = ejbJotClassSource; }
  public JotClassSource      getEjbJotClassSource() { return ejbJotClassSource; }

  public void                setAbstractBaseSrcFile(JotSourceFile abstractBaseSrcFile) { this.abstractBaseSrcFile = abstractBaseSrcFile; }
  public JotSourceFile       getAbstractBaseSrcFile() { return abstractBaseSrcFile; }

  public void                setBmpSrcFile(JotSourceFile bmpSrcFile) { this.bmpSrcFile = bmpSrcFile; }
  public JotSourceFile       getBmpSrcFile() { return bmpSrcFile; }

  public void                setHomeSrcFile(JotSourceFile homeSrcFile) { this.homeSrcFile = homeSrcFile; }
  public JotSourceFile       getHomeSrcFile() { return homeSrcFile; }

  public void                setRemoteSrcFile(JotSourceFile remoteSrcFile) { this.remoteSrcFile = remoteSrcFile; }
  public JotSourceFile       getRemoteSrcFile() { return remoteSrcFile; }

  public void                setEjbSrcFile(JotSourceFile ejbSrcFile) { this.ejbSrcFile = ejbSrcFile; }
  public JotSourceFile       getEjbSrcFile() { return ejbSrcFile; }

  public void                setPackageManager(JotPackages packageManager) { this.packageManager = packageManager; }
  public JotPackages         getPackageManager() { return packageManager; }
  
  /**
   * Works through the files in the order ejb, remote, home, bmp, abstract base, committing each
   * one and then releasing it before moving on. Nothing is caught, so if a commit or release
   * throws, the files after it are neither committed nor released.
   */
  public void commitAndRelease( ) {
    getPackageManager().commit( getEjbSrcFile() );
    getPackageManager().release( getEjbSrcFile() );

    getPackageManager().commit( getRemoteSrcFile() );
    getPackageManager().release( getRemoteSrcFile() );

    getPackageManager().commit( getHomeSrcFile() );
    getPackageManager().release( getHomeSrcFile() );

    // Skipped when no bmp file was set; with only ejb, remote and home set, the method makes six
    // calls, three commits and three releases.
    if ( getBmpSrcFile() != null ) {
      getPackageManager().commit( getBmpSrcFile() );
      getPackageManager().release( getBmpSrcFile() );
    }
    
    // Same optional handling for the abstract base file; with all five files set the method makes
    // ten calls.
    if ( getAbstractBaseSrcFile() != null ) {
      getPackageManager().commit( getAbstractBaseSrcFile() );
      getPackageManager().release( getAbstractBaseSrcFile() );
    }
  }
  
  /**
   * Assigns every reference field null and firstStatement true; the nulls equal Java's field
   * defaults, but true differs from the boolean default of false, so a new instance reports
   * isFirstStatement as true.
   */
  EjbMarkerSettings() {
    ejbSrcFile = null;
    remoteSrcFile = null;
    homeSrcFile = null;
    bmpSrcFile = null;
    abstractBaseSrcFile = null;
    
    ejbJotClassSource = null;
    remoteJotClassSource = null;
    homeJotClassSource = null;
    bmpJotClassSource = null;
    abstractBaseJotClassSource = null;
    
    ejbCreateMethod = null;
    ejbPostCreateMethod = null;
    homeCreateMethod = null;
    
    fieldMarker = null;
    ejbMethodMarker = null;
    remoteMethodMarker = null;
    ejbCreateParamMarker = null;
    statementMarker = null;
    ejbPostCreateParamMarker = null;
    homeCreateParamMarker = null;
    baseClassMethodMarker = null;
    
    firstStatement = true;
  }
}
