// SKELETON
package com.borland.dbswing;

public class DBUtilities {
}
