// Stands in for the maker's com.inprise.ejb.util.EjbJar (library not available):
// an EJB jar to verify: its META-INF/ejb-jar.xml (and ejb-inprise.xml) against the classes in
// the jar and in the given class directory.
package com.inprise.ejb.util;

import com.inprise.ejb.deployment.ContainerTransaction;
import com.inprise.ejb.deployment.Method;
import com.inprise.ejb.deployment.XMLBackedEjbDescriptor;
import com.inprise.ejb.deployment.XMLBackedEntityDescriptor;
import com.inprise.ejb.deployment.XMLBackedSessionDescriptor;
import java.io.File;
import java.io.InputStream;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class EjbJar {
  String jarFile;
  String classDirectory;
  boolean verbose;

  public EjbJar(String jarFile, String classDirectory, boolean verbose) {
    this.jarFile = jarFile;
    this.classDirectory = classDirectory;
    this.verbose = verbose;
  }

  /** The problems found, as VerifierExceptions (errors and warnings); empty when none. */
  public Vector verifyJar(Verify.Flags flags) throws Exception {
    Vector problems = new Vector();
    ZipFile zip = new ZipFile(jarFile);
    try {
      ZipEntry entry = zip.getEntry("META-INF/ejb-jar.xml");
      if (entry == null) {
        problems.addElement(new VerifierException(jarFile + ": no META-INF/ejb-jar.xml", true));
        return problems;
      }
      if (flags != null && flags.printFileNames) {
        System.out.println(jarFile + "!META-INF/ejb-jar.xml");
      }
      ZipEntry inpriseEntry = zip.getEntry("META-INF/ejb-inprise.xml");
      InputStream in = zip.getInputStream(entry);
      InputStream inprise = inpriseEntry != null ? zip.getInputStream(inpriseEntry) : null;
      EjbJarDescriptor descriptor = new EjbJarDescriptor(in, inprise);
      verify(descriptor, zip, flags != null ? flags : new Verify.Flags(), problems);
    }
    finally {
      zip.close();
    }
    return problems;
  }

  /** Checks each bean's names and classes, and that container transactions name known beans. */
  public Vector verify(EjbJarDescriptor descriptor, ZipFile zip, Verify.Flags flags, Vector problems) {
    Vector beans = descriptor.getEnterpriseBeans();
    Vector names = new Vector();
    if (beans.size() == 0) {
      problems.addElement(new VerifierException("The deployment descriptor has no enterprise beans", true));
    }
    for (int i = 0; i < beans.size(); i++) {
      XMLBackedEjbDescriptor bean = (XMLBackedEjbDescriptor) beans.elementAt(i);
      String name = bean.getEJBName();
      if (name == null || name.length() == 0) {
        problems.addElement(new VerifierException("A bean has no ejb-name", true));
        name = "?";
      }
      else if (names.contains(name)) {
        problems.addElement(new VerifierException(name + ": ejb-name is used twice", true));
      }
      names.addElement(name);
      checkClass(zip, name, "home", bean.getHomeClassName(), problems);
      checkClass(zip, name, "remote", bean.getRemoteClassName(), problems);
      checkClass(zip, name, "ejb-class", bean.getBeanClassName(), problems);
      if (bean instanceof XMLBackedEntityDescriptor) {
        XMLBackedEntityDescriptor entity = (XMLBackedEntityDescriptor) bean;
        String type = entity.getPersistenceType();
        if (!"Container".equals(type) && !"Bean".equals(type)) {
          problems.addElement(new VerifierException(name + ": persistence-type must be Container or Bean", true));
        }
        if (entity.getPrimKeyClass() == null || entity.getPrimKeyClass().length() == 0) {
          problems.addElement(new VerifierException(name + ": no prim-key-class", true));
        }
        if ("Container".equals(type) && entity.getContainerManagedFieldNames().size() == 0) {
          problems.addElement(new VerifierException(name + ": a container-managed entity has no cmp-field", flags.pedantic));
        }
      }
      else if (bean instanceof XMLBackedSessionDescriptor) {
        XMLBackedSessionDescriptor session = (XMLBackedSessionDescriptor) bean;
        if (!session.isStatefulSession() && !session.isStatelessSession()) {
          problems.addElement(new VerifierException(name + ": session-type must be Stateful or Stateless", true));
        }
        String tx = session.getTransactionType();
        if (tx != null && !"Container".equals(tx) && !"Bean".equals(tx)) {
          problems.addElement(new VerifierException(name + ": transaction-type must be Container or Bean", true));
        }
      }
      if (flags.pedantic && (bean.getHomeName() == null || bean.getHomeName().length() == 0)) {
        problems.addElement(new VerifierException(name + ": no bean-home-name in ejb-inprise.xml", false));
      }
    }
    if (!flags.noTransactions) {
      Vector transactions = descriptor.getAssemblyDescriptorContainerTransactions();
      for (int i = 0; i < transactions.size(); i++) {
        ContainerTransaction ct = (ContainerTransaction) transactions.elementAt(i);
        if (ct.getTransactionAttribute() == null) {
          problems.addElement(new VerifierException("A container-transaction has no trans-attribute", true));
        }
        Vector methods = ct.getMethods();
        for (int m = 0; m < methods.size(); m++) {
          String bean = ((Method) methods.elementAt(m)).getEjbName();
          if (!names.contains(bean)) {
            problems.addElement(new VerifierException("A container-transaction names the unknown bean " + bean, true));
          }
        }
      }
    }
    return problems;
  }

  void checkClass(ZipFile zip, String bean, String what, String className, Vector problems) {
    if (className == null || className.length() == 0) {
      problems.addElement(new VerifierException(bean + ": no " + what + " class", true));
      return;
    }
    String path = className.replace('.', '/') + ".class";
    boolean found = zip != null && zip.getEntry(path) != null
        || classDirectory != null && new File(classDirectory, path).exists();
    if (!found) {
      problems.addElement(new VerifierException(bean + ": " + what + " class " + className + " not found", true));
    }
  }
}
