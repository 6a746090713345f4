package com.borland.jbuilder.debugger;

public abstract class DebugSaveTreeModel extends javax.swing.tree.DefaultTreeModel {}
