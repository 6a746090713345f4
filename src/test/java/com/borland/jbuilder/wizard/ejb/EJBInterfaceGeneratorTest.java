package com.borland.jbuilder.wizard.ejb;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The Home and Remote interfaces the EJB wizards write for a bean.
 */
public class EJBInterfaceGeneratorTest {

  /**
   * In these tests, 1 gives a session bean's home and 0 an entity bean's. The package and simple
   * names come from the class names.
   */
  static EJBInterfaceOptions options(int beanType) {
    EJBInterfaceOptions options = new EJBInterfaceOptions();
    options.setBeanType(beanType);
    options.setHomeClassName("com.acme.AccountHome");
    options.setRemoteClassName("com.acme.Account");
    return options;
  }

  @Test
  public void sessionHomeHasDefaultCreate() {
    String home = EJBInterfaceGenerator.homeSource(options(1), null);
    assertEquals("package com.acme;\n\nimport java.rmi.*;\nimport javax.ejb.*;\n\n"
                 + "public interface AccountHome extends EJBHome {\n"
                 + "  public Account create() throws RemoteException, CreateException;\n}\n", home);
  }

  @Test
  public void entityHomeFindsByPrimaryKey() {
    EJBInterfaceOptions options = options(0);
    PrimaryKeyDesc key = new PrimaryKeyDesc();
    key.setClassName("java.lang.Integer");
    options.setPrimaryKeyDesc(key);
    String home = EJBInterfaceGenerator.homeSource(options, null);
    // Checked with > 0, since the method sits inside the source, not at its start.
    assertEquals(true, home.indexOf(
        "  public Account findByPrimaryKey(java.lang.Integer primaryKey) throws RemoteException, FinderException;\n") > 0);
  }

  @Test
  public void remoteWithoutMethodsIsEmptyInterface() {
    // A remote interface with no business methods has an empty body.
    assertEquals("package com.acme;\n\nimport java.rmi.*;\nimport javax.ejb.*;\n\n"
                 + "public interface Account extends EJBObject {\n}\n",
                 EJBInterfaceGenerator.remoteSource(options(1)));
  }
}
