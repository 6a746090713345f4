package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.ClassDef;
import com.borland.compiler.frontend.Constants;
import com.borland.compiler.frontend.Report;
import com.borland.compiler.symtab.Proj;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotComment;
import com.borland.jbuilder.jot.JotImport;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotType;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * A Java source file: the root of the Src tree. Its children are the
 * package statement, the imports and the classes, with the text between
 * them.
 */
public class SrcFile extends SrcElement implements JotSourceFile {

  JotPackages packageManager;
  Url url;
  String name;
  long timestamp;

  /**
   * A source file read from its url.
   */
  public SrcFile(JotPackages packageManager, Url url) {
    super(20, null);
    this.packageManager = packageManager;
    this.url = url;
    // The file name is the url's name, or null when there is no url.
    this.name = url != null ? url.getName() : null;
    // The text is read at construction. With a null url, reRead() returns without reading
    // anything.
    reRead();
  }

  /**
   * A source file over the given text.
   */
  public SrcFile(JotPackages packageManager, Url url, String text) {
    // The url is not read here, so the timestamp stays 0 until reRead().
    super(20, null, text);
    this.packageManager = packageManager;
    this.url = url;
    this.name = url != null ? url.getName() : null;
  }

  SrcFile getSrcFile() {
    return this;
  }

  /**
   * A scanner that fails to open gives null instead of an exception.
   */
  JotScanner getJotScanner(char[] b, int start, int end) {
    try {
      return new JotScanner(b, start, end - start);
    }
    catch (IOException e) {
      return null;
    }
  }

  /**
   * Parses the whole file; a syntax error throws JotParseException, with its
   * line in the message.
   */
  void elementParse(JotParser jp) throws JotParseException {
    // nothing: the file is parsed as a whole by elementParse()
  }

  boolean parse() {
    // A file still in text state drops its old children and is marked parsed before the general
    // parse runs.
    if (nodeState == JNS_TEXT) {
      elements = null;
      nodeState = JNS_PARSED;
    }
    return super.parse();
  }

  void elementParse() throws JotParseException {
    AST[] defs;
    // Parsing runs under the lock on Proj.class. Report.init(null) runs on success and on failure
    // alike, before the lock is released.
    synchronized (Proj.class) {
      try {
        JotParser parser = newJotParser(this, this, buffer, startPosition, endPosition);
        defs = parser.compilationUnit().shrink();
      }
      catch (JotParseException e) {
        // A syntax error puts the file back in text state, so a later parse() tries again. The
        // exception still reaches the caller.
        nodeState = JNS_TEXT;
        throw e;
      }
      finally {
        Report.init(null);
      }
    }
    // Definitions with other tags are skipped. A class definition whose modifiers carry the
    // INTERFACE bit becomes a SrcInterface.
    for (int i = 0; i < defs.length; i++) {
      AST ast = defs[i];
      switch (ast.tag) {
        case Constants.PACKAGE:
          add(new SrcPackage(this, ast));
          break;
        case Constants.IMPORT:
          add(new SrcImport(this, ast));
          break;
        case Constants.CLASSDEF:
          if ((((ClassDef) ast).mods & Modifier.INTERFACE) != 0) {
            add(new SrcInterface(this, ast));
          }
          else {
            add(new SrcClass(this, ast));
          }
          break;
      }
    }
  }

  //----------------------------------------------------------------
  //                   JotFile
  //----------------------------------------------------------------

  public String getName() {
    return name;
  }

  public Url getUrl() {
    return url;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public JotPackages getPackageManager() {
    return packageManager;
  }

  public boolean isReadOnly() {
    // A file with no url is never read only.
    return url != null && VFS.isReadOnly(url);
  }

  private SrcPackage getSrcPackage() {
    if (parse()) {
      for (int i = 0; i < elements.size(); i++) {
        if (elements.get(i) instanceof SrcPackage) {
          return (SrcPackage) elements.get(i);
        }
      }
    }
    return null;
  }

  /**
   * The package of the file, or null for the default package.
   */
  public String getPackage() {
    SrcPackage p = getSrcPackage();
    return p != null ? p.getName() : null;
  }

  public void setPackage(String packageName) {
    if (!parse()) {
      return;
    }
    // Every edit checks parse() and calls scanText() first. The file is marked modified only when
    // the tree changed.
    scanText();
    SrcPackage p = getSrcPackage();
    // A null or empty name removes the package line, if there is one.
    if (packageName == null || packageName.length() == 0) {
      if (p != null && removeElementLine(p)) {
        setModified();
      }
    }
    else if (p != null) {
      p.setName(packageName);
    }
    else {
      // Both inserts go at index 0, so the result is the package statement, a blank line, then the
      // old first child.
      elements.add(0, new SrcWhitespace(this, "\n\n"));
      elements.add(0, new SrcPackage(this, packageName));
      setModified();
    }
  }

  public JotClass[] getClasses() {
    if (parse()) {
      // Children are returned in file order. A file that fails to parse gives an empty array.
      List list = new FilterList(elements, new KindPredicate(65536));
      return (JotClass[]) list.toArray(new JotClass[list.size()]);
    }
    return new JotClass[0];
  }

  public JotClass getClass(String name) {
    return JotNames.findClass(getClasses(), name);
  }

  public JotImport[] getImports() {
    if (parse()) {
      List list = new ArrayList();
      for (int i = 0; i < elements.size(); i++) {
        if (elements.get(i) instanceof SrcImport) {
          list.add(elements.get(i));
        }
      }
      return (JotImport[]) list.toArray(new JotImport[list.size()]);
    }
    return new JotImport[0];
  }

  /**
   * Adds "import name;" after the last import (or the package statement),
   * unless the file already imports it.
   */
  public JotImport addImport(String importName) {
    if (!parse()) {
      return null;
    }
    JotImport[] imports = getImports();
    // Only an exact name match counts, so "java.util.*" does not stand for "java.util.List".
    for (int i = 0; i < imports.length; i++) {
      if (imports[i].getName().equals(importName)) {
        return imports[i];
      }
    }
    scanText();
    SrcImport imp = new SrcImport(this, importName);
    int last = -1;
    for (int i = 0; i < elements.size(); i++) {
      Object e = elements.get(i);
      // last ends on the last import. The package statement counts only when no import comes
      // before it. Example: [package, ws, import, ws, import] gives 4.
      if (e instanceof SrcImport || (e instanceof SrcPackage && last < 0)) {
        last = i;
      }
    }
    if (last >= 0) {
      boolean afterPackage = elements.get(last) instanceof SrcPackage;
      // Both inserts go at last + 1, so the result is the element, the white space, then the
      // import. A blank line follows a package statement; a single newline follows an import.
      elements.add(last + 1, imp);
      elements.add(last + 1, new SrcWhitespace(this, afterPackage ? "\n\n" : "\n"));
    }
    else {
      // With no package or import, the import goes first, followed by a blank line.
      elements.add(0, new SrcWhitespace(this, "\n\n"));
      elements.add(0, imp);
    }
    setModified();
    return imp;
  }

  public void removeImport(JotImport imp) {
    if (parse()) {
      scanText();
      if (removeElementLine((SrcSimpleElement) imp)) {
        setModified();
      }
    }
  }

  public JotClassSource addClass(JotMarker marker, boolean before, String className,
                                 boolean isInterface) {
    if (!parse()) {
      return null;
    }
    scanText();
    SrcClassInterface c = isInterface ? (SrcClassInterface) new SrcInterface(this, className)
        : new SrcClass(this, className);
    // A marker that is not a child of this file counts as no marker.
    int index = marker != null ? elements.indexOf(marker) : -1;
    if (index < 0) {
      index = before ? 0 : elements.size();
      // the new class goes before white space at the end of the file
      while (!before && index > 0 &&
             ((SrcSimpleElement) elements.get(index - 1)).tag == SrcTags.J_Whitespace) {
        index--;
      }
    }
    else if (!before) {
      // Placing after the marker means inserting at the index just past it.
      index++;
    }
    // Before: the class, a blank line, then the marker. After: a blank line, then the class. At
    // index 0 the separator is empty, so the file does not start with blank lines.
    if (before) {
      elements.add(index, new SrcWhitespace(this, "\n\n"));
      elements.add(index, c);
    }
    else {
      elements.add(index, c);
      elements.add(index, new SrcWhitespace(this, index == 0 ? "" : "\n\n"));
    }
    setModified();
    return c;
  }

  public void removeClass(JotClass clazz) {
    if (parse()) {
      scanText();
      if (removeElementLine((SrcSimpleElement) clazz)) {
        setModified();
      }
    }
  }

  public JotComment addComment(JotMarker marker, boolean before, int commentType, String text) {
    if (!parse()) {
      return null;
    }
    scanText();
    SrcComment comment = createComment(commentType, text);
    insertElementLine(marker, before, 0, 0, comment);
    setModified();
    return comment;
  }

  public void addBlankLine(JotMarker marker, boolean before) {
    if (parse()) {
      scanText();
      insertBlankLine(marker, before, 0, 0);
      setModified();
    }
  }

  /**
   * Reads the text again from the url, dropping the parsed tree and any
   * changes.
   */
  public void reRead() {
    if (url == null) {
      return;
    }
    try {
      // (a file not yet written reads as empty, for a wizard to fill)
      InputStream is = VFS.exists(url) || VFS.findBuffer(url) != null ? VFS.getInputStream(url)
          : new java.io.ByteArrayInputStream(new byte[0]);
      try {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        // Reads until end of stream. No file yields an empty text.
        while ((n = is.read(b)) > 0) {
          bytes.write(b, 0, n);
        }
        // Uses the project's encoding when there is a package manager. An unknown encoding falls
        // back to the platform default instead of failing.
        String encoding = packageManager != null ? packageManager.getEncoding() : null;
        String text;
        try {
          text = encoding != null ? new String(bytes.toByteArray(), encoding)
              : new String(bytes.toByteArray());
        }
        catch (java.io.UnsupportedEncodingException e) {
          text = new String(bytes.toByteArray());
        }
        setBuffer(text);
        // The whole buffer becomes the file's range. The children are dropped, so the next parse
        // starts from the new text.
        startPosition = 0;
        endPosition = buffer.length;
        elements = null;
        nodeState = JNS_TEXT;
        timestamp = VFS.getLastModified(url);
      }
      finally {
        // The stream is closed even when reading fails.
        is.close();
      }
    }
    catch (IOException e) {
      // JotParseException is unchecked here, since reRead() declares no exceptions.
      throw new JotParseException(e.toString());
    }
  }

  /**
   * Takes new text for the whole file, to be parsed again.
   */
  public void setText(String text) {
    // Same reset as reRead(), but the timestamp is left unchanged.
    setBuffer(text);
    startPosition = 0;
    endPosition = buffer.length;
    elements = null;
    nodeState = JNS_TEXT;
  }

  //----------------------------------------------------------------
  //                   NAME LOOKUP
  //----------------------------------------------------------------

  JotType getObjectType() {
    return new SrcClassIdentifier("java.lang.Object", this);
  }

  /**
   * The names a short or qualified type name may stand for, in the order
   * they are tried: a class of this file, the name itself, single type
   * imports, the package of the file, on demand imports and java.lang.
   */
  private List candidateNames(String typeName) {
    List names = new ArrayList();
    // The array suffix is dropped: "String[]" becomes "String".
    int bracket = typeName.indexOf('[');
    if (bracket >= 0) {
      typeName = typeName.substring(0, bracket).trim();
    }
    JotClass[] classes = getClasses();
    for (int i = 0; i < classes.length; i++) {
      String n = classes[i].getName();
      // A class of this file matches by its full name or by a "." + typeName suffix.
      if (n.equals(typeName) || n.endsWith("." + typeName)) {
        names.add(n);
      }
    }
    String first = typeName;
    String rest = "";
    int dot = typeName.indexOf('.');
    // For a dotted name, "Map.Entry" gives first "Map" and rest "$Entry". The name exactly as
    // given is also tried.
    if (dot >= 0) {
      first = typeName.substring(0, dot);
      rest = typeName.substring(dot).replace('.', '$');
      names.add(typeName);
    }
    JotImport[] imports = getImports();
    for (int i = 0; i < imports.length; i++) {
      String n = imports[i].getName();
      // With the import "java.util.Map", "Map.Entry" gives "java.util.Map$Entry".
      if (n.endsWith("." + first)) {
        names.add(n + rest);
      }
    }
    String pkg = getPackage();
    // With package "a.b" this gives "a.b.Map$Entry". In the default package it gives "Map$Entry".
    names.add(pkg != null ? pkg + "." + first + rest : first + rest);
    for (int i = 0; i < imports.length; i++) {
      String n = imports[i].getName();
      if (n.endsWith(".*")) {
        // With the import "java.util.*", this gives "java.util.Map$Entry". The list may hold
        // duplicates; the first name that resolves wins.
        names.add(n.substring(0, n.length() - 1) + first + rest);
      }
    }
    names.add("java.lang." + first + rest);
    return names;
  }

  JotClass retrieveClass(String typeName) {
    if (typeName == null) {
      return null;
    }
    List names = candidateNames(typeName);
    JotClass[] classes = getClasses();
    // For each candidate, this file's classes are tried before the package manager, so a class
    // here hides one of the same name elsewhere.
    for (int i = 0; i < names.size(); i++) {
      String n = (String) names.get(i);
      for (int j = 0; j < classes.length; j++) {
        if (classes[j].getName().equals(n)) {
          return classes[j];
        }
      }
      if (packageManager != null) {
        JotClass c = packageManager.getClass(n, 0);
        if (c != null) {
          return c;
        }
      }
    }
    return null;
  }

  JotClassSource retrieveClassSource(String typeName) {
    if (typeName == null) {
      return null;
    }
    List names = candidateNames(typeName);
    JotClass[] classes = getClasses();
    for (int i = 0; i < names.size(); i++) {
      String n = (String) names.get(i);
      for (int j = 0; j < classes.length; j++) {
        if (classes[j].getName().equals(n)) {
          return (JotClassSource) classes[j];
        }
      }
      if (packageManager != null) {
        // A class found without source is passed over, and the next candidate is tried.
        JotClass c = packageManager.getClass(n, 2);
        if (c instanceof JotClassSource) {
          return (JotClassSource) c;
        }
      }
    }
    return null;
  }
}
