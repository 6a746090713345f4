package com.borland.primetime.viewer;

import com.borland.primetime.insight.Insight;
import com.borland.primetime.insight.InsightManager;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.NodeListener;
import com.borland.primetime.vfs.Buffer;

import java.io.IOException;
import java.util.ArrayList;

import javax.swing.text.Document;

/**
 *  Holds the views opened on a file node and updates them when the contents
 *  of the file change. It also listens to the file node for renames.
 */
public class NodeViewList implements NodeListener {
   /**
    *  Holds the views currently opened upon this file node.
    */
   private ArrayList views;

   /**
    *  The buffer node list this list is registered with.
    */
   private BufferNodeList bufferNodeList;

   private Insight insight;

   private FileNode fileNode;

   private AbstractTextNodeViewer viewer;

   /**
    * Every view on this node gets the same document. A consumed input stream marks the view read
    * only and not editable, and the modified flag is only set on the other path.
    */
   public synchronized void updateViews(Document document, boolean bufferModified, boolean inputStreamConsumed) {
      if (views != null) {
         for (TextView view : (ArrayList<TextView>)views) {
            view.getEditor().setDocument(document);

            // update the status bar
            view.getStatus().setFilename(fileNode.getDisplayName());
            view.getStatus().setToolTipText(fileNode.getLongDisplayName());
            if (inputStreamConsumed) {
               view.getStatus().setReadOnly(inputStreamConsumed);
            } else {
               if (bufferModified) {
                  view.getStatus().setModified(bufferModified);
               } else {
                  view.getStatus().setModified(false);
               }
            }
            view.getEditor().setEditable(!inputStreamConsumed);
         }
      }
   }

   /**
    *  This is called by views to remove themselves from this list. When the
    *  last view is removed, this list unregisters from its buffer node list.
    *
    *@param  tv  the view to remove
    */
   public synchronized void removeView(TextView tv) {
      // Once the last view is gone, the list drops its insight and unregisters itself, so a later
      // addView starts fresh.
      if (views != null) {
         views.remove(tv);
         if (views.size() == 0) {
            views = null;
            insight = null;
            if (bufferNodeList != null) {
               bufferNodeList.removeNodeViewList(this);
            }
         }
      }
   }

   /**
    *  Adds a view to this list and refreshes all views.
    *
    *@param  tv  the view to add
    */
   public synchronized void addView(TextView tv) {
      // The insight is fetched only when the first view arrives and is shared by all later views.
      if (views == null) {
         views = new ArrayList();
         insight = InsightManager.getInstance().getInsight(fileNode);
      }
      views.add(tv);

      // This refreshes all views, not only the new one, through the buffer node list.
      if (bufferNodeList != null) {
         bufferNodeList.updateViews();
      }
   }

   /**
    *  Gets the buffer node list for the file's buffer and registers this list
    *  with it.
    */
   private void loadBufferNodeList() {
      // If the buffer cannot be read, the error is printed and bufferNodeList keeps its earlier
      // value, which is null when this runs from the constructor.
      try {
         Buffer buffer = fileNode.getBuffer();
         this.bufferNodeList = viewer.getBufferNodeList(buffer, fileNode);
         this.bufferNodeList.addNodeViewList(this);
      } catch (IOException ioe) {
         System.err.println("[NodeViewList] failed to get buffer.");
         ioe.printStackTrace(System.err);
      }
   }

   /**
    *  Called when the file node is renamed.
    *
    *@param  n  the renamed node
    */
   public void nodeRenamed(Node n) {
      // unregister from the old buffer node list
      if (this.bufferNodeList != null) {
         this.bufferNodeList.removeNodeViewList(this);
         this.bufferNodeList = null;
      }
      // register with the buffer node list of the renamed node
      loadBufferNodeList();
   }

   public BufferNodeList getBufferNodeList() {
      return bufferNodeList;
   }

   public Insight getInsight() {
      return insight;
   }

   public void releaseViews() {
      if (views != null) {
         // The loop walks over a copy because releaseView may call removeView and change views
         // during the walk.
         for (TextView v : new ArrayList<TextView>(views)) {
            viewer.releaseView(v, fileNode);
         }
         views = null;
         insight = null;
      }
      // The node listener is removed even when there are no views, undoing the registration made
      // in the constructor.
      fileNode.removeNodeListener(this);
   }

   /**
    *  Constructor for the NodeViewList object
    *
    *@param  viewer    the viewer owning the views
    *@param  fileNode  the file node the views show
    */
   public NodeViewList(AbstractTextNodeViewer viewer, FileNode fileNode) {
      this.viewer = viewer;
      this.fileNode = fileNode;
      // The listener is added before loading so that renames reach this list from the start.
      fileNode.addNodeListener(this);
      loadBufferNodeList();
   }
}
