// Stands in for the maker's com.inprise.ejb.util.EjbJarDescriptor (library not available):
// the deployment descriptors of an EJB group: ejb-jar.xml and ejb-inprise.xml read through the
// JDK's XML parser into typed nodes, edited through them and written back.
package com.inprise.ejb.util;

import com.inprise.ejb.deployment.ContainerTransaction;
import com.inprise.ejb.deployment.EjbReference;
import com.inprise.ejb.deployment.Method;
import com.inprise.ejb.deployment.ResourceReference;
import com.inprise.ejb.deployment.XMLBackedEjbDescriptor;
import com.inprise.ejb.deployment.XMLBackedEntityDescriptor;
import com.inprise.ejb.deployment.XMLBackedSessionDescriptor;
import com.inprise.ejb.xml.InpriseCMPInfo;
import com.inprise.ejb.xml.InpriseColumnMap;
import com.inprise.ejb.xml.InpriseDbMap;
import com.inprise.ejb.xml.InpriseFinder;
import com.inprise.ejb.xml.InpriseJdbcProperty;
import com.inprise.ejb.xml.InpriseTypedProperty;
import com.inprise.ejb.xml.XMLDatasource;
import com.inprise.ejb.xml.XMLNode;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Vector;

public class EjbJarDescriptor {
  static final String EJB_JAR_DOCTYPE = "<!DOCTYPE ejb-jar PUBLIC \"-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 1.1//EN\" \"http://java.sun.com/j2ee/dtds/ejb-jar_1_1.dtd\">";
  static final String INPRISE_DOCTYPE = "<!DOCTYPE inprise-specific PUBLIC \"-//Inprise Corporation//DTD Enterprise JavaBeans 1.1//EN\" \"http://www.borland.com/devsupport/appserver/dtds/ejb-inprise.dtd\">";

  static final XMLNode.Factory JAR_FACTORY = new XMLNode.Factory() {
    public XMLNode create(XMLNode parent, String label) {
      String up = parent != null ? parent.getLabel() : "";
      if (label.equals("entity") && up.equals("enterprise-beans")) return new XMLBackedEntityDescriptor(parent);
      if (label.equals("session") && up.equals("enterprise-beans")) return new XMLBackedSessionDescriptor(parent);
      if (label.equals("ejb-ref")) return new EjbReference(parent);
      if (label.equals("resource-ref")) return new ResourceReference(parent);
      if (label.equals("container-transaction")) return new ContainerTransaction(parent);
      if (label.equals("method") && up.equals("container-transaction")) return new Method(parent);
      return null;
    }
  };

  static final XMLNode.Factory INPRISE_FACTORY = new XMLNode.Factory() {
    public XMLNode create(XMLNode parent, String label) {
      if ((label.equals("entity") || label.equals("session")) && parent != null
          && parent.getLabel().equals("enterprise-beans")) return new com.inprise.ejb.xml.InpriseBeanNode(parent, label);
      if (label.equals("datasource")) return new XMLDatasource(parent);
      if (label.equals("jdbc-property")) return new InpriseJdbcProperty(parent);
      if (label.equals("property")) return new InpriseTypedProperty(parent);
      if (label.equals("cmp-info")) return new InpriseCMPInfo(parent);
      if (label.equals("database-map")) return new InpriseDbMap(parent);
      if (label.equals("column-map")) return new InpriseColumnMap(parent);
      if (label.equals("finder")) return new InpriseFinder(parent);
      return null;
    }
  };

  XMLNode ejbJar;
  XMLNode inprise;

  /** Empty descriptors. */
  public EjbJarDescriptor() {
    ejbJar = new XMLNode(null, "ejb-jar");
    inprise = new XMLNode(null, "inprise-specific");
  }

  /** Reads ejb-jar.xml and (when not null) ejb-inprise.xml. */
  public EjbJarDescriptor(InputStream ejbJarXml, InputStream inpriseXml) throws Exception {
    ejbJar = XMLNode.parse(ejbJarXml, JAR_FACTORY);
    inprise = inpriseXml != null ? XMLNode.parse(inpriseXml, INPRISE_FACTORY) : new XMLNode(null, "inprise-specific");
    Vector beans = getEnterpriseBeans();
    for (int i = 0; i < beans.size(); i++) {
      link((XMLBackedEjbDescriptor) beans.elementAt(i));
    }
  }

  void link(XMLBackedEjbDescriptor bean) {
    XMLNode beans = inprise.getOrAddChild("enterprise-beans");
    Vector v = beans.getChildren(bean.getLabel());
    for (int i = 0; i < v.size(); i++) {
      XMLNode n = (XMLNode) v.elementAt(i);
      if (bean.getEJBName() != null && bean.getEJBName().equals(n.getChildText("ejb-name"))) {
        bean.linkInprise(n);
        return;
      }
    }
    XMLNode n = new com.inprise.ejb.xml.InpriseBeanNode(beans, bean.getLabel());
    n.putChildText("ejb-name", bean.getEJBName());
    bean.linkInprise(n);
  }

  public String getDescription() {
    return ejbJar.getChildText("description");
  }

  public void putDescription(String s) {
    ejbJar.putChildText("description", s);
  }

  /** The beans (XMLBackedEntityDescriptor and XMLBackedSessionDescriptor), in file order. */
  public Vector getEnterpriseBeans() {
    Vector beans = new Vector();
    XMLNode eb = ejbJar.getChild("enterprise-beans");
    Vector all = eb != null && eb.getChildren() != null ? eb.getChildren() : new Vector();
    for (int i = 0; i < all.size(); i++) {
      if (all.elementAt(i) instanceof XMLBackedEjbDescriptor) {
        beans.addElement(all.elementAt(i));
      }
    }
    return beans;
  }

  /** The bean of that name; an Exception when there is none. */
  public XMLBackedEjbDescriptor getEnterpriseBean(String name) throws Exception {
    Vector beans = getEnterpriseBeans();
    for (int i = 0; i < beans.size(); i++) {
      XMLBackedEjbDescriptor b = (XMLBackedEjbDescriptor) beans.elementAt(i);
      if (name != null && name.equals(b.getEJBName())) {
        return b;
      }
    }
    throw new Exception("No enterprise bean named " + name);
  }

  public XMLBackedEntityDescriptor addEntityEnterpriseBean(String name) {
    XMLBackedEntityDescriptor b = new XMLBackedEntityDescriptor(ejbJar.getOrAddChild("enterprise-beans"));
    b.putChildText("ejb-name", name);
    link(b);
    return b;
  }

  public XMLBackedSessionDescriptor addSessionEnterpriseBean(String name) {
    XMLBackedSessionDescriptor b = new XMLBackedSessionDescriptor(ejbJar.getOrAddChild("enterprise-beans"));
    b.putChildText("ejb-name", name);
    link(b);
    return b;
  }

  public Vector getAssemblyDescriptorContainerTransactions() {
    XMLNode ad = ejbJar.getChild("assembly-descriptor");
    return ad != null ? ad.getChildren("container-transaction") : new Vector();
  }

  public ContainerTransaction addAssemblyDescriptorContainerTransaction() {
    return new ContainerTransaction(ejbJar.getOrAddChild("assembly-descriptor"));
  }

  /** The data sources of ejb-inprise.xml (XMLDatasource). */
  public Vector getDataSources() {
    XMLNode defs = inprise.getChild("datasource-definitions");
    return defs != null ? defs.getChildren("datasource") : new Vector();
  }

  public XMLDatasource addDataSource(String jndiName) {
    XMLDatasource ds = new XMLDatasource(inprise.getOrAddChild("datasource-definitions"));
    ds.putJndiName(jndiName);
    return ds;
  }

  public void writeEjbJarXml(OutputStream out) {
    write(out, EJB_JAR_DOCTYPE, ejbJar);
  }

  public void writeInpriseXml(OutputStream out) {
    write(out, INPRISE_DOCTYPE, inprise);
  }

  static void write(OutputStream out, String doctype, XMLNode root) {
    PrintWriter w = new PrintWriter(new OutputStreamWriter(out, java.nio.charset.StandardCharsets.UTF_8));
    w.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    w.println(doctype);
    root.write(w, 0);
    w.flush();
  }
}
