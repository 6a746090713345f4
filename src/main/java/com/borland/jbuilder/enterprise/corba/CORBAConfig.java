package com.borland.jbuilder.enterprise.corba;

/**
 * One CORBA configuration: how an ORB vendor's tools are used. It names the directory of the ORB
 * tools, the library projects get, the IDL compiler command and that compiler's option for the
 * output directory. CORBAPropertyGroup stores each one under its name.
 */
public class CORBAConfig {
  /**
   * The key under which CORBAPropertyGroup stores the configuration. It is fixed at construction
   * and has no setter.
   */
  private String name;
  /**
   * This and the fields below stay null until set.
   */
  private String path;
  private String library;
  private String idlCompiler;
  private String outDir;

  public CORBAConfig(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public String getLibrary() {
    return library;
  }

  public void setLibrary(String library) {
    this.library = library;
  }

  public String getIDLCompiler() {
    return idlCompiler;
  }

  public void setIDLCompiler(String idlCompiler) {
    this.idlCompiler = idlCompiler;
  }

  public String getOutDir() {
    return outDir;
  }

  public void setOutDir(String outDir) {
    this.outDir = outDir;
  }
}
