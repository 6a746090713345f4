package com.borland.primetime.node;

import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;

/**
 * A Project type for the tests, on ".tpr" files, with TestProjectStorage as its storage.
 */
public class TestProject extends Project {
  public static final String EXTENSION = "tpr";

  static {
    // The project class and the storage class are both registered under "tpr". The initOpenTool
    // calls register the folder, text and image node classes used by the tests.
    registerProjectClass(EXTENSION, "Test project", TestProject.class, null);
    ProjectStorage.registerStorageClass(EXTENSION, null, TestProjectStorage.class);
    FolderNode.initOpenTool((byte)0, (byte)0);
    TextFileNode.initOpenTool((byte)0, (byte)0);
    ImageFileNode.initOpenTool((byte)0, (byte)0);
  }

  /** Runs the static registrations. */
  public static void register() {
  }

  public TestProject(Url url) throws DuplicateNodeException, InvalidUrlException {
    super(url);
  }
}
