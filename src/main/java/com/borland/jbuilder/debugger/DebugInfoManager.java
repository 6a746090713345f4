package com.borland.jbuilder.debugger;

public class DebugInfoManager {}
