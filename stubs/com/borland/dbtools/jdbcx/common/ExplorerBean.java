// SKELETON
package com.borland.dbtools.jdbcx.common;

public class ExplorerBean {
}
