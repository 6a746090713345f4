// SKELETON
package com.borland.dbtools.jdbcx.dbviewers;

public class ExtendedPropsPanel {
}
