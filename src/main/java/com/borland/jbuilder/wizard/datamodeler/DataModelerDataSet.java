/*
 * Subclass of StorageDataSet that adds no fields or behavior of its own.
 */
package com.borland.jbuilder.wizard.datamodeler;

import com.borland.dx.dataset.StorageDataSet;

class DataModelerDataSet extends StorageDataSet {
}
