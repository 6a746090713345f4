// SKELETON
package com.borland.dbtools.common;

public interface DualListEventListener {
}
