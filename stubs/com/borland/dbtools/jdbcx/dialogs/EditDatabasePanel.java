// SKELETON
package com.borland.dbtools.jdbcx.dialogs;

public class EditDatabasePanel {
}
