// SKELETON
package com.borland.dbswing;

public class JdbTable extends javax.swing.JTable {
}
