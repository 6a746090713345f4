package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.teamdev.vcs.RevisionInfo;

import java.util.Date;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * Table model for all the themes of info that the revision view displays.
 *
 */
public class RevTableModel extends AbstractTableModel {
  /**
   * Rows in insertion order; the row index passed to the getters is this unsorted index, so views
   * that sort must map their row back first.
   */
  private Vector revisions = new Vector();
  static Class integerClass;
  static Class revisionNumberClass;
  static Class dateClass;
  static Class stringClass;
  /**
   * View mode selects the column layout: 2 has six columns including the comment, 1 drops the
   * comment, any other value gives three columns.
   */
  private int viewMode = 2;

  /** Resolves a class by name. */
  static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
  }

  /** name for each column in the table.*/
  private String[] columnNames;

  /**
   * The long comment for an item in the table.
   * @return the full content of the long comment.
   */
  public String getLongCommentText(int row) {
    // Comments are only shown in mode 2; other modes get an empty string rather than reading the
    // revision.
    if (viewMode != 2) {
      return "";
    }
    else {
      RevisionInfo info = getRevisionAt(row);
      // String.valueOf turns a null comment into the text "null", so the null check below never
      // fires.
      String comment = String.valueOf(info.getComment());
      if (comment == null) {
        return "";
      }else {
        return comment;
      }
    }
  }

  /**
   * Gets the revisionInfo object that corresponds to the provided row index.
   */
  public RevisionInfo getRevisionAt(int index) {
    // Out-of-range indexes, including -1 for no row, give null rather than an exception.
    if (index < revisions.size() && index >= 0) {
      return (RevisionInfo)revisions.elementAt(index);
    }else  {
      return null;
    }
  }

  /** Adds a group of RevisionInfo objects to the revisions vector. */
  public void add(Vector revisions) {
    this.revisions.addAll(revisions);
    fireTableChanged(new TableModelEvent(this));
  }

  /** Erases all revision objects. */
  public void clear() {
    // Swaps in a new vector instead of emptying the old one, so the vector passed to add is never
    // kept or changed.
    revisions = new Vector();
    fireTableChanged(new TableModelEvent(this));
  }

  /**
   * Gets the column names.
   */
  public String getColumnName(int column) {
    return columnNames[column];
  }

  /**
   * Gets the number of rows in the table.
   */
  public int getRowCount() {
    // revisions is never set to null in this class, so the zero branch is only a guard.
    return (revisions!=null ? revisions.size() : 0);
  }

  /**
  * Gets the full revision label, with carriage returns turned into newlines.
  *
  * @return The whole label.
  */
 public String getLongLabelText(int row) {
    // Getting a label for a row with no revision throws, since getRevisionAt returns null.
    String label = String.valueOf(getRevisionAt(row).getLabel());
    // Each carriage return becomes a newline, so "a\r\nb" turns into "a\n\nb".
    label = label.replace('\r','\n');
     return label;
 }

 /**
 * Converts a revision label to short for display in a table column.
 *
 * @return As much of the first line as would normally fit in a column.
 */
  public String getShortLabelText(int row) {
    // Trimming first means leading or trailing line breaks do not shorten the label.
    String label = String.valueOf(getRevisionAt(row).getLabel().trim());

     // Cut at the first carriage return and then at the first newline, so "fix\r\nmore" shows as
     // "fix...".
     if (label.indexOf("\r") >= 0) {
      label = String.valueOf(label.substring(0, label.indexOf("\r")))+"...";
     }
    if (label.indexOf("\n") >= 0) {
      label = String.valueOf(label.substring(0, label.indexOf("\n")))+"...";
    }

     return label;
  }

  /**
   * Converts a revision comment to short for display in a table column.
   *
   * @return As much of the first line as would normally fit in a column.
   */
   public String getShortCommentText(int row) {
     if (viewMode != 2) {
       return "";
     }
     else {
       RevisionInfo info = getRevisionAt(row);
       // A null comment throws here, unlike the long comment getter.
       String comment = String.valueOf(info.getComment().trim());

        if (comment.indexOf("\r") >= 0) {
         comment = String.valueOf(comment.substring(0, comment.indexOf("\r")))+"...";
        }
       if (comment.indexOf("\n") >= 0) {
         comment = String.valueOf(comment.substring(0, comment.indexOf("\n")))+"...";
       }

       return comment;
     }
   }

  /**
   * Adds an entry for the current filesystem revision, even
   * if not checked in.
   */
  public void addCurrentRevision( ){
    // The buffer entry is stamped with the current time and the local user, and is marked as not
    // under version control.
    RevisionInfo info = new RevisionInfo(RevisionInfo.BUFFER_REVISION,
                                         (new Date()).getTime(),
                                         System.getProperty("user.name"),
                                         Messages.lookupString(19),
                                         Messages.lookupString(27));
                                         info.setVCSFlag(false);
    // Appended after any added revisions; the table sorter decides where it shows.
    revisions.add(info);
    fireTableChanged(new TableModelEvent(this));

  }

 /**
   * Gets the value of a given cell in the table.
   */
  public Object getValueAt(int row, int column) {

    RevisionInfo info = getRevisionAt(row);
    // Column numbers here must line up with getColumnClass and the names set in the constructor
    // for the same mode.
    switch (viewMode) {
      case 2:
        switch(column) {
          case 0: return getRevisionTypeCode(info);
          case 1: return info.getRevisionNumber();
          case 2: return getShortLabelText(row);
          // Dates are stored as millisecond longs and wrapped per call so the date column sorts as
          // Date.
          case 3: return new Date(info.getDate());
          case 4: return info.getAuthor();
          case 5: return getShortCommentText(row);
          default: return "";
        }
      case 1:
        switch(column) {
          case 0: return getRevisionTypeCode(info);
          case 1: return info.getRevisionNumber();
          case 2: return getShortLabelText(row);
          case 3: return new Date(info.getDate());
          case 4: return info.getAuthor();
          default: return "";
        }

      case 0:
        switch(column) {
          case 0: return getRevisionTypeCode(info);
          case 1: return info.getRevisionNumber();
          case 2: return new Date(info.getDate());
          default: return "";
        }
      default : return "";

    }
  }

  /**
   * Returns an integer value based on the type of revision.
   */
  private Integer getRevisionTypeCode(RevisionInfo info) {
    // VCS revisions get codes 4 or 5; local ones get 0, 1 or 2, told apart by their revision
    // string.
    if (info.isUnderVCS()) {
      if (info.isWorkingRevision()) {
        return new Integer(TYPE_WORKING_REVISION_UNDER_VCS);
      }else {
        return new Integer(TYPE_UNDER_VCS);
      }
    }else {
      if (info.getRevisionNumber().getRevisionString().equals(RevisionInfo.BUFFER_REVISION)) {
        return new Integer(TYPE_LOCAL_BUFFER);
      }else if (info.getRevisionNumber().getRevisionString().equals(RevisionInfo.FILE_REVISION)) {
        return new Integer(TYPE_LOCAL_FILE);
      }else {
        // Any local revision that is neither the buffer nor the file counts as a backup.
        return new Integer(TYPE_LOCAL_BACKUP);
      }
    }
  }

  /** Sample values for each column. */
  public Object[] longValues;


  /**
   * Gets the class of each cell in a given column.
   */
  public Class getColumnClass(int column) {
    // Classes are cached in statics on first use; mode 0 has a date in column 2, modes 1 and 2 in
    // column 3.
    switch (viewMode) {
      case 0:
        switch (column) {
          case 0: return integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass;
          case 1: return revisionNumberClass == null ? (revisionNumberClass = classForName("com.borland.primetime.teamdev.vcs.AbstractRevisionNumber")) : revisionNumberClass;
          case 2: return dateClass == null ? (dateClass = classForName("java.util.Date")) : dateClass;
          default: return stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
        }
      case 1:
      case 2:
        switch(column) {
          case 0: return integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass;
          case 1: return revisionNumberClass == null ? (revisionNumberClass = classForName("com.borland.primetime.teamdev.vcs.AbstractRevisionNumber")) : revisionNumberClass;
          case 2: return stringClass  == null ? (stringClass = classForName("java.lang.String")) : stringClass;
          case 3: return dateClass == null ? (dateClass = classForName("java.util.Date")) : dateClass;
          case 4: return stringClass  == null ? (stringClass = classForName("java.lang.String")) : stringClass;
          case 5: return stringClass  == null ? (stringClass = classForName("java.lang.String")) : stringClass;
          default: return stringClass  == null ? (stringClass = classForName("java.lang.String")) : stringClass;
        }

        default: return stringClass  == null ? (stringClass = classForName("java.lang.String")) : stringClass;
    }

  }


  /**
   * Gets the number of columns in the table.
   */
  public int getColumnCount() {
    return columnNames.length;
  }

  /** Revision type codes shown in the first column. */
  public static final int TYPE_LOCAL_BACKUP = 0;
  public static final int TYPE_LOCAL_FILE = 1;
  public static final int TYPE_LOCAL_BUFFER = 2;
  public static final int TYPE_UNDER_VCS = 4;
  public static final int TYPE_WORKING_REVISION_UNDER_VCS = 5;


  /**
   * Modes other than 1 and 2 use the three-column layout, while viewMode keeps the given value.
   */
  public RevTableModel(int mode) {
    viewMode = mode;
    switch (viewMode) {
      case 1:
        columnNames = new String[5];
        columnNames[0] = " ";
        columnNames[1] = Messages.lookupString(79);
        columnNames[2] = Messages.lookupString(48);
        columnNames[3] = Messages.lookupString(20);
        columnNames[4] = Messages.lookupString(0);
        longValues = new Object[5];
        longValues[0] = new Integer(0);
        longValues[1] = "1.1.1.1";
        longValues[2] = Messages.lookupString(39);
        longValues[3] = new Date();
        longValues[4] = Messages.lookupString(37);
        break;

      case 2:
        columnNames = new String[6];
        columnNames[0] = " ";
        columnNames[1] = Messages.lookupString(79);
        columnNames[2] = Messages.lookupString(48);
        columnNames[3] = Messages.lookupString(20);
        columnNames[4] = Messages.lookupString(0);
        columnNames[5] = Messages.lookupString(9);
        longValues = new Object[6];
        longValues[0] = new Integer(0);
        longValues[1] = "1.1.1.1";
        longValues[2] = Messages.lookupString(39);
        longValues[3] = new Date();
        longValues[4] = Messages.lookupString(37);
        longValues[5] = Messages.lookupString(38);
        break;

      default:
          columnNames = new String[3];
          columnNames[0] = " ";
          columnNames[1] = Messages.lookupString(79);
          columnNames[2] = Messages.lookupString(20);
          longValues = new Object[3];
          longValues[0] = new Integer(0);
          longValues[1] = "1.1.1.1";
          longValues[2] = new Date();
          break;
    }

  }

  public RevTableModel() {
    // Defaults to the full six-column mode with comments.
    this(2);
  }
}
