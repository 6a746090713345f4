/*
 * Compiles Java source files named on the command line. main expands the raw arguments, parses
 * options into the shared current project (Proj.cur) and into local path and destination
 * variables, and collects the source files, each of which must exist. Class and source paths are
 * then resolved, wrapped in SmartDir storages that reach the JavaCompiler through a static field,
 * and installed on the compiler before compile runs with a SystemLog. Afterwards the original
 * class path and current directory are put back and error and warning counts are printed; if any
 * error was logged, the process exits with status 1.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.storage.PlainFile;
import com.borland.compiler.storage.Position;
import com.borland.compiler.storage.SystemLog;
import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.ClassFile;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Switches;
import com.borland.compiler.util.ArgumentExpander;
import com.borland.compiler.util.LocalConvert;
import com.borland.compiler.util.Strings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * command line version of javac.
 */
public class Main implements Constants {

  public static void main(String args[]) throws Throwable {
    try {
      long tm = System.currentTimeMillis();
      ArgumentExpander argexp = new ArgumentExpander(args);
      // Expansion happens before any parsing, so every later check sees the expanded argument
      // list.
      args = argexp.expand();

      /* ---------------- compiler/project initialization --------------- */

      JavaCompiler pt = new JavaCompiler();
      // Set default project that pt uses
      Proj.cur = new Proj(new StdClassFile());

      // Kept so the compiler's class path can be restored after compilation; it also seeds
      // classPath, so the fallbacks below apply only if it, or the -classpath result, is null.
      Storage[] oldClassPath = pt.classPath();
      Storage[] classPath = oldClassPath;
      String classPathArg = null;
      String sourcePathArg = null;
      Storage currentDir = pt.currentDir();
      PlainFile destDir = null;
      // Sized for the worst case where every argument is a source file, then trimmed to nFiles
      // after parsing.
      PlainFile[] files = new PlainFile[args.length];
      PlainFile[] newFiles;
      int nFiles = 0;

      /* ---------------- parsing arguments --------------- */

      int i = 0;
      // Any problem ends the loop with break while i still indexes the offending argument, so the
      // check after the loop sees i < args.length and prints usage instead of compiling.
      while (i < args.length) {
        String arg = args[i];
        if (arg.equals("-classpath")) {
          // An option missing its value breaks out; e.g. args {"-classpath"} leaves i at 0, which
          // is below length 1.
          if (i + 1 < args.length) classPathArg = args[++i];
          else break;
        } else if (arg.equals("-sourcepath")) {
          if (i + 1 < args.length) sourcePathArg = args[++i];
          else break;
        } else if (arg.equals("-bootclasspath")) {
          if (i + 1 < args.length) Proj.cur.bootClassPath = args[++i];
          else break;
        } else if (arg.equals("-extdirs")) {
          if (i + 1 < args.length) Proj.cur.extDirs = args[++i];
          else break;
        } else if (arg.equals("-target")) {
          // An unsupported value is rejected inside isSupportedTarget, which prints its own
          // message before this branch breaks.
          if (i + 1 < args.length && isSupportedTarget(args[i + 1]))
            Proj.cur.target = args[++i];
          else break;
        } else if (arg.equals("-encoding")) {
          if (i + 1 < args.length) Proj.cur.encoding = LocalConvert.getEncoding(args[++i]);
          else break;
        } else if (arg.equals("-d")) {
          if (i + 1 >= args.length) break;
          File dest = new File(args[i + 1]);
          // mkdir creates only the last directory level; the directory must be writable or parsing
          // stops.
          if (!dest.exists()) dest.mkdir();
          if (!dest.canWrite()) {
            System.out.println(Strings.format(Messages.message(45), args[i + 1]));
            break;
          }
          destDir = new PlainFile(dest);
          // Skips the directory argument; the shared i++ at the end of the loop then moves past
          // "-d" itself.
          i++;
        } else if (BackendImpl.enabled && arg.equals("-n")) {
          if (i + 1 < args.length) Proj.cur.nativeOutdir = Name.fromString(args[++i]);
          else break;
        } else if (arg.equals("-exclude")) {
          if (i + 1 < args.length) Proj.cur.switches.excludeClass = Name.fromString(args[++i]);
          else break;
        } else if (arg.equals("-omit")) {
          if (i + 1 < args.length) Proj.cur.omitTags = parseNameList(args[++i]);
          else break;
        } else if (arg.equals("-verbose")) Proj.cur.switches.verbose = true;
        else if (arg.equals("-quiet")) Proj.cur.switches.quiet = true;
        else if (arg.equals("-nowarn")) Proj.cur.switches.nowarn = true;
        else if (arg.equals("-obfuscate")) Proj.cur.switches.obfuscate = true;
        else if (arg.equals("-deprecation")) Proj.cur.switches.deprecation = true;
        else if (BackendImpl.enabled && arg.equals("-native")) Proj.cur.switches.nativ = true;
        else if (BackendImpl.enabled && arg.equals("-include")) Switches.genInclude = true;
        else if (BackendImpl.enabled && arg.equals("-unsafe")) Proj.cur.switches.unsafeOpts = true;
        else if (BackendImpl.enabled && arg.equals("-nothread")) Proj.cur.switches.threadSafe = false;
        else if (arg.equals("-g")) Proj.cur.switches.debugInfo = true;
        else if (arg.equals("-printtree")) {
          Proj.cur.switches.printTree = true;
          try {
            // Tree tracing goes to a file in the working directory; if that file cannot be opened,
            // tracing falls back to standard output.
            BackendTracer.traceStream = new PrintStream(new FileOutputStream(new File("dump.xxx")));
          } catch (IOException ex1) {
            BackendTracer.traceStream = System.out;
          }
        } else if (BackendImpl.enabled && arg.equals("-dumpNodes")) Proj.cur.switches.dumpNodes = true;
        else if (BackendImpl.enabled && arg.equals("-dumpAST")) Proj.cur.switches.dumpAST = true;
        else if (BackendImpl.enabled && arg.equals("-dumpOPT")) Proj.cur.switches.dumpOPT = true;
        else if (BackendImpl.enabled && arg.equals("-dumpTC")) Proj.cur.switches.dumpTC = true;
        else if (BackendImpl.enabled && arg.equals("-dumpCG")) Proj.cur.switches.dumpCG = true;
        else if (BackendImpl.enabled && arg.equals("-checkvmt")) Proj.cur.switches.checkVMT = true;
        else if (BackendImpl.enabled && arg.equals("-jni")) Proj.cur.switches.jni = true;
        else if (BackendImpl.enabled && arg.equals("-S")) Proj.cur.switches.outputAsm = true;
        else if (arg.equals("-printsearch")) Proj.cur.switches.printSearch = true;
        else if (arg.equals("-O")) Proj.cur.switches.optimize = true;
        else if (arg.equals("-prompt")) SystemLog.promptOnError = true;
        else if (arg.startsWith("-")) {
          System.out.println(Strings.format(Messages.message(55), arg));
          break;
        } else {
          // Any argument not starting with "-" is taken as a source file.
          PlainFile p = new PlainFile(new File(arg));
          if (!p.exists()) {
            System.out.println(Strings.format(Messages.message(50), arg));
            break;
          }
          files[nFiles++] = p;
        }
        i++;
      }
      // Usage is also printed when parsing succeeded but no source file was given.
      if (i < args.length || nFiles == 0) {
        System.out.println(Messages.message(9));
        System.out.println(Messages.message(35));
        System.out.println(Messages.message(56) +
          Messages.message(10) +
          Messages.message(11) +
          Messages.message(12) +
          Messages.message(13) +
          Messages.message(14));
        return;
      }

      newFiles = new PlainFile[nFiles];
      System.arraycopy(files, 0, newFiles, 0, nFiles);
      files = newFiles;

      if (classPathArg != null) classPath = ClassFile.makeClassPath(classPathArg);

      // Fallback order is -classpath, then the borland.copyenv.CLASSPATH system property, then
      // java.class.path; each step runs only while classPath is still null.
      if (classPath == null) classPath = ClassFile.makeClassPath(System.getProperty("borland.copyenv.CLASSPATH"));

      if (classPath == null) classPath = ClassFile.makeClassPath(System.getProperty("java.class.path"));

      // Static compiler reference used by SmartDir, set before any storage is wrapped.
      SmartDir.javaCompiler = pt;
      pt.classPath(wrapStorages(classPath));
      pt.currentDir(wrapStorage(currentDir));
      if (sourcePathArg == null) {
        // Without -sourcepath, sources are looked up on the class path just installed, that is, on
        // the wrapped storages.
        pt.sourcePath(pt.classPath());
      } else pt.sourcePath(wrapStorages(ClassFile.makePath(sourcePathArg)));

      SystemLog log = new SystemLog(Proj.cur.encoding);

      if (Proj.cur.switches.verbose)
        System.out.println(Strings.format(Messages.message(29), Proj.cur.encoding));

      // Cleared so that a true value after compile can only come from this compilation.
      Proj.cur.switches.deprecated = false;
      pt.compile(files, destDir, log);

      if (Proj.cur.switches.deprecated) {
        // The summary warning has no source position, so no source is selected for it; which of
        // the two warnings is reported depends on whether -deprecation was given.
        Report.useSource(null);
        if (Proj.cur.switches.deprecation)
          Report.warning(Position.NOPOS, CompilerErrors.hasDeprecatedWarning);
        else Report.warning(Position.NOPOS, CompilerErrors.useDeprecationWarning);
      }

      // restore the original class path and current directory
      pt.classPath(oldClassPath);
      // Puts back the unwrapped originals saved before parsing, undoing the SmartDir wrapping on
      // pt.
      pt.currentDir(currentDir);

      if (Proj.cur.switches.verbose)
        System.out.println(Strings.format(Messages.message(53), String.valueOf(System.currentTimeMillis() - tm)));
      printCountMessage(Messages.message(30), Messages.message(32), log.nerrors());
      printCountMessage(Messages.message(59), Messages.message(60), log.nwarnings());
      // Exit status 1 signals errors; with none, main returns normally.
      if (log.nerrors() > 0)
        System.exit(1);

    } catch (Throwable ex) {
      // The message is printed and the throwable rethrown, so the failure still propagates.
      System.out.println(Messages.message(36));
      throw ex;
    }
  }

  /**
   * Accepts only the exact strings "1.1" and "1.2"; null or any other value prints a message and
   * yields false.
   */
  private static boolean isSupportedTarget(String target) {
    if (!("1.1".equals(target) || "1.2".equals(target))) {
      System.out.println(Strings.format(Messages.message(52), target));
      return false;
    } else return true;
  }

  /**
   * Splits a comma-separated list into Names and skips empty entries; e.g. "a,,b" gives [a, b],
   * while "" or "," gives null rather than an empty array.
   */
  private static Name[] parseNameList(String s) {
    Name[] names = null;
    int start = 0,
      pos = 0,
      len = s.length();
    while (start < len) {
      while (pos < len && s.charAt(pos) != ',') pos++;
      // pos is advanced past the comma here in both branches, so the substring ends at pos - 1; at
      // the end of the string pos becomes len + 1, so pos - 1 is len.
      if (start == pos++) {
        // found an empty entry
        start++;
      } else {
        names = Basic.append(names, Name.fromString(s.substring(start, pos - 1)));
        start = pos;
      }
    }
    return names;
  }

  static Storage[] wrapStorages(Storage[] storages) {
    Storage[] sd = new Storage[storages.length];
    for (int i = 0; i < storages.length; i++)
      sd[i] = wrapStorage(storages[i]);
    return sd;
  }

  static Storage wrapStorage(Storage s) {
    return new SmartDir(s);
  }

  /**
   * Prints nothing for zero; e.g. 1 gives "1 " plus the singular text, and 3 gives "3 " plus the
   * plural text.
   */
  static void printCountMessage(String singulars, String plurals, int counts) {
    if (counts != 0)
      System.out.println(counts + " " + (counts == 1 ? singulars : plurals));
  }
}
