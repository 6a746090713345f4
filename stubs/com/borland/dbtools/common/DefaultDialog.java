// SKELETON
package com.borland.dbtools.common;

public class DefaultDialog extends javax.swing.JDialog {
}
