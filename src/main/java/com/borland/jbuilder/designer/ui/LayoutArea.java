/*
 * Records a component's bounds in its container and carves the container's space into nested
 * regions, one per component. Each area is split off a parent area: if the two overlap
 * horizontally the child takes the part above or below the parent's component, otherwise the part
 * to its left or right, shrinking the parent's ownedArea and recording the fraction taken as
 * proportion. The static totalBounds starts from the first node's container size and is widened by
 * every constructed area's bounds; it gives the root its space and is shared by all instances, so
 * areas should all be constructed before split is called.
 */
package com.borland.jbuilder.designer.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

class LayoutArea {
  public Rectangle originalArea;
  public Rectangle ownedArea = new Rectangle();
  public Rectangle bounds;
  public ModelNode node;
  public Component component;
  public Point location;
  public Dimension size;
  public float proportion;
  public int subscript;
  public String position;
  static Rectangle totalBounds;
  LayoutArea parent;

  /**
   * True when the spans starting at x1 and x2 share a point; e.g. x1=0,w1=10,x2=5 is true by the
   * first test, while x1=0,w1=5,x2=5 is false on all three.
   */
  boolean overlaps(int x1, int w1, int x2, int w2) {
    return
      x1 <= x2 && x2 < x1 + w1 ||
      x2 <= x1 && x1 < x2 + w2 ||
      x2 < x1 + w1 && x1 + w1 <= x2 + w2;
  }

  /** Allocate the new LayoutArea's space from the parent. */
  void split(LayoutArea parent) {
    this.parent = parent;
    // A null parent makes this the root: it owns all of totalBounds with proportion 1 and is its
    // own parent.
    if (parent == null) {
      ownedArea = new Rectangle(LayoutArea.totalBounds.x,
				LayoutArea.totalBounds.y,
				LayoutArea.totalBounds.width,
				LayoutArea.totalBounds.height);
      this.proportion = 1f;
      this.position = "Root";
      this.parent = this;
    } else {
      if (overlaps(location.x, size.width,
		   parent.location.x, parent.size.width)) {
	ownedArea.width = parent.ownedArea.width;
	ownedArea.x = parent.ownedArea.x;
	/* Split vertically */
	if (location.y < parent.location.y) {
	  /* We go on top */
	  proportion = (float) (parent.location.y -
				parent.ownedArea.y) /
	    parent.ownedArea.height;
	  // Top example: parent ownedArea y=0 height=100 with its component at y=40 gives this area
	  // y=0 height=40, proportion 0.4, and leaves the parent y=40 height=60.
	  position = "Top";
	  ownedArea.height = parent.location.y -
	    parent.ownedArea.y;
	  ownedArea.y = parent.ownedArea.y;
	  parent.ownedArea.y = ownedArea.y + ownedArea.height;
	  parent.ownedArea.height -= ownedArea.height;
	} else {
	  /* We go on the bottom */
	  proportion = (float) (parent.ownedArea.height +
				parent.ownedArea.y -
				parent.location.y -
				parent.size.height) /
	    parent.ownedArea.height;
	  // Bottom example: parent ownedArea y=0 height=100, component at y=40 height=20, gives this
	  // area y=60 height=40, proportion 0.4, and the parent height 60 with its y unchanged.
	  position = "Bottom";
	  ownedArea.y = parent.size.height + parent.location.y;
	  ownedArea.height = parent.ownedArea.y +
	    parent.ownedArea.height - ownedArea.y;
	  parent.ownedArea.height -= ownedArea.height;
	}
      } else {
	// Left and right mirror the top and bottom cases on the x axis; each split mutates the parent,
	// so split order changes the result.
	ownedArea.height = parent.ownedArea.height;
	ownedArea.y = parent.ownedArea.y;
	/* Split horizontally */
	if (location.x < parent.location.x) {
	  /* We go on left */
	  proportion = (float)
	    (parent.location.x - parent.ownedArea.x) /
	    parent.ownedArea.width;
	  position = "Left";
	  ownedArea.width = parent.location.x -
	    parent.ownedArea.x;
	  ownedArea.x = parent.ownedArea.x;
	  parent.ownedArea.x = ownedArea.x + ownedArea.width;
	  parent.ownedArea.width -= ownedArea.width;
	} else {
	  /* We go on right */
	  proportion = (float) (parent.ownedArea.width +
				parent.ownedArea.x -
				parent.location.x -
				parent.size.width) /
	    parent.ownedArea.width;
	  position = "Right";
	  ownedArea.x = parent.size.width + parent.location.x;
	  ownedArea.width = parent.ownedArea.x +
	    parent.ownedArea.width - ownedArea.x;
	  parent.ownedArea.width -= ownedArea.width;
	}
      }
    }
    // Snapshot of the area as first allocated, unaffected by later child splits that shrink
    // ownedArea.
    originalArea = new Rectangle(ownedArea.x, ownedArea.y, ownedArea.width, ownedArea.height);
  }

  void setOwnedArea(Rectangle ownedArea) {
    this.ownedArea = ownedArea;
  }

  public String toString() {
    return "" + node + " " + bounds;
  }

  public LayoutArea(ModelNode node, int subscript) {
    this.component = node.getLiveComponent();
    this.bounds = component.getBounds();
    this.location = new Point(this.bounds.x, this.bounds.y);
    this.size = new Dimension(this.bounds.width, this.bounds.height);
    this.subscript = subscript;
    this.node = node;

    // The first instance sizes totalBounds from its parent container; later ones only widen it by
    // union.
    if (LayoutArea.totalBounds == null) {
      Component root = ((ModelNode) node.getParent()).
	getLiveComponent();
      Dimension dimension = root.getSize();
      LayoutArea.totalBounds = new Rectangle(dimension);
    }

    LayoutArea.totalBounds = LayoutArea.totalBounds.union(this.bounds);
  }
}
