// SKELETON
package com.borland.dbtools.jdbcx;

public class JdbcExplorer {
}
