package com.borland.jbuilder.debugger;

public class NoTracingClassesTreeModel extends DebugSaveTreeModel {}
