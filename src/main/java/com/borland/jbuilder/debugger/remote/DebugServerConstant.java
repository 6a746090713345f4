package com.borland.jbuilder.debugger.remote;
public class DebugServerConstant {}
