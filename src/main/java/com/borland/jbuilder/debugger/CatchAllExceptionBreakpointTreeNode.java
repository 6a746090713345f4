/*
 * Exception breakpoint node fixed to java.lang.Exception that cannot be removed or modified and
 * yields no save string. Its label is one resource string, with a second one appended while the
 * node is not verified.
 */
package com.borland.jbuilder.debugger;

class CatchAllExceptionBreakpointTreeNode extends ExceptionBreakpointTreeNode {
    private static final String EXCEPTION_CLASS_NAME = "java.lang.Exception";

    public String toString() {
      StringBuffer buf = new StringBuffer(ResourceStrings.getString(40));
      if (!this.isVerified()) {
	  buf.append(ResourceStrings.getString(414));
      }
      return buf.toString();
    }

    public boolean isRemovable() {
      return false;
    }

    public boolean isModifiable() {
      return false;
    }

    public String createSaveString() {
	return null;
    }

    public CatchAllExceptionBreakpointTreeNode (BreakpointTreeModel model) {
        super("java.lang.Exception", false,
              true, model);
	setAction(3);
    }
}
