package com.borland.jbuilder.enterprise.corba;

import static org.junit.Assert.assertEquals;

import com.borland.jbuilder.build.CORBAPropertyGroup;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * A CORBA configuration saved from Enterprise Setup is known by its name afterwards.
 */
public class CORBAConfigTest {

  @Test
  public void savedConfigurationIsLoadedBackOnceUnderItsName() {
    CORBAConfig config = new CORBAConfig("TestORB");
    config.setPath("/opt/orb/bin");
    config.setLibrary("Test ORB");
    config.setIDLCompiler("idl2java");
    config.setOutDir("-root_dir");
    CORBAPropertyGroup.saveConfiguration(config);
    // Saving the same name twice must still leave a single entry, as the frequency check at the
    // end asserts.
    CORBAPropertyGroup.saveConfiguration(config);

    // The lookup follows a reload, so the getters below check what loadConfigurations yields for
    // the name.
    CORBAPropertyGroup.loadConfigurations();
    CORBAConfig loaded = CORBAPropertyGroup.getConfiguration("TestORB");
    assertEquals("/opt/orb/bin", loaded.getPath());
    assertEquals("Test ORB", loaded.getLibrary());
    assertEquals("idl2java", loaded.getIDLCompiler());
    assertEquals("-root_dir", loaded.getOutDir());
    assertEquals(1, Collections.frequency(Arrays.asList(CORBAPropertyGroup.loadNames()), "TestORB"));
  }
}
