/*
 * Background thread that restructures a data set held in a DataStore, after registering the
 * Restructure object as the store's response listener. On success it closes the store, clears
 * restructure.dataSet, and updates the status label and the cancel button's label and focus. On
 * failure it puts the exception text in the status label and appends the full stack trace to the
 * log area.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.datastore.DataStore;
import com.borland.datastore.DataStoreConnection;
import com.borland.dx.dataset.StorageDataSet;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

class RestructureThread
    extends Thread {

  StorageDataSet dataSet;
  Restructure restructure;

  public void run() {
    DataStore store = (DataStore)dataSet.getStore();
    store.addResponseListener(restructure);
    try {
      dataSet.restructure();
      ( (DataStoreConnection)store).close();
      restructure.dataSet = null;
      restructure.statusLabel.setText(ResourceStrings.getResourceString(46));
      restructure.cancelButton.setLabel(ResourceStrings.getResourceString(36));
      restructure.cancelButton.requestFocus();
    }
    catch (Exception e) {
      restructure.statusLabel.setText(e.toString());
      ByteArrayOutputStream o = new ByteArrayOutputStream(512);
      PrintWriter pw = new PrintWriter(o);
      e.printStackTrace(pw);
      pw.flush();
      restructure.logArea.append(o.toString() + "\r\n");
    }
  }

  RestructureThread(Restructure r, StorageDataSet ds) {
    restructure = r;
    dataSet = ds;
  }
}
