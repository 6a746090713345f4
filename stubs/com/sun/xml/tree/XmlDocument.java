/*
 * Stand-in for the old Sun XML library's DOM document, which no registry serves: the JDK's own
 * DOM document that reads itself from a stream and writes itself out as indented XML.
 */
package com.sun.xml.tree;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import com.sun.org.apache.xerces.internal.dom.DocumentImpl;

public class XmlDocument extends DocumentImpl {

  public static XmlDocument createXmlDocument(InputStream in, boolean validate) throws IOException, SAXException {
    return createXmlDocument(new InputSource(in), validate);
  }

  public static XmlDocument createXmlDocument(InputSource in, boolean validate) throws IOException, SAXException {
    Document parsed;
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setValidating(validate);
      parsed = factory.newDocumentBuilder().parse(in);
    }
    catch (javax.xml.parsers.ParserConfigurationException ex) {
      throw new SAXException(ex);
    }
    XmlDocument doc = new XmlDocument();
    for (Node n = parsed.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n.getNodeType() != Node.DOCUMENT_TYPE_NODE) {
        doc.appendChild(doc.importNode(n, true));
      }
    }
    return doc;
  }

  public void write(OutputStream out) throws IOException {
    write(new StreamResult(out));
  }

  public void write(Writer out) throws IOException {
    write(new StreamResult(out));
    out.flush();
  }

  private void write(StreamResult result) throws IOException {
    try {
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.INDENT, "yes");
      t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      t.transform(new DOMSource(this), result);
    }
    catch (javax.xml.transform.TransformerException ex) {
      throw new IOException(ex.getMessage());
    }
  }
}
