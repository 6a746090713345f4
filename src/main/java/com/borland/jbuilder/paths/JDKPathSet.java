/*
 * Describes a JDK by its home directory. The Url constructor runs the home's bin/java to name the
 * set "java " plus the detected version. It then rebuilds the class, source and doc paths from the
 * home and appends every module archive in jmods. One static default JDK is shared: getDefault
 * builds it from the running VM on first use and saves it, and later fetches the same-named JDK
 * from its collection. setHomePath also makes the first JDK given a home the default.
 * setCollection registers the set with its collection, and delete unregisters it and removes its
 * file.
 */
package com.borland.jbuilder.paths;

import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import gnu.regexp.RE;
import gnu.regexp.REException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

public class JDKPathSet extends PathSet {
   private static JDKPathSet defaultInstance = null;
   private Url homePath;

   /**
    * If java.home/lib/rt.jar exists, the parent of java.home is used as the JDK home. If building
    * a Url fails, the fallback set takes its class path from java.class.path instead. Entries
    * ending in zip or jar become zip Urls, for example a\b.jar gives [a/b.jar]/, and the others
    * become file Urls.
    */
   static JDKPathSet createDefault() {
      try {
         String javaHome = System.getProperties().getProperty("java.home");
         String rtJarPath = javaHome + File.separatorChar + "lib" + File.separatorChar + "rt.jar";
         File rtJar = new File(rtJarPath);
         // java.home points at the JRE inside the JDK; use the JDK directory instead
         if(rtJar.exists()) {
            javaHome = (new File(javaHome)).getParent();
         }

         JDKPathSet set = new JDKPathSet(new Url(new File(javaHome)));
         Url docUrl = PropertyManager.getInstallRootUrl().getRelativeUrl("[doc/jdk13_docs.jar]/java/api");
         set.setDocPath(new Url[]{docUrl});
         return set;
      } catch (InvalidUrlException ex) {
         JDKPathSet fallback = new JDKPathSet(Messages.getString(16));
         fallback.setHomePath(new Url(new File(System.getProperties().getProperty("java.home"))));
         ArrayList classPath = new ArrayList();
         String classPathProperty = System.getProperty("java.class.path");
         StringTokenizer tokenizer = new StringTokenizer(classPathProperty, File.pathSeparator);

         while(tokenizer.hasMoreElements()) {
            String entry = ((String)tokenizer.nextElement()).replace('\\', '/');
            if(entry.toLowerCase().endsWith("zip") || entry.toLowerCase().endsWith("jar")) {
               classPath.add(new Url("zip", "[" + entry + "]/"));
            } else {
               classPath.add(new Url("file", entry));
            }
         }

         fallback.setClassPath((Url[])classPath.toArray(new Url[classPath.size()]));
         return fallback;
      }
   }

   /**
    * The set is removed from its collection before its file is deleted. A failed file delete is
    * ignored.
    */
   public synchronized void delete() {
      this.getCollection().removeJDK(this);
      Url url = this.getUrl();

      try {
         VFS.delete(url);
      } catch (IOException ex) {
         ;
      }

   }

   /**
    * The copy keeps this set's Url and change state. Its setCollection call registers the copy
    * with the given collection through addJDK.
    */
   PathSet copyFor(PathSetCollection collection) {
      JDKPathSet copy = new JDKPathSet(this.getName());
      copy.setHomePath(this.getHomePath());
      copy.setClassPath(this.getClassPath());
      copy.setDocPath(this.getDocPath());
      copy.setSourcePath(this.getSourcePath());
      copy.setRequired(this.getRequiredNames());
      copy.setCollection(collection);
      copy.setUrl(this.getUrl());
      copy.lastFullUpdate = this.lastFullUpdate;
      copy.hasChanged = this.hasChanged;
      return copy;
   }

   /**
    * The first call creates the default and saves it. Later calls replace the cached instance with
    * whatever its collection currently holds under the same name.
    */
   static synchronized JDKPathSet getDefault() {
      if(defaultInstance == null) {
         defaultInstance = createDefault();
         defaultInstance.save();
      } else {
         defaultInstance = defaultInstance.getCollection().getJDK(defaultInstance.getName());
      }

      return defaultInstance;
   }

   /**
    * homePath must not be null, since equals is called on it. The modification time changes only
    * when the value differs. Any call installs this set as the default when none exists yet.
    */
   public synchronized void setHomePath(Url homePath) {
      if(!homePath.equals(this.homePath)) {
         this.updateLastModified();
         this.homePath = homePath;
      }

      if(defaultInstance == null) {
         defaultInstance = this;
      }

   }

   /**
    * collection must not be null. Setting the collection it already has does nothing, so addJDK
    * runs once for each change.
    */
   public synchronized void setCollection(PathSetCollection collection) {
      if(!collection.equals(this.collection)) {
         this.updateLastModified();
         this.collection = collection;
         collection.addJDK(this);
      }

   }

   public synchronized Url getHomePath() {
      return this.homePath;
   }

   /**
    * Returns the first root under which relativePath exists, or null when there is none.
    */
   private Url findRootContaining(String relativePath, Url[] roots) {
      for(int i = 0; i < roots.length; ++i) {
         Url candidate = roots[i].getRelativeUrl(relativePath);
         if(VFS.exists(candidate)) {
            return roots[i];
         }
      }

      return null;
   }

   /**
    * The three patterns go from most to least specific: a quoted version after the word version,
    * then any quoted text holding digit.digit, then any text holding it. Output and error text are
    * checked only when the last command exited with 0. Without a bin/java file the name is left
    * unchanged.
    */
   private void detectVersion() {
      ArrayList patterns = new ArrayList();

      try {
         patterns.add(new RE("version.*\"(.*\\d\\.\\d.*)\""));
         patterns.add(new RE("\"(.*\\d\\.\\d.*)\""));
         patterns.add(new RE("(.*\\d\\.\\d.*)"));
      } catch (REException ex) {
         ex.printStackTrace();
      }

      RE[] res = (RE[])patterns.toArray(new RE[patterns.size()]);
      Url javaUrl = this.homePath.getRelativeUrl("bin/java");
      File javaFile = javaUrl.getFileObject();
      if(null == javaFile) {
         ;
      } else {
         // ask the java launcher for its version, falling back to -version
         ProcessRunner runner = new ProcessRunner(javaFile.getAbsolutePath() + " -fullversion");
         if(runner.getExitCode() != 0) {
            runner = new ProcessRunner(javaFile.getAbsolutePath() + " -version");
         }

         RegexResultHolder result = new RegexResultHolder();
         if(runner.getExitCode() == 0) {
            result.check(runner.getOutput(), res);
            result.check(runner.getErrors(), res);
         }

         this.setName("java " + result);
      }
   }

   /**
    * Paths are reset to empty before addEntries fills them from the home. Module archives are
    * added after those entries.
    */
   private void initialize() {
      this.setClassPath(Url.EMPTY_ARRAY);
      this.setSourcePath(Url.EMPTY_ARRAY);
      this.setDocPath(Url.EMPTY_ARRAY);
      this.addEntries(this.homePath);
      // A JDK of 9 and later has no class archives in lib: each module of its jmods folder holds
      // its classes under classes/
      File[] jmods = new File(this.homePath.getFileObject(), "jmods").listFiles();
      ArrayList classPath = new ArrayList(Arrays.asList(this.getClassPath()));
      if(jmods != null) {
         // Sorting keeps the module archives in name order, for example java.base.jmod before
         // java.sql.jmod. listFiles returns null when jmods is missing, and then none are added.
         Arrays.sort(jmods);
      }
      for(int i = 0; jmods != null && i < jmods.length; ++i) {
         if(jmods[i].getName().endsWith(".jmod")) {
            classPath.add(new Url("zip", "[" + jmods[i].getAbsolutePath().replace('\\', '/') + "]/classes"));
         }
      }
      this.setClassPath((Url[])classPath.toArray(new Url[classPath.size()]));
   }

   /**
    * homePath is assigned directly, so this constructor neither changes the modification time nor
    * installs a default. It must be set before detectVersion and initialize, which both read it.
    */
   public JDKPathSet(Url homePath) throws InvalidUrlException {
      this("");
      this.homePath = homePath;
      this.detectVersion();
      this.initialize();
   }

   public JDKPathSet(String name) {
      super(name);
   }
}
