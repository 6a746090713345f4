/*
 * Background thread that asks a data set to cancel its current operation and then calls showLater
 * on the restructure.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.dx.dataset.StorageDataSet;

class CancelRestructureThread
  extends Thread
{
  StorageDataSet dataSet;
  Restructure restructure;
  
  public void run()
  {
    try
    {
      this.dataSet.cancelOperation();
    }
    catch (Exception e) {}
    // This runs even when cancelOperation throws, because that exception is swallowed.
    this.restructure.showLater();
  }
  
  CancelRestructureThread(Restructure restructure, StorageDataSet dataSet)
  {
    this.restructure = restructure;
    this.dataSet = dataSet;
  }
}
