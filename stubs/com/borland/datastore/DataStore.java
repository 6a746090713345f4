// Stands in for the maker's com.borland.datastore.DataStore (library not available):
// the data store file itself (a DataStoreConnection that owns it); ResponseListeners answer the
// questions its operations ask.
package com.borland.datastore;

import com.borland.dx.dataset.ResponseEvent;
import com.borland.dx.dataset.ResponseListener;
import java.util.Vector;

public class DataStore extends DataStoreConnection {
  Vector responseListeners = new Vector();

  public void addResponseListener(ResponseListener l) { responseListeners.addElement(l); }
  public void removeResponseListener(ResponseListener l) { responseListeners.removeElement(l); }

  /** Asks the listeners; the answer is ResponseEvent.CANCEL when nobody answers. */
  public int ask(int code, String message) {
    ResponseEvent e = new ResponseEvent(this, code, message);
    Object[] ls = responseListeners.toArray();
    for (int i = 0; i < ls.length; i++) {
      ((ResponseListener) ls[i]).response(e);
    }
    return e.getResponse();
  }

  public void shutdown() {
    close();
  }
}
