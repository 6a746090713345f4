// SKELETON
package com.borland.dbtools.jdbcx.metadata;

public class IndexedColumn {
}
