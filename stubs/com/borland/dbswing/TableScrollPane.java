// SKELETON
package com.borland.dbswing;

public class TableScrollPane extends javax.swing.JScrollPane {
}
