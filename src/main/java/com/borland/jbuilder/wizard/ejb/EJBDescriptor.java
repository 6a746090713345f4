/*
 * Writes one enterprise bean's settings from an EJBInterfaceOptions into the ejb-jar descriptor of
 * its group file. generateEjbDescriptorWithParser loads that descriptor and fetches the bean by
 * name, adding a new entity or session bean when the lookup throws. It then hands the bean to
 * populateDescriptor and saves the descriptor back to the same group file node. populateDescriptor
 * fills the shared names first, then the session-specific or entity-specific parts.
 */
package com.borland.jbuilder.wizard.ejb;

import com.borland.jbuilder.enterprise.ejb.EjbGrpUtils;
import com.inprise.ejb.deployment.XMLBackedEjbDescriptor;
import com.inprise.ejb.deployment.XMLBackedEntityDescriptor;
import com.inprise.ejb.deployment.XMLBackedSessionDescriptor;
import com.inprise.ejb.util.EjbJarDescriptor;
import com.inprise.ejb.xml.InpriseTypedProperty;

public class EJBDescriptor {
  public static final String BEAN = "Bean";
  public static final String CONTAINER = "Container";

  private static void populateDescriptor(XMLBackedEjbDescriptor objDescriptor, EJBInterfaceOptions cmEJBInterface) {
    String remoteName = cmEJBInterface.getRemoteClassName();
    String homeName = cmEJBInterface.getHomeClassName();
    String implName = cmEJBInterface.getBeanClassName();
    String beanName = cmEJBInterface.getBeanName();
    String jndiName = cmEJBInterface.getJndiName();
    String homeNameJNDI = cmEJBInterface.getJndiName();
    // A bean type of 1 selects the session branch below; every other value is filled in as an
    // entity.
    boolean isSessionBean = cmEJBInterface.getBeanType() == 1;
    boolean isSessionStateless = cmEJBInterface.getStateManagementType().equals("Stateless");
    boolean isTransactionSupported = true;
    boolean isContainerPersistence = cmEJBInterface.getPersistenceType() == 1;
    boolean isReentrant = false;

    try {
      objDescriptor.putEJBName(beanName);
      objDescriptor.putHomeClassName(homeName);
      // The JNDI name from the options is stored as the home name.
      objDescriptor.putHomeName(jndiName);
      objDescriptor.putRemoteClassName(remoteName);
      objDescriptor.putBeanClassName(implName);
      if (isSessionBean) {
        objDescriptor.setIsStatefulSession(!isSessionStateless);
        XMLBackedSessionDescriptor sessionDescriptor = (XMLBackedSessionDescriptor) objDescriptor;
        // isTransactionSupported is fixed to true, so session beans always get "Container"
        // transactions.
        String transType = isTransactionSupported ? "Container" : "Bean";
        sessionDescriptor.putTransactionType(transType);
      } else {
        String type;
        XMLBackedEntityDescriptor entityDescriptor = (XMLBackedEntityDescriptor) objDescriptor;
        type = isContainerPersistence ? "Container" : "Bean";
        entityDescriptor.putPersistenceType(type);
        // The pool-name property is written only for container-managed entities that name a pool.
        // Bean-managed entities never get it.
        if (isContainerPersistence && cmEJBInterface.getPoolName() != null) {
          InpriseTypedProperty property = objDescriptor.addInpriseProperty("");
          property.putName("pool-name");
          property.putType("String");
          property.putValue(cmEJBInterface.getPoolName());
        }
        if (cmEJBInterface.getPrimaryKeyDesc() != null) {
          entityDescriptor.putPrimKeyClass(cmEJBInterface.getPrimaryKeyDesc().getPrimaryKeyClassName());
        }
        objDescriptor.setIsReentrant(isReentrant);
        // Each public member becomes one CMP field, whatever the persistence type.
        String[] members = cmEJBInterface.getPublicMembers();
        for (int i = 0; i < members.length; ++i) {
          entityDescriptor.addCMPField(members[i]);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public static void generateEjbDescriptorWithParser(EJBInterfaceOptions cmEJBInterface) throws Exception {
    EjbJarDescriptor descriptor = EjbGrpUtils.getEjbJarDescriptor(cmEJBInterface.getGroupFileNode().getUrl());
    Object objDescriptor;
    try {
      // A lookup that throws is treated as meaning the bean does not exist yet.
      objDescriptor = descriptor.getEnterpriseBean(cmEJBInterface.getBeanName());
    } catch (Exception e) {
      // bean not present yet: create it with the requested type
      if (cmEJBInterface.getBeanType() == 0) {
        // Type 0 creates an entity bean; any other value creates a session bean.
        objDescriptor = descriptor.addEntityEnterpriseBean(cmEJBInterface.getBeanName());
      } else {
        objDescriptor = descriptor.addSessionEnterpriseBean(cmEJBInterface.getBeanName());
      }
    }
    populateDescriptor((XMLBackedEjbDescriptor) objDescriptor, cmEJBInterface);
    // Saving happens even if populateDescriptor hit an error, because that method reports none to
    // this caller.
    EjbGrpUtils.saveEjbJarDescriptor(descriptor, cmEJBInterface.getGroupFileNode());
  }
}
