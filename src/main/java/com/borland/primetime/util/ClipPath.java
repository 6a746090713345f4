package com.borland.primetime.util;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.io.File;

import javax.swing.UIManager;

/**
 * Utility methods for figuring out how best to clip a text string
 */
public class ClipPath {

  /**
   * Clip a center section of a path using the menu item font, e.g.
   * ClipPath.clipMenuItemPath("/a/c/d/e/f/filename.java", 150);
   *
   * @param path     imbedded path
   * @param maxwidth max width in pixels
   * @return clipped path
   */
  public static String clipMenuItemPath(String path, int maxwidth) {
    // The look and feel's menu item font is used so measured widths match what the menu draws.
    Font font = UIManager.getFont("MenuItem.font");
    return clipCenter(font, path, maxwidth);
  }

  /**
   * Clip a center section of an File imbeded string path, using the given
   * font and pixels available
   *
   * @param font a Font to use
   * @param path a path, containing the default file.separator characters
   * @param fieldwidth a maximum number of pixels allocated
   * @return clipped path
   */
  public static String clipCenter(Font font, String path, int fieldwidth) {
    // No transform, antialiasing or fractional metrics; all widths below are measured in this same
    // context.
    FontRenderContext render_context = new FontRenderContext(null, false, false);

    String slashes = File.separator;
    // fall back to "/" if the path does not contain the platform separator
    if (path.indexOf(slashes) == -1) {
      slashes = "/";
    }

    int pathwidth = (int) font.getStringBounds(path, render_context).getWidth();
    if (pathwidth > fieldwidth) {

      // consume path until the entire path fits in the field width
      int max_len = path.length();

      // Each pass keeps three fewer characters; a 40-character path first tries front 13 and back
      // 26 before snapping to separators. If no candidate fits, the path comes back unclipped.
      for (int offset = 1; max_len > offset; offset += 3) {

        // one third for the front, two thirds for the back
        int front = (max_len - offset) / 3;
        // exit if we reach the end
        if (front == 0)
          return path;

        // chop from the end forward to a pivot char: lorem/ipsum.java --> lorem/
        String front_portion = path.substring(0, front);
        int pivot = front_portion.lastIndexOf(slashes);
        // The front is cut just after its last separator; a separator only at index 0 leaves the
        // front as sliced.
        if (pivot > 0) {
          front_portion = front_portion.substring(0, pivot + slashes.length());
        }

        // chop from the beginning to a pivot char: lorem/ipsum.java --> /ipsum.java
        int back = (max_len - offset) * 2 / 3;
        String back_portion = path.substring(path.length() - back);
        pivot = back_portion.indexOf(slashes);
        // The back is moved to start at its first separator so it begins with a whole path
        // segment.
        if (pivot > 0) {
          back_portion = back_portion.substring(pivot);
        }

        String qualified = front_portion + "..." + back_portion;
        int round_length = (int) font.getStringBounds(qualified, render_context).getWidth();
        if (fieldwidth >= round_length) {

          // keep this pair of substrings
          path = qualified;
          break;
        }
        // otherwise, shorten the path substring by three
      }
    }
    return path;
  }
}
