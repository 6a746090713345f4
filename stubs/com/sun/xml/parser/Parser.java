/*
 * Stand-in for the old Sun XML library's SAX 1 parser, which no registry serves.
 * It hands the parse on to the JDK's SAX parser.
 */
package com.sun.xml.parser;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderAdapter;

public class Parser extends XMLReaderAdapter {
  private final XMLReader reader;

  public Parser() throws SAXException {
    this(reader(false));
  }

  Parser(XMLReader reader) {
    super(reader);
    this.reader = reader;
  }

  static XMLReader reader(boolean validating) throws SAXException {
    try {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setValidating(validating);
      return factory.newSAXParser().getXMLReader();
    }
    catch (javax.xml.parsers.ParserConfigurationException ex) {
      throw new SAXException(ex);
    }
  }

  /**
   * With fast standalone set, an external DTD is not read.
   */
  public void setFastStandalone(boolean fast) throws SAXException {
    reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", !fast);
  }
}
