/*
 * Stores CORBA ORB settings as global properties in the corba category, one per setting under a
 * key of the form setting.name, plus a semicolon-separated list of known ORB names.
 * saveConfiguration writes a CORBAConfig's four settings and adds its name to that list.
 * loadConfigurations reads every listed name back into a static list that getConfiguration and
 * getConfigurations serve. That list is null until loadConfigurations first runs and changes only
 * when it runs again, so it must be called before the lookups and again after saving.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.enterprise.corba.CORBAConfig;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class CORBAPropertyGroup implements PropertyGroup {

  private static ArrayList configurations; //<CORBAConfig>

  public static final GlobalProperty PROP_CORBA_ORBIX_LIBRARY;

  public static final GlobalProperty PROP_CORBA_ORBIX_PATH;

  public static final GlobalProperty PROP_CORBA_VISIBROKER_LIBRARY;

  public static final GlobalProperty PROP_CORBA_VISIBROKER_PATH;

  public static final GlobalProperty PROP_CORBA_DEFAULT_ORB;

  /**
   * Defaults to VisiBroker;OrbixWeb, so those two names are listed before anything is saved.
   */
  public static final GlobalProperty PROP_CORBA_ORB_NAMES =
      new GlobalProperty("corba", "names", "VisiBroker;OrbixWeb");

  public static final String IDL_COMPILER_OUTDIR_OPTION = "outdir_option";

  public static final String IDL_COMPILER = "idl_compiler";

  public static final String LIBRARY = "library";
  public static final String PATH = "path";
  public static final String ORB_ORBIX = "OrbixWeb";
  public static final String ORB_VISIBROKER = "VisiBroker";
  public static final String ORB_NONE = "None";
  public static final String ORB_NAMES = "names";
  public static final String CATEGORY = "corba";
  static {
    // Only the default ORB property is created without a default value; the four path and library
    // properties default to an empty string.
    PROP_CORBA_DEFAULT_ORB = new GlobalProperty("corba", "default");
    PROP_CORBA_VISIBROKER_PATH = new GlobalProperty("corba", "path.VisiBroker", "");
    PROP_CORBA_VISIBROKER_LIBRARY = new GlobalProperty("corba", "library.VisiBroker", "");
    PROP_CORBA_ORBIX_PATH = new GlobalProperty("corba", "path.OrbixWeb", "");
    PROP_CORBA_ORBIX_LIBRARY = new GlobalProperty("corba", "library.OrbixWeb", "");
  }

  public CORBAPropertyGroup() {
  }

  public void initializeProperties() {
  }

  public PropertyPageFactory getPageFactory(Object forObject) {
    return null;
  }

  public static void saveConfiguration(CORBAConfig config) {
    String name = config.getName();
    String path = config.getPath();
    String libName = config.getLibrary();
    String idl2java = config.getIDLCompiler();
    String outdir_option = config.getOutDir();
    // Each setting goes to its own key, e.g. path.MyOrb and library.MyOrb for an ORB named MyOrb.
    GlobalProperty corbaProp = new GlobalProperty("corba", "path." + name);
    corbaProp.setValue(path);
    corbaProp = new GlobalProperty("corba", "library." + name);
    corbaProp.setValue(libName);
    corbaProp = new GlobalProperty("corba", "idl_compiler." + name);
    corbaProp.setValue(idl2java);
    corbaProp = new GlobalProperty("corba", "outdir_option." + name);
    corbaProp.setValue(outdir_option);
    // The name is appended only when no token equals it, so saving twice keeps one entry; saving
    // MyOrb against VisiBroker;OrbixWeb gives VisiBroker;OrbixWeb;MyOrb.
    String orbNames = PROP_CORBA_ORB_NAMES.getValue();
    StringTokenizer st = new StringTokenizer(orbNames, ";");
    boolean needToAdd = true;
    while (st.hasMoreTokens()) {
      String token = st.nextToken();
      if (name.equals(token)) {
        needToAdd = false;
        break;
      }
    }
    if (needToAdd) {
      orbNames += ';' + name;
      PROP_CORBA_ORB_NAMES.setValue(orbNames);
    }
  }

  /**
   * These getters create the property with an empty-string default, so an ORB with no saved
   * setting yields an empty string.
   */
  public static String getOutDirOption(String name) {
    GlobalProperty corbaProp = new GlobalProperty("corba",
                                                  "outdir_option." + name, "");
    return corbaProp.getValue();
  }

  public static String getIDLCompiler(String name) {
    GlobalProperty corbaProp = new GlobalProperty("corba",
                                                  "idl_compiler." + name, "");
    return corbaProp.getValue();
  }

  public static String getLibrary(String name) {
    GlobalProperty corbaProp = new GlobalProperty("corba", "library." + name,
                                                  "");
    return corbaProp.getValue();
  }

  public static String getPath(String name) {
    GlobalProperty corbaProp = new GlobalProperty("corba", "path." + name, "");
    return corbaProp.getValue();
  }

  /**
   * Linear search by exact name in the cached list; returns null when no entry matches.
   */
  public static CORBAConfig getConfiguration(String name) {
    for (int i = 0; i < configurations.size(); i++) {
      CORBAConfig config = (CORBAConfig)configurations.get(i);
      if (config.getName().equals(name)) {
        return config;
      }
    }
    return null;
  }

  public static ArrayList getConfigurations() {
    return configurations;
  }

  public static void loadConfigurations() {
    configurations = new ArrayList();
    String orbNames = PROP_CORBA_ORB_NAMES.getValue();
    StringTokenizer st = new StringTokenizer(orbNames, ";");
    while (st.hasMoreTokens()) {
      String name = st.nextToken();
      CORBAConfig config = new CORBAConfig(name);
      GlobalProperty corbaProp = new GlobalProperty("corba", "path." + name);
      config.setPath(corbaProp.getValue());
      corbaProp = new GlobalProperty("corba", "library." + name);
      config.setLibrary(corbaProp.getValue());
      corbaProp = new GlobalProperty("corba", "idl_compiler." + name);
      config.setIDLCompiler(corbaProp.getValue());
      corbaProp = new GlobalProperty("corba", "outdir_option." + name);
      config.setOutDir(corbaProp.getValue());
      configurations.add(config);
    }
  }

  private static final String emptyNames[] = new String[0];

  /**
   * StringTokenizer drops empty tokens, so a;;b gives two names; the empty array only sets the
   * element type for toArray.
   */
  public static String[] loadNames() {
    String names = PROP_CORBA_ORB_NAMES.getValue();
    StringTokenizer st = new StringTokenizer(names, ";");
    ArrayList results = new ArrayList();
    while (st.hasMoreTokens()) {
      String name = st.nextToken();
      results.add(name);
    }
    return (String[])results.toArray(emptyNames);
  }

  /**
   * Prefix tests, so any name beginning with OrbixWeb or VisiBroker counts, e.g. OrbixWeb2.
   */
  public static boolean isOrbix(String name) {
    return name.startsWith(ORB_ORBIX);
  }

  public static boolean isVisiBroker(String name) {
    return name.startsWith(ORB_VISIBROKER);
  }

  public static void initOpenTool(byte major, byte minor) {
    PropertyManager.registerPropertyGroup(new CORBAPropertyGroup());
  }
}
