package com.borland.jbuilder.build;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.build.CodeGenerator;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 *
 * The RMIJNIBuilder adds RMI and JNI build tasks to the build process
 * for Java files that are set to generate RMI stubs, JNI headers, or both.
 *
 */

	public class RMIJNIBuilder implements CodeGenerator{
	  /**
	   * All four properties are stored under the "idl" category. The generate flags default to the
	   * string "false".
	   */
	  public static final NodeProperty PROPKEY_JNI_ADDITIONAL = new NodeProperty("idl", "OtherJNIOptions", "");
		public static final NodeProperty PROPKEY_GENERATE_JNI = new NodeProperty("idl", "GenerateJNI", false + "");
		public static final NodeProperty PROPKEY_RMI_ADDITIONAL = new NodeProperty("idl", "OtherRMIOptions", "");
		public static final NodeProperty PROPKEY_GENERATE_RMI = new NodeProperty("idl", "GenerateRMI", false + "");

	  public static final String JAVASOFT_JAVAH = "JavaSoft.javah";
	  public static final String JAVASOFT_RMIC = "JavaSoft.rmic";

	  public static final String PAGE_NAME = ResourceStrings.getString(106);

	  public static final String CATEGORY = "idl";

	  /**
	   *  Returns a PropertyPageFactory if the given object
	   *  is a JavaFileNode, otherwise null.
	   */
	  public PropertyPageFactory getPageFactory(Object target) {
	    if (target instanceof JavaFileNode) {
	      return new RMIJNIPropertyPageFactory(target, RMIJNIPropertyPage.PAGE_NAME);
	    }
	    return null;
	  }

	  /**
	   * Adds an RMI task, a JNI task or both for a Java file, depending on its flags. Only the
	   * exact string "true" enables a task.
	   */
	  public void updateBuildProcess(BuildProcess process, Node node) {
	    if (node instanceof JavaFileNode) {
	      if ((PROPKEY_GENERATE_RMI.getValue(node)).equals("true")) {
	        JavaFileNode jfNode = (JavaFileNode) node;
	        RMIBuildTask rmibt = (RMIBuildTask) process.getTask(RMIBuildTask.BUILD_TASK_KEY);
	        // BUILD_TASK_KEY is static and shared, so every file joins the one task registered
	        // under that key; the task is created and appended to the task list only once.
	        if (rmibt == null) {
	          rmibt = new RMIBuildTask();
	          process.putTask(rmibt.BUILD_TASK_KEY, rmibt );
	          process.getBuildTaskList().add(rmibt);
	        }
	        rmibt.addBuildSource(jfNode.getUrl());

	      }

	      if ((PROPKEY_GENERATE_JNI.getValue(node)).equals("true")) {
	        JavaFileNode jfNode = (JavaFileNode) node;
	        JNIBuildTask jbt = (JNIBuildTask) process.getTask(JNIBuildTask.BUILD_TASK_KEY);
	        if (jbt == null) {
	          jbt = new JNIBuildTask();
	          process.putTask(jbt.BUILD_TASK_KEY, jbt);
	          process.getBuildTaskList().add(jbt);
	        }
	        jbt.addBuildSource(jfNode.getUrl());
	      }
	    }
	  }
	  /**
	   * Registers this builder with the BuilderManager.
	   */
	  public static void initOpenTool(byte majorVersion, byte minorVersion) {
	    BuilderManager.registerBuilder(new RMIJNIBuilder());
	  }
}
