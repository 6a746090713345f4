/*
 * Matches elements that pass the inherited check built with 131103 and whose SrcMethod name equals
 * methodName; a null name never matches.
 */
package com.borland.jbuilder.jot.src;

class MethodByNamePredicate extends TagPredicate {
	
	String methodName;
	
	public boolean execute(Object o) {
        if (super.execute(o)) {
        	String name = ((SrcMethod)o).getName();
        	return (name != null && name.equals(methodName));
        }
        return false;
	}
	
    MethodByNamePredicate(String methodName) {
      super(131103);
      this.methodName = methodName;
    }
}
