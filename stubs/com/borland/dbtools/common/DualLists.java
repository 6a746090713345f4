// SKELETON
package com.borland.dbtools.common;

public class DualLists extends javax.swing.JPanel {
}
