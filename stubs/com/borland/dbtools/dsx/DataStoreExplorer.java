// SKELETON
package com.borland.dbtools.dsx;

public class DataStoreExplorer {
}
