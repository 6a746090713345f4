/*
 * Closes a DmDesignerModel and releases the class's static state. It then nulls the model's view
 * cache, component source and tree, node index, source cache and listener list.
 */
package com.borland.jbuilder.designer.dm;

class DesignerModelDisposer
  implements Runnable
{
  private final DmDesignerModel model;
  
  DesignerModelDisposer(DmDesignerModel model)
  {
    this.model = model;
  }
  
  public void run()
  {
    this.model.close();
    DmDesignerModel.releaseStatics();
    this.model.viewCache = null;
    this.model.componentSource = null;
    this.model.componentTree = null;
    this.model.nodeIndex = null;
    this.model.sourceCache = null;
    this.model.modelListeners = null;
  }
}
