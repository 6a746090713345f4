// SKELETON
package com.borland.dbtools.jdbcx.common;

public class SqlParsingException extends Exception {
}
