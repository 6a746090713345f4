/*
 * Stand-in for the old Sun XML library's validating SAX 1 parser, handing on to the JDK's.
 */
package com.sun.xml.parser;

import org.xml.sax.SAXException;

public class ValidatingParser extends Parser {
  public ValidatingParser(boolean rejectValidityErrors) throws SAXException {
    super(reader(true));
    if (rejectValidityErrors) {
      setErrorHandler(new org.xml.sax.HandlerBase() {
        public void error(org.xml.sax.SAXParseException ex) throws SAXException {
          throw ex;
        }
      });
    }
  }
}
