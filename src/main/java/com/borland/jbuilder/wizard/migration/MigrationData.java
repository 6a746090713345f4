package com.borland.jbuilder.wizard.migration;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * One migration settings scheme: its name and description, the old/new package or class name
 * pairs, the file types searched, and the source, backup and log locations. A scheme is kept in a
 * properties file: name, description, fileTypes, and the pairs as old.N/new.N counted from 0.
 */
public class MigrationData {
    static final String KEY_NAME = "name";
    static final String KEY_DESCRIPTION = "description";
    static final String KEY_FILE_TYPES = "fileTypes";
    static final String KEY_OLD = "old.";
    static final String KEY_NEW = "new.";

    private String name = "";
    private String description = "";
    private String[] oldList = new String[0];
    private String[] newList = new String[0];
    /**
     * A new scheme searches Java files until its types are set.
     */
    private String[] typeList = new String[] {"*.java"};
    /**
     * The source, backup and log settings are not written by saveAs, and the properties
     * constructor leaves them null.
     */
    private String sourceDirectory;
    private String backupDirectory;
    private String logFileName;
    private Url fileUrl;
    /**
     * Set only by the name, description, pair and type setters; the directory and log setters
     * leave it alone.
     */
    private boolean dirty;

    /** A blank scheme, not yet saved to a file */
    public MigrationData() {
    }

    /** Reads the scheme from its properties file */
    public MigrationData(Url url) throws IOException {
        fileUrl = url;
        Properties props = new Properties();
        InputStream in = VFS.getInputStream(url);
        // The stream is closed even when loading fails.
        try {
            props.load(in);
        } finally {
            in.close();
        }
        String fileName = url.getName();
        // Without a name property the file name is used, e.g. "swing.properties" gives "swing".
        if (fileName.endsWith(".properties"))
            fileName = fileName.substring(0, fileName.length() - ".properties".length());
        name = props.getProperty(KEY_NAME, fileName);
        description = props.getProperty(KEY_DESCRIPTION, "");
        setFileTypesAsText(props.getProperty(KEY_FILE_TYPES, "*.java"));
        Vector olds = new Vector();
        Vector news = new Vector();
        // Reading stops at the first missing old.N, so old.0, old.1, old.3 gives two pairs; a
        // missing new.N becomes "" so both lists stay the same length.
        for (int i = 0; props.getProperty(KEY_OLD + i) != null; i++) {
            olds.addElement(props.getProperty(KEY_OLD + i));
            news.addElement(props.getProperty(KEY_NEW + i, ""));
        }
        oldList = new String[olds.size()];
        olds.copyInto(oldList);
        newList = new String[news.size()];
        news.copyInto(newList);
        // setFileTypesAsText above may have set dirty; a scheme just read counts as unchanged.
        dirty = false;
    }

    /** Writes the scheme to the given file, which becomes its file */
    public void saveAs(String fileName) throws IOException {
        Properties props = new Properties();
        props.put(KEY_NAME, name);
        props.put(KEY_DESCRIPTION, description);
        props.put(KEY_FILE_TYPES, getFileTypesAsText());
        // Only pairs present in both lists are written; extra entries in the longer list are
        // dropped.
        for (int i = 0, n = Math.min(oldList.length, newList.length); i < n; i++) {
            props.put(KEY_OLD + i, oldList[i]);
            props.put(KEY_NEW + i, newList[i]);
        }
        File file = new File(fileName);
        OutputStream out = new FileOutputStream(file);
        try {
            props.store(out, name);
        } finally {
            out.close();
        }
        // The file and clean state change only after the write succeeded.
        fileUrl = new Url(file);
        dirty = false;
    }

    public boolean isDirty() {
        return dirty;
    }

    public Url getFileUrl() {
        return fileUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        dirty = true;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
        dirty = true;
    }

    public String[] getOldList() {
        return oldList;
    }

    public void setOldList(String[] oldList) {
        // Marks dirty only when the contents differ; the caller's array itself is kept.
        if (!same(this.oldList, oldList))
            dirty = true;
        this.oldList = oldList;
    }

    public String[] getNewList() {
        return newList;
    }

    public void setNewList(String[] newList) {
        if (!same(this.newList, newList))
            dirty = true;
        this.newList = newList;
    }

    public String[] getTypeList() {
        return typeList;
    }

    /** File types separated by spaces, commas or semicolons, e.g. "*.java; *.jsp" */
    public String getFileTypesAsText() {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < typeList.length; i++) {
            if (i > 0)
                text.append("; ");
            text.append(typeList[i]);
        }
        return text.toString();
    }

    public void setFileTypesAsText(String text) {
        Vector types = new Vector();
        // Any run of spaces, commas or semicolons separates types: "*.java,*.jsp; *.html" gives
        // three, and empty or null text gives none.
        StringTokenizer tok = new StringTokenizer(text == null ? "" : text, " ,;");
        while (tok.hasMoreTokens())
            types.addElement(tok.nextToken());
        String[] list = new String[types.size()];
        types.copyInto(list);
        if (!same(typeList, list))
            dirty = true;
        typeList = list;
    }

    public String getSourceDirectory() {
        return sourceDirectory;
    }

    public void setSourceDirectory(String sourceDirectory) {
        this.sourceDirectory = sourceDirectory;
    }

    public String getBackupDirectory() {
        return backupDirectory;
    }

    public void setBackupDirectory(String backupDirectory) {
        this.backupDirectory = backupDirectory;
    }

    public String getLogFileName() {
        return logFileName;
    }

    public void setLogFileName(String logFileName) {
        this.logFileName = logFileName;
    }

    private static boolean same(String[] a, String[] b) {
        // Null equals only null; elements are compared by value, with null elements equal to each
        // other.
        if (a == null || b == null)
            return a == b;
        if (a.length != b.length)
            return false;
        for (int i = 0; i < a.length; i++) {
            if (a[i] == null ? b[i] != null : !a[i].equals(b[i]))
                return false;
        }
        return true;
    }
}
