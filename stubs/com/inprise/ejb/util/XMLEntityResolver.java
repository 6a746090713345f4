// Stands in for the maker's com.inprise.ejb.util.XMLEntityResolver (library not available):
// resolves the DTDs of ejb-jar.xml and ejb-inprise.xml without the network, to a DTD that
// declares each element those descriptors use (with any content), so a validating parser accepts
// the known elements and rejects unknown ones. Other entities are left to the parser.
package com.inprise.ejb.util;

import java.io.StringReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class XMLEntityResolver implements EntityResolver {
  static final String[] ELEMENTS = {
      // ejb-jar.xml
      "ejb-jar", "description", "display-name", "small-icon", "large-icon", "enterprise-beans", "session",
      "entity", "ejb-name", "home", "remote", "ejb-class", "session-type", "transaction-type",
      "persistence-type", "prim-key-class", "reentrant", "cmp-field", "field-name", "primkey-field",
      "env-entry", "env-entry-name", "env-entry-type", "env-entry-value", "ejb-ref", "ejb-ref-name",
      "ejb-ref-type", "ejb-link", "resource-ref", "res-ref-name", "res-type", "res-auth",
      "security-role-ref", "role-name", "role-link", "assembly-descriptor", "security-role",
      "method-permission", "method", "method-intf", "method-name", "method-params", "method-param",
      "container-transaction", "trans-attribute", "ejb-client-jar",
      // ejb-inprise.xml
      "inprise-specific", "bean-home-name", "jndi-name", "cmp-info", "database-map", "table",
      "column-map", "column-name", "finder", "method-signature", "where-clause", "load-state",
      "property", "prop-name", "prop-type", "prop-value", "datasource-definitions", "datasource", "url",
      "username", "password", "driver-class-name", "jdbc-property"};

  static String dtd() {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < ELEMENTS.length; i++) {
      sb.append("<!ELEMENT ").append(ELEMENTS[i]).append(" ANY>\n");
      sb.append("<!ATTLIST ").append(ELEMENTS[i]).append(" id ID #IMPLIED>\n");
    }
    return sb.toString();
  }

  public InputSource resolveEntity(String publicId, String systemId) {
    String id = (String.valueOf(publicId) + " " + String.valueOf(systemId)).toLowerCase();
    if (id.indexOf("enterprise javabeans") >= 0 || id.indexOf("ejb-jar") >= 0 || id.indexOf("ejb-inprise") >= 0) {
      InputSource source = new InputSource(new StringReader(dtd()));
      source.setPublicId(publicId);
      source.setSystemId(systemId);
      return source;
    }
    return null;
  }
}
