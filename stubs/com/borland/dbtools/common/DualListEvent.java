// SKELETON
package com.borland.dbtools.common;

public class DualListEvent extends java.util.EventObject {
}
