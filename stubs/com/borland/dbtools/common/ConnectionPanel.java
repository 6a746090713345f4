// SKELETON
package com.borland.dbtools.common;

public class ConnectionPanel extends javax.swing.JPanel {
}
