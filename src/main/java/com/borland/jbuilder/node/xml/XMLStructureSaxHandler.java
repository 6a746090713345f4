/*
 * Turns SAX callbacks into XMLStructureNode children under the root given by setRoot. current is
 * the node that receives new children, and stack holds its ancestors. startElement pushes and
 * descends, and endElement pops back. Attributes, processing-instruction data and non-blank text
 * become leaf nodes, each stamped with the locator position at the time of its callback.
 */
package com.borland.jbuilder.node.xml;

import com.borland.jbuilder.node.xml.XMLStructure.XMLStructureNode;
import com.borland.jbuilder.node.xml.XMLStructure.XMLStructureNodeUserObject;

import java.util.ArrayList;

class XMLStructureSaxHandler extends org.xml.sax.HandlerBase {

  private final XMLStructure structure;
  /**
   * setRoot must run before parsing, since the constructor leaves current null.
   */
  XMLStructureNode current;
  java.util.ArrayList stack;
  XMLStructureNode root;
  private org.xml.sax.Locator locator;

  public void unparsedEntityDecl(String name, String publicId, String systemId, String notationName) {
  }

  public void notationDecl(String name, String publicId, String systemId) {
  }

  public void endDocument() throws org.xml.sax.SAXException {
  }

  public void startDocument() throws org.xml.sax.SAXException {
    int line = locator.getLineNumber();
    int column = locator.getColumnNumber();
    structure.new XMLStructureNodeUserObject(line, column, "");
  }

  public void endElement(String name) throws org.xml.sax.SAXException {
    // For <a><b/></a>: starting a adds a under root and pushes root. Starting b adds b under a and
    // pushes a. Ending b restores a, and ending a restores root.
    current = (XMLStructureNode)stack.remove(stack.size() - 1);
  }

  public void startElement(String name, org.xml.sax.AttributeList attributes) throws org.xml.sax.SAXException {
    try {
      int line = locator.getLineNumber();
      int column = locator.getColumnNumber();
      XMLStructureNodeUserObject userObject = structure.new XMLStructureNodeUserObject(line, column, name);
      XMLStructureNode elementNode = structure.new XMLStructureNode(userObject);
      elementNode.setType(XMLStructureNode.ELEMENT);
      current.add(elementNode);
      stack.add(current);
      current = elementNode;
      int attributeCount = attributes.getLength();
      for (int index = 0; index != attributeCount; index++) {
        String attributeText = attributes.getName(index) + "=\"" + attributes.getValue(index) + "\"";
        // The position comes from the locator during the start-tag callback, not from each
        // attribute's own place in the source.
        int attributeLine = locator.getLineNumber();
        int attributeColumn = locator.getColumnNumber();
        XMLStructureNodeUserObject attributeUserObject = structure.new XMLStructureNodeUserObject(attributeLine, attributeColumn, attributeText);
        XMLStructureNode attributeNode = structure.new XMLStructureNode(attributeUserObject);
        attributeNode.setType(XMLStructureNode.ATTRIBUTE);
        elementNode.add(attributeNode);
      }
    }
    catch(java.lang.Exception e) {
      // Failures are printed and parsing continues.
      e.printStackTrace();
    }
  }

  public void setDocumentLocator(org.xml.sax.Locator documentLocator) {
    locator = documentLocator;
  }

  public void processingInstruction(String target, String data) throws org.xml.sax.SAXException {
    int line = locator.getLineNumber();
    int column = locator.getColumnNumber();
    XMLStructureNodeUserObject userObject = structure.new XMLStructureNodeUserObject(line, column, target);
    XMLStructureNode targetNode = structure.new XMLStructureNode(userObject);
    // The target gets the element icon and its data becomes an attribute-style child at the same
    // position; an instruction with null data gets no child.
    targetNode.setType(XMLStructureNode.ELEMENT);
    current.add(targetNode);
    if (data != null) {
      XMLStructureNodeUserObject dataUserObject = structure.new XMLStructureNodeUserObject(line, column, data);
      XMLStructureNode dataNode = structure.new XMLStructureNode(dataUserObject);
      dataNode.setType(XMLStructureNode.ATTRIBUTE);
      targetNode.add(dataNode);
    }
  }

  public void characters(char ch[], int start, int length) throws org.xml.sax.SAXException {
    String text = new String(ch, start, length);
    // Whitespace-only chunks are dropped. Others are trimmed and wrapped in quotes, so "  hi "
    // shows as "hi" in quotes. Each call makes its own node, so text the parser splits across
    // calls shows as several nodes.
    if (XMLStructure.isBlankText(structure, text))
      return;
    text = text.trim();
    XMLStructureNodeUserObject userObject = structure.new XMLStructureNodeUserObject(locator.getLineNumber(), locator.getColumnNumber(), "\"" + text + "\"");
    XMLStructureNode textNode = structure.new XMLStructureNode(userObject);
    textNode.setType(XMLStructureNode.TEXT);
    current.add(textNode);
  }

  public XMLStructureNode getRoot() {
    return root;
  }

  public void setRoot(XMLStructureNode rootNode) {
    root = rootNode;
    current = root;
  }

  public XMLStructureSaxHandler(XMLStructure owner) {
    structure = owner;
    root = null;
    stack = new ArrayList();
  }
}
