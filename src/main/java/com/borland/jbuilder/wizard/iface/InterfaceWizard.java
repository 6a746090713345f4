package com.borland.jbuilder.wizard.iface;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.help.HelpManager;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Node;
import com.borland.primetime.util.Strings;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Wizard that adds to a class in the active file the method stubs and the implements entry for the
 * interfaces chosen on its one page.
 */
public class InterfaceWizard extends BasicWizard {
  WizardHost wizardHost;
  static JBProject project;
  InterfaceWizardPage1 page;
  JotPackages packages;

  static Class helpPageClass;
  static Class wizardPageClass;

  /**
   * utility function to let us load helper classes in InitOpentool()
   */
  static Class loadClass(String className) {
    // A missing class is rethrown as NoClassDefFoundError, which the callers do not catch.
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   *  Returns true when the list already holds a method with the same name,
   *  return type and parameter types as the given method.
   */
  static boolean hasMatchingMethod(JotMethod m, ArrayList allmethods) {
    // An empty or null list means no method can clash.
    if (allmethods == null || allmethods.size() == 0)
      return false;

    String name = m.getName();
    String prevRet = null;
    String curRet = null;
    for (int i = 0; i < allmethods.size(); i++) {
      JotMethod m1 = (JotMethod) allmethods.get(i);
      if (name.equals(m1.getName())) {
        prevRet = m1.getReturnType().getName();
        curRet = m.getReturnType().getName();
        // perform a general test
        if (curRet.equals(prevRet) ||
            curRet.substring(curRet.lastIndexOf('.') + 1).
            equals(prevRet)) {
          // it has the same data type as our return value
          JotParameter[] firstparms = m1.getParameters();
          JotParameter[] nextparms = m.getParameters();
          if (nextparms.length == firstparms.length) {
            int k = firstparms.length;
            boolean sameParams = true;
            // Compares the parameters from the last back to the first; one mismatch clears
            // sameParams.
            while (k-- > 0) {
              String firstParamType =
                  nextparms[k].getType().getName();
              String secondParamType =
                  firstparms[k].getType().
                  getName();
              if (firstParamType.equals(secondParamType) ||
                  firstParamType.substring(firstParamType.
                                           lastIndexOf('.') + 1).
                  equals(secondParamType)) {
                continue;
              }
              else {
                sameParams = false;
                break;
              }
            }
            if (sameParams)
              return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Adds the methods of the target interface and of its super interfaces to the class,
   * adds the needed imports and puts the interface on the implements list.
   * @param src JotClassSource the class that we are working on actually
   * @param targetClassName String the fully specified class name for the interface/class we are implementing
   * @param packages JotPackages the root of the Jot API tree
   * @param todoCodeEnabled boolean a flag that enables the @todo comment
   *    and a body that throws UnsupportedOperationException.
   */
  public static void implementClass(JotClassSource src,
                                    String targetClassName,
                                    JotPackages packages,
                                    boolean todoCodeEnabled) {
    try {
      String vClass = targetClassName;
      JotClass curClass;
      String targetName = null;
      String targetFullName = null;
      // The class's own methods seed the list, so methods it already has are not generated again.
      JotMethod[] baseMethods = src.getMethods();

      ArrayList allMethods = new ArrayList();
      for (int i = 0; i < baseMethods.length; i++)
        allMethods.add(baseMethods[i]);

      String currentClassName = targetClassName;
      // superNames is a work queue: where is the next entry to process, and interfaces found are
      // appended until where reaches the end.
      int where = 0; // where we're currently searching. . .
      Vector superNames = new Vector();
      superNames.addElement(targetClassName);
      JotSourceFile src1 = null;
      src1 = src.getDeclaringFile();
      do {
        curClass = null;
        JotClass jot1 = null;
        currentClassName = (String) superNames.elementAt(where);
        // jot1 is looked up with mode 1 and is the class whose methods drive the imports; mode 2
        // is preferred for generating methods, falling back to jot1.
        jot1 = packages.getClass(currentClassName, 1);

        // java.lang.Object or an empty or unresolvable name ends the whole walk, not just this
        // entry.
        if (currentClassName == null ||
            currentClassName.length() <= 0 ||
            currentClassName.equals("java.lang.Object"))
          break;

        curClass = packages.getClass(currentClassName, 2);
        if (curClass == null)
          curClass = jot1;
        if (curClass == null)
          break;

        // Only the first entry is the target itself; its full and short names feed the implements
        // list below.
        if (where == 0) {
          targetFullName = curClass.getName();
          targetName = targetFullName.substring(targetFullName.lastIndexOf('.') + 1);
        }

        // import the types used by the return values and parameters
        if (jot1 != null) {
          JotMethod[] mlist = jot1.getDeclaredMethods();
          for (int k = 0; k < mlist.length; k++) {
            String returnName = mlist[k].getReturnType().getName();
            JotParameter[] jots;
            int dot = returnName.lastIndexOf('.');
            // A type with no dot or in java.lang needs no import; array brackets are cut so
            // "java.io.File[]" imports "java.io.File".
            if (dot > 0) {
              String pkg = returnName.substring(0, dot);
              if (!pkg.equals("java.lang")) {
                if (returnName.endsWith("[]"))
                  returnName = returnName.substring(0, returnName.length() - 2);
                src1.addImport(returnName);
              }
            }
            jots = mlist[k].getParameters();
            if (jots != null)
              for (int i = 0; i < jots.length; i++) {
                returnName = jots[i].getType().getName();
                if (returnName != null) {
                  dot = returnName.lastIndexOf('.');
                  if (dot > 0) {
                    String pkg = returnName.substring(0, dot);
                    if (pkg.equals("java.lang"))
                      continue;
                    // strip the array brackets from parameter types
                    if (returnName.endsWith("[]")) {
                      returnName = returnName.substring(0, returnName.length() -
                          2);
                    }
                    src1.addImport(returnName);
                  }
                }
              }
          }

        } // jot1 != null
        where++;

        // add the super to the total work list
        JotMethod[] mlist = curClass.getDeclaredMethods();
        for (int k = 0; k < mlist.length; k++) {
          // Methods matching one already generated or already present are skipped, so an interface
          // reached twice through different parents adds no duplicates.
          if (!hasMatchingMethod(mlist[k], allMethods)) {
            JotMethod mlist1 = mlist[k]; // this one we haven't done yet, lets go to work
            allMethods.add(mlist1);

            // we will implement the method here
            String m2name = mlist1.getName();
            String shortName = mlist1.getReturnType().getName();
            int dot = shortName.lastIndexOf('.');
            if (dot > 0) {
              shortName = shortName.substring(dot + 1);
            }
            JotMethodSource m = src.addMethod(null, false,
                                              shortName, mlist1.getName());
            // A failed addMethod ends the whole operation, leaving any stubs added so far.
            if (m == null) {
              return;
            }

            // keep only the public and static modifiers; public may also come from the class
            m.setModifiers((mlist1.getModifiers() |
                            curClass.getModifiers() & Modifier.PUBLIC)
                           & (Modifier.PUBLIC | Modifier.STATIC));

            // build the parameter list from the short type names
            JotParameter[] mlist2 = mlist1.getParameters();
            // Unnamed parameters are numbered in order: parm1, parm2 and so on.
            int parmCount = 1;
            boolean first = true;
            String parmText = "";
            if (mlist2 != null)
              for (int i = 0; i < mlist2.length; i++) {
                String type = (mlist2[i].getType().getName());
                String name = mlist2[i].getName();
                // A parameter with no type name is written as a blank type and empty name.
                if (type == null) {
                  type = " ";
                  name = "";
                }
                else {
                  dot = type.lastIndexOf('.');
                  if (dot > 0) {
                    type = type.substring(dot + 1);
                  }
                  if (name == null) {
                    name = "parm" + parmCount;
                    parmCount++;
                  }
                }
                if (first) {
                  parmText += type + " " + name;
                  first = false;
                }
                else {
                  parmText += ", " + type + " " + name;
                }
              }

            m.setParameterText(parmText);

            // add the throw exceptions
            JotType[] jt = mlist1.getThrowSpecifiers();
            for (int j = 0; j < jt.length; j++) {
              m.addThrowSpecifier(null, false, jt[j].getName());
            }

            if (todoCodeEnabled) {
              // add a @todo comment and a body that throws UnsupportedOperationException
              String todoTag = "@todo: ";
              String todoText = Strings.format(WizardStrings.getString(2), new String[] {curClass.getName()});
              JotCodeBlock cb = m.getCodeBlock();
              cb.addComment( null, false, 2, todoTag+todoText);
              String message = Strings.format( WizardStrings.getString(9), new String[] {m2name});
              // The generated body is written with the fully qualified exception so it needs no
              // import.
              String throwStg = "throw new java.lang.UnsupportedOperationException(\"";
              throwStg += message + "\");";
              cb.addStatement( null, false, throwStg);
            }

          } // we are implementing the interface method
        }

        // now look at interfaces for additional work. . .
        JotType[] jot2 = curClass.getInterfaces();
        // continue in a do-while still evaluates the loop condition, so the walk goes on with the
        // next queued name.
        if (jot2 == null) continue;

        // resolve the interface names against the declaring file of a source class
        for (int k = 0; k < jot2.length; k++) {
          String interfaceName = (jot2[k].getName());
          // Interfaces of a source class are named as written in its file, so they are resolved
          // against that file to get the full name.
          if (curClass instanceof JotClassSource) {
            JotClass classInterface = packages.getClass(
                ( (JotClassSource) curClass).getDeclaringFile(),
                interfaceName, 0);
            if (classInterface != null)
              interfaceName = classInterface.getName();
            else
              System.err.println("could not find class" + interfaceName);
          }
          superNames.addElement(interfaceName);
        }

      }
      while (where != superNames.size()); // we have run out of stuff to do!

      // Nothing was processed, so the target is not added to the implements list.
      if (where == 0) return;  // the target class could not be resolved

      // add our interface.This is on the implements list one way or another.
      JotType[] jot = src.getInterfaces();
      for (int i = 0; i < jot.length; i++) {
        String interfaceName = (jot[i].getName());
        // Already implemented under either its full or its short name, so the class is left
        // without a second entry.
        if (interfaceName.equals(targetFullName) || interfaceName.equals(targetName)) {
            // the interface is already on the implements list, so return without editing
            return;
        }
      }
      src.addInterface(null, false, targetName);
      // Any exception in the whole process is swallowed, leaving the changes made up to that
      // point.
      src1.addImport(targetFullName);
    } catch (Exception ex) {
    }
  }

  protected void finish() throws VetoException {
    if (page.isInterfaceSelected()) {
      Browser browser = Browser.findBrowser(this);
      Node node = browser.getActiveNode();
      if (node instanceof JavaFileNode) {
        JavaFileNode jnode = (JavaFileNode) node;
        JotSourceFile src = packages.getSourceFile(jnode.getUrl());
        if (src != null) {
          JotClassSource target = null;
          JotClass[] jcs = src.getClasses();
          for (int i = 0; i < jcs.length; i++) {
            if (jcs[i] instanceof JotClassSource) {
              String cn = jcs[i].getName();
              // cn1 is computed but not used.
              String cn1 = src.getPackage() + "." +
                  JotNames.getFileBase(JotNames.getFileNameFromPath(src.getName()));
              cn = JotNames.getShortClassName(cn);
              // The target is the last source class whose short name equals the combo choice; if
              // none matches, target stays null.
              if (cn.equals((String) page.classCombo.getSelectedItem())) {
                target = (JotClassSource) jcs[i];
              }
            }
          }

          // okay, now perform operations. . . .
          ArrayList selected = page.getSelectedInterfaces();
          for (int i = 0; i < selected.size(); i++) {
            JotClass inter = (JotClass) selected.get(i);
            implementClass(target, inter.getName(), packages, true);
          }
          // Edits are committed once for the file after all selected interfaces are processed.
          packages.commit(src);

        }
      }
    }
  }

  public static void initOpenTool(byte major, byte minor) {

    WizardManager.registerWizardAction( WIZARD_ImplementInterface);
    // add a mapping from our wizard page to our help topic

    Class c = (helpPageClass
               == null) ? (helpPageClass = loadClass(
        "com.borland.jbuilder.wizard.iface.InterfaceWizardPage1")) :
        helpPageClass;
    HelpManager.registerHelpContext(c,
                                    JBuilderHelp.TOPIC_WImpInterf);
  }

  public JotClass[] getImplementClasses() {
      JotClass[] classList = null;
      Browser browser = Browser.findBrowser(this);
      Node node = browser.getActiveNode();
      if (node instanceof JavaFileNode) {
        JavaFileNode jnode = (JavaFileNode) node;
        JotSourceFile src = packages.getSourceFile(jnode.getUrl());
        if (src != null) {
          // If the file needs rereading, the fresh copy is used so the class list matches the
          // current source.
          if( packages.checkReread( src))
            src = (JotSourceFile) packages.getFile(jnode.getUrl());
          classList = src.getClasses();
        }
      }
      return classList;
  }

  public WizardPage invokeWizard( WizardHost host) {
    setWizardTitle( WizardStrings.getString( 12));
    // The project is kept in a static field, so it holds the last wizard invocation's project.
    project = (JBProject) host.getBrowser().getProjectView().getActiveUserProject();
    wizardHost = host;
    packages = project.getJotPackages();

    // lets create and add our controls here. . .

    page = new InterfaceWizardPage1( project, host, this);
    addWizardPage( page);
    return super.invokeWizard( host);
  }

  /**
   * The key comes from the first character of resource 4.
   */
  static final public WizardAction WIZARD_ImplementInterface =
      new InterfaceWizardAction( WizardStrings.getString(3),
                     WizardStrings.getString(4).charAt(0), //"I"
                     WizardStrings.getString(11),
                     BrowserIcons.ICON_INTERFACE_WIZARD);
}
