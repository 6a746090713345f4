package com.borland.jbuilder.cot;

/**
 * An IDL module; DMFile also presents a data module as one.
 */
public interface CotModule extends CotType, CotContainer {
}
