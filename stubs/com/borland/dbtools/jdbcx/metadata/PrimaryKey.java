// SKELETON
package com.borland.dbtools.jdbcx.metadata;

public class PrimaryKey {
}
