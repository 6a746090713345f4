package com.borland.jbuilder.cot;

/**
 * A module read from an IDL source, so declarations can be added inside it.
 */
public interface CotModuleDef extends CotModule, CotTypeDef, CotContainerDef {
}
