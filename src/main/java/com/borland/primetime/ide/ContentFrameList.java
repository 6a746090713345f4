package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

import java.util.ArrayList;
import java.util.Enumeration;

/**
 * Holds the ContentFrame2 entries of a tabbed content manager. Node queries lock the frames list
 * itself.
 */
class ContentFrameList {

  private ArrayList frames;

  /**
   * Hands out the live list, not a copy. The enumerator locks on it.
   */
  static ArrayList getFrames( ContentFrameList contentframelist ) { return contentframelist.frames; }

  Enumeration enumerateFrames() { return new ContentFrameEnumerator( this ); }

  /**
   * A null project gives false.
   */
  boolean hasViews( Project project ) {
    if ( project == null ) {
      return false;
    }
    synchronized ( frames ) {
      for ( int itemCount = 0; itemCount < frames.size(); itemCount++ ) {
        ContentFrame2 contentframe2 = ( ContentFrame2 ) frames.get( itemCount );
        if ( contentframe2.getProject() == project ) {
          // The first frame whose project matches decides the answer. Later frames are not
          // checked.
          return contentframe2.getContentViews().size() > 0;
        }
      }

    }
    return false;
  }

  /**
   * Matches by identity, not equals. A null node gives false.
   */
  boolean containsNode( Node node ) {
    if ( node == null ) {
      return false;
    }
    synchronized ( frames ) {
      for ( int itemCount = 0; itemCount < frames.size(); itemCount++ ) {
        ArrayList arraylist = ( ( ContentFrame2 ) frames.get( itemCount ) ).getContentViews();
        for ( int viewIndex = 0; viewIndex < arraylist.size(); viewIndex++ ) {
          if ( node == ( ( ContentView ) arraylist.get( viewIndex ) ).getNode() ) {
            return true;
          }
        }

      }

    }
    return false;
  }

  /**
   * A node shown in several views appears once per view. With no views the result is
   * Node.EMPTY_ARRAY itself.
   */
  Node[] getAllNodes() {
    synchronized ( frames ) {
      ArrayList arraylist = new ArrayList();
      for ( int itemCount = 0; itemCount < frames.size(); itemCount++ ) {
        ArrayList views = ( ( ContentFrame2 ) frames.get( itemCount ) ).getContentViews();
        for ( int viewIndex = 0; viewIndex < views.size(); viewIndex++ ) {
          arraylist.add( ( ( ContentView ) views.get( viewIndex ) ).getNode() );
        }

      }

      return ( Node[] ) arraylist.toArray( Node.EMPTY_ARRAY );
    }
  }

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
   * Unlike containsNode, this matches with equals, so node must not be null once any view exists.
   * Returns null when there is no match.
   */
  ContentView findView( Node node ) {
    synchronized ( frames ) {
      for ( int itemCount = 0; itemCount < frames.size(); itemCount++ ) {
        ArrayList arraylist = ( ( ContentFrame2 ) frames.get( itemCount ) ).getContentViews();
        for ( int viewIndex = 0; viewIndex < arraylist.size(); viewIndex++ ) {
          ContentView contentview = ( ContentView ) arraylist.get( viewIndex );
          if ( node.equals( contentview.getNode() ) ) {
            return contentview;
          }
        }

      }

    }
    return null;
  }

  /**
   * Matches the project by identity. Returns null when no frame belongs to it.
   */
  synchronized ContentFrame2 findFrame( Project project ) {
    for ( int itemCount = 0; itemCount < frames.size(); itemCount++ ) {
      ContentFrame2 contentframe2 = ( ContentFrame2 ) frames.get( itemCount );
      if ( project == contentframe2.getProject() ) {
        return contentframe2;
      }
    }

    return null;
  }

  synchronized void removeFrame( ContentFrame2 contentframe2 ) { frames.remove( contentframe2 ); }

  synchronized void addFrame( ContentFrame2 contentframe2 ) { frames.add( contentframe2 ); }

  public ContentFrameList( TabbedContentManager tabbedcontentmanager ) {

    super();
    frames = new ArrayList();
  }
}
