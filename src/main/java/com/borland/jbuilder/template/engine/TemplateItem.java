package com.borland.jbuilder.template.engine;

import java.io.File;

/**
 * A file to generate: the template it comes from, the object of the IDL file it is generated
 * for, the file it is written to, and whether it has been written.
 */
public class TemplateItem {
  private final File template;
  private final File output;
  private final IdlObject context;
  /**
   * Stays false until setGenerateComplete(true) is called.
   */
  private boolean generateComplete;
  /**
   * Starts true, so every item is generated unless the user deselects it.
   */
  private boolean selected = true;

  public TemplateItem(File template, File output, IdlObject context) {
    this.template = template;
    this.output = output;
    this.context = context;
  }

  public File getTemplate() {
    return template;
  }

  public IdlObject getContext() {
    return context;
  }

  /**
   * The full path of the file generated.
   */
  public String getOutputFilename() {
    return output.getPath();
  }

  /**
   * The name of the file generated, without its folder.
   */
  public String getShortOutputFilename() {
    return output.getName();
  }

  public File getOutputFile() {
    return output;
  }

  /**
   * True when the file generated is there already, so generating it would overwrite it.
   */
  public boolean outputExists() {
    // Asks the file system at each call, so the answer changes once the file has been written.
    return output.exists();
  }

  public boolean getGenerateComplete() {
    return generateComplete;
  }

  public void setGenerateComplete(boolean complete) {
    generateComplete = complete;
  }

  /**
   * False for an item the user chose not to generate (not to overwrite).
   */
  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  /**
   * Shows the item by the full path of its output file.
   */
  public String toString() {
    return getOutputFilename();
  }
}
