/*
 * Manages the Smart Agent port and the osagent command-line tool registered with
 * CommandLineToolManager. The port is held in a global integer property. setPort checks the range
 * 5000 to 65535, stores the port, copies it into the Preferences section of the install's
 * iaspt.ini, and rewrites the -p option of any existing tool. makeSmartAgentTool replaces any tool
 * carrying the same localised title with one that runs osagent from the given directory using the
 * stored port.
 */
package com.borland.jbuilder.enterprise.corba;

import com.borland.jbuilder.enterprise.ejb.ias.IASSetup;
import com.borland.jbuilder.ide.CommandLineTool;
import com.borland.jbuilder.ide.CommandLineToolManager;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.GlobalIntegerProperty;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Vector;

import javax.swing.JOptionPane;

public class SmartAgent {
  
  private static final String PORT_KEY = "SmartAgentPort";
  private static final String PREFERENCES_SECTION = "[Preferences]";
  private static final String INI_PATH = "/console/plugins/iaspt.ini";

  /**
   * Its default of 14000 matches DEFAULT_PORT.
   */
  public final static GlobalIntegerProperty PROP_SMARTAGENT_PORT =
      new GlobalIntegerProperty("smartagent", "port", 14000);
  public final static String CATEGORY = "smartagent";

  private static final int MAX_PORT = 65535;
  private static final int MIN_PORT = 5000;
  private static final int DEFAULT_PORT = 14000;

  /**
   * The trailing space is part of the flag; setPort searches parameters for this exact text.
   */
  private static final String PORT_PARAM_FLAG = "-p ";
  private static final String PROGRAM_NAME = "osagent";

  /**
   * The tool's title is resolved once, when the class loads. getSmartAgentTool finds the tool by
   * comparing against this value.
   */
  private static String SMART_AGENT_TOOL_NAME = CorbaStrings.getString(53);

  // Writes the current port into the Preferences section of the installed iaspt.ini
  private static void writePortToIni() {
    // Without an install directory or an existing ini file the method returns; it never creates
    // the file.
    String installDir = IASSetup.PROP_INSTALL_DIRECTORY.getValue();
    if (installDir == null || installDir.length() == 0)
      return;
    String iniPath = installDir + INI_PATH;
    File iniFile = new File(iniPath);
    if (!iniFile.exists())
      return;
    // The whole file is read into memory first, because opening the same path for output below
    // truncates it.
    Vector iniLines = new Vector();
    try {
      FileInputStream fStream = new FileInputStream(iniPath);
      InputStream in = new BufferedInputStream( fStream );
      BufferedReader br = new BufferedReader( new InputStreamReader( in ) );
      String line = br.readLine();
      // The size test runs before each add, so at most 1001 lines are kept, and only those are
      // written back.
      while( line != null && iniLines.size() <= 1000){
        iniLines.add(line);
        line = br.readLine();
      }
      in.close();
    } catch (Exception e) {
      String errorMsg = Strings.format(CorbaStrings.getString(43) , iniPath);
      JOptionPane.showMessageDialog(Browser.getActiveBrowser(), errorMsg,
          CorbaStrings.getString(40), JOptionPane.ERROR_MESSAGE);
      return;
    }
    // getPort reads the property, so the new port must already be stored when this runs; setPort
    // stores it first.
    String port = String.valueOf( SmartAgent.getPort() );
    try {
      FileOutputStream fOut = new FileOutputStream( iniPath );
      PrintStream out = new PrintStream( fOut );
      boolean inPreferences = false;
      String line;
      for( int i = 0; i < iniLines.size(); i++ ) {
        line = (String) iniLines.get(i);
        if( line.startsWith( PREFERENCES_SECTION ) )
          inPreferences = true;
        // Inside [Preferences], the first SmartAgentPort line, blank line or next section header
        // gets the new value. An existing key line is replaced; a blank line or header is kept
        // after the inserted key. Only the first match per section is touched.
        if( inPreferences ) { 
          if( line.startsWith(PORT_KEY) ||
              line.trim().length() == 0 ||
              ( line.startsWith( "[" ) && !line.startsWith( PREFERENCES_SECTION ) ) ) {
            out.println( PORT_KEY + "=" + port );
            inPreferences = false;
            if( line.startsWith(PORT_KEY) )
              continue;
          }
        }
        out.println( line );
      }
      // If [Preferences] ends the file with no matching line, the key is appended. For example,
      // "[Preferences]" followed by "Foo=1" gains a final "SmartAgentPort=15000".
      if( inPreferences )
        out.println( PORT_KEY + "=" + port );
      out.close();
    } catch (Exception e) {
      String errorMsg = Strings.format(CorbaStrings.getString(44) , iniPath);
      JOptionPane.showMessageDialog(Browser.getActiveBrowser(), errorMsg,
          CorbaStrings.getString(40), JOptionPane.ERROR_MESSAGE);
    }

  }
  
  public static void makeSmartAgentTool(Url installDirUrl){
    // Deleting first means repeated calls leave a single tool with this title.
    deleteSmartAgentTool();
    final String title = getSmartAgentToolName();
    final String program = installDirUrl.getFile() + "/" + getSmartAgentProgramName();
    // With the stored port at 14000, the parameters become "-p 14000".
    String params = PORT_PARAM_FLAG + getPort();
    CommandLineTool tool = new CommandLineTool(title, program, params, true);
    CommandLineToolManager.addTool(tool, true);
  }
  
  public static void deleteSmartAgentTool(){
    CommandLineTool oldSAT = getSmartAgentTool();
    if (oldSAT != null)
      CommandLineToolManager.deleteTool(oldSAT);
  }
  
  public static CommandLineTool getSmartAgentTool(){
    // Tools are matched by title only, and the first match is returned. The result is null when
    // the manager returns null or no title matches.
    CommandLineTool[] tools = CommandLineToolManager.getTools();
    if (tools != null){
      for (int i = 0; i < tools.length; i++) {
        if (tools[i].getTitle().equals(getSmartAgentToolName()))
          return tools[i];
      }
    }
    return null;
  }
    
  // PUBLIC METHODS
 
  public static String getSmartAgentToolName(){
    return(SMART_AGENT_TOOL_NAME);
  }
  
  public static String getSmartAgentProgramName(){
    return(PROGRAM_NAME);
  }
  
  public static int getDefaultPort(){
    return(DEFAULT_PORT);
  }
  
  public static int getPort(){
    return(PROP_SMARTAGENT_PORT.getInteger());
  }
  
  public static void setPort(int port){
    // validatePort gets no parent, so an out-of-range port is rejected without a dialog. The
    // property, the ini file and the tool all stay unchanged.
    if (!validatePort(null, port))
      return;
    
    PROP_SMARTAGENT_PORT.setInteger(port);
    
    // The ini file is written after the property is set, because writePortToIni reads the port
    // back through getPort.
    writePortToIni();
    
    CommandLineTool tool = getSmartAgentTool();
    if ( tool != null ) {
      String portParam = PORT_PARAM_FLAG + port;
      String curParams = tool.getParams() != null ? tool.getParams() : "";
      int idx;
      String front, back;
      // Each pass removes one "-p " and the token after it. For example, "-p 14000 -x" becomes
      // "-x", and the final call sets "-x -p 15000".
      while (( idx = curParams.indexOf(PORT_PARAM_FLAG) ) > -1) {
        front = curParams.substring(0, idx);
        int backStart = idx + PORT_PARAM_FLAG.length();
        // If the flag ends the string there is no value to remove, so the loop stops and leaves
        // that text in place.
        if (backStart >= curParams.length())
          break;
        // Only the first token after the flag, the old port, is dropped; whatever follows it is
        // kept.
        back = curParams.substring(backStart).trim();
        int nextSpace = back.indexOf(' ');
        if (nextSpace == -1)
          back = "";
        else if (back.length() > nextSpace + 1)
          back = back.substring(nextSpace + 1);
        else
          back = "";
        curParams = front + back;
      }
      
      // A space goes before the new option only when other parameters remain.
      tool.setParams( curParams + 
        ( curParams.length() > 0 ? (" " + portParam) : portParam ) );
        
    }
  }

  public static boolean validatePort(Component parentDialog, int port) {
    // The range is inclusive, so 5000 and 65535 are both accepted.
    if (port >= MIN_PORT && port <= MAX_PORT)
      return true;
    // With a non-null parent the failure is also shown in an error dialog stating the range and
    // the default port; otherwise it is reported only through the return value.
    if (parentDialog != null) {
      JOptionPane.showMessageDialog(parentDialog, Strings.format(CorbaStrings.getString(42), 
          String.valueOf(MIN_PORT), String.valueOf(MAX_PORT), String.valueOf(DEFAULT_PORT)),
          CorbaStrings.getString(41), JOptionPane.ERROR_MESSAGE);
    }
    return false;
  }
  
}
