/*
 * Declares the debugger's settings as static property descriptors and registers a property group
 * for them with the property manager. Remote debugging and smart stepping settings are map
 * properties kept per run configuration, and local and NJPL behaviour are global properties.
 * Breakpoints, watches and expressions are project-stored arrays. Static helpers read these
 * descriptors to answer questions such as whether a configuration attaches to a remote process.
 * getPageFactory hands out property pages chosen by the type of the object it is given.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.GlobalIntegerProperty;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.MapProperty;
import com.borland.primetime.properties.ProjectAutoArrayProperty;
import com.borland.primetime.properties.ProjectAutoProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyGroupCategory;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.primetime.runtime.RunConfiguration;

import java.util.Map;
import java.util.StringTokenizer;

/**
 * One instance acts as both the category and the group, and getCategory reports "debug", the same
 * category the map and project descriptors below are created with.
 */
public class DebugPropertyGroup implements PropertyGroupCategory, PropertyGroup{
  /**
   * Flags are stored as the strings "0" and "1". isRemote tests for "1", so the default "0" means
   * a local session.
   */
  public static final MapProperty REMOTE_DEBUG = new MapProperty("debug", "RemoteDebug", "0" /* NOI18N */);
  /**
   * isAttach tests only for "0", so the default "1", or any other value, means launching rather
   * than attaching.
   */
  public static final MapProperty REMOTE_LAUNCH = new MapProperty("debug", "RemoteDebugLaunch", "1" /* NOI18N */);
  public static final MapProperty REMOTE_HOST = new MapProperty("debug", "RemoteHost", "localhost" /* NOI18N */);
  public static final MapProperty REMOTE_PORT_NUMBER = new MapProperty("debug", "RemotePortNumber", "18699" /* NOI18N */);
  public static final MapProperty REMOTE_CLASSPATH = new MapProperty("debug", "RemoteClasspath", "" /* NOI18N */);
  public static final MapProperty REMOTE_WORKING_DIRECTORY = new MapProperty("debug", "RemoteWorkingDirectory", "" /* NOI18N */);
  public static final MapProperty REMOTE_TRANSPORT = new MapProperty("debug", "RemoteTransport", "dt_socket" /* NOI18N */);
  /**
   * getRemoteAttachID joins this with REMOTE_HOST, so with both defaults the attach ID is
   * "localhost:5000".
   */
  public static final MapProperty REMOTE_TRANSPORT_ADDRESS = new MapProperty("debug", "RemoteTransportAddress", "5000" /* NOI18N */);
  public static final GlobalBooleanProperty REMOTE_ALTERNATE_METHOD = new GlobalBooleanProperty("debugger.remote", "alternate_method", false);

  public static final GlobalBooleanProperty NJPL_TRANSLATE = new GlobalBooleanProperty("debugger.njpl", "translate", true);
  public static final GlobalProperty NJPL_EXCLUSION_FILTER = new GlobalProperty("debugger.njpl", "class_exclusion_filter", "");

  public static final GlobalBooleanProperty LOCAL_ALTERNATE_METHOD = new GlobalBooleanProperty("debugger.local", "alternate_method", false);
  public static final GlobalIntegerProperty LOCAL_TIMEOUT = new GlobalIntegerProperty("debugger.local", "timeout", 60000);
  public static final GlobalBooleanProperty LOCAL_MULTIPLE_CLASSLOADER = new GlobalBooleanProperty("debugger.local", "multiple_classloader", false);

  /**
   * The default is chosen once, when the class loads, from isProEnabled, so it does not follow
   * later changes to that flag.
   */
  public static final MapProperty SMART_STEP = new MapProperty("debug", "SmartStep", JBuilderInfo.isProEnabled() ? "1" : "0");
  public static final MapProperty SMART_STEP_SKIP_CONSTRUCTORS = new MapProperty("debug", "SmartStepSkipConstructors", "0");
  public static final MapProperty SMART_STEP_SKIP_SYNTHETICS = new MapProperty("debug", "SmartStepSkipSynthetics", "1");
  public static final MapProperty SMART_STEP_SKIP_STATIC_INITIALIZERS = new MapProperty("debug", "SmartStepSkipStaticInitializers", "1");

  public static final ProjectAutoProperty SHOW_CURRENT_THREAD_ONLY = new ProjectAutoProperty("debug", "ShowCurrentThreadOnly", "0");

  public static final ProjectAutoProperty SPLIT_THREADS_AND_DATA_VIEW = new ProjectAutoProperty("debug", "SplitThreadsAndDataView", JBuilderInfo.isProEnabled() ? "1" : "0");

  public static final MapProperty SHOW_BREAKPOINT_WARNING_IN_NO_TRACING_CLASS = new MapProperty("debug", "ShowBreakpointInNoTracingClass", "1");
  public static final ProjectAutoArrayProperty BREAKPOINTS = new ProjectAutoArrayProperty("debug", "Breakpoints");
  /**
   * Being final and not set here, this field must be assigned exactly once, which the static block
   * below does.
   */
  public static final DefaultArrayProperty NO_TRACING_CLASSES;

  /**
   * Static initializers run in textual order, so this block runs after the fields above it and
   * before WATCHES and the fields that follow. Each pattern-and-flag pair becomes one saved
   * string, giving a default array of fourteen entries.
   */
  static
  {
    // each entry: class pattern and its enabled flag
    String[][] defaults = {
        {"com.borland.datastore.*", "1"},
        {"com.borland.dbswing.*", "1"},
        {"com.borland.dx.*", "1"},
        {"com.borland.jb.*", "1"},
        {"com.borland.jbcl.*", "1"},
        {"com.borland.jbuilder.runtime.*", "1"},
        {"com.borland.sql.*", "1"},
        {"com.inprise.vbroker.*", "1"},
        {"com.sun.*", "1"},
        {"com.visigenic.*", "1"},
        {"java.*", "1"},
        {"javax.*", "1"},
        {"org.omg.*", "1"},
        {"sun.*", "1"}
        };

    String[] def = new String[defaults.length];

    for (int i = 0; i < def.length; i++)
      def[i] = DebugSaveTreeNode.buildSaveString(defaults[i]);

    NO_TRACING_CLASSES = new DefaultArrayProperty("debug", "NoTracingClasses", def);
  }

  public static final ProjectAutoArrayProperty WATCHES = new ProjectAutoArrayProperty("debug", "Watches");
  public static final ProjectAutoArrayProperty EVALUATE_EXPRESSIONS = new ProjectAutoArrayProperty("debug", "EvaluateExpressions");

  /**
   * Filled by the first call to getNJPLExclusionFilter and returned unchanged afterwards, so it
   * reflects the filter setting at that first call.
   */
  private static String[] njplExclusionFilters;

  public static final String GLOBAL_CATEGORY_LOCAL = "debugger.local";
  public static final String GLOBAL_CATEGORY_NJPL = "debugger.njpl";
  public static final String GLOBAL_CATEGORY_REMOTE = "debugger.remote";

  public static final String CATEGORY = "debug";
  public static final String PAGE_NAME = ResourceStrings.getString(137);

  public String getCategory()
  {
    return CATEGORY;
  }

  public void initializeProperties()
  {}

  /**
   * Returns null for any object that is neither a run configuration nor a project.
   */
  public PropertyPageFactory getPageFactory(Object obj)
  {
    if (obj instanceof RunConfiguration){
      RunConfiguration conf = (RunConfiguration)obj;
      return new RunConfigurationPageFactory(conf,PAGE_NAME);
    }

    if (obj instanceof JBProject){
      JBProject project = (JBProject)obj;
      return new DebugConfigurationPageFactory(project,PAGE_NAME);
    }
    return null;
  }

  /**
   * The version arguments are not used, and registration happens unconditionally.
   */
  public static void initOpenTool(byte major, byte minor)
  {
    PropertyManager.registerPropertyGroup(new DebugPropertyGroup());
  }

  public static String getRemoteAttachID(Map map)
  {
    return DebugPropertyGroup.REMOTE_HOST.getValue(map) + ':' + DebugPropertyGroup.REMOTE_TRANSPORT_ADDRESS.getValue(map);
  }

  /**
   * StringTokenizer skips empty fields, so "a, b,,c" gives three tokens and, after trimming, the
   * array {"a", "b", "c"}. A value of only spaces yields one token that trims to "".
   */
  public static String[] getNJPLExclusionFilter()
  {
    if(njplExclusionFilters == null)
    {
      // The empty array is cached before parsing, so an empty setting still leaves a non-null
      // result and is not parsed again.
      njplExclusionFilters = new String[0];
      String value = NJPL_EXCLUSION_FILTER.getValue();
      if(!value.equals(""))
      {
        StringTokenizer tokenizer = new StringTokenizer(value, ",");
        int count = tokenizer.countTokens();
        if(count > 0)
        {
          njplExclusionFilters = new String[count];
          // countTokens does not consume tokens, so the array it sized holds exactly the tokens
          // this loop reads.
          for(int j = 0; tokenizer.hasMoreTokens(); j++)
            njplExclusionFilters[j] = tokenizer.nextToken().trim();
        }
      }
    }
    return njplExclusionFilters;
  }

  public static boolean translateNJPL()
  {
    return NJPL_TRANSLATE.getBoolean();
  }

  public static boolean supportMultipleClassLoader()
  {
    return LOCAL_MULTIPLE_CLASSLOADER.getBoolean();
  }

  public static boolean isAttach(Map map)
  {
    return "0".equals(REMOTE_LAUNCH.getValue(map));
  }

  public static boolean isRemote(Map map)
  {
    return "1".equals(REMOTE_DEBUG.getValue(map));
  }

  /**
   * True only when REMOTE_DEBUG is "1" and REMOTE_LAUNCH is "0". With the defaults "0" and "1" it
   * is false.
   */
  public static boolean isRemoteAttach(Map map)
  {
    return isRemote(map) && isAttach(map);
  }

}
