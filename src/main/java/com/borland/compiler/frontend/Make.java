/*
 * Runs a make-style build from the command line. Arguments are expanded and parsed into a
 * JavaMaker's project, and each bare argument is taken as a source file, a class name or a package
 * name, depending on the most recent -s, -c or -p. Class and source paths are resolved and passed
 * to the maker together with the output directory and a SystemLog. Then either dumpPackage handles
 * the name given to -printdependency, or makeThem builds the inputs and closeGraph is called.
 * Error and warning counts follow, and any error ends the process with status 1.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.storage.PlainFile;
import com.borland.compiler.storage.SystemLog;
import com.borland.compiler.symtab.ClassFile;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.util.ArgumentExpander;
import com.borland.compiler.util.LocalConvert;
import com.borland.compiler.util.Strings;

import java.io.File;

/**
 * command line version of jmake.
 */
public class Make implements Constants {

  /**
   * Application entry.
   * @param args javac-alike arguments
   */
  public static void main(String args[]) throws Throwable {
    try {
      long tm = System.currentTimeMillis();
      ArgumentExpander argexp = new ArgumentExpander(args);
      args = argexp.expand();

      /* ---------------- compiler/project initialization --------------- */

      IdeCompileHooks server = new IdeCompileHooks();
      JavaCompiler compiler = new JavaCompiler();
      // The maker owns the project that most options write to; a few options below write to
      // Proj.cur instead.
      JavaMaker maker = new JavaMaker(server, compiler);
      Proj proj = maker.proj;
      // Reset before parsing so that a later -quiet can still turn it on.
      proj.switches.quiet = false;

      Storage[] classPath = null;
      Storage[] sourcePath = null;
      String classPathArg = null;
      PlainFile destDir = null;
      PlainFile[] files = new PlainFile[args.length];
      // Each input array is sized for the worst case and trimmed to its count after parsing.
      String[] classes = new String[args.length];
      String[] packages = new String[args.length];
      PlainFile[] newFiles;
      String[] newClasses;
      String[] newPackages;

      int nFiles = 0;
      int nClasses = 0;
      int nPackages = 0;
      boolean err = false;

      // Mode for bare arguments; it starts at source files and stays in effect until the next -s,
      // -c or -p.
      int kind = 0; // 0 = SOURCES, 1 = CLASSES, 2 = PACKAGES
      boolean rebuild = false;


      /* ---------------- parsing arguments --------------- */

      int i = 0;
      Name dumpPackage = null;

      // A missing option value only sets err and parsing goes on, whereas an unsupported target,
      // an unwritable -d directory, an unknown option or a missing source file set err and stop
      // the loop at once.
      while (i < args.length) {
        String arg = args[i];
        if (arg.equals("-classpath")) {
          if (i + 1 < args.length) {
            classPathArg = args[i+1];
            i++;
          } else err = true;
        } else if (arg.equals("-bootclasspath")) {
          if (i + 1 < args.length) Proj.cur.bootClassPath = args[++i];
          else err = true;
        } else if (arg.equals("-extdirs")) {
          if (i + 1 < args.length) proj.extDirs = args[++i];
          else err = true;
        } else if (arg.equals("-target")) {
          if (i + 1 < args.length && isSupportedTarget(args[i + 1]))
            Proj.cur.target = args[++i];
          else {
            err = true;
            break;
          }
        } else if (arg.equals("-sourcepath")) {
          if (i + 1 < args.length) sourcePath = ClassFile.makePath(args[++i]);
          else err = true;
        } else if (arg.equals("-encoding")) {
          if (i + 1 < args.length) proj.encoding = LocalConvert.getEncoding(args[++i]);
          else err = true;
        } else if (arg.equals("-d")) {
          if (i + 1 >= args.length) err = true;
          else {
            File dest = new File(args[i + 1]);
            if (!dest.exists()) dest.mkdir();
            if (!dest.canWrite()) {
              // Here ++i serves only the message, since the loop breaks right after.
              System.out.println(Strings.format(Messages.message(45), args[++i]));
              err = true;
              break;
            } else {
              destDir = new PlainFile(dest);
              i++;
            }
          }
        } else if (arg.equals("-exclude")) {
          if (i + 1 < args.length) proj.switches.excludeClass = Name.fromString(args[++i]);
          else err = true;
        } else if (arg.equals("-printdependency")) {
          if (i + 1 < args.length) dumpPackage = Name.fromString(args[++i]);
          else err = true;
        } else if (arg.equals("-s")) {
          // Same effect as the other mode switches; the explicit i++ and continue replace the
          // shared increment at the end of the loop.
          kind = 0;
          i++;
          continue;
        } else if (arg.equals("-c")) kind = 1;
        else if (arg.equals("-p")) kind = 2;
        else if (arg.equals("-rebuild")) rebuild = true;
        else if (arg.equals("-nocompile")) proj.switches.noCompile = true;
        else if (arg.equals("-nocheckstable")) proj.switches.noCheckStable = true;
        else if (arg.equals("-nomakestable")) proj.switches.noMakeStable = true;
        else if (arg.equals("-verbose")) proj.switches.verbose = true;
        else if (arg.equals("-quiet")) proj.switches.quiet = true;
        else if (arg.equals("-nowarn")) proj.switches.nowarn = true;
        else if (arg.equals("-obfuscate")) proj.switches.obfuscate = true;
        else if (arg.equals("-deprecation")) proj.switches.deprecation = true;
        else if (arg.equals("-native")) Proj.cur.switches.nativ = true;
        else if (arg.equals("-unsafe")) proj.switches.unsafeOpts = true;
        else if (arg.equals("-g")) proj.switches.debugInfo = true;
        else if (arg.equals("-sync")) proj.switches.syncOutdir = true;
        else if (arg.equals("-printtree")) Proj.cur.switches.printTree = true;
        else if (arg.equals("-checkvmt")) Proj.cur.switches.checkVMT = true;
        else if (arg.equals("-printsearch")) proj.switches.printSearch = true;
        else if (arg.equals("-O")) proj.switches.optimize = true;
        else if (arg.equals("-prompt")) SystemLog.promptOnError = true;
        else if (arg.startsWith("-")) {
          System.out.println(Strings.format(Messages.message(55), arg));
          err = true;
          break;
        } else {
          // Only source files are checked for existence; class and package names are stored as
          // given.
          if (kind == 0) {
            PlainFile p = new PlainFile(new File(arg));
            if (!p.exists()) {
              System.out.println(Strings.format(Messages.message(50), arg));
              err = true;
              break;
            }
            files[nFiles++] = p;
          } else if (kind == 1) classes[nClasses++] = arg;
          else packages[nPackages++] = arg;
        }
        i++;
      }

      // Usage appears when parsing failed, or when inputs and -printdependency are both absent or
      // both present; e.g. two source files plus -printdependency gives false == false, which is
      // true.
      if (err || (nFiles + nClasses + nPackages == 0) == (dumpPackage == null)) {
        System.out.println(Messages.message(15));
        System.out.println(Messages.message(35));
        System.out.println(Messages.message(56) +
          Messages.message(16) +
          Messages.message(17) +
          Messages.message(18) +
          Messages.message(19) +
          Messages.message(20) +
          Messages.message(21));
        return;
      }

      newFiles = new PlainFile[nFiles];
      newClasses = new String[nClasses];
      newPackages = new String[nPackages];

      System.arraycopy(files, 0, newFiles, 0, nFiles);
      System.arraycopy(classes, 0, newClasses, 0, nClasses);
      System.arraycopy(packages, 0, newPackages, 0, nPackages);
      files = newFiles;
      classes = newClasses;
      packages = newPackages;

      if (classPathArg != null) {
        classPath = ClassFile.makeClassPath(classPathArg);
      }
      // Fallbacks run only while classPath is null: -classpath first, then
      // borland.copyenv.CLASSPATH, then java.class.path.
      if (classPath == null) classPath = ClassFile.makeClassPath(System.getProperty("borland.copyenv.CLASSPATH"));

      if (classPath == null) classPath = ClassFile.makeClassPath(System.getProperty("java.class.path"));

      // Without -sourcepath, sources are searched on the resolved class path.
      if (sourcePath == null) sourcePath = classPath;

      maker.classPath(classPath);
      maker.sourcePath(sourcePath);
      maker.outDir(destDir);

      SystemLog log = new SystemLog(proj.encoding);
      // Installed on the maker before either branch runs; the error and warning counts printed
      // afterwards are read from this same log.
      maker.curLog(log);
      if (dumpPackage != null) {
        maker.dumpPackage(dumpPackage);
      } else {
        // really make them
        maker.makeThem(files, classes, packages, null, null, null, rebuild);
        maker.closeGraph(null, null);
      }

      if (proj.switches.verbose)
        System.out.println(Strings.format(Messages.message(53), String.valueOf(System.currentTimeMillis() - tm)));
      printCountMessage(Messages.message(30), Messages.message(32), log.nerrors());
      printCountMessage(Messages.message(59), Messages.message(60), log.nwarnings());
      // Exit status 1 on any logged error; otherwise main returns normally.
      if (log.nerrors() > 0) System.exit(1);

    } catch (Throwable ex) {
      // Prints a message, then rethrows so the throwable is not swallowed.
      System.out.println(Messages.message(36));
      throw ex;
    }
  }

  /**
   * Same check as in the javac entry point: only "1.1" or "1.2" pass, and anything else prints a
   * message and returns false.
   */
  private static boolean isSupportedTarget(String target) {
    if (!("1.1".equals(target) || "1.2".equals(target))) {
      System.out.println(Strings.format(Messages.message(52), target));
      return false;
    } else return true;
  }

  /**
   * Silent for zero; otherwise prints the count, a space, and the singular text for 1 or the
   * plural text for any other count.
   */
  static void printCountMessage(String singulars, String plurals, int counts) {
    if (counts != 0)
      System.out.println(counts + " " + (counts == 1 ? singulars : plurals));
  }

}
