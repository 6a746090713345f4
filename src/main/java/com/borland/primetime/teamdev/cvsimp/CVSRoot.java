/*
 * Holds the parts of a CVS root (access method, user, server, repository and an optional remote
 * shell), parses and formats the ":method:user@server:repository" form, and performs pserver
 * login. login sends a verification request to port 2401 with the password scrambled through a
 * static 256-entry character table. On an accepted reply it appends the root and scrambled
 * password to .cvspass in the user's home directory, unless a line for that root is already there.
 * isUserLoggedIn reports whether such a line exists; the static initialiser fills the table at
 * class load, before scramble can run.
 */
package com.borland.primetime.teamdev.cvsimp;

import com.borland.primetime.teamdev.vcs.VCSLoginException;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.text.MessageFormat;
import java.text.ParseException;

public final class CVSRoot {
  public static final String METHOD_EXT = "ext";
  public static final String METHOD_LOCAL = "local";
  public static final String METHOD_PSERVER = "pserver";
  
  private static final String loginOkResponse = "I LOVE YOU";
  private static final String endVerificationMarker = "END VERIFICATION REQUEST";
  private static final String beginVerificationMarker = "BEGIN VERIFICATION REQUEST";
  private static final int pserverPort = 2401;
  // pserver password scrambling table, built from the character pairs below
  private static char[] scrambleTable = new char[256];
  private static int[] scramblePairs = {
    33, 120,  34, 53,   37, 109,  38, 72,   39, 108,  40, 70,   41, 64,   92, 88,
    42, 76,   43, 67,   44, 116,  45, 74,   46, 68,   47, 87,   48, 111, 
    49, 52,   50, 75,   51, 119,  52, 49,   53, 34,   54, 82,   55, 81,  
    56, 95,   57, 65,   58, 112,  59, 86,   60, 118,  61, 110,  62, 122, 
    63, 105,  65, 57,   66, 83,   67, 43,   68, 46,   69, 102,  70, 40,  
    71, 89,   72, 38,   73, 103,  74, 45,   75, 50,   76, 42,   77, 123, 
    78, 91,   79, 35,   80, 125,  81, 55,   82, 54,   83, 66,   84, 124, 
    85, 126,  86, 59,   87, 47,   88, 92,   89, 71,   90, 115,  95, 56,  
    97, 121,  98, 117,  99, 104,  100,101,  101,100,  102,69,   103,73,  
    104,99,   105,63,   106,94,   107,93,   108,39,   109,37,   110,61,  
    111,48,   112,58,   113,113,  114,32,   115,90,   116,44,   117,98,  
    118,60,   119,51,   120,33,   121,97,   122,62 
  };
  static {
    // Starts as the identity mapping, so characters not listed in scramblePairs scramble to
    // themselves. Each even-index entry of scramblePairs is then a source character, and the entry
    // after it is its replacement.
    for(int i = 0; i < scrambleTable.length; i++)
      scrambleTable[i] = (char)i;
    for(int i = 0; i < scramblePairs.length; i+=2)
      scrambleTable[scramblePairs[i]] = (char)scramblePairs[i+1];
  }

  /**
   * Every part starts null for the no-argument constructor; getCVSRootString and login dereference
   * accessMethod, so it must be set before they are called.
   */
  private String serverName = null;
  private String userName = null;
  private String repository = null;
  private String rsh = null;

  private String accessMethod = null;

  public void setRsh(String rsh) {
    this.rsh = rsh;
  }

  public String getRsh() {
    return rsh;
  }

  public void setRepository(String repository) {
    this.repository = repository;
  }

  public String getRepository() {
    return repository;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getUserName() {
    return userName;
  }

  public void setServerName(String serverName) {
    this.serverName = serverName;
  }

  public String getServerName() {
    return serverName;
  }

  public void setAccessMethod(String accessMethod) {
    this.accessMethod = accessMethod;
  }

  public String getAccessMethod() {
    return accessMethod;
  }

  /**
   * rsh is kept only as data; getCVSRootString does not include it.
   */
  public CVSRoot(String accessMethod, String serverName, String userName, String repository, String rsh) {
    this(accessMethod,serverName,userName,repository);
    this.rsh = rsh;
  }

  public CVSRoot(String accessMethod, String serverName, String userName, String repository) {
    this.accessMethod = accessMethod;
    this.serverName = serverName;
    this.userName = userName;
    this.repository = repository;
  }

  //constructs a new CVSRoot from the specified rootString.
  public CVSRoot(String rootString) {
    try {
      // Parses ":method:user@server:repository", so ":pserver:bob@host:/cvs" gives pserver, bob,
      // host and /cvs. Text that does not fit this pattern, such as a plain directory path, lands
      // in the catch and is treated as a local repository.
      MessageFormat mf = new MessageFormat(":{0}:{1}@{2}:{3}");
      Object[] pieces = mf.parse(rootString);
      accessMethod = (String) pieces[0];
      userName = (String) pieces[1];
      serverName = (String) pieces[2];
      repository = (String) pieces[3];
    }catch (ParseException ex) {
      //assume that root is a local directory.
      accessMethod = "local";
      userName = "";
      serverName = "";
      repository = rootString;
    }
  }

  public CVSRoot() {
  }


  public String toString() {
    return "CvsRoot=" + getCVSRootString();
  }

  public String getCVSRootString() {
    // local is matched case-insensitively. Local roots leave out user and server, giving
    // ":local:/cvs", while other methods give ":pserver:bob@host:/cvs".
    if (accessMethod.equalsIgnoreCase("local")) {
      return MessageFormat.format(":{0}:{1}", new String[]{accessMethod, repository});
    }
    else {
      return MessageFormat.format(":{0}:{1}@{2}:{3}", new String[]{accessMethod, userName, serverName, repository});
    }
  }

  /**
   * Logs in for pserver access method using the specified parameters. Implements pserver
   * login password scrambling.
   * The exact text that is sent back and forth with CVS server is as follows:<br><br>
   * "BEGIN VERIFICATION REQUEST\n" +<br>
   * &lt;repository&gt;\n" +<br>
   * &lt;userName&gt;\n" +<br>
   * "A" + &lt;scrambledPassword&gt;\n" +<br>
   * "END VERIFICATION REQUEST\n"<br>
   * CVS server sends back either "I LOVE YOU" which means the user was successfully<br>
   * logged in, or something else, in which case the login attempt failed.
   * @param password The user's plain text cleartext password.
   * @return <code>true</code> if the login attempt is succesful, otherwise <code>false</code>.
   * @throws VCSLoginException An IOException occured during the dialog between JBuilder and pserver.
   */
  public boolean login(String password) throws VCSLoginException {
    boolean loginSuccessful = false;
    // Only pserver roots log in; any other method returns false without opening a connection.
    if (!accessMethod.equals(METHOD_PSERVER)) return loginSuccessful;
    try {
      Socket cvsSocket = new Socket(getServerName(), pserverPort);
      PrintWriter writer = new PrintWriter(new OutputStreamWriter(
              cvsSocket.getOutputStream()), true);
      DataInputStream reader = new DataInputStream(new BufferedInputStream(cvsSocket.getInputStream()));

      // The same scrambled form is sent to the server and, on success, written to the pass file.
      String scrambledPassword = scramble(password);
      sendLine(writer, beginVerificationMarker);
      sendLine(writer, getRepository());
      sendLine(writer, getUserName());
      sendLine(writer, "A"+scrambledPassword);
      sendLine(writer, endVerificationMarker);

      // wait for the server's answer
      while (reader.available() <= 0) {
      }
      if (reader.available() > 0) {
        byte[] bytes = new byte[reader.available()];
        reader.readFully(bytes);

        String pserverMessage = new String(bytes);
        int megNewLine;
        // Only the first line of the reply is compared with the expected answer.
        if ((megNewLine = pserverMessage.indexOf('\n')) != -1) {
          pserverMessage = pserverMessage.substring(0,megNewLine);
        }

        if (pserverMessage.equals(loginOkResponse)) {
          loginSuccessful = true;
          // Pass-file errors are caught and printed inside appendToPassFile, so login still
          // returns true.
          appendToPassFile(scrambledPassword);
        }
      }

      reader.close();
      writer.close();
      cvsSocket.close();
    } catch (IOException ioe) {
      // Connection and I/O failures surface as VCSLoginException, carrying the original message.
      throw new VCSLoginException(ioe.getMessage());
    }

    return loginSuccessful;
  }

  /**
   * Writes "\n" explicitly instead of println, so the line ending does not depend on the
   * platform's separator. The flush sends each line at once.
   */
  private void sendLine(PrintWriter writer, String line) {
    writer.print(line+"\n");
    writer.flush();
  }

  /**
   * Opening in "rw" mode creates .cvspass when it is absent. isUserLoggedIn leaves the file
   * pointer wherever its scan stopped, so the seek to the end is required before appending "<root>
   * A<scrambled>".
   */
  private void appendToPassFile(String scrambledPassword) {
    File f = new File(System.getProperties().getProperty("user.home") +
            File.separator + ".cvspass");
    try {
      RandomAccessFile raf = new RandomAccessFile(f, "rw");
      if (!isUserLoggedIn(raf)) {
        raf.seek(raf.length());
        String rootString = getCVSRootString();
        raf.writeBytes(rootString + " "+"A"+scrambledPassword+"\n");
      }
      raf.close();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Scans lines from the file's current position for one that starts with this root string; the
   * caller owns raf and closes it. An empty file returns false without reading, and I/O errors are
   * printed and also yield false.
   */
  public boolean isUserLoggedIn(RandomAccessFile raf) {
    boolean loggedIn = false;
    try {
      String rootString = getCVSRootString();
      String fileLine;
      if (raf.length() > 0) {
        try {
          while ((fileLine = raf.readLine()) != null) {
            if (fileLine.startsWith(rootString)) {
              loggedIn = true;
              break;
            }
          }
        }
        catch (EOFException eof) {
        }
      }

    } catch (IOException ioe) {
      ioe.printStackTrace();
    }
    return loggedIn;
  }

  /**
   * Returns false when .cvspass does not exist or cannot be opened; otherwise it scans the file
   * from its start, read-only.
   */
  public boolean isUserLoggedIn() {
    try {
      File f = new File(System.getProperties().getProperty("user.home") +
              File.separator + ".cvspass");
      if (!f.exists()) return false;
      RandomAccessFile raf = new RandomAccessFile(f, "r");
      return isUserLoggedIn(raf);
    }catch (IOException ioe) {
      ioe.printStackTrace();
      return false;
    }
  }

  /**
   * Replaces each character through the 256-entry table, so only characters with codes 0 to 255
   * can be looked up.
   */
  private String scramble(String s) {
    StringBuffer sb = new StringBuffer(s);
    for(int j = 0; j < sb.length(); j++)
      sb.setCharAt(j, scrambleTable[sb.charAt(j)]);
    return sb.toString();
  }
}
