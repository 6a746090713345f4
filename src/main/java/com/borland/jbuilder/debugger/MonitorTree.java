package com.borland.jbuilder.debugger;

public class MonitorTree extends DebugTree {}
