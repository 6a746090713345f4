package com.borland.jbuilder.node.xml;

import com.borland.jbuilder.node.xml.XMLStructure.XMLStructureNode;
import com.borland.jbuilder.node.xml.XMLStructure.XMLStructureNodeUserObject;

import java.util.ArrayList;

/**
 * setRoot must be called before parsing. current is the open element, and stack holds its
 * ancestors.
 */
class XMLStructureSaxHandler extends org.xml.sax.HandlerBase {

  private final XMLStructure structure;
  XMLStructureNode current;
  java.util.ArrayList stack;
  XMLStructureNode root;
  private org.xml.sax.Locator locator;

  public void unparsedEntityDecl(String s, String s1, String s2, String s3) {
  }

  public void notationDecl(String s, String s1, String s2) {
  }

  public void endDocument() throws org.xml.sax.SAXException {
  }

  public void startDocument() throws org.xml.sax.SAXException {
    int i = locator.getLineNumber();
    int j = locator.getColumnNumber();
    structure.new XMLStructureNodeUserObject(i, j, "");
  }

  /**
   * Restores the parent pushed by the matching startElement.
   */
  public void endElement(String s) throws org.xml.sax.SAXException {
    current = (XMLStructureNode)stack.remove(stack.size() - 1);
  }

  /**
   * Each attribute becomes an ATTRIBUTE child labelled name="value", e.g. id="a1", at its
   * element's locator position.
   */
  public void startElement(String s, org.xml.sax.AttributeList attributelist) throws org.xml.sax.SAXException {
    try {
      int i = locator.getLineNumber();
      int j = locator.getColumnNumber();
      XMLStructureNodeUserObject xmlstructurenodeuserobject = structure.new XMLStructureNodeUserObject(i, j, s);
      XMLStructureNode xmlstructurenode = structure.new XMLStructureNode(xmlstructurenodeuserobject);
      xmlstructurenode.setType(0);
      current.add(xmlstructurenode);
      stack.add(current);
      current = xmlstructurenode;
      int k = attributelist.getLength();
      for (int l = 0; l != k; l++) {
        String s1 = String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(attributelist.getName(l))))).append("=\"").append(attributelist.getValue(l)).append("\"")));
        int i1 = locator.getLineNumber();
        int j1 = locator.getColumnNumber();
        XMLStructureNodeUserObject xmlstructurenodeuserobject1 = structure.new XMLStructureNodeUserObject(i1, j1, s1);
        XMLStructureNode xmlstructurenode1 = structure.new XMLStructureNode(xmlstructurenodeuserobject1);
        xmlstructurenode1.setType(1);
        xmlstructurenode.add(xmlstructurenode1);
      }
    }
    catch(java.lang.Exception exception1) {
      exception1.printStackTrace();
    }
  }

  public void setDocumentLocator(org.xml.sax.Locator locator1) {
    locator = locator1;
  }

  public void processingInstruction(String s, String s1) throws org.xml.sax.SAXException {
    int i = locator.getLineNumber();
    int j = locator.getColumnNumber();
    XMLStructureNodeUserObject xmlstructurenodeuserobject = structure.new XMLStructureNodeUserObject(i, j, s);
    XMLStructureNode xmlstructurenode = structure.new XMLStructureNode(xmlstructurenodeuserobject);
    // Shown as an ELEMENT node labelled with the target, with any data as an ATTRIBUTE child.
    xmlstructurenode.setType(0);
    current.add(xmlstructurenode);
    if (s1 != null) {
      XMLStructureNodeUserObject xmlstructurenodeuserobject1 = structure.new XMLStructureNodeUserObject(i, j, s1);
      XMLStructureNode xmlstructurenode1 = structure.new XMLStructureNode(xmlstructurenodeuserobject1);
      xmlstructurenode1.setType(1);
      xmlstructurenode.add(xmlstructurenode1);
    }
  }

  /**
   * Whitespace-only runs are skipped; others are trimmed and quoted, so "  hi\n" shows as "hi" in
   * quotes. A parser may split one text run over several calls, giving several nodes.
   */
  public void characters(char ac[], int i, int k) throws org.xml.sax.SAXException {
    String s = new String(ac, i, k);
    if (XMLStructure.isBlankText(structure, s))
      return;
    s = s.trim();
    XMLStructureNodeUserObject xmlstructurenodeuserobject = structure.new XMLStructureNodeUserObject(locator.getLineNumber(), locator.getColumnNumber(), String.valueOf(String.valueOf((new StringBuffer("\"")).append(s).append("\""))));
    XMLStructureNode xmlstructurenode = structure.new XMLStructureNode(xmlstructurenodeuserobject);
    xmlstructurenode.setType(2);
    current.add(xmlstructurenode);
  }

  public XMLStructureNode getRoot() {
    return root;
  }

  public void setRoot(XMLStructureNode xmlstructurenode) {
    root = xmlstructurenode;
    current = root;
  }

  public XMLStructureSaxHandler(XMLStructure xmlstructure) {
    structure = xmlstructure;
    root = null;
    stack = new ArrayList();
  }
}
