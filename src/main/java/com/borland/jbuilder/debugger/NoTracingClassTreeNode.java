package com.borland.jbuilder.debugger;

public class NoTracingClassTreeNode extends DebugSaveTreeNode {}
