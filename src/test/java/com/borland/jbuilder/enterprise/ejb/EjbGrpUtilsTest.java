package com.borland.jbuilder.enterprise.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.borland.primetime.vfs.Url;
import com.inprise.ejb.deployment.EjbDescriptor;
import com.inprise.ejb.deployment.XMLBackedSessionDescriptor;
import com.inprise.ejb.util.EjbJarDescriptor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An EJB group file holds the group's deployment descriptors as XML; the beans are read from and
 * written back to its ejb-jar.xml.
 */
public class EjbGrpUtilsTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * The description holds "<", "&&" and "]]>", which the group file has to carry unchanged; a
   * CDATA section alone would end at "]]>".
   */
  private static final String EJB_JAR_TEXT =
      "<?xml version=\"1.0\"?>\n<ejb-jar>\n  <description>a < b && ]]> c</description>\n</ejb-jar>\n";

  @Test
  public void groupFileKeepsEachDescriptorWithItsTextAndTime() throws IOException {
    DeploymentDescriptor[] written = {
        new DeploymentDescriptor("ejb-jar.xml", 1000L, EJB_JAR_TEXT.getBytes()),
        new DeploymentDescriptor("ejb-inprise.xml", 2000L, "<inprise-specific/>".getBytes())};

    // This is a round trip through bytes, so names, timestamps and text must come back in the same
    // order.
    byte[] content = EjbGrpUtils.createGroupFileContent(written);
    DeploymentDescriptor[] read = EjbGrpUtils.extractDescriptors(new ByteArrayInputStream(content));

    assertEquals(2, read.length);
    assertEquals("ejb-jar.xml", read[0].getName());
    assertEquals(1000L, read[0].getTimestamp());
    // The whole text is compared, so the XML declaration and the newlines must survive as well.
    assertEquals(EJB_JAR_TEXT, read[0].toString());
    assertEquals("ejb-inprise.xml", read[1].getName());
    assertEquals("<inprise-specific/>", read[1].toString());
  }

  @Test
  public void mergeReplacesDescriptorsOfTheSameNameAndAddsNewOnes() throws IOException {
    Url group = new Url(folder.newFile("beans.ejbgrp"));
    EjbGrpUtils.createGroupFile(group, new DeploymentDescriptor[] {
        new DeploymentDescriptor("ejb-jar.xml", 1L, "<ejb-jar/>".getBytes()),
        new DeploymentDescriptor("weblogic-ejb-jar.xml", 1L, "<old/>".getBytes())});

    // weblogic-ejb-jar.xml is replaced in place with its new text and timestamp. The new name is
    // appended after the existing entries, and ejb-jar.xml, which is absent from this list, is
    // kept.
    DeploymentDescriptor[] merged = EjbGrpUtils.mergeWithGroupFile(group, new DeploymentDescriptor[] {
        new DeploymentDescriptor("weblogic-ejb-jar.xml", 5L, "<new/>".getBytes()),
        new DeploymentDescriptor("weblogic-cmp-rdbms-jar.xml", 5L, "<cmp/>".getBytes())});
    // The merged list is written back before reading, so the checks below see the file's content.
    EjbGrpUtils.replaceGroupFile(group, merged);

    DeploymentDescriptor[] read = EjbGrpUtils.extractDescriptors(group);
    assertEquals(3, read.length);
    assertEquals("ejb-jar.xml", read[0].getName());
    assertEquals("<new/>", read[1].toString());
    assertEquals(5L, read[1].getTimestamp());
    assertEquals("weblogic-cmp-rdbms-jar.xml", read[2].getName());
  }

  @Test
  public void otherXmlIsNoGroupFile() {
    try {
      // XML that is well formed but is not a group file must raise IOException; returning normally
      // fails the test.
      EjbGrpUtils.extractDescriptors(new ByteArrayInputStream("<ejb-jar/>".getBytes()));
      fail();
    }
    catch (IOException expected) {
    }
  }

  @Test
  public void beansNeedAnEjbJarDescriptor() {
    // Without an ejb-jar.xml entry there is no bean descriptor, even when other descriptors are
    // present.
    assertNull(EjbGrpUtils.getEjbJarDescriptor(new DeploymentDescriptor[] {
        new DeploymentDescriptor("ejb-inprise.xml", 1L, "<inprise-specific/>".getBytes())}));
  }

  @Test
  public void aBeanAddedToTheDescriptorIsSavedAsXml() throws Exception {
    // The descriptor from createEmptyDescriptor must already read as an ejb-jar descriptor.
    EjbJarDescriptor ejbJar =
        EjbGrpUtils.getEjbJarDescriptor(new DeploymentDescriptor[] {EjbGrpUtils.createEmptyDescriptor()});
    assertNotNull(ejbJar);
    // The cast relies on addSessionEnterpriseBean returning an XML-backed session descriptor.
    XMLBackedSessionDescriptor cart = (XMLBackedSessionDescriptor)ejbJar.addSessionEnterpriseBean("Cart");
    cart.putHomeClassName("shop.CartHome");
    cart.putRemoteClassName("shop.Cart");
    cart.putBeanClassName("shop.CartBean");
    cart.putTransactionType("Container");

    // The saved text is read back, so the bean's name and class names are checked against the
    // written XML.
    DeploymentDescriptor[] saved = EjbGrpUtils.extractDescriptor(ejbJar);
    assertEquals("ejb-jar.xml", saved[0].getName());
    assertEquals(true, saved[0].toString().indexOf("shop.CartHome") > -1);

    Vector beans = EjbGrpUtils.getEjbJarDescriptor(saved).getEnterpriseBeans();
    assertEquals(1, beans.size());
    EjbDescriptor bean = (EjbDescriptor)beans.elementAt(0);
    assertEquals("Cart", bean.getEJBName());
    assertEquals("shop.CartHome", bean.getHomeClassName());
    assertEquals("shop.Cart", bean.getRemoteClassName());
  }
}
