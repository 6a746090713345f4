package com.inprise.ejb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.inprise.ejb.deployment.XMLBackedEntityDescriptor;
import com.inprise.ejb.deployment.XMLBackedSessionDescriptor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import org.junit.Test;

/** Deployment descriptors are read from ejb-jar.xml/ejb-inprise.xml, edited and written back. */
public class EjbJarDescriptorTest {

  @Test
  public void readsEditsAndWritesDescriptors() throws Exception {
    String jar = "<?xml version=\"1.0\"?>\n"
        + "<!DOCTYPE ejb-jar PUBLIC \"-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 1.1//EN\" \"http://java.sun.com/j2ee/dtds/ejb-jar_1_1.dtd\">\n"
        + "<ejb-jar><enterprise-beans><session><ejb-name>Cart</ejb-name><home>a.CartHome</home>"
        + "<remote>a.Cart</remote><ejb-class>a.CartBean</ejb-class><session-type>Stateful</session-type>"
        + "</session></enterprise-beans></ejb-jar>";
    String inprise = "<inprise-specific><enterprise-beans><session><ejb-name>Cart</ejb-name>"
        + "<bean-home-name>cart</bean-home-name></session></enterprise-beans></inprise-specific>";
    EjbJarDescriptor d = new EjbJarDescriptor(new ByteArrayInputStream(jar.getBytes("UTF-8")),
                                              new ByteArrayInputStream(inprise.getBytes("UTF-8")));
    XMLBackedSessionDescriptor cart = (XMLBackedSessionDescriptor) d.getEnterpriseBean("Cart");
    assertTrue(cart.isStatefulSession());
    assertEquals("cart", cart.getHomeName());
    assertEquals("a.CartBean", cart.getBeanClassName());

    XMLBackedEntityDescriptor emp = d.addEntityEnterpriseBean("Emp");
    emp.putPersistenceType("Container");
    emp.putHomeName("emp");
    emp.addCMPField("name");
    emp.addResourceReference("jdbc/ds").putJndiName("ds");
    d.addDataSource("ds").putURL("jdbc:h2:mem:x");

    ByteArrayOutputStream jarOut = new ByteArrayOutputStream();
    ByteArrayOutputStream inpriseOut = new ByteArrayOutputStream();
    d.writeEjbJarXml(jarOut);
    d.writeInpriseXml(inpriseOut);
    EjbJarDescriptor again = new EjbJarDescriptor(new ByteArrayInputStream(jarOut.toByteArray()),
                                                  new ByteArrayInputStream(inpriseOut.toByteArray()));
    assertEquals(2, again.getEnterpriseBeans().size());
    XMLBackedEntityDescriptor emp2 = (XMLBackedEntityDescriptor) again.getEnterpriseBean("Emp");
    assertEquals("Container", emp2.getPersistenceType());
    assertEquals("emp", emp2.getHomeName());
    assertEquals("name", emp2.getContainerManagedFieldNames().elementAt(0));
    assertEquals("ds", ((com.inprise.ejb.deployment.ResourceReference) emp2.getResourceReferences().elementAt(0)).getJndiName());
    assertEquals("jdbc:h2:mem:x", ((com.inprise.ejb.xml.XMLDatasource) again.getDataSources().elementAt(0)).getURL());
  }
}
