/*
 * Design-time description of a text data file whose settings are read and written as named
 * properties through DSDescription, with typed helpers for the int and boolean ones. New instances
 * come from createDataFile, which creates a TextDataFile subcomponent in the module component,
 * sets its fileName to the given URI and wraps it. Unlike a column, the description is built
 * directly on a subcomponent rather than on a wrapper.
 */
package com.borland.jbuilder.dmm.dataset;

import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.dmm.DataFileDesc;

import java.beans.PropertyVetoException;
import java.util.Locale;

public final class DSDataFile extends DSDescription implements DataFileDesc {
  static final String TEXT_DATA_FILE_CLASS_NAME = "com.borland.dx.dataset.TextDataFile";

  static String getTextDataFileClassName() {
    return TEXT_DATA_FILE_CLASS_NAME;
  }

  static void initFile(DSDataFile file) {

  }

  public void setSeparator(String val) {
    this.storeProperty("separator", val);
  }

  public String getSeparator() {
    return (String) this.getProperty("separator");
  }

  public void setLocale(Locale val) {
    this.storeProperty("locale", val);
  }

  public Locale getLocale() {
    return (Locale) this.getProperty("locale");
  }

  public void setLoadOnOpen(boolean val) {
    this.storeBooleanProperty("loadOnOpen", val);
  }

  public boolean isLoadOnOpen() {
    return this.getBooleanProperty("loadOnOpen");
  }

  public void setLoadAsInserted(boolean val) {
    this.storeBooleanProperty("loadAsInserted", val);
  }

  public boolean isLoadAsInserted() {
    return this.getBooleanProperty("loadAsInserted");
  }

  public void setFileName(String val) {
    this.storeProperty("fileName", val);
  }

  public String getFileName() {
    return (String) this.getProperty("fileName");
  }

  public void setFileFormat(int val) {
    this.storeIntProperty("fileFormat", val);
  }

  public int getFileFormat() {
    return this.getIntProperty("fileFormat");
  }

  public void setEncoding(String val) {
    this.storeProperty("encoding", val);
  }

  public String getEncoding() {
    return (String) this.getProperty("encoding");
  }

  public void setDelimiter(String val) {
    this.storeProperty("delimiter", val);
  }

  public String getDelimiter() {
    return (String) this.getProperty("delimiter");
  }

  /**
   * count is passed unchanged to createSubcomponent. A PropertyVetoException on fileName is caught
   * and ignored, so the data file is still returned, with the fileName the subcomponent already
   * had.
   */
  static DSDataFile createDataFile(DSDataModule module, String uri, String count) {
    CmtSubcomponent c = createSubcomponent(module.getModuleComponent(), getTextDataFileClassName(), count);
    try {
      setSubcomponentProperty(c, "fileName", uri);
    } catch (PropertyVetoException pve) {
    }
    return new DSDataFile(module, c);
  }

  DSDataFile(DSDataModule module, CmtSubcomponent component) {
    super(module, component);
  }

}
