/*
 * Closes the live DataSet of a DmDataSetNode, together with any DataStoreConnection behind it.
 * Before closing, it removes the node from the data set's open listeners.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.datastore.DataStoreConnection;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.OpenListener;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Store;

final class DataSetCloser
  implements NodeMatcher
{
  // Closes the node's data set and its DataStore connection; never reports a match.
  public boolean isTrue(DmDesignerNode node, Object key)
  {
    if ((node instanceof DmDataSetNode))
    {
      Object instance = node.getSubcomponent().getLiveInstance();
      if ((instance != null) && ((instance instanceof DataSet)))
      {
        DataSet dataSet = (DataSet)instance;
        StorageDataSet storageDataSet = dataSet.getStorageDataSet();
        // The store is captured before the close. A null storage data set gives a null store, and
        // then no connection is closed.
        Store store = storageDataSet == null ? null : storageDataSet.getStore();
        try
        {
          // The node itself is cast to OpenListener. All steps share one try, so if an earlier
          // step throws, the later closes are skipped silently.
          dataSet.removeOpenListener((OpenListener)node);
          dataSet.close();
          if ((store != null) && ((store instanceof DataStoreConnection))) {
            ((DataStoreConnection)store).close();
          }
        }
        catch (Exception e) {}
      }
    }
    return false;
  }
}
