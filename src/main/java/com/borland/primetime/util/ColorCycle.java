package com.borland.primetime.util;

import java.awt.Color;
import java.io.Serializable;
import java.util.Arrays;

/**
 * Use this class to vary the color of an object incrementally. Colors are
 * stored in the class as type Color.
 * Each component cycles until it reaches an extreme (0 or 1), where it is
 * reflected (hue wraps around instead).
 * How the color varies is selected by setting the CycleMask to a bitwise
 * combination of the predefined CYCLE_ constants.
 * The rate of change of each component of the color is determined by the
 * Increment property. The Increment property is set per component.
 */

public class ColorCycle implements Serializable {

  /**
   * A Color to vary
   */
  private Color color = Color.red;

  /**
   * Increments of hsb and rgba, in the order hue, saturation, brightness,
   * red, green, blue, alpha.
   */
  private float[] increments = {0.01f, 0.01f, 0.01f, 0.01f, 0.01f, 0.01f,
      0.01f};

  /**
   * Bitwise combination of the CYCLE_ constants
   */
  private int cycleMask = 15;

  /**
   * Scratch buffers refilled by every next() call; calls on one instance from several threads
   * share them.
   */
  private float[] rgbaComponents = new float[4];
  private float[] hsbComponents = new float[3];

  /**
   * Mapping of cycleIndex to bits in mask
   */
  private boolean[] activeChannels = new boolean[7];

  // BEGIN private indices into the increments array
  private static final int ALPHA_INDEX = 6;
  private static final int BLUE_INDEX = 5;
  private static final int GREEN_INDEX = 4;
  private static final int RED_INDEX = 3;
  private static final int BRIGHTNESS_INDEX = 2;
  private static final int SATURATION_INDEX = 1;
  private static final int HUE_INDEX = 0;

  // END private indices into the increments array

  // BEGIN private indices for get[RGB|HSB]Component()
  private static final int ALPHA_COMPONENT = 3;
  /**
   * These index the arrays filled by getRGBComponents and RGBtoHSB, so RED and HUE are both 0;
   * they are a separate numbering from the *_INDEX values.
   */
  private static final int BRIGHTNESS_COMPONENT = 2;
  private static final int SATURATION_COMPONENT = 1;
  private static final int HUE_COMPONENT = 0;
  private static final int BLUE_COMPONENT = 2;
  private static final int GREEN_COMPONENT = 1;
  private static final int RED_COMPONENT = 0;

  // END private indices for get[HSB|RGB]Component();

  // BEGIN public indices for cycleMask
  public static final int CYCLE_ALPHA = 0xf << 6*4; // 0x0F000000
  /**
   * Each channel owns a 4-bit nibble and is selected only when all four bits are set, so 0x5 by
   * itself selects no channel. The default mask 15 equals CYCLE_HUE.
   */
  public static final int CYCLE_BLUE = 0xf << 5*4; // 0x00f00000
  public static final int CYCLE_GREEN = 0xf << 4*4; // 0x000f0000
  public static final int CYCLE_RED = 0xf << 3*4; // 0x0000f000
  public static final int CYCLE_BRIGHTNESS = 0xf << 2*4; // 0x00000f00
  public static final int CYCLE_SATURATION = 0xf << 1*4; // 0x000000f0
  public static final int CYCLE_HUE = 0xf << 0*4; // 0x0000000f
  // END public indices for cycleMask

  /**
   * Masks used in the cycleMask bitwise operations: the HSB bits and
   * all cycle bits.
   */
  private static final int LOW_12_BITS_MASK = 0xfff;
  /**
   * A mask with no bit in any of these nibbles is rejected by setCycleMask and indicesForMask.
   */
  private static final int ALL_CYCLES_MASK = CYCLE_ALPHA | CYCLE_BLUE
      | CYCLE_GREEN | CYCLE_RED | CYCLE_BRIGHTNESS | CYCLE_SATURATION
      | CYCLE_HUE;

  /**
   * Return the next color in the cycle, incrementing it by the current
   * increment. This method makes use of the current
   * cycleMask to decide how to vary the selected Color. The cycleMask is
   * pre-processed to determine whether the new color is to be calculated using
   * RGB or HSB, and then the appropriate operations are undertaken.
   *
   * @param seed Color
   * @return Color Next color in the cycle.
   */
  public Color next(Color seed) {
    // Components arrive as 0..1 floats, alpha included; the HSB branch overwrites only indices
    // 0..2, so the seed's alpha is kept.
    rgbaComponents = seed.getRGBComponents(rgbaComponents);
    // modify color based on current step type

    if ((cycleMask & LOW_12_BITS_MASK) != 0) {

      // Any bit in the low three nibbles selects HSB mode, and RGB and alpha bits are then
      // ignored: CYCLE_HUE | CYCLE_RED changes only HSB components.
      hsbComponents = Color.RGBtoHSB(seed.getRed(), seed.getGreen(),
          seed.getBlue(), hsbComponents);

      // Modify a component of the hsbComponents array when all bits
      // of its cycle constant are set in the mask.

      if ((cycleMask & CYCLE_HUE) == CYCLE_HUE) {
        // Hue is circular, so it wraps instead of reflecting: 1.005 becomes 0.005.
        applyHsbIncrement(HUE_INDEX, HUE_COMPONENT, false);
      }

      if ((cycleMask & CYCLE_SATURATION) == CYCLE_SATURATION) {
        applyHsbIncrement(SATURATION_INDEX, SATURATION_COMPONENT, true);
      }

      if ((cycleMask & CYCLE_BRIGHTNESS) == CYCLE_BRIGHTNESS) {
        applyHsbIncrement(BRIGHTNESS_INDEX, BRIGHTNESS_COMPONENT, true);
      }

      // HSBtoRGB returns packed 0xAARRGGBB; only the colour bytes are unpacked, e.g. 0xFF336699
      // gives red 0x33 / 255 = 0.2.
      int hsbToRgb = Color.HSBtoRGB(hsbComponents[HUE_COMPONENT],
          hsbComponents[SATURATION_COMPONENT], hsbComponents[BRIGHTNESS_COMPONENT]);

      // Set the new RGB components from the converted HSB values.
      rgbaComponents[RED_COMPONENT] = ((hsbToRgb >> 16) & 0xFF) / 255f;
      rgbaComponents[GREEN_COMPONENT] = ((hsbToRgb >> 8) & 0xFF) / 255f;
      rgbaComponents[BLUE_COMPONENT] = ((hsbToRgb >> 0) & 0xFF) / 255f;

    }
    else {

      // In RGB mode each selected channel steps and reflects independently with its own increment.
      if ((cycleMask & CYCLE_RED) == CYCLE_RED) {
        applyRgbIncrement(RED_COMPONENT, RED_INDEX);
      }

      if ((cycleMask & CYCLE_GREEN) == CYCLE_GREEN) {
        applyRgbIncrement(GREEN_COMPONENT, GREEN_INDEX);
      }

      if ((cycleMask & CYCLE_BLUE) == CYCLE_BLUE) {
        applyRgbIncrement(BLUE_COMPONENT, BLUE_INDEX);
      }

      if ((cycleMask & CYCLE_ALPHA) == CYCLE_ALPHA) {
        applyRgbIncrement(ALPHA_COMPONENT, ALPHA_INDEX);
      }
    }

    // The float constructor requires 0..1; reflection keeps every component in range while each
    // increment's magnitude stays below 1.
    return new Color(rgbaComponents[RED_COMPONENT],
        rgbaComponents[GREEN_COMPONENT],
        rgbaComponents[BLUE_COMPONENT],
        rgbaComponents[3]); // The alpha value
  }


  /**
   * Update the RGBA component at <code>rgbComponentsIndex</code> within the
   * <em>rgbaComponents</em> array by the increment at <code>colorIndex</code>.
   * <p/>
   * If the new value passes 0 or 1, it is reflected at that extreme and the
   * sign of the increment is reversed, so the change stays gradual.
   *
   * @param rgbComponentsIndex a value that indexes the rgbaComponents array.
   * @param colorIndex a value that indexes the increments array.
   */
  private void applyRgbIncrement(int rgbComponentsIndex, int colorIndex) {
    // 0.995 + 0.01 = 1.005 reflects to 0.995 and the increment becomes -0.01; the flipped sign
    // persists, so later calls descend.
    rgbaComponents[rgbComponentsIndex] += increments[colorIndex];
    // reflect off bounds
    if (rgbaComponents[rgbComponentsIndex] < 0) {
      rgbaComponents[rgbComponentsIndex] = 0 - rgbaComponents[rgbComponentsIndex];
      // reflect increment
      increments[colorIndex] = -increments[colorIndex];
    }
    else if (rgbaComponents[rgbComponentsIndex] > 1) {
      rgbaComponents[rgbComponentsIndex] = 2 - rgbaComponents[rgbComponentsIndex];
      // reflect increment
      increments[colorIndex] = -increments[colorIndex];
    }
  }

  /**
   * Update the HSB component at <code>rgbComponentsIndex</code> within the
   * <em>hsbComponents</em> array by the increment at <code>colorIndex</code>.
   * <p/>
   * If the new value passes 0 or 1, it is either reflected at that extreme
   * (reversing the increment) or wrapped around, depending on
   * <code>reflect</code>.
   *
   * @param rgbComponentsIndex a value that indexes the hsbComponents array.
   * @param colorIndex a value that indexes the increments array.
   * @param reflect true to reflect at the extremes, false to wrap around.
   */
  private void applyHsbIncrement(int rgbComponentsIndex, int colorIndex,
                                 boolean reflect) {
    // Only one step past a bound is corrected, which keeps the value in 0..1 while the increment's
    // magnitude is below 1; wrapping turns -0.004 into 0.996.
    hsbComponents[rgbComponentsIndex] += increments[colorIndex];

    // reflect off bounds
    if (hsbComponents[rgbComponentsIndex] < 0) {
      if (reflect) {
        hsbComponents[rgbComponentsIndex] = 0 - hsbComponents[rgbComponentsIndex];
        increments[colorIndex] = -increments[colorIndex];
      }
      else {
        hsbComponents[rgbComponentsIndex]++;
      }
    }
    else if (hsbComponents[rgbComponentsIndex] > 1) {
      if (reflect) {
        hsbComponents[rgbComponentsIndex] = 2 - hsbComponents[rgbComponentsIndex];
        increments[colorIndex] = -increments[colorIndex];
      }
      else {
        hsbComponents[rgbComponentsIndex]--;
      }
    }
  }

  /**
   * Calculate the next color, based on the value for the color vaiable.
   * This method calls next(Color) with the current <em>color</em> and keeps
   * the result as the current color.
   *
   * @return Color Next color in the cycle.
   * @see #next(Color)
   */
  public Color next() {
    color = next(color);
    return color;
  }

  public void setColor(Color color) {
    if (color == null) {
      // Rejected here so this setter cannot give next() a null seed.
      throw new IllegalArgumentException(UtilResources.getString(3));
    }
    this.color = color;
  }

  public Color getColor() {
    return this.color;
  }

  /**
   * @param stepType bitwise combination of the CYCLE_ constants
   * @return Indices into the increments array for the components in the mask
   */
  private int[] indicesForMask(int stepType) {
    // We are currently using the low 28 bits of stepType only.
    // Will return the indices of all components that are set.
    if ((stepType & ALL_CYCLES_MASK) == 0) {
      throw new IllegalArgumentException(UtilResources.getString(7) + stepType);
    }

    // activeChannels is a shared field, so flags left by an earlier mask are cleared first.
    Arrays.fill(activeChannels, false);
    int bitCount = 0;

    if ((stepType & CYCLE_HUE) == CYCLE_HUE) {
      activeChannels[HUE_INDEX] = true;
      ++bitCount;
    }

    if ((stepType & CYCLE_SATURATION) == CYCLE_SATURATION) {
      activeChannels[SATURATION_INDEX] = true;
      ++bitCount;
    }

    if ((stepType & CYCLE_BRIGHTNESS) == CYCLE_BRIGHTNESS) {
      activeChannels[BRIGHTNESS_INDEX] = true;
      ++bitCount;
    }

    if ((stepType & CYCLE_RED) == CYCLE_RED) {
      activeChannels[RED_INDEX] = true;
      ++bitCount;
    }

    if ((stepType & CYCLE_GREEN) == CYCLE_GREEN) {
      activeChannels[GREEN_INDEX] = true;
      ++bitCount;
    }

    if ((stepType & CYCLE_BLUE) == CYCLE_BLUE) {
      activeChannels[BLUE_INDEX] = true;
      ++bitCount;
    }

    if ((stepType & CYCLE_ALPHA) == CYCLE_ALPHA) {
      activeChannels[ALPHA_INDEX] = true;
      ++bitCount;
    }

    // Indices come out in ascending order; CYCLE_RED | CYCLE_HUE gives {0, 3}.
    int[] indices = new int[bitCount];
    int newIndex = 0;
    for (int i = 0; i < 7; i++) {
      if (activeChannels[i]) {
        indices[newIndex] = i;
        ++newIndex;
      }
    }

    return indices;
  }

  /**
   * Set the mask for cycling colors; throws if no cycle bits are set.
   *
   * @param maskValue bitwise combination of the CYCLE_ constants
   */
  public void setCycleMask(int maskValue) {
    // Only requires some channel bit; the mask is stored exactly as given.
    if ((maskValue & ALL_CYCLES_MASK) == 0) {
      throw new IllegalArgumentException(UtilResources.getString(7) + maskValue);
    }

    cycleMask = maskValue;
  }

  /**
   * Return the mask for cycling colors.
   *
   * @return cycleMask int
   */
  public int getCycleMask() {
    return cycleMask;
  }

  /**
   * @param stepType int
   * @param incrementValue float
   */
  public void setIncrement(int stepType, float incrementValue) {
    if (incrementValue <= 0 && incrementValue >= 1) {
      throw new IllegalArgumentException(UtilResources.getString(0) + incrementValue);
    }
    if ((stepType & ALL_CYCLES_MASK) == 0) {
      throw new IllegalArgumentException(UtilResources.getString(7) + stepType);
    }
    // Every selected channel receives the same value, replacing any sign flip made by earlier
    // reflections.
    int[] indices = indicesForMask(stepType);
    for (int i = 0; i < indices.length; i++) {
      increments[indices[i]] = incrementValue;
    }
  }

  /**
   * Return the increment value of the first component in the mask
   *
   * @param stepType int
   * @return float
   */
  public float getIncrement(int stepType) {
    int[] indices = indicesForMask(stepType);
    // indices[0] is the lowest selected index, so CYCLE_HUE | CYCLE_ALPHA returns hue's increment.
    // A mask like 0x1 passes the check but selects no full nibble, and indexing the empty array
    // throws.
    return increments[indices[0]];
  }

  public ColorCycle() {
  }

  /**
   * Construct a ColorCycle using seed color.
   *
   * @param seed Color
   */
  public ColorCycle(Color seed) {
    color = seed;

  }

  /**
   * Construct a color cycle specifying the parts of the color to be varied.
   *
   * @param seed Color
   * @param cycleMask int representing the parts of seed to vary
   */
  public ColorCycle(Color seed, int cycleMask) {
    color = seed;
    this.cycleMask = cycleMask;

  }
} // end class ColorCycle
