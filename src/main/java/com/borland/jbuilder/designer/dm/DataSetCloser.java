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
  public boolean isTrue(DmDesignerNode paramDmDesignerNode, Object paramObject)
  {
    // Only data set nodes are handled; any other node is passed over without side effects.
    if ((paramDmDesignerNode instanceof DmDataSetNode))
    {
      Object localObject = paramDmDesignerNode.getSubcomponent().getLiveInstance();
      if ((localObject != null) && ((localObject instanceof DataSet)))
      {
        DataSet localDataSet = (DataSet)localObject;
        StorageDataSet localStorageDataSet = localDataSet.getStorageDataSet();
        // The store is looked up before the data set is closed; with no storage data set it stays
        // null and only the data set is closed.
        Store localStore = localStorageDataSet == null ? null : localStorageDataSet.getStore();
        try
        {
          // The node stops listening for open events before the close, so the close is not
          // reported back to it.
          localDataSet.removeOpenListener((OpenListener)paramDmDesignerNode);
          localDataSet.close();
          if ((localStore != null) && ((localStore instanceof DataStoreConnection))) {
            ((DataStoreConnection)localStore).close();
          }
        }
        catch (Exception localException) {}
      }
    }
    // Always false; this matcher is used only for the closing it does on each node.
    return false;
  }
}
