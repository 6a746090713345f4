package com.borland.jbuilder.cot;

/**
 * Exceptions take members as structs do, and also accept comments and directives.
 */
public interface CotExceptionDef extends CotTypeDef, CotCommentable {
}
