package com.borland.jbuilder.enterprise.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.borland.jbuilder.node.EJBGRPFileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TestProject;
import com.borland.primetime.vfs.Url;
import com.inprise.ejb.deployment.EjbDescriptor;
import com.inprise.ejb.deployment.XMLBackedSessionDescriptor;
import com.inprise.ejb.util.EjbJarDescriptor;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Assume;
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

  private static final String EJB_JAR_TEXT =
      "<?xml version=\"1.0\"?>\n<ejb-jar>\n  <description>a < b && ]]> c</description>\n</ejb-jar>\n";

  @Test
  public void groupFileKeepsEachDescriptorWithItsTextAndTime() throws IOException {
    DeploymentDescriptor[] written = {
        new DeploymentDescriptor("ejb-jar.xml", 1000L, EJB_JAR_TEXT.getBytes()),
        new DeploymentDescriptor("ejb-inprise.xml", 2000L, "<inprise-specific/>".getBytes())};

    byte[] content = EjbGrpUtils.createGroupFileContent(written);
    DeploymentDescriptor[] read = EjbGrpUtils.extractDescriptors(new ByteArrayInputStream(content));

    assertEquals(2, read.length);
    assertEquals("ejb-jar.xml", read[0].getName());
    assertEquals(1000L, read[0].getTimestamp());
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

    DeploymentDescriptor[] merged = EjbGrpUtils.mergeWithGroupFile(group, new DeploymentDescriptor[] {
        new DeploymentDescriptor("weblogic-ejb-jar.xml", 5L, "<new/>".getBytes()),
        new DeploymentDescriptor("weblogic-cmp-rdbms-jar.xml", 5L, "<cmp/>".getBytes())});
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
      EjbGrpUtils.extractDescriptors(new ByteArrayInputStream("<ejb-jar/>".getBytes()));
      fail();
    }
    catch (IOException expected) {
    }
  }

  @Test
  public void beansNeedAnEjbJarDescriptor() {
    assertNull(EjbGrpUtils.getEjbJarDescriptor(new DeploymentDescriptor[] {
        new DeploymentDescriptor("ejb-inprise.xml", 1L, "<inprise-specific/>".getBytes())}));
  }

  @Test
  public void aBeanAddedToTheDescriptorIsSavedAsXml() throws Exception {
    EjbJarDescriptor ejbJar =
        EjbGrpUtils.getEjbJarDescriptor(new DeploymentDescriptor[] {EjbGrpUtils.createEmptyDescriptor()});
    assertNotNull(ejbJar);
    XMLBackedSessionDescriptor cart = (XMLBackedSessionDescriptor)ejbJar.addSessionEnterpriseBean("Cart");
    cart.putHomeClassName("shop.CartHome");
    cart.putRemoteClassName("shop.Cart");
    cart.putBeanClassName("shop.CartBean");
    cart.putTransactionType("Container");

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

  @Test
  public void aDescriptorThatCannotBeRemovedFromTheGroupFileStaysListed() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    TestProject.register();
    File dir = folder.newFolder("grp");
    File group = new File(dir, "beans.ejbgrp");
    EjbGrpUtils.createGroupFile(new Url(group), new DeploymentDescriptor[] {
        new DeploymentDescriptor("a.xml", 1L, "<a/>".getBytes()), new DeploymentDescriptor("b.xml", 1L, "<b/>".getBytes())});
    Project project = Project.getProject(new Url(new File(dir, "t.tpr")));
    final EjbGrpPropertyPage page = new EjbGrpPropertyPage(new EJBGRPFileNode(project, project, new Url(group)));
    // a folder in the group file's place, so the file cannot be rewritten
    group.delete();
    group.mkdir();
    // the first row is selected; Yes to the question, and the message closed
    final List messages = new ArrayList();
    Thread answerer = new Thread() {
      public void run() {
        for (int t = 0; t < 100; t++) {
          Window[] w = Window.getWindows();
          for (int i = 0; i < w.length; i++) {
            if (w[i] instanceof JDialog && w[i].isShowing()) {
              final JOptionPane pane = (JOptionPane)((JDialog)w[i]).getContentPane().getComponent(0);
              messages.add(pane.getMessage());
              try {
                SwingUtilities.invokeAndWait(new Runnable() {
                  public void run() {
                    pane.setValue(Integer.valueOf(JOptionPane.YES_OPTION));
                  }
                });
              }
              catch (Exception e) {
              }
            }
          }
          try {
            Thread.sleep(100);
          }
          catch (InterruptedException e) {
          }
        }
      }
    };
    answerer.setDaemon(true);
    answerer.start();
    final Method remove = EjbGrpPropertyPage.class.getDeclaredMethod("removeDescriptor");
    remove.setAccessible(true);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        try {
          remove.invoke(page);
        }
        catch (Exception e) {
          throw new RuntimeException(e);
        }
      }
    });
    Field list = EjbGrpPropertyPage.class.getDeclaredField("descriptorList");
    list.setAccessible(true);
    assertEquals(2, ((JList)list.get(page)).getModel().getSize());
    assertEquals(messages.toString(), 2, messages.size());
  }
}
