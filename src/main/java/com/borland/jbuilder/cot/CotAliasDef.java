package com.borland.jbuilder.cot;

/**
 * Declares no members of its own beyond CotTypeDef.
 */
public interface CotAliasDef extends CotTypeDef {
}
