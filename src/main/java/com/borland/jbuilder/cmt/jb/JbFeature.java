package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtFeature;

import java.beans.FeatureDescriptor;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StreamTokenizer;

/**
 * A named feature of a component, from its BeanInfo descriptor or from source.
 */
public class JbFeature implements CmtFeature {
  JbComponent owner;
  CmtComponentSource componentSource;
  FeatureDescriptor descriptor;
  String name;

  public JbFeature(JbComponent owner, FeatureDescriptor descriptor) {
    // The name is taken from the descriptor before the descriptor itself is kept.
    this(owner, descriptor.getName());
    this.descriptor = descriptor;
  }

  public JbFeature(JbComponent owner, String name) {
    this.owner = owner;
    this.name = name;
    // componentSource is left null unless the owner comes from source.
    if (owner != null && owner.isSource())
      componentSource = owner;
  }

  public JbFeature(JbComponent owner, StreamTokenizer st) throws IOException {
    this(owner, (String)null);
    // The name is read from a word or a quoted token; any other token leaves it null.
    if (st.nextToken() == StreamTokenizer.TT_WORD || st.ttype == '"')
      name = st.sval;
  }

  /**
   * Skips the rest of a feature written by printTo, up to the end of its line.
   */
  void readBody(StreamTokenizer st) throws IOException {
    // End-of-line counts only while skipping. Afterwards it is switched off, whatever it was
    // before, so later reads run across lines.
    st.eolIsSignificant(true);
    while (st.nextToken() != StreamTokenizer.TT_EOL && st.ttype != StreamTokenizer.TT_EOF) {
    }
    st.eolIsSignificant(false);
  }

  void printTo(PrintStream out) throws IOException {
    out.println(name);
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String getDisplayName() {
    // Without a descriptor, the name serves as both the display name and the description.
    return descriptor != null ? descriptor.getDisplayName() : name;
  }

  public String getShortDescription() {
    return descriptor != null ? descriptor.getShortDescription() : name;
  }

  public boolean isHidden() {
    return descriptor != null && descriptor.isHidden();
  }

  public boolean isExpert() {
    return descriptor != null && descriptor.isExpert();
  }

  public CmtComponent getComponent() {
    return owner;
  }

  public String toString() {
    return getName();
  }
}
