/*
 * Defines the "idl" node properties, with their defaults, that hold IDL compiler settings on
 * projects and IDL file nodes. Small helpers read these properties to decide whether a node is
 * processed and which compiler family applies. getPageFactory and updateBuildProcess use the same
 * order of precedence: VisiBroker first, then Orbix (by name or by a non-empty Orbix path), then
 * any other named compiler. initOpenTool registers one instance with the BuilderManager.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.IDLFileNode;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.build.CodeGenerator;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * Creates Java files from IDL files.
 *
 * @see com.borland.primetime.build.CodeGenerator
 */
public class IDLBuilder implements CodeGenerator {
  /**
   * The default "None" means no compiler. isIDLCompilerAvailable and both dispatch methods compare
   * against this exact string.
   */
  public static final NodeProperty PROPKEY_COMPILER = new NodeProperty("idl",
      "Compiler", "None");
  /**
   * Defaults to the empty string, and any value other than "true" counts as not VisiBroker. The
   * project property page only rewrites it once it holds a value.
   */
  public static final NodeProperty PROPKEY_USE_VISIBROKER = new NodeProperty(
      "idl", "UseVisiBroker", "");
  /**
   * Processing is on by default, stored as the string "true".
   */
  public static final NodeProperty PROPKEY_PROCESS_IDL = new NodeProperty("idl",
      "ProcessIDL", String.valueOf(true));
  public static final NodeProperty PROPKEY_ORBIX_PATH = new NodeProperty("idl",
      "OrbixPath", "");
  public static final String ORBIX_IDL = "Orbix.IDL";
  public static final String CATEGORY = "idl";
  public static final NodeProperty PROPKEY_ORBIX_CLIENT_ONLY =
      new NodeProperty("idl", "OrbixClientOnly", String.valueOf(false));
  public static final NodeProperty PROPKEY_ORBIX_NO_COMMENT_FILTERING =
      new NodeProperty("idl", "OrbixNoCommentFiltering", String.valueOf(false));
  public static final NodeProperty PROPKEY_ORBIX_OMG_ONLY = new NodeProperty(
      "idl", "OrbixOMGOnly", String.valueOf(false));
  public static final NodeProperty PROPKEY_ORBIX_PER_OBJECT_FILTERING =
      new NodeProperty("idl", "OrbixPerObjectFiltering", String.valueOf(false));
  public static final NodeProperty PROPKEY_ORBIX_PREPROCESS_ONLY =
      new NodeProperty("idl", "OrbixPreProcessOnly", String.valueOf(false));
  public static final String ORBIX_PROTOCOL_INTEROP = "interOp";
  public static final NodeProperty PROPKEY_ORBIX_PROTOCOL = new NodeProperty(
      "idl", "OrbixProtocol", ORBIX_PROTOCOL_INTEROP);
  public static final String ORBIX_PROTOCOL_IIOP_ONLY = "IIOPOnly";
  public static final NodeProperty PROPKEY_ORBIX_SUPPORT_EQUALS =
      new NodeProperty("idl", "OrbixSupportEquals", String.valueOf(false));
  public static final NodeProperty PROPKEY_ORBIX_OTHER = new NodeProperty("idl",
      "OrbixOther", "");

  public static final NodeProperty PROPKEY_PACKAGE = new NodeProperty("idl",
      "Package", "");
  public static final NodeProperty PROPKEY_STRICT_IDL = new NodeProperty("idl",
      "StrictIDL", String.valueOf(false));
  public static final NodeProperty PROPKEY_GENERATE_EXAMPLE =
      new NodeProperty("idl", "GenerateExample", String.valueOf(false));
  public static final NodeProperty PROPKEY_GENERATE_TIE =
      new NodeProperty("idl", "GenerateTie", String.valueOf(true));
  public static final NodeProperty PROPKEY_GENERATE_COMMENT =
      new NodeProperty("idl", "GenerateComment", String.valueOf(true));
  public static final NodeProperty PROPKEY_SMART_STUBS =
      new NodeProperty("idl", "SmartStubs", String.valueOf(false));
  public static final NodeProperty PROPKEY_DEPRECATED_SKELETON =
      new NodeProperty("idl", "DeprecatedSkeleton", String.valueOf(false));
  public static final NodeProperty PROPKEY_INCLUDE_DIR =
      new NodeProperty("idl", "IncludeDir", "");
  public static final NodeProperty PROPKEY_ADDITIONAL = new NodeProperty("idl",
      "OtherIDLOptions", "");
  public static final NodeProperty PROPKEY_IDL2PACKAGE_IDL = new NodeProperty(
      "idl", "IDL2PackageIDL", "");
  public static final NodeProperty PROPKEY_IDL2PACKAGE_PACKAGE =
      new NodeProperty("idl", "IDL2PackagePackage", "");
  /**
   * Holds preprocessor symbols joined with semicolons, as written by the project property page.
   */
  public static final NodeProperty PROPKEY_SYMBOLS = new NodeProperty("idl",
      "Symbols", "");
  public static final NodeProperty PROPKEY_PACKAGE_MAPPINGS =
      new NodeProperty("idl", "Idl2PackageMapping", "");
  // String constants for VisiBroker only
  public static final String VISIBROKER_IDL2JAVA = "VisiBroker.IDL2Java";

  /**
   * Checks an IDL file node to determine if it needs to be processed.
   * @return boolean True if needs processing.
   */
  static public boolean isIDLBuildable(IDLFileNode node) {
    // Only the exact, case-sensitive string "true" makes the node buildable; "TRUE" or "yes" do
    // not.
    boolean buildable = false;
    if ("true".equals(IDLBuilder.PROPKEY_PROCESS_IDL.getValue(node))) {
      buildable = true;
    }
    return buildable;
  }

  public static boolean isVisiBrokerCompiler(Project project) {
    boolean b = false;
    // A null project gives false. Otherwise the result is true when CORBAPropertyGroup recognises
    // the compiler as VisiBroker or when the UseVisiBroker flag is "true".
    if (project != null) {
      if (CORBAPropertyGroup.isVisiBroker(PROPKEY_COMPILER.getValue(project)) ||
          "true".equals(IDLBuilder.PROPKEY_USE_VISIBROKER.getValue(project))) {
        b = true;
      }
    }
    return b;
  }

  public static boolean isIDLCompilerAvailable(Project project) {
    boolean b = false;
    // The comparison with "None" is case-sensitive, so a stored "none" counts as an available
    // compiler.
    if (!(IDLBuilder.PROPKEY_COMPILER.getValue(project).equals("None"))) {
      b = true;
    }
    return b;
  }

  public PropertyPageFactory getPageFactory(Object target) {

    // An IDL file gets a page only when its project has a compiler other than "None". Example:
    // compiler "OrbixWeb" with UseVisiBroker "true" still yields the VisiBroker page, because the
    // VisiBroker test comes first.
    if (target instanceof IDLFileNode) {
      Project p = ((Node)target).getProject();
      if (null != p && isIDLCompilerAvailable(p)) {
        String compiler = IDLBuilder.PROPKEY_COMPILER.getValue(p);
        // which compiler to use?
        if (CORBAPropertyGroup.isVisiBroker(compiler) ||
            "true".equals(IDLBuilder.PROPKEY_USE_VISIBROKER.getValue(p))) {
          return new VisiBrokerIDLPropertyPageFactory(target,
              IDLPropertyPage.PAGE_NAME);
        }
        else if (compiler.equals("OrbixWeb") ||
                 !("".equals(IDLBuilder.PROPKEY_ORBIX_PATH.getValue(p)))) {
          return new OrbixIDLPropertyPageFactory(target,
              OrbixIDLPropertyPage.PAGE_NAME);
        }
        else if (!compiler.equals("None")) {
          return new IDLPropertyPageFactory(target,
              IDLPropertyPage.PAGE_NAME);
        }
      }
    }
    else if (target instanceof Project) {
      return new IDLBuildPropertyPageFactory(target,
          IDLBuildPropertyPage.PAGE_NAME);
    }

    return null;
  }

  /**
   * Adds the build task for the configured IDL compiler to the front of the build
   * task list for each IDL file node that should be processed.
   * @param process The build process working on the current project.
   * @param node Node for which this is being called.
   */
  public void updateBuildProcess(BuildProcess process, Node node) {
    // Acts only on IDL file nodes whose own ProcessIDL value is exactly "true", and only in the
    // enterprise edition.
    if ((node instanceof IDLFileNode) && JBuilderInfo.isEntEnabled() &&
        "true".equals(IDLBuilder.PROPKEY_PROCESS_IDL.getValue(node))) {
      // Builds the key "VisiBroker.Java2IDL.0" for looking up the parent's "generated" property.
      String javaKey = "VisiBroker.Java2IDL." + 0;
      Project proj = node.getProject();
      IDLFileNode inode = (IDLFileNode)node;
      ExternalBuildTask task = null;
      Node parent = node.getParent();
      // A node whose parent carries a "generated" value under that key is skipped, as is a node
      // without a project.
      if ((parent == null || parent.getProperty("generated", javaKey, null) == null) &&
          proj != null) {
        // If VisiBroker
        String compiler = IDLBuilder.PROPKEY_COMPILER.getValue(proj);
        // The compiler comes from the project, not from the node, and follows the same precedence
        // as getPageFactory.
        if (CORBAPropertyGroup.isVisiBroker(compiler) ||
            "true".equals(IDLBuilder.PROPKEY_USE_VISIBROKER.getValue(proj))) {
          task = new VisiBrokerIDLBuildTask();
          process.putTask(VisiBrokerIDLBuildTask.BUILD_TASK_KEY, task);
          // Inserting at index 0 puts the new task ahead of every task already in the list. Each
          // qualifying node gets its own new task holding just its URL.
          process.getBuildTaskList().add(0, task);
          task.addBuildSource(inode.getUrl());
        }
        else { // if Orbix
          if (compiler.equals("OrbixWeb") ||
              !("".equals(IDLBuilder.PROPKEY_ORBIX_PATH.getValue(proj)))) {
            task = new OrbixIDLBuildTask();
            process.putTask(OrbixIDLBuildTask.BUILD_TASK_KEY, task);
            process.getBuildTaskList().add(0, task);
            task.addBuildSource(inode.getUrl());
          }
          else if (!(compiler.equals("None"))) {
            // A generic compiler task takes the compiler name as its task name.
            task = new IDLBuildTask(compiler);
            process.putTask(IDLBuildTask.BUILD_TASK_KEY, task);
            process.getBuildTaskList().add(0, task);
            task.addBuildSource(inode.getUrl());
          }
        }
      }
    }
  }

  public static void initOpenTool(byte major, byte minor) {
    // Registers a single IDLBuilder with the BuilderManager when the open tool is initialised.
    BuilderManager.registerBuilder(new IDLBuilder());
  }

}
