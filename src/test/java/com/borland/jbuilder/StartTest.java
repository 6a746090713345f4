package com.borland.jbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.nio.file.Files;
import org.junit.Test;

/**
 * The command line of the start, from behind the licence check: PrimeTime finds the test's
 * OpenTool through an OpenTools override file beside a class path entry, as it finds the
 * tools of a jar through its manifest.
 */
public class StartTest {
  int exitCode;

  String run(String... args) throws Exception {
    return runWith("-Dfile.encoding=UTF-8", args);
  }

  String runWith(String jvmOption, String... args) throws Exception {
    File entry = Files.createTempDirectory("tools").toFile();
    FileWriter w = new FileWriter(entry.getPath() + ".opentools");
    w.write("Manifest-Version: 1.0\nOpenTools-Test: com.borland.jbuilder.BehindLicenceCheck\n");
    w.close();
    String[] command = new String[6 + args.length];
    command[0] = System.getProperty("java.home") + "/bin/java";
    command[1] = "-Dfile.encoding=UTF-8";
    command[2] = jvmOption;
    command[3] = "-cp";
    command[4] = System.getProperty("java.class.path") + File.pathSeparator + entry;
    command[5] = BehindLicenceCheck.class.getName();
    System.arraycopy(args, 0, command, 6, args.length);
    Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
    InputStream in = p.getInputStream();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    for (int c; (c = in.read()) != -1; ) {
      out.write(c);
    }
    exitCode = p.waitFor();
    return out.toString("UTF-8");
  }

  @Test
  public void helpListsTheRegisteredOptionsAndDescribesEach() throws Exception {
    String list = run("-help");
    assertEquals(0, exitCode);
    assertTrue(list, list.contains("Available command line options:"));
    assertTrue(list, list.contains("-nosplash") && list.contains("-info") && list.contains("-verbose"));
    String one = run("-help", "help");
    assertTrue(one, one.contains("Invoking help with"));
  }

  @Test
  public void helpIsReadFromTheJapaneseTableUnderAJapaneseLocale() throws Exception {
    String list = runWith("-Duser.language=ja", "-help");
    assertTrue(list, list.contains(new com.borland.primetime.ResTable_ja().getString(0)));
  }

  @Test
  public void anUnknownOptionPrintsTheListAndExitsMinusOne() throws Exception {
    String out = run("-nosuchoption");
    assertEquals(255, exitCode);
    assertTrue(out, out.contains("-nosuchoption") && out.contains("Available command line options:"));
  }

  @Test
  public void verboseTracesTheToolsAndInfoPrintsTheProperties() throws Exception {
    String out = run("-verbose", "-info");
    assertEquals(0, exitCode);
    assertTrue(out, out.contains("OpenTools discovered") && out.contains("OpenTools-Test"));
    assertTrue(out, out.contains("java.version"));
  }
}
