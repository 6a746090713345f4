package com.borland.jbuilder.enterprise.corba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.enterprise.ejb.ias.IASSetup;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The VisiBroker Smart Agent port set up in Enterprise Setup must lie in 5000..65535; other ports
 * are ignored.
 */
public class SmartAgentTest {

  @Test
  public void onlyPortsInRangeAreTaken() {
    // Both bounds are inclusive: 4999 and 65536 fail, while 5000 and 65535 pass.
    assertFalse(SmartAgent.validatePort(null, 4999));
    assertTrue(SmartAgent.validatePort(null, 5000));
    assertTrue(SmartAgent.validatePort(null, 65535));
    assertFalse(SmartAgent.validatePort(null, 65536));

    SmartAgent.setPort(15000);
    // 70000 is out of range, so this call is ignored and the port stays 15000.
    SmartAgent.setPort(70000);
    assertEquals(15000, SmartAgent.getPort());
  }

  @Test
  public void thePortIsWrittenIntoPreferencesBeforeTheNextSection() throws Exception {
    File dir = Files.createTempDirectory("ias").toFile();
    File ini = new File(dir, "console/plugins/iaspt.ini");
    ini.getParentFile().mkdirs();
    Files.write(ini.toPath(), "[Preferences]\nTheme=dark\n[Plugins]\nA=1\n".getBytes());
    // This points the setup at the temporary install, so setPort writes into its
    // console/plugins/iaspt.ini.
    IASSetup.PROP_INSTALL_DIRECTORY.setValue(dir.getPath());
    try {
      SmartAgent.setPort(15001);
    }
    finally {
      // The install directory is reset even when setPort throws.
      IASSetup.PROP_INSTALL_DIRECTORY.setValue("");
    }
    // The key goes at the end of the Preferences section, just before the [Plugins] header, and
    // every other line keeps its place.
    assertEquals("[Preferences]\nTheme=dark\nSmartAgentPort=15001\n[Plugins]\nA=1\n",
                 new String(Files.readAllBytes(ini.toPath())));
  }
}
