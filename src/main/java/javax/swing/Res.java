package javax.swing;

import com.borland.jb.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class Res {

  /**
   * The bundle is loaded once, when the class loads. Strings are then looked up by integer index.
   */
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle("javax.swing.ResTable");

  /**
   * A failed lookup or cast while loading the bundle surfaces as ExceptionInInitializerError on
   * first use of Res.
   */
  static String getString(int index) {
    return bundle.getString(index);
  }

}
