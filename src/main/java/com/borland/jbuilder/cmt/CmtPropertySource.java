package com.borland.jbuilder.cmt;

/**
 * A property found in source only (a setter call with no matching BeanInfo property).
 */
public interface CmtPropertySource extends CmtProperty {
}
