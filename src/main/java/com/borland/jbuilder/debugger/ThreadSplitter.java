package com.borland.jbuilder.debugger;

public class ThreadSplitter extends javax.swing.JSplitPane {}
