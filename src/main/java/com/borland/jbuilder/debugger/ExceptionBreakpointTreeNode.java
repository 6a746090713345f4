package com.borland.jbuilder.debugger;

public class ExceptionBreakpointTreeNode extends BreakpointTreeNode {}
