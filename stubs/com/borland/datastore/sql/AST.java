// SKELETON
package com.borland.datastore.sql;

public class AST {
}
