/*
 * Keeps the per-project ContentFrame2 records of a tabbed content manager and answers queries by
 * project or by node over all the views those records hold. The query methods lock the frames list
 * itself. findFrame, addFrame and removeFrame are synchronized on this object instead, so the two
 * groups use different monitors.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

import java.util.ArrayList;
import java.util.Enumeration;

class ContentFrameList {

  private ArrayList frames;

  /**
   * Static accessor used by ContentFrameEnumerator. It returns the list itself, not a copy.
   */
  static ArrayList getFrames( ContentFrameList list ) { return list.frames; }

  Enumeration enumerateFrames() { return new ContentFrameEnumerator( this ); }

  /**
   * Only the first frame whose project is the same object decides the answer. A matching frame
   * with an empty view list gives false.
   */
  boolean hasViews( Project project ) {
    if ( project == null ) {
      return false;
    }
    synchronized ( frames ) {
      for ( int frameIndex = 0; frameIndex < frames.size(); frameIndex++ ) {
        ContentFrame2 frame = ( ContentFrame2 ) frames.get( frameIndex );
        if ( frame.getProject() == project ) {
          return frame.getContentViews().size() > 0;
        }
      }

    }
    return false;
  }

  /**
   * Matches nodes by identity, unlike findView, which uses equals.
   */
  boolean containsNode( Node node ) {
    if ( node == null ) {
      return false;
    }
    synchronized ( frames ) {
      for ( int frameIndex = 0; frameIndex < frames.size(); frameIndex++ ) {
        ArrayList views = ( ( ContentFrame2 ) frames.get( frameIndex ) ).getContentViews();
        for ( int viewIndex = 0; viewIndex < views.size(); viewIndex++ ) {
          if ( node == ( ( ContentView ) views.get( viewIndex ) ).getNode() ) {
            return true;
          }
        }

      }

    }
    return false;
  }

  /**
   * A node open in several views appears once per view.
   */
  Node[] getAllNodes() {
    synchronized ( frames ) {
      ArrayList nodes = new ArrayList();
      for ( int frameIndex = 0; frameIndex < frames.size(); frameIndex++ ) {
        ArrayList views = ( ( ContentFrame2 ) frames.get( frameIndex ) ).getContentViews();
        for ( int viewIndex = 0; viewIndex < views.size(); viewIndex++ ) {
          nodes.add( ( ( ContentView ) views.get( viewIndex ) ).getNode() );
        }

      }

      // EMPTY_ARRAY only fixes the element type. With no nodes, toArray returns that shared array
      // itself; otherwise it allocates a new one.
      return ( Node[] ) nodes.toArray( Node.EMPTY_ARRAY );
    }
  }

  /**
   * Sums the view counts over all frames; for example, frames holding 2 and 3 views give 5.
   */
  int countViews() {
    int itemCount = 0;
    synchronized ( frames ) {
      for ( int frameIndex = 0; frameIndex < frames.size(); frameIndex++ ) {
        itemCount += ( ( ContentFrame2 ) frames.get( frameIndex ) ).getContentViews().size();
      }

    }
    return itemCount;
  }

  /**
   * Calls equals on the given node, so node must not be null. It returns the first match in frame
   * order, then view order, or null if there is none.
   */
  ContentView findView( Node node ) {
    synchronized ( frames ) {
      for ( int frameIndex = 0; frameIndex < frames.size(); frameIndex++ ) {
        ArrayList views = ( ( ContentFrame2 ) frames.get( frameIndex ) ).getContentViews();
        for ( int viewIndex = 0; viewIndex < views.size(); viewIndex++ ) {
          ContentView view = ( ContentView ) views.get( viewIndex );
          if ( node.equals( view.getNode() ) ) {
            return view;
          }
        }

      }

    }
    return null;
  }

  /**
   * Compares projects by identity and returns null when no frame matches.
   */
  synchronized ContentFrame2 findFrame( Project project ) {
    for ( int frameIndex = 0; frameIndex < frames.size(); frameIndex++ ) {
      ContentFrame2 frame = ( ContentFrame2 ) frames.get( frameIndex );
      if ( project == frame.getProject() ) {
        return frame;
      }
    }

    return null;
  }

  synchronized void removeFrame( ContentFrame2 frame ) { frames.remove( frame ); }

  synchronized void addFrame( ContentFrame2 frame ) { frames.add( frame ); }

  public ContentFrameList( TabbedContentManager manager ) {

    super();
    frames = new ArrayList();
  }
}
