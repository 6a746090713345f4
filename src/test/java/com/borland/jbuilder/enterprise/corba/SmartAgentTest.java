package com.borland.jbuilder.enterprise.corba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The VisiBroker Smart Agent port set up in Enterprise Setup must lie in 5000..65535; other ports
 * are ignored.
 */
public class SmartAgentTest {

  @Test
  public void onlyPortsInRangeAreTaken() {
    assertFalse(SmartAgent.validatePort(null, 4999));
    assertTrue(SmartAgent.validatePort(null, 5000));
    assertTrue(SmartAgent.validatePort(null, 65535));
    assertFalse(SmartAgent.validatePort(null, 65536));

    SmartAgent.setPort(15000);
    SmartAgent.setPort(70000);
    assertEquals(15000, SmartAgent.getPort());
  }
}
