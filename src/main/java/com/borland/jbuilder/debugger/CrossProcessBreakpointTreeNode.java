package com.borland.jbuilder.debugger;

public class CrossProcessBreakpointTreeNode extends BreakpointTreeNode {}
