/*
 * Holds one file's CVS data: a Url wrapping the file, an array of RevisionInfo, timestamp and
 * attribute strings, and an integer status code. The status picks one of five icons that a static
 * initializer loads once and all instances share. Instances sort by comparing their File paths.
 * Three constructors differ only in whether the url comes from a Url, a File or a path string; the
 * no-arg constructor leaves everything unset but the status.
 */
package com.borland.primetime.teamdev.cvsimp;

import com.borland.primetime.teamdev.vcs.RevisionInfo;
import com.borland.primetime.vfs.Url;

import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** a simple holder class for file data */
public class FileInfo implements java.lang.Comparable {
  
  /**
   * Filled lazily by the static initializer: the first icon load sets it through loadClass, and
   * the later loads reuse it.
   */
  static Class resourceClass;

  /**
   * Status codes run from -1 to 9. getStatusIcon maps any value outside this set to the empty icon
   * through its default branch.
   */
  public static final int STATUS_NEW_ADDED = 9;
  public static final int STATUS_NEW = 8;
  public static final int STATUS_HAS_CONFLICTS = 7;
  public static final int STATUS_NEEDS_REMOVE = 6;
  public static final int STATUS_NEEDS_ADD = 5;
  public static final int STATUS_NEEDS_CHECKOUT = 4;
  public static final int STATUS_NEEDS_MERGE = 3;
  public static final int STATUS_NEEDS_PATCH = 2;
  public static final int STATUS_LOCAL_CHANGE = 1;
  public static final int STATUS_UNMODIFIED = 0;
  public static final int STATUS_UNKNOWN = -1;
  
  private static Icon mergeConflictIcon;
  private static Icon emptyIcon;
  private static Icon addedIcon;
  private static Icon warningIcon;
  private static Icon editedIcon;
  
    static {
        // Icons load in order, edited first and merge-conflict last. If one image resource cannot
        // be found or loaded, the exception skips the remaining assignments, so that icon and
        // every later one stay null.
        try{
            editedIcon = new ImageIcon((resourceClass == null ? (resourceClass = loadClass("com.borland.primetime.teamdev.cvsimp.FileInfo")) : resourceClass).getResource("images/edited.gif"));             
            warningIcon = new ImageIcon((resourceClass == null ? (resourceClass = loadClass("com.borland.primetime.teamdev.cvsimp.FileInfo")) : resourceClass).getResource("images/warning.gif"));
            addedIcon = new ImageIcon((resourceClass == null ? (resourceClass = loadClass("com.borland.primetime.teamdev.cvsimp.FileInfo")) : resourceClass).getResource("images/glowing_plus.gif"));            
            emptyIcon = new ImageIcon((resourceClass == null ? (resourceClass = loadClass("com.borland.primetime.teamdev.cvsimp.FileInfo")) : resourceClass).getResource("images/empty.gif"));
            mergeConflictIcon = new ImageIcon((resourceClass == null ? (resourceClass = loadClass("com.borland.primetime.teamdev.cvsimp.FileInfo")) : resourceClass).getResource("images/mergeConflict.gif"));
       }
        catch(Exception e){
          e.printStackTrace();
        }
    }    

  /**
   * Turns the checked ClassNotFoundException into an Error so it can be called inside an
   * expression. The static initializer's catch of Exception does not catch it, so the failure ends
   * class initialization.
   */
  static Class loadClass(String className) {

        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }   

  /**
   * getHeadRevision and toString dereference this array, so they need it to be non-null.
   */
  RevisionInfo[] revisions;
  private int status;

  /**
   * Conflicts map to the merge-conflict icon, needs-merge and needs-patch to the warning icon,
   * needs-add to the added icon and local change to the edited icon. Every other code gets the
   * empty icon.
   */
  public Icon getStatusIcon() {
      switch (status) {
          case (FileInfo.STATUS_NEW_ADDED) :
              return emptyIcon;
          case (FileInfo.STATUS_NEW) :
              return emptyIcon;
          case (FileInfo.STATUS_HAS_CONFLICTS) :
              return mergeConflictIcon;
          case (FileInfo.STATUS_NEEDS_REMOVE) :
              return emptyIcon;
          case (FileInfo.STATUS_NEEDS_ADD) :
              return addedIcon;
          case (FileInfo.STATUS_NEEDS_CHECKOUT) :
              return emptyIcon;
          case (FileInfo.STATUS_NEEDS_MERGE) :
              return warningIcon;
          case (FileInfo.STATUS_NEEDS_PATCH) :
              return warningIcon;
          case (FileInfo.STATUS_LOCAL_CHANGE) :
              return editedIcon;
          case (FileInfo.STATUS_UNMODIFIED) :
              return emptyIcon;
          default :
              return emptyIcon;
      }
  }

  public int getStatus() {
      return status;
  }

  public void setStatus(int status) {
      this.status = status;
  }

  private String attributes;
  private String timeStamp;
  private Url url;  // wraps the File

  public Url getUrl() {
    return url;
  }

  public File getFile() {
    return url.getFileObject();
  }

  /**
   * Any argument that is not a FileInfo, including null, gives 1, so this object sorts after it.
   */
  public int compareTo(Object o){
    if (o instanceof FileInfo) {
      return (this.getFile()).compareTo(((FileInfo) o).getFile());
    }
    return 1;
  }

  /**
   * The array is printed with its default Object.toString. A null revisions array or url makes
   * this throw.
   */
  public String toString(){
    File f = getFile();
    return new StringBuffer().append("[").
               append(f.toString()).
               append(",").
               append(revisions.toString()).
               append(",").append(this.timeStamp).
               append(",").append(this.attributes).
               append("]").toString();
  }

  public void setAttributes(String attributes) {
    this.attributes = attributes;
  }

  public String getAttributes() {
    return attributes;
  }

  public void setTimeStamp(String timeStamp) {
    this.timeStamp = timeStamp;
  }

  public String getTimeStamp() {
    return timeStamp;
  }

  /**
   * Appends the new revisions after the existing ones. For example, 2 existing and 3 new give a
   * 5-element array with the old ones at 0-1 and the new ones at 2-4. With no existing array, the
   * passed array itself is kept. A null argument throws once an array exists.
   */
  public void addRevisions(RevisionInfo[] revisions) {
    if (this.revisions != null) {
      RevisionInfo[] temp = new RevisionInfo[this.revisions.length];
      System.arraycopy(this.revisions,0,temp,0,this.revisions.length);
      this.revisions = new RevisionInfo[revisions.length + this.revisions.length];
      System.arraycopy(temp,0,this.revisions,0,temp.length);
      System.arraycopy(revisions,0,this.revisions,temp.length,revisions.length);
    }
    else {
      this.revisions = revisions;
    }
  }

  public void setRevisions(RevisionInfo[] revisions) {
    this.revisions = revisions;
  }

  public RevisionInfo[] getRevisions() {
    return revisions;
  }

  /**
   * Element 0 is taken as the head. This throws if revisions is null or empty.
   */
  public RevisionInfo getHeadRevision() {
      return revisions[0];
  }

  /**
   * Replaces the url with one wrapping the given file. This is the only way to set it after using
   * the no-arg constructor.
   */
  public void setFile (File f) {
    url = new Url(f);
  }

  public String getName(){
    return url.getFileObject().getName();
  }

  public FileInfo(Url url, RevisionInfo[] revisions, String timeStamp, String attributes,int status) {
    this.url = url;
    this.revisions = revisions;
    this.timeStamp = timeStamp;
    this.attributes = attributes;
    this.status = status;
  }

  public FileInfo(File f, RevisionInfo[] revisions, String timeStamp, String attributes,int status) {
    this.url = new Url(f);
    this.revisions = revisions;
    this.timeStamp = timeStamp;
    this.attributes = attributes;
    this.status = status;
  }

  public FileInfo(String filePath, RevisionInfo[] revisions, String timeStamp, String attributes,int status) {
    this.url = new Url((new File(filePath)));
    this.revisions = revisions;
    this.timeStamp = timeStamp;
    this.attributes = attributes;
    this.status = status;
  }

  /**
   * The url stays null, so getFile, getName, compareTo and toString throw until setFile is called.
   */
  public FileInfo() {
    super();
    this.status = FileInfo.STATUS_UNKNOWN;
  }
}
