package com.borland.primetime.teamdev.cvsimp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeTrue;

import com.borland.primetime.teamdev.runner.ShellRunner;
import com.borland.primetime.teamdev.vcs.VCSProjectException;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A project directory under a local CVS repository made with "cvs init": the repository check,
 * a file added and committed, its status, and the binary flag, read back by the CVS back end.
 * Skipped when the cvs program is not installed.
 */
public class CvsLocalRepositoryTest {

  private File tmp;
  private File repo;

  private static ShellRunner run(File dir, String command) {
    ShellRunner runner = new ShellRunner();
    runner.setDirectory(dir);
    runner.run(command);
    return runner;
  }

  private static void write(File file, String text) throws Exception {
    FileWriter w = new FileWriter(file);
    w.write(text);
    w.close();
  }

  private static String joined(List lines) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < lines.size(); i++)
      sb.append(lines.get(i)).append('\n');
    return sb.toString();
  }

  @Before
  public void makeRepository() throws Exception {
    assumeTrue(File.separatorChar == '/');
    assumeTrue(run(null, "command -v cvs").getExitCode() == 0);
    tmp = File.createTempFile("cvstest", "");
    tmp.delete();
    tmp.mkdirs();
    repo = new File(tmp, "repo");
    assertEquals(0, run(tmp, "cvs -d :local:" + repo + " init").getExitCode());
  }

  @After
  public void removeRepository() {
    if (tmp != null)
      delete(tmp);
  }

  private static void delete(File file) {
    File[] files = file.listFiles();
    for (int i = 0; files != null && i < files.length; i++)
      delete(files[i]);
    file.delete();
  }

  @Test
  public void localRepositoryCheck() throws Exception {
    CVSUtils.checkLocalRepositoryInfo(new CVSRoot("local", "", "", repo.getPath()));
    try {
      CVSUtils.checkLocalRepositoryInfo(new CVSRoot("local", "", "", tmp.getPath()));
      fail("a directory without CVSROOT is no repository");
    }
    catch (VCSProjectException e) {
      assertTrue(e.getMessage(), e.getMessage().indexOf("cvs -d :local:" + tmp.getPath() + " init") >= 0);
    }
  }

  @Test
  public void addCommitAndStatus() throws Exception {
    File src = new File(tmp, "src");
    src.mkdirs();
    write(new File(src, "A.txt"), "first\n");
    assertEquals(0, run(src, "cvs -d :local:" + repo + " import -m start proj vendor start").getExitCode());
    File work = new File(tmp, "work");
    work.mkdirs();
    assertEquals(0, run(work, "cvs -d :local:" + repo + " checkout proj").getExitCode());
    File proj = new File(work, "proj");
    assertTrue(CVSUtils.doesCvsEntriesFileExist(proj));
    assertTrue(CVSUtils.isFileUnderCVS(new Url(new File(proj, "A.txt")), true));

    File b = new File(proj, "B.txt");
    write(b, "one\n");
    assertFalse(CVSUtils.isFileUnderCVS(new Url(b), true));
    assertEquals(0, run(proj, "cvs add B.txt").getExitCode());
    assertTrue(CVSUtils.isFileUnderCVS(new Url(b), true));
    assertEquals(0, run(proj, "cvs commit -m \"add B\" B.txt").getExitCode());

    String status = joined(run(proj, "cvs status B.txt").getStdout());
    assertTrue(status, status.indexOf("Status: Up-to-date") >= 0);
    assertTrue(status, status.indexOf("Working revision:\t1.1") >= 0);
    write(b, "one\ntwo\n");
    status = joined(run(proj, "cvs status B.txt").getStdout());
    assertTrue(status, status.indexOf("Status: Locally Modified") >= 0);

    File c = new File(proj, "C.bin");
    write(c, "\u0001\u0002");
    assertEquals(0, run(proj, "cvs add -kb C.bin").getExitCode());
    assertTrue(new CVS().isBinary(new Url(c)));
    assertFalse(new CVS().isBinary(new Url(b)));
  }

  @Test
  public void pserverLoginSendsThePasswordScrambledAsCvsDoes() throws Exception {
    final java.net.ServerSocket server;
    try {
      server = new java.net.ServerSocket(2401, 1, java.net.InetAddress.getByName("127.0.0.1"));
    }
    catch (java.io.IOException e) {
      assumeTrue(false);
      return;
    }
    new Thread() {
      public void run() {
        try {
          java.net.Socket s = server.accept();
          java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(s.getInputStream()));
          String[] request = new String[5];
          for (int i = 0; i < 5; i++)
            request[i] = in.readLine();
          // "A" and the password it's\x as cvs scrambles it
          s.getOutputStream().write(("A?,lZX!".equals(request[3]) ? "I LOVE YOU\n" : "I HATE YOU\n").getBytes());
          in.readLine();
          s.close();
        }
        catch (java.io.IOException e) {
        }
      }
    }.start();
    String home = System.getProperty("user.home");
    System.setProperty("user.home", tmp.getPath());
    try {
      assertTrue(new CVSRoot("pserver", "127.0.0.1", "u", "/repo").login("it's\\x"));
    }
    finally {
      System.setProperty("user.home", home);
      server.close();
    }
  }
}
