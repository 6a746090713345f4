// SKELETON
package com.borland.dbtools.jdbcx.dbregistry;

public class DatabaseRegistry {
}
