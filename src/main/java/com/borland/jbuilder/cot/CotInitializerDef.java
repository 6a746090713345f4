package com.borland.jbuilder.cot;

/**
 * A valuetype factory (initializer).
 */
public interface CotInitializerDef extends CotOperationDef {
}
