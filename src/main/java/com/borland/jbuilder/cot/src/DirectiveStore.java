package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotDirective;
import com.borland.jbuilder.cot.CotHintContainer;
import com.borland.jbuilder.cot.CotInclude;
import com.borland.jbuilder.cot.CotScoped;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The #include and #pragma directives of a file, in source order, and the pragma lookups made on
 * them (version, ID and prefix of a scoped name).
 */
class DirectiveStore {
  SrcFile file;
  ArrayList directives = new ArrayList();

  DirectiveStore(SrcFile file) {
    this.file = file;
  }

  void addDirective(CotDirective d) {
    // A directive is stored once. Adding it again keeps its first place in source order.
    if (!directives.contains(d))
      directives.add(d);
  }

  void removeDirective(CotDirective d) {
    // The source changes only when this store held the directive and its parent is a parser that
    // still held it too.
    if (directives.remove(d)) {
      SrcSimpleElement e = (SrcSimpleElement) d;
      if (e.parent instanceof SrcParser && ((SrcParser) e.parent).removeElement(e))
        e.parent.setModified();
    }
  }

  List getIncludes() {
    ArrayList list = new ArrayList();
    for (Iterator i = directives.iterator(); i.hasNext(); ) {
      Object d = i.next();
      if (d instanceof CotInclude)
        list.add(d);
    }
    return list;
  }

  /**
   * The last pragma of the given kind naming the scoped element (keyword "version" or "ID").
   */
  SrcPragma findPragma(CotScoped element, String keyword) {
    String name = element.getScopedName();
    SrcPragma found = null;
    for (Iterator i = directives.iterator(); i.hasNext(); ) {
      Object d = i.next();
      if (d instanceof SrcPragma) {
        SrcPragma p = (SrcPragma) d;
        if (p.parse() && p.getText().indexOf(keyword) >= 0 && p.getName() != null
            && (name.equals(p.getName()) || name.endsWith("::" + p.getName())))
          found = p;
      }
    }
    return found;
  }

  /**
   * The "#pragma hint" naming the element of this pragma name, or null.
   */
  SrcPragma findHintPragma(String pragmaName) {
    for (Iterator i = directives.iterator(); i.hasNext(); ) {
      Object d = i.next();
      if (d instanceof SrcPragma) {
        SrcPragma p = (SrcPragma) d;
        String n = p.getPragmaType() == SrcPragma.KEYWORD_HINT ? p.getName() : null;
        if (n != null && (n.equals(pragmaName) || pragmaName.endsWith("::" + n)))
          return p;
      }
    }
    return null;
  }

  CotDirective getVersionPragma(CotScoped element) {
    return findPragma(element, "version");
  }

  String getVersion(CotScoped element) {
    SrcPragma p = findPragma(element, "version");
    return p != null ? p.getVersion() : null;
  }

  CotDirective getRepositoryIdPragma(CotScoped element) {
    return findPragma(element, "ID");
  }

  String getRepositoryId(CotScoped element) {
    SrcPragma p = findPragma(element, "ID");
    return p != null ? p.getRepositoryId() : null;
  }

  /**
   * The prefix set by the last "#pragma prefix" before the element, or "".
   */
  String getPrefixAt(SrcParser element) {
    String prefix = "";
    for (Iterator i = directives.iterator(); i.hasNext(); ) {
      Object d = i.next();
      if (d instanceof SrcPragma) {
        SrcPragma p = (SrcPragma) d;
        if (p.getPragmaType() == 2 && p.getStartPosition() < element.getStartPosition()
            && p.text == element.text) {
          String pre = p.getPrefix();
          if (pre != null)
            prefix = pre.trim();
        }
      }
    }
    return prefix;
  }

  /** Forgets the names pragmas were matched with; they are looked up again when next asked. */
  void invalidate() {}

  void register(CotHintContainer container) {}

  void indexPending() {
    invalidate();
  }

  void getHints(CotHintContainer container) {
    register(container);
  }

  void reset() {
    invalidate();
  }

  void refresh(CotHintContainer container) {
    register(container);
  }
}
