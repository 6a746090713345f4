/*
 * Stand-in for the old Sun XML library's document builder: a SAX 1 document handler that builds
 * an XmlDocument from the events of the parser it is given.
 */
package com.sun.xml.tree;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;
import org.xml.sax.Parser;

public class XmlDocumentBuilder extends HandlerBase {
  private Parser parser;
  private XmlDocument document;
  private Node current;

  public void setParser(Parser parser) {
    this.parser = parser;
    parser.setDocumentHandler(this);
  }

  public Parser getParser() {
    return parser;
  }

  public XmlDocument getDocument() {
    return document;
  }

  public void startDocument() {
    document = new XmlDocument();
    current = document;
  }

  public void startElement(String name, AttributeList attributes) {
    Element e = document.createElement(name);
    for (int i = 0; i < attributes.getLength(); i++) {
      e.setAttribute(attributes.getName(i), attributes.getValue(i));
    }
    current.appendChild(e);
    current = e;
  }

  public void endElement(String name) {
    current = current.getParentNode();
  }

  public void characters(char[] ch, int start, int length) {
    if (current != document) {
      current.appendChild(document.createTextNode(new String(ch, start, length)));
    }
  }

  public void processingInstruction(String target, String data) {
    current.appendChild(document.createProcessingInstruction(target, data));
  }
}
