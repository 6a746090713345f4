package com.borland.jbuilder.debugger;

public class ThreadTree extends DebugTree {}
