package com.borland.jbuilder.debugger;

public class WatchReferenceTreeNode extends ReferenceTreeNode {}
