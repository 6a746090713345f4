// SKELETON
package com.borland.dx.sql.dataset;

public class QueryDataSet extends com.borland.dx.dataset.StorageDataSet {
}
