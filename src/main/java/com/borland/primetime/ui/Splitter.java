package com.borland.primetime.ui;

import com.borland.primetime.util.AssertionException;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * A panel that lays out two components either as columns or as rows and
 * positions a divider bar between them.
 * <p>When used as columns, the first component is placed on the left, the
 * divider in the middle and the second component on the right. When used as
 * rows, the first component is placed on top, the divider in the middle and
 * the second component on the bottom.
 */
public class Splitter extends JPanel {
  /**
   * Splitter Resize Behavior: Proportional. When the size of the whole Splitter changes, the two Splitter Components
   * keep their proportional sizes relative to the size of the Splitter.
   *
   * @see #setResizeBehavior
   */
  public static final int PROPORTIONAL = 3;

  /**
   * Splitter Resize Behavior: The Second Component is fixed. When the size of the whole Splitter changes, only the
   * first Splitter component changes.
   *
   * @see #setResizeBehavior
   */
  public static final int FIXED_SECOND = 2;

  /**
   * Splitter Resize Behavior: The First Component is fixed. When the size of the whole Splitter changes, only the
   * second Splitter component changes.
   *
   * @see #setResizeBehavior
   */
  public static final int FIXED_FIRST = 1;

  private Component firstComponent;
  private Component secondComponent;
  private int resizeBehavior;
  private int dividerSize;
  private float proportion;
  private Dimension firstFixedSize;
  private Dimension secondFixedSize;
  /**
   * Changed only through setOrientation, which lays out again immediately.
   */
  private boolean orientation; // false=columns, true=rows

  /**
   * Created before any constructor body runs; the no-arg constructor then adds it as the first
   * child.
   */
  private SplitterBar divider = new SplitterBar(this);

  /**
   * Package-level read access to layout state.
   */
  static boolean getOrientationOf(Splitter splitter) {
    return splitter.orientation;
  }

  static int getResizeBehaviorOf(Splitter splitter) {
    return splitter.resizeBehavior;
  }

  static int getDividerSizeOf(Splitter splitter) {
    return splitter.dividerSize;
  }

  static Dimension getFirstFixedSizeOf(Splitter splitter) {
    return splitter.firstFixedSize;
  }

  static Dimension getSecondFixedSizeOf(Splitter splitter) {
    return splitter.secondFixedSize;
  }

  /**
   * Return the visibility of the Splitter Component or one of its splitterComponents.
   * @return true if the splitterComponent or one of its splitterComponents is visible.
   */
  public boolean isVisible() {
    // Reports false when neither child is present and visible, even after setVisible(true).
    return
      super.isVisible() &&
    (  																						// The splitter is visible only if
      (firstComponent != null && firstComponent.isVisible()) || 		// the first  component is visible.
      (secondComponent != null && secondComponent.isVisible()) 		// the second component is visible.
    ) ;
  } // isVisible();

  /**
   * Called to set or reset the Splitter Component and its sub-components
   * instance (like the divider) to use the current look and feel.
   * @see JPanel#updateUI
   */
  public void updateUI() {
    super.updateUI();
    // JPanel's constructor calls updateUI before field initializers run, so divider can still be
    // null here.
    if (divider != null) {
      divider.updateUI();
    }
  } // updateUI()

  /**
   * Limits the position and extent of r1 and r3 to the inner size. r2 is left unchanged.
   */
  private void clampBounds (Dimension size, Insets insets, Rectangle r1, Rectangle r2, Rectangle r3) {
    if (r1.x < insets.left) {
      r1.x = insets.left;
    }
    if (r1.x > size.width - insets.left - insets.right) {
      r1.x = size.width - insets.left - insets.right;
    }
    if (r1.y < 0) {
      r1.y = 0;
    }
    if (r1.y > size.height - insets.top - insets.bottom) {
      r1.y = size.height - insets.top - insets.bottom;
    }
    if (r1.width > size.width - insets.left - insets.right) {
      r1.width = size.width - insets.left - insets.right;
    }
    if (r1.height > size.height - insets.top - insets.bottom) {
      r1.height = size.height - insets.top - insets.bottom;
    }
    if (r3.x < insets.left) {
        r3.x = insets.left;
    }
    if (r3.x > size.width - insets.left - insets.right) {
        r3.x = size.width - insets.left - insets.right;
    }
    if (r3.y < 0) {
        r3.y = 0;
    }
    if (r3.y > size.height - insets.top - insets.bottom) {
        r3.y = size.height - insets.top - insets.bottom;
    }
    if (r3.width > size.width - insets.left - insets.right) {
        r3.width = size.width - insets.left - insets.right;
    }
    if (r3.height > size.height - insets.top - insets.bottom) {
        r3.height = size.height - insets.top - insets.bottom;
    }
  }

  public void doLayout() {
    Dimension size = getSize();
    Border border = getBorder();
    Insets insets = border != null ? border.getBorderInsets(this) : new Insets(0, 0,0, 0);
    // The divider shows only when both children are present and visible.
    if (firstComponent != null && firstComponent.isVisible() &&
      secondComponent != null && secondComponent.isVisible()) {
      Rectangle r1 = new Rectangle();
      Rectangle r2 = new Rectangle();
      Rectangle r3 = new Rectangle();
      switch (resizeBehavior) {
        case FIXED_FIRST:
          if (orientation) {
            r1.setBounds(insets.left, insets.top, size.width - insets.left - insets.right, firstFixedSize.height);
            // The divider starts one pixel inside the first component. Example: with zero insets,
            // a fixed width of 100 and a divider of 6, r1 covers 0..99, r2 covers 99..104 and r3
            // starts at 105.
            r2.setBounds(insets.left, insets.top + firstFixedSize.height - 1, r1.width, dividerSize);
            r3.setBounds(
            insets.left,
            insets.top + firstFixedSize.height + dividerSize - 1,
            r1.width,
            size.height - insets.top - firstFixedSize.height - dividerSize - insets.bottom);
          }
          else {
            r1.setBounds(insets.left, insets.top, firstFixedSize.width, size.height - insets.top - insets.bottom);
            r2.setBounds(insets.left + r1.width - 1, insets.top, dividerSize, r1.height);
            r3.setBounds(
            insets.left + firstFixedSize.width + dividerSize - 1,
            insets.top,
            size.width - insets.left - firstFixedSize.width - dividerSize - insets.right,
            r1.height);
          }
          proportion = orientation ?
            (float)r1.height / (size.height - insets.top - insets.bottom) :
            (float)r1.width / (size.width - insets.left - insets.right);
          // Records what the second component actually received, so a later FIXED_SECOND layout
          // keeps it.
          secondFixedSize.setSize(r3.width, r3.height);
          break;
        case FIXED_SECOND:
          if (orientation) {
            r1.setBounds(
            insets.left,
            insets.top,
            size.width - insets.left - insets.right,
            size.height - insets.top - secondFixedSize.height - dividerSize - insets.bottom);
            r2.setBounds(
            insets.left,
            size.height - secondFixedSize.height - dividerSize - insets.bottom - 1,
            r1.width,
            dividerSize);
            r3.setBounds(insets.left, insets.top + r1.height + dividerSize - 1, r1.width, secondFixedSize.height);
          }
          else {
            r1.setBounds(
            insets.left,
            insets.top,
            size.width - insets.right - secondFixedSize.width - dividerSize,
            size.height - insets.top - insets.bottom);
            r2.setBounds(insets.left + r1.width - 1, insets.top, dividerSize, r1.height);
            r3.setBounds(
            insets.left + r1.width + dividerSize - 1,
            insets.top,
            secondFixedSize.width,
            r1.height);
          }
          proportion = orientation ?
            (float)r1.height / (size.height - insets.top - insets.bottom) :
            (float)r1.width / (size.width - insets.left - insets.right);
          firstFixedSize.setSize(r1.width, r1.height);
          break;
        case PROPORTIONAL:
          // The divider is centred on the proportion point of the full size, insets included.
          // Example: width 406, proportion 0.5, divider 6 give s = 203 - 3 = 200, so r1 is 200
          // wide, the divider covers 200..205 and r3 is 200 wide. An odd divider size rounds half
          // down.
          int s = (int)(proportion * (orientation ? getSize().height : getSize().width)) - dividerSize / 2;
          if (orientation) {
            r1.setBounds(insets.left, insets.top, size.width - insets.left - insets.right, s - insets.top);
            r2.setBounds(insets.left, s, r1.width, dividerSize);
            r3.setBounds(insets.left, s + dividerSize, r1.width, size.height - s - dividerSize - insets.bottom);
          }
          else {
            r1.setBounds(insets.left, insets.top, s - insets.left, size.height - insets.top - insets.bottom);
            r2.setBounds(s, insets.top, dividerSize, r1.height);
            r3.setBounds(s + dividerSize, insets.top, size.width - s - dividerSize - insets.right, r1.height);
          }
          // Both fixed sizes follow the current split, so switching to a fixed mode keeps it.
          firstFixedSize.setSize(r1.width, r1.height);
          secondFixedSize.setSize(r3.width, r3.height);
          break;
        default:
         throw new AssertionException("Invalid setting for ResizeBehavior: " + resizeBehavior);
      }
      divider.setVisible(true);
      firstComponent.setBounds(r1);
      divider.setBounds(r2);
      secondComponent.setBounds(r3);
      // Validation makes each child's own layout follow its new bounds.
      firstComponent.validate();
      secondComponent.validate();
    }
    else if (firstComponent != null && firstComponent.isVisible()) {
      divider.setVisible(false);
      firstComponent.setBounds(
        insets.left,
        insets.top,
        size.width - insets.left - insets.right,
        size.height - insets.top - insets.bottom);
      firstComponent.validate();
    }
    else if (secondComponent != null && secondComponent.isVisible()) {
      divider.setVisible(false);
      secondComponent.setBounds(
        insets.left,
        insets.top,
        size.width - insets.left - insets.right,
        size.height - insets.top - insets.bottom);
      secondComponent.validate();
    }
       else {
      // With nothing visible, children present get empty bounds.
      divider.setVisible(false);
       if (firstComponent != null) {
          firstComponent.setBounds(0, 0, 0, 0);
          firstComponent.validate();
       }
        if (secondComponent != null) {
          secondComponent.setBounds(0, 0, 0, 0);
          secondComponent.validate();
        }
    }
  }

  /**
   * Return the size of the second Splitter Component used for fix resized.
   */
  public Dimension getSecondFixedSize() {
    // Returns a copy; changing it doesn't affect the layout.
    return new Dimension(secondFixedSize);
  }


  /**
   * Set the size of the second Splitter Component used for fix resized.
   */
  public void setSecondFixedSize (Dimension size) {
    if (size != null && size.width > 0 && size.height > 0) {
      // The behaviour is switched only for this one layout, then restored. That layout also
      // rewrites proportion and firstFixedSize even when the kept behaviour is different.
      int temp = resizeBehavior;
      resizeBehavior = FIXED_SECOND;
      // Stores the caller's object; later layouts change it in place through setSize.
      secondFixedSize = size;
      doLayout();
      resizeBehavior = temp;
      repaint();
    }
    else {
      throw new IllegalArgumentException(UiStrings.getString(15));
    }
  }

  /**
   * Return the size of the first Splitter Component used for fix resized.
   */
  public Dimension getFirstFixedSize() {
    return new Dimension(firstFixedSize);
  }

  /**
   * Set the size of the first Splitter Component used for fix resized.
   */
  public void setFirstFixedSize(Dimension size) {
    if (size != null && size.width > 0 && size.height > 0) {
      final int temp = resizeBehavior;
      resizeBehavior = FIXED_FIRST;
      // Stores the caller's object; later layouts change it in place through setSize.
      firstFixedSize = size;
      doLayout();
      resizeBehavior = temp;
      repaint();
    }
    else {
      throw new IllegalArgumentException(UiStrings.getString(15));
    }
  }

  /**
   * Return the border of the divider that separates the two Splitter Components.
   */
  public Border getDividerBorder() {
    return divider.getBorder();
  }

  /**
   * Set the border of the divider that separates the two Splitter Components.
   */
  public void setDividerBorder(Border b) {
    divider.setBorder(b);
  }


  /**
   * Return the size of the divider that separates the two splitters.
   */
  public int getDividerSize() {
    return dividerSize;
  }

  /**
   * Set the size of the divider that separates the two splitters.
   */
  public void setDividerSize(int size) {
    // Zero is rejected too.
    if (size <= 0) {
      throw new IllegalArgumentException(UiStrings.getString(9));
    }
    if (dividerSize != size) {
      dividerSize = size;
      doLayout();
      repaint();
    }
  }

  /**
   * Return the proportional scheme relative to the Widths/Height of the two Splitter Components.
   */
  public float getProportion() {
    return proportion;
  }

  /**
   * Set the proportional scheme relative to the Widths/Height of the two Splitter Components.
   * Valid proportion values are from 0.0 to 1.0. 0.5 (default) means the divider is in the middle of the two Splitter
   * Components; 0.3 means the divider is 30% almost close to the first Splitter Component; 0.7 means the divider
   * is 70% almost close to the first Splitter Component.
   */
  public void setProportion(float proportion) {
    // Written as a negated range so that NaN also fails.
    if (!(proportion >= 0.0f && proportion <= 1.0f)) {
      throw new IllegalArgumentException(UiStrings.getString(39));
    }
    if (this.proportion != proportion) {
      this.proportion = proportion;
      int temp = resizeBehavior;
      // A PROPORTIONAL layout also overwrites both fixed sizes.
      resizeBehavior = PROPORTIONAL;
      doLayout();
      resizeBehavior = temp;
      repaint();
    }
  }

  /**
   * Gets the behavior for the Splitter when the Splitter is resized. Returns one of the following flags:
   * <ul>
   * <li><code>PROPORTIONAL Resize</code>: keep the proportions of its components divided by divider.
   * <li><code>FIXED_FIRST Resize</code>: The size of the first component keeps constant.
   * <li><code>FIXED_SECOND Resize</code>: The size of the second component keeps constant.
   * </ul>
   */
  public int getResizeBehavior() {
    return resizeBehavior;
  }

  /**
   * Sets the behavior for the Splitter when the Splitter is resized.
   * Default is <code>PROPORTIONAL Resize</code>.
   */
  public void setResizeBehavior(int behavior) {
    // No layout runs here; the new behaviour takes effect at the next doLayout.
    if (resizeBehavior == behavior) {
      return;
    }
    switch (behavior) {
      case PROPORTIONAL:
      case FIXED_FIRST:
      case FIXED_SECOND:
        resizeBehavior = behavior;
        break;
      default:
        throw new IllegalArgumentException(UiStrings.getString(43));
    }
  }
  /**
   * Return the Orientation of the Splitter Components.
   *
   * @return true for Orientation=TOP-to-BOTTOM; false for Orientation=LEFT-to-RIGHT (default).
   */
  public boolean getOrientation() {
    return orientation;
  }

  /**
   * Set the Orientation of the Splitter Components.
   *
   * @param topToBottom true for Orientation=TOP-to-BOTTOM; false for Orientation=LEFT-to-RIGHT (default).
   */
  public void setOrientation(boolean topToBottom) {
    if (orientation != topToBottom) {
      orientation = topToBottom;
      doLayout();
      repaint();
    }
  }

  /**
   * Return the second Splitter Component.
   */
  public Component getSecondComponent() {
    return secondComponent;
  }

  /**
   * Insert/replace component in to second Splitter Components.
   */
  public void setSecondComponent(Component child) {
    if (secondComponent != child) {
      // The old child leaves the panel before the new one is added. Passing null only removes it.
      if (secondComponent != null) {
        super.remove(secondComponent);
      }
      secondComponent = child;
      if (secondComponent != null) {
        super.add(secondComponent);
      }
      doLayout();
      repaint();
    }
  }

  /**
   * Return the first Splitter Component.
   */
  public Component getFirstComponent() {
    return firstComponent;
  }

  /**
   * Insert/replace component in to first Splitter Components.
   */
  public void setFirstComponent(Component child) {
    if (firstComponent != child) {
      if (firstComponent != null) {
        super.remove(firstComponent);
      }
      firstComponent = child;
      if (firstComponent != null) {
        super.add(firstComponent);
      }
      doLayout();
      repaint();
    }
  }


  /**
   * Construct a Splitter instance.
   */
  public Splitter(boolean orientation, int resizeBehavior, Dimension firstFixedSize) {
    this(orientation, resizeBehavior);
    // The caller's Dimension is kept. The second fixed size starts as a copy of it, and the
    // proportion stays 0.5.
    if (firstFixedSize != null && firstFixedSize.width > 0 && firstFixedSize.height > 0) {
      this.firstFixedSize = firstFixedSize;
        secondFixedSize = new Dimension(firstFixedSize);
    }
    else {
      throw new IllegalArgumentException(UiStrings.getString(15));
    }
  }

  /**
   * Construct a Splitter instance.
   */
  public Splitter(boolean orientation, int resizeBehavior, float proportion) {
    // The behaviour is checked by the chained constructor before the proportion is checked.
    this(orientation, resizeBehavior);
    if (!(proportion >= 0.0f && proportion <= 1.0f)) {
      throw new IllegalArgumentException(UiStrings.getString(39));
    }
    this.proportion = proportion;
  }

  /**
   * Construct a Splitter instance.
   */
  public Splitter(boolean orientation, int resizeBehavior) {
    this(orientation);
    if (resizeBehavior != PROPORTIONAL && resizeBehavior != FIXED_FIRST && resizeBehavior != FIXED_SECOND) {
      throw new IllegalArgumentException(UiStrings.getString(43));
    }
    else {
      this.resizeBehavior = resizeBehavior;
    }
  }

  /**
   * Construct a Splitter instance.
   */
  public Splitter(boolean orientation) {
    this();
    this.orientation = orientation;
  }

  /**
   * Construct a Splitter instance with default for Orientation=LEFT-to-RIGHT.
   */
  public Splitter() {
    proportion = 0.5f;        // middle
    resizeBehavior = PROPORTIONAL;  // keep Splitter Components proportion relative to divider (default)
    dividerSize = 6;          // default
    firstFixedSize = new Dimension();
    secondFixedSize = new Dimension();
    // The constructor runs no layout; the first doLayout applies these defaults.
    super.add(divider);
  } // Splitter()
}
