// Stands in for the maker's com.inprise.ejb.util.XMLEntityResolver (library not available):
// resolves the DTDs named by deployment descriptors to an empty text, so that reading a
// descriptor never fetches a DTD over the network.
package com.inprise.ejb.util;

import java.io.StringReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class XMLEntityResolver implements EntityResolver {
  public InputSource resolveEntity(String publicId, String systemId) {
    if (systemId != null && systemId.toLowerCase().endsWith(".dtd")) {
      InputSource source = new InputSource(new StringReader(""));
      source.setPublicId(publicId);
      source.setSystemId(systemId);
      return source;
    }
    return null;
  }
}
