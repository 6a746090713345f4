/*
 * Maps macro names such as "$FileName" to public no-argument methods that work out the value, and
 * offers static lookups over the table T, whose rows hold macro name, method name and localized
 * description. MacroExpander finds a row by macro name and calls the method named in its second
 * column by reflection, so each name there must match a public no-argument method of this class
 * returning String. The browser is read when the object is created and the project in the
 * constructor, so project macros use the project active at creation. File macros read the
 * browser's active node at each call. Several macros build on others: TargetFile uses TargetDir,
 * which uses FilePackage and OutputDir.
 */
package com.borland.jbuilder.ide;

import com.borland.jbuilder.JBuilder;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.Url;

import java.io.File;

/**
 * Defines macros which map into parameters that can be passed to external programs.
 */
public class MacroTable
{
    // macro,method,description
    public static final String[][] T =
    {
        {"$AppName", "invoke$AppName", ResourceStrings.getString(4)},
        {"$Classpath", "invoke$Classpath", ResourceStrings.getString(9)},
        {"$JBuilderClasspath", "invoke$JBuilderClasspath", ResourceStrings.getString(35)},
        {"$FileDir", "invoke$FileDir", ResourceStrings.getString(24)},
        {"$FileExt", "invoke$FileExt", ResourceStrings.getString(25)},
        {"$FileName", "invoke$FileName", ResourceStrings.getString(26)},
        {"$FilePackage", "invoke$FilePackage", ResourceStrings.getString(27)},
        {"$FileClass", "invoke$FileClassName", ResourceStrings.getString(23)},
        {"$FilePath", "invoke$FilePath", ResourceStrings.getString(28)},
        {"$FileUrl", "invoke$FileUrl", ResourceStrings.getString(29)},
        {"$JDKPath", "invoke$JDKPath", ResourceStrings.getString(36)},
        {"$OutputDir", "invoke$OutputDir", ResourceStrings.getString(49)},
        {"$ProjectPath", "invoke$ProjectPath", ResourceStrings.getString(56)},
        {"$ProjectDir", "invoke$ProjectDir", ResourceStrings.getString(55)},
        {"$Prompt", "invoke$Prompt", ResourceStrings.getString(57)},
        {"$HomeDir", "invoke$HomeDir", ResourceStrings.getString(38)},
        {"$RootDir", "invoke$RootDir", ResourceStrings.getString(37)},
        {"$TargetDir", "invoke$TargetDir", ResourceStrings.getString(65)},
        {"$TargetFile", "invoke$TargetFile", ResourceStrings.getString(66)}
    };

    // current openProject
    private Project project;
    // current browser
    private Browser browser = Browser.getActiveBrowser();

    /**
    * Removes trailing file separators and '/' characters from the given string.
    */
    private String stripTrailingSeparators(String str)
    {
        // Each loop drops one separator per pass, so a run of them goes too: on Windows "out\\\\"
        // becomes "out". On Unix the separator is "/", so the first loop already does all the
        // work.
        while (str.endsWith(File.separator))
            str = str.substring(0, str.length()-File.separator.length());
        while (str.endsWith("/"))
            str = str.substring(0, str.length()-"/".length());
        return str;
    }

    /**
     * Turns the current file's dotted package into a relative directory path, for example
     * "com.acme" becomes "com/acme" on Unix.
     */
    private String getPackagePath()
    {
        String pkg = invoke$FilePackage();
        if (pkg != null)
            return pkg.replace('.', File.separatorChar);
        else
            return "";
    }

    /**
     * Cuts at the last dot, so "Foo.java" gives "Foo" and "a.b.txt" gives "a.b". Because the test
     * is dotIdx > 0, a name that starts with its only dot, such as ".project", is returned whole.
     */
    private String getFileNameWithoutExtension()
    {
        String nameAndExt = invoke$FileName();
        int len = nameAndExt.length();
        if (len > 0)
        {   
            int dotIdx = nameAndExt.lastIndexOf('.');
            if (dotIdx > 0)
            {
                nameAndExt = nameAndExt.substring(0, dotIdx);
            }
        }
        return nameAndExt;
    }

    // static method to lookup the macro string given the description
    public static String getMacroFromDescription(String desc)
    {
        // Linear scan over the localized descriptions. It returns the macro of the first match, or
        // "" when no description matches.
        for (int i = 0; i < T.length; i++)
        {
            if (desc.equals(T[i][2]))
                    return T[i][0];
        }
        return "";
    }

    public static String[] getMacroDescriptions()
    {
        // The results are in table order, so index i here lines up with index i of getMacros.
        String[] descriptions = new String[T.length];
        for (int i = 0; i < T.length; i++)
            descriptions[i] = T[i][2];
        return descriptions;
    }

    public static String[] getMacros()
        {
            String[] result = new String[T.length];
            for (int i = 0; i < T.length; i++)
                result[i] = T[i][0];
            return result;
        }
    
    public String invoke$SaveAll()
    {
        return "";
    }

    /**
     * Returns the literal placeholder "<params>" rather than asking for input.
     */
    public String invoke$Prompt()
    {
        return "<params>";
    }

    public String invoke$ProjectDir()
    {
        // Yields "" when no project was active when this table was created.
        return (project==null) ? "" : project.getProjectPath().getFileObject().getAbsolutePath();
    }

    public String invoke$ProjectPath()
    {
        return (project==null) ? "" : project.getUrl().getFileObject().getAbsolutePath();
    }

    // Returns the root output directory, followed by the directory name 
    // calculated from the package declaration of the current file
    public String invoke$TargetDir()
    {
        // Joins the output root and the package as a path. With output "/p/classes" and package
        // "com.acme" the result is "/p/classes/com/acme". With the default package it is
        // "/p/classes/", which has a trailing separator.
        String pkg = invoke$FilePackage();
        String rootOutputDir = invoke$OutputDir();
        String pkgAsFileSystemPath = pkg.replace('.', File.separatorChar);
        return rootOutputDir + File.separator + pkgAsFileSystemPath;
    }

    public String invoke$TargetFile()
    {
        // build complete path using separator characters
        String targetFile = stripTrailingSeparators(invoke$TargetDir());
        String filename = invoke$FileName();
        // Only a ".java" name is mapped to its class file, so "Foo.java" becomes "Foo.class". Any
        // other name is appended unchanged.
        if (filename.endsWith(".java"))
        {
            filename = filename.substring(0, filename.length()-".java".length()) + ".class";
        }
        targetFile += File.separator + filename;

        return targetFile;
    }

    public String invoke$FileUrl()
    {
        // cast to FileNode
        Node node = browser.getActiveNode();
        // Gives "" when the active node is not a FileNode, including when no node is active.
        return (node instanceof FileNode) ? ((FileNode)node).getUrl().toString() : "";
    }

    public String invoke$FileClassName()
    {
        // Works out the fully qualified class name from where the file sits under a source root.
        // The first source path that returns a non-null relative path wins. If none does, the
        // output path is tried next. For root /p/src and file /p/src/com/acme/Foo.java, the
        // relative path "com/acme/Foo.java" becomes "com.acme.Foo".
        Node node = browser.getActiveNode();
        if (node instanceof UrlNode && node.getProject() instanceof JBProject)
        {
            UrlNode fileNode = (UrlNode)node;
            JBProject proj = (JBProject)fileNode.getProject();
            Url[] sourceUrl = proj.getPaths().getSourcePath();
            String shortFileName = null;
            // For a multiple source path, find the path that encloses this source file
            for (int i=0; i < sourceUrl.length; i++)
        {
                shortFileName = sourceUrl[i].getRelativePath(fileNode.getUrl(), 1);
                if (shortFileName != null) 
                    break;
        }
        Url outPathUrl = proj.getPaths().getOutPath();
        if (shortFileName == null && outPathUrl != null)
            shortFileName = outPathUrl.getRelativePath(fileNode.getUrl(), 1);

        if (shortFileName != null)
                {
                // Files under the output path's "Generated Source" folder are made relative to
                // that folder, so the folder name does not end up as a leading package segment.
                if (shortFileName.indexOf("Generated Source") > -1 && outPathUrl != null)
                  shortFileName = new Url(new File(outPathUrl.getFile() + '/' + "Generated Source")).getRelativePath(fileNode.getUrl());

                    // Everything from the last dot on is dropped and slashes become dots. A
                    // relative path with no dot gives "".
                    int sep = shortFileName.lastIndexOf('.');
                    if (sep > -1)
                        return shortFileName.substring(0,sep).replace('/', '.');
                    }
        return "";
        }
        else
            return "";
    }

    public String invoke$FilePackage()
    {
        // Reads the package from the project's parsed model of the file, so it works only for
        // JavaFileNode. Any exception thrown by getPackage is swallowed, and the result is then
        // "", the same as for the default package or a non-Java node.
        Node node = browser.getActiveNode();
        JotFile file = null;
        JavaFileNode javaNode = null;
        if (node != null && node instanceof JavaFileNode)
            javaNode = (JavaFileNode)node;
        if (javaNode != null)
        {
            JBProject jbProject = (JBProject)project;
            file = (JotSourceFile)jbProject.getJotPackages().getFile(javaNode.getUrl());
        }
        String pkg = "";
        try
        {
            if (file != null)
            {
                String q = file.getPackage();
                if (q != null)
                    pkg = q;
            }
        }
        catch (Exception e) {}
        return pkg;
    }

    public String invoke$FileExt()
    {
        Node node = browser.getActiveNode();
        return (node instanceof FileNode) ? ((FileNode)node).getUrl().getFileExtension() : "";
    }

    public String invoke$FileDir()
    {
        // Parent directory of the active file, as an absolute path.
        Node node = browser.getActiveNode();
        return (node instanceof FileNode)
                ? ((FileNode)node).getUrl().getFileObject().getParentFile().getAbsolutePath() : "";
    }

    public String invoke$FilePath()
    {
        Node node = browser.getActiveNode();
        return (node instanceof FileNode)
                ? ((FileNode)node).getUrl().getFileObject().getAbsolutePath() : "";
    }

    public String invoke$FileName()
    {
        // return the display name
        Node node = browser.getActiveNode();
        // The display name is used as the file name, and TargetFile and
        // getFileNameWithoutExtension look for an extension in it.
        return (node instanceof FileNode) ? node.getDisplayName() : "";
    }

    public String invoke$OutputDir()
    {
        // Uses getPath, not getAbsolutePath, so the output directory keeps whatever form the
        // project's out path gives.
        if (project instanceof JBProject)
        {
            JBProject jbProject = (JBProject)project;
            Url out = jbProject.getPaths().getOutPath();
            java.io.File target = out.getFileObject();
            return target.getPath();
        }
        else
            return "";
    }

    public String invoke$Classpath()
    {
        if (project instanceof JBProject)
        {
            JBProject jbProject = (JBProject)project;
            Url[] urls = jbProject.getPaths().getFullClassPath();
            StringBuffer result = new StringBuffer();
            // A path separator follows every entry, the last one included, so two entries give
            // "/a.jar:/b.jar:" on Unix.
            for (int i = 0; i < urls.length; i++)
            {
                java.io.File f = urls[i].getFileObject();
                result.append(f.getAbsolutePath());
                result.append(java.io.File.pathSeparator);
            }
            return new String(result);
        }
        else
            return "";
    }

    public String invoke$JBuilderClasspath()
    {
        // This is the class path of the running IDE process, not the project's, which $Classpath
        // gives.
        return java.lang.System.getProperties().getProperty("java.class.path");
    }

    public String invoke$JDKPath()
    {
        // The value ends with a separator, for example "/jdk/bin/" on Unix when java.home is
        // "/jdk", so a tool name can be appended straight onto it.
        return System.getProperty("java.home") +
        File.separator + "bin" + File.separator;
    }

    public String invoke$RootDir()
    {
            return PropertyManager.getInstallRootUrl().getFileObject().getAbsolutePath();
    }

    public String invoke$HomeDir()
    {
        return JBuilder.getRootDir();
    }

    public String invoke$AppName()
    {
        return JBuilderInfo.getDescription();
    }

    /**
     * MacroExpander uses this as the loop bound over T.
     */
    public int getCount()
    {
        return T.length;
    }

    public MacroTable()
    {
        // get selected openProject
        project = browser.getProjectView().getActiveProject();
    }
}
