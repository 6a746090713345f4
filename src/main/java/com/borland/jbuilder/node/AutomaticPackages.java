package com.borland.jbuilder.node;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.util.SourceInfo;
import com.borland.primetime.PrimeTime;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * This class detects which packages below a project's source path have
 * content.  It is used to scan and update source packages, and to infer
 * the build and root packages.
 */
public class AutomaticPackages
  {

  /**
   * This constant defines the persistent property name used to store the
   * maximum package depth used when rolling up the root packages.
   */
  public static final NodeProperty MAXIMUM_LEVELS = new NodeProperty( "sys",
      "max.package.levels", "3");


  /*
   * This constant defines the persistent property name used to store whether
   * automatic package detection is on.
   */
  public static final NodeProperty ENABLE_AUTO_PACKAGES = new NodeProperty( "sys",
      "enable.auto.packages", "true");


  /*
   * This constant defines the persistent property name used to store whether
   * to warn the user if automatic package detection is taking too long.
   */
  public static final NodeProperty WARN_AUTO_PACKAGES = new NodeProperty( "sys",
      "warn.auto.packages", "true");


  /*
   * This constant defines the global property name used to store whether
   * to show the description of automatic package detection after the
   * warning.
   */
  public static final GlobalProperty DESCRIBE_AUTO_PACKAGES = new GlobalProperty( "sys",
      "describe.auto.packages", "true");


  /**
   * These fields cache Class objects looked up by name, so each lookup by string runs at most once
   * per field.
   */
  static Class extraClassCache;
  static Class menuClassCache;
  static Class loadedClassCache;

  /**
   * Converts the checked ClassNotFoundException into the unchecked NoClassDefFoundError so callers
   * can use this inside field initializers and conditional expressions.
   */
  static Class loadClass( final String name )
    {
    try
      {
      return Class.forName( name );
      }
    catch( ClassNotFoundException cnfe )
      {
      throw new NoClassDefFoundError( cnfe.getMessage() );
      }
    }


  /*
   * This utility method answers the first package identifier cut at the
   * last dot that both identifiers (each padded with a dot at its end)
   * share before they first differ.
   */
  private String commonPrefix( final String a_packageName1,
      final String a_packageName2 )
    {
    char[] chars_1 = a_packageName1.toCharArray();
    char[] chars_2 = a_packageName2.toCharArray();
    int len_1 = chars_1.length;
    int len_2 = chars_2.length;
    int lastDot = 0;

    // Iterating to the full length of each name lets the padded dot match, so "a.b" and "a.b.c"
    // both see a dot at index 3.
    for( int i = 0;
        i <= len_1 && i <= len_2;
        i++ )
      {
      char c_1 = i < len_1 ? chars_1[ i]
          : '.';
      char c_2 = i < len_2 ? chars_2[ i]
          : '.';

      // This stops at the first differing character and records only matching dots, so "a.bc" and
      // "a.bd" yield "a".
      if( c_1 != c_2 )
        {
        break;
        }

      if( c_1 == '.' )
        {
        lastDot = i;
        }
      }

    // When no character matches, lastDot stays 0 and the result is the empty string.
    return a_packageName1.substring( 0, lastDot);
    }


  /*
   * This method answers the prefix portion of the given package identifier
   * through the first N dot separators, where N is the given level.
   */
  private String packageAtLevel( final String a_packageName, final int a_level )
    {
    char[] chars = a_packageName.toCharArray();
    int lastDot = 0;

    // Counts dots from the left; a level of 0 or less never matches and the whole name is
    // returned, as is a name with fewer dots than the level.
    for( int i = 0;
        i < chars.length;
        i++ )
      {
      if( chars[ i] != '.' )
        {
        continue;
        }

      // With level 2, "com.acme.util.io" is cut before its second dot, giving "com.acme".
      if( ++lastDot == a_level )
        {
        return a_packageName.substring( 0, i);
        }
      }

    return a_packageName;
    }


  /*
   * This method answers new set of package identifiers resulting from
   * compressing the given package identifiers to the given level.  Note
   * that compressing may not always result in a smaller set - this depends
   * upon the collisions produced at the reducing level.
   */
  private String[] rollUpToLevel( final String[ ] a_packageNames,
      final int a_level )
    {
    // Keys are the prefixes at the given level; each value is narrowed to the common prefix of
    // every package sharing that key, so the map's value order is unspecified.
    HashMap map = new HashMap();

    for( int i = 0;
        i < a_packageNames.length;
        i++ )
      {
      String packageName = a_packageNames[ i];
      // An empty package name (the default package) maps to the empty prefix and is kept as is.
      String prefix = packageAtLevel( packageName, a_level);
      String oldPackageName = (String) map.get( prefix);
      String newPackageName = oldPackageName == null ? packageName
          : commonPrefix( oldPackageName, packageName);
      map.put( prefix, newPackageName);
      }

    Collection packageNames = map.values();

    return (String[]) packageNames.toArray( new String[ packageNames.size()]);
    }


  /**
   * Stays null until the first scan, which getSourcePackages uses to trigger a lazy update.
   */
  private String[] sourcePackages;
  private JBProject project;

  /**
   * Zero means the user turned detection off during a scan; Long.MAX_VALUE means no further
   * warning is due.
   */
  private long warnDeadline;


  /*
   * This method records, for the given package and each package below it,
   * a checker of the file extensions found there.  Once the deadline has
   * passed the user is warned and may turn off the detection.
   */
  private void scanPackages( final HashMap a_sources,
      final String a_packageName, final Url a_root, final Url[ ] a_sourcePaths )
    {
    // Once detection has been turned off, every remaining recursive call returns at once.
    if( warnDeadline == 0 )
      {
      return;
      }

    if( System.currentTimeMillis() > warnDeadline )
      {
      // Pushing the deadline to the maximum ensures the warning appears at most once per scan.
      warnDeadline = Long.MAX_VALUE;

      String message = Strings.format( DescriptionStrings.get( 2),
          project.getDisplayName());
      String className = "com.borland.jbuilder.JBuilderMenu";

      // The dialog is shown only when the menu OpenTool has been initialized and this is the Swing
      // event thread; otherwise the message goes to standard output.
      if( Arrays.asList( PrimeTime.getInitializedOpenTools()).contains(
          ( menuClassCache == null ? ( menuClassCache = loadClass( className))
          : menuClassCache).getName())
          && SwingUtilities.isEventDispatchThread())
        {
        String duration = DescriptionStrings.get( 31);
        String disable_ = DescriptionStrings.get( 8);
        String[ ] which = new String[]
            {
            duration, disable_};
        int result = JOptionPane.showOptionDialog(
            Browser.getActiveBrowser(), message,
            DescriptionStrings.get( 3), JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE, null, which, which[ 0]);

        // The description dialog is shown once globally, then its property is cleared.
        if( Boolean.valueOf( DESCRIBE_AUTO_PACKAGES.getValue()).booleanValue())
          {
          JOptionPane.showMessageDialog( Browser.getActiveBrowser(),
              DescriptionStrings.get( 11),
              DescriptionStrings.get( 3), JOptionPane.INFORMATION_MESSAGE);
          DESCRIBE_AUTO_PACKAGES.setValue( "false");
          }

        // Any other result, such as closing the dialog, continues scanning and keeps the warning
        // setting.
        switch( result )
          {
          case JOptionPane.NO_OPTION:
            ENABLE_AUTO_PACKAGES.setValue( project, "false");
            // Zeroing the deadline tells the recursion and updateSourcePackages that the scan was
            // abandoned.
            warnDeadline = 0;

            return;
          case JOptionPane.YES_OPTION:
            WARN_AUTO_PACKAGES.setValue( project, "false");

            //
            // Allow the scanning to continue.
            //
            break;
          }
        }
      else
        {
        System.out.println( "*** " + message);
        }
      }

    //
    // We don't want to traverse the source paths.
    //
    if( a_packageName != null )
      {
      // A directory that is itself another source path root is skipped, so nested source paths are
      // not scanned twice under a package name; the top-level call passes a null package name and
      // is exempt.
      for( int i = 0;
          i < a_sourcePaths.length;
          i++ )
        {
        if( a_sourcePaths[ i].equals( a_root))
          {
          return;
          }
        }
      }

    // Reusing an existing checker merges content when the same package appears under more than one
    // source path; the null key stands for the default package.
    ContentChecker oldContentChecker = (ContentChecker) a_sources.get(
        a_packageName);
    ContentChecker contentChecker = oldContentChecker != null ?
        oldContentChecker : new ContentChecker((ContentCheckerTag) null);

    a_sources.put( a_packageName, contentChecker);

    /*
     * Descend down the directory tree.
     */
    Url[ ] children = VFS.getChildren( a_root, VFS.FILTER_ALL);
    int childCount = children.length;

    for( int i = 0;
        i < childCount;
        i++ )
      {
      if( !VFS.isDirectory( children[ i]))
        {
        contentChecker.checkExtension( children[ i].getFileExtension());
        }
      else
        {
        String subdirName = children[ i].getName();

        if( SourceInfo.isLegalSubpackage( subdirName))
          {
          // Files directly under a source path belong to the default package, so their
          // subdirectories start a new package name without a leading dot.
          if( a_packageName == null )
            {
            scanPackages( a_sources, subdirName, children[ i],
                a_sourcePaths);
            }
          else
            {
            String subpackageName = a_packageName + '.' + subdirName;

            scanPackages( a_sources, subpackageName, children[ i],
                a_sourcePaths);
            }
          }
        }
      }
    }


  /**
   * Updates the list of packages which have files with processible
   * extensions.
   */
  public void updateSourcePackages()
    {
    // With detection disabled or the Pro feature absent, the result is an empty list rather than
    // null, so no rescan is triggered.
    if( !Boolean.valueOf( ENABLE_AUTO_PACKAGES.getValue( project)).booleanValue()
        || !JBuilderInfo.isProEnabled())
      {
      sourcePackages = new String[ 0];

      return;
      }

    /*
     * Scan the source path, keeping track of which packages have
     * actual content.
     */
    Url[ ] sourcePaths = project.getPaths().getSourcePath();
    HashMap hasSourceList = new HashMap();

    // When warnings are on, the user gets a chance to stop after three seconds of scanning.
    warnDeadline = Boolean.valueOf( WARN_AUTO_PACKAGES.getValue(
        project)).booleanValue()
        ? System.currentTimeMillis() + 3000 : Long.MAX_VALUE;

    for( int i = 0;
        i < sourcePaths.length;
        i++ )
      {
      scanPackages( hasSourceList, null, sourcePaths[ i], sourcePaths);
      }

    // A scan abandoned by the user yields no packages.
    if( warnDeadline == 0 )
      {
      sourcePackages = new String[ 0];

      return;
      }

    ArrayList packages = new ArrayList();

    for( Iterator keys = hasSourceList.keySet().iterator();
        keys.hasNext();
        )
      {
      String packageName = (String) keys.next();
      ContentChecker contentChecker = (ContentChecker) hasSourceList.get(
          packageName);

      if( contentChecker.hasContent())
        {
        // The default package is reported as the empty string.
        packages.add( packageName == null ? "" : packageName);
        }
      }

    Collections.sort( packages);
    sourcePackages = (String[]) packages.toArray(
        new String[ packages.size()]);
    }


  /**
   * Answers the current list of packages known to require source as input for
   * building them.
   */
  public String[ ] getBuildPackages()
    {
    return getSourcePackages();
    }


  /**
   * This method answers the source packages rolled up to the configured
   * maximum number of levels, sorted.
   */
  public String[ ] getRootPackages()
    {
    // Falls back to three levels when the stored value is not an integer.
    int maximumLevels = 3;

    try
      {
      maximumLevels = Integer.parseInt( MAXIMUM_LEVELS.getValue( project));
      }
    catch( NumberFormatException nfe )
      {
      }

    String[ ] sources = getSourcePackages();
    // Root packages are derived on every call from the cached source packages, so they follow any
    // later update.
    String[ ] packages = rollUpToLevel( sources, maximumLevels);

    Arrays.sort( packages);

    return packages;
    }


  /**
   * Answers the list of packages which have files with processible
   * extensions.
   */
  public String[ ] getSourcePackages()
    {
    // Lazily scans on first use; after that the cached array is returned until
    // updateSourcePackages runs again.
    if( sourcePackages == null )
      {
      updateSourcePackages();
      }

    return sourcePackages;
    }


  /**
   * Creates an instance associated with the given project.
   */
  public AutomaticPackages( final JBProject a_project )
    {
    project = a_project;
    }
  }
