package com.borland.jbuilder.debugger;

public class DebugJavaProcessTracker extends com.borland.jbuilder.runtime.JavaProcessTracker {
 public DebugJavaProcessTracker(java.util.Map m){}
 public void javaProcessSent(com.borland.jbuilder.runtime.JavaProcess s,String t,boolean e){}
 public com.borland.jbuilder.runtime.JavaProcess createJavaProcess(){return null;}
 public javax.swing.JComponent createTrackerComponent(){return null;}
 public javax.swing.Icon getIcon(){return null;}
}
