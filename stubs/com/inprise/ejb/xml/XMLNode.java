// Stands in for the maker's com.inprise.ejb.xml.XMLNode (library not available):
// a node of an XML tree: a label with either text or child nodes. A node made with a parent is
// added to it. Descriptor classes extend it and read and write their child elements by label;
// parse() builds a tree from XML through the JDK's DOM parser, write() prints it back.
package com.inprise.ejb.xml;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.Vector;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class XMLNode {
  /** Makes the node for an element of the given label under the given parent node. */
  public interface Factory {
    XMLNode create(XMLNode parent, String label);
  }

  protected XMLNode parent;
  protected String label;
  protected String text;
  protected Vector children;

  public XMLNode(XMLNode parent, String label) {
    this(parent, label, null);
  }

  public XMLNode(XMLNode parent, String label, String text) {
    this.label = label;
    this.text = text;
    if (parent != null) {
      parent.addChild(this);
    }
  }

  public XMLNode getParent() { return parent; }
  public String getLabel() { return label; }
  /** The text, or null for a node with children. */
  public String getText() { return text; }
  public void setText(String text) { this.text = text; }
  /** The child nodes, or null when there are none. */
  public Vector getChildren() { return children == null || children.size() == 0 ? null : children; }

  public void addChild(XMLNode child) {
    if (children == null) {
      children = new Vector();
    }
    child.parent = this;
    text = null;
    children.addElement(child);
  }

  public void removeChild(XMLNode child) {
    if (children != null) {
      children.removeElement(child);
    }
  }

  /** The first child of that label, or null. */
  public XMLNode getChild(String label) {
    for (int i = 0; children != null && i < children.size(); i++) {
      XMLNode c = (XMLNode) children.elementAt(i);
      if (c.label.equals(label)) {
        return c;
      }
    }
    return null;
  }

  /** The children of that label (an empty Vector when none). */
  public Vector getChildren(String label) {
    Vector v = new Vector();
    for (int i = 0; children != null && i < children.size(); i++) {
      XMLNode c = (XMLNode) children.elementAt(i);
      if (c.label.equals(label)) {
        v.addElement(c);
      }
    }
    return v;
  }

  /** The text of the first child of that label, or null. */
  public String getChildText(String label) {
    XMLNode c = getChild(label);
    return c != null ? c.text : null;
  }

  /** Sets the text of the first child of that label, adding the child when there is none. */
  public void putChildText(String label, String value) {
    XMLNode c = getChild(label);
    if (c == null) {
      c = new XMLNode(this, label);
    }
    c.text = value;
  }

  /** The child of that label, added when there is none. */
  public XMLNode getOrAddChild(String label) {
    XMLNode c = getChild(label);
    return c != null ? c : new XMLNode(this, label);
  }

  // ---- reading and writing XML

  /** Reads XML (without fetching any DTD) into a tree whose nodes the factory makes. */
  public static XMLNode parse(InputStream in, Factory factory) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setValidating(false);
    f.setNamespaceAware(false);
    DocumentBuilder builder = f.newDocumentBuilder();
    builder.setEntityResolver(new EntityResolver() {
      public InputSource resolveEntity(String publicId, String systemId) {
        return new InputSource(new StringReader(""));
      }
    });
    Document doc = builder.parse(in);
    return convert(null, doc.getDocumentElement(), factory);
  }

  static XMLNode convert(XMLNode parent, Element e, Factory factory) {
    XMLNode node = factory != null ? factory.create(parent, e.getTagName()) : null;
    if (node == null) {
      node = new XMLNode(parent, e.getTagName());
    }
    boolean hasElements = false;
    StringBuffer sb = new StringBuffer();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n.getNodeType() == Node.ELEMENT_NODE) {
        hasElements = true;
        convert(node, (Element) n, factory);
      }
      else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
        sb.append(n.getNodeValue());
      }
    }
    if (!hasElements) {
      node.text = sb.toString().trim();
    }
    return node;
  }

  /** Prints this node and its children as indented XML. */
  public void write(PrintWriter out, int depth) {
    StringBuffer indent = new StringBuffer();
    for (int i = 0; i < depth; i++) {
      indent.append("  ");
    }
    if (getChildren() != null) {
      out.println(indent + "<" + label + ">");
      for (int i = 0; i < children.size(); i++) {
        ((XMLNode) children.elementAt(i)).write(out, depth + 1);
      }
      out.println(indent + "</" + label + ">");
    }
    else {
      out.println(indent + "<" + label + ">" + escape(text != null ? text : "") + "</" + label + ">");
    }
  }

  static String escape(String s) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  public String toString() {
    return label;
  }
}
