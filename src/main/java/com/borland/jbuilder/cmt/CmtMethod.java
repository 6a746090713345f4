package com.borland.jbuilder.cmt;

/**
 * A method of a component.
 */
public interface CmtMethod extends CmtFeature {
}
