package com.borland.primetime.node;

import com.borland.primetime.vfs.Url;

import java.io.InputStream;

/**
 * The storage registered for TestProject: the tests make their projects new and never read or
 * write a ".tpr" file.
 */
public class TestProjectStorage extends ProjectStorage {

  public TestProjectStorage(Project project) {
    super(project);
  }

  /**
   * Reads nothing, because the tests never open a stored ".tpr" file.
   */
  protected void readProject(InputStream in, Url projectHome) {
  }
}
