/*
 * Edits icon-valued properties by offering a localized none entry, sibling subcomponents whose
 * declared class is assignable to javax.swing.Icon, and image files in the project. getTags
 * rebuilds the map from image names to URLs that setAsText later reads, so choosing an image by
 * name depends on an earlier getTags call. setAsText sets the value and valueSource, the Java
 * expression for it. getValueString returns that expression, or the matching subcomponent's name,
 * or the property setting's stored source. setContext must supply the project before tags or
 * project-relative images can be found.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtPropertyEditor2;
import com.borland.jbuilder.cmt.CmtPropertySetting;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.FolderNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.vfs.Url;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ImageIcon;

public class IconEditor implements CmtPropertyEditor2 {
  private CmtPropertyState propertyState;
  private Object value;
  private PropertyChangeListener listener;
  /**
   * The Java source expression for the current value; it is kept until setAsText replaces it or
   * the editor is detached from a state that is not an EditorPropertyState.
   */
  private String valueSource;
  private String text;

  static final String SUBCOMPONENT_EDITOR_NAME = "SubComponentChoiceEditor";

  /**
   * Filled by getTags and read by setAsText; cleared at the start of each getTags call.
   */
  HashMap urlsByName = new HashMap();
  JBProject project;

  public IconEditor() {
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    listener = null;
  }

  public void addPropertyChangeListener(PropertyChangeListener l) {
    listener = l;
  }

  private void fireChange() {
    if (listener != null) {
      // The event carries a fixed property name and a null old value.
      listener.propertyChange(new PropertyChangeEvent(this, "SubcomponentChoiceEditor???", null, value));
    }
  }

  public boolean supportsCustomEditor() {
    return false;
  }

  public Component getCustomEditor() {
    return null;
  }

  public void paintValue(Graphics g, Rectangle r) {

  }

  public boolean isPaintable() {
    return false;
  }

  public Object getValue() {
    return value;
  }

  /**
   * valueSource is left as it was, so text and source forms still follow the last setAsText until
   * it is replaced.
   */
  public void setValue(Object val) {
    value = val;
    fireChange();
  }

  public void setPropertyState(CmtPropertyState propertyState) {
    if (propertyState == null && this.propertyState != null &&
        !(this.propertyState instanceof EditorPropertyState)) {
      valueSource = null;
    }
    this.propertyState = propertyState;
  }

  public void prepareCommit() throws PropertyVetoException {
  }

  /**
   * Fired by the property sheet just before it popups the associated editor,
   * if any.
   */
  public void prepareOpen() {
  }

  /**
   * Takes the project from the given viewer, or clears it.
   *
   * @param viewer
   */
  public void setContext(DesignerViewer viewer) {
    if (viewer == null) {
      project = null;
    }
    else {
      project = viewer.getProject();
    }
  }

  public String getJavaInitializationString() {
    return getValueString(true);
  }

  public String getAsText() {
    return getValueString(false);
  }

  /**
   * Returns the raw source string that was the original data used to construct this object when it
   * was deserialized.
   * It strips the quotes off of the string value of the source value.
   *
   * @return the constructor as a string
   */
  String getSourceValue() {
    // Example: a source of new ImageIcon(new java.net.URL("file:/a/b.gif")) yields file:/a/b.gif.
    // If the first quote is at index zero or there is only one quote, the source is returned
    // unchanged, and it may be null. Returns the string "null" when there is no property state.
    if (propertyState != null) {
      String valSource = valueSource;
      if (valSource == null) {
        CmtPropertySetting val = propertyState.getPropertySetting();
        if (val != null) {
          valSource = val.getValueSource();
        }
      }
      //This is not very robust.. requires too much knowledge about how the string is made...
      if (valSource != null) {
        int firstQuote = valSource.indexOf('"');
        int lastQuote = valSource.lastIndexOf('"');
        if (firstQuote > 0 & lastQuote > firstQuote) {
          return valSource.substring(firstQuote + 1, lastQuote);
        }
      }
      return valSource;
    }
    return "null";
  }

  /**
   * Returns the value as Java source or as display text.
   *
   * @param generate true for Java source
   * @return String
   */
  private String getValueString(boolean generate) {
    // Gives "null" as source or empty display text when there is no value or no property state.
    if (value == null || propertyState == null) {
      return generate ? "null" : "";
    }
    else if (valueSource != null) {
      if (generate) {
        return valueSource;
      }
      else {
        return getSourceValue();
      }
    }
    else {
      // Subcomponents are matched by identity with their live instance; source form uses the
      // source name, display form the plain name.
      CmtSubcomponent[] sc = propertyState.getSubcomponent().getOuterComponent().getSubcomponents();
      for (int ii = 0; ii < sc.length; ++ii) {
        if (sc[ii].getLiveInstance(false) == value) {
          return generate ? sc[ii].getSourceName() : sc[ii].getName();
        }
      }
    }
    return getSourceValue();
  }

  /**
   * The first entry is always localized string 121, which setAsText treats as clearing the value.
   * Without a property state, a project, or an Icon class known to the project, it is the only
   * entry.
   */
  public String[] getTags() {
    ArrayList list = new ArrayList();
    urlsByName.clear();
    list.add(LocalizedStrings.getString(121));
    if (propertyState != null && project != null) {
      CmtSubcomponent selectedComponent = propertyState.getSubcomponent();

      CmtSubcomponent[] components = selectedComponent.getOuterComponent().getSubcomponents();
      JotClass cl = project.getJotPackages().getClass("javax.swing.Icon", 1);
      if (cl != null) {
        for (int ii = 0; ii < components.length; ++ii) {
          // The edited subcomponent is left out so the property cannot point to itself.
          if (propertyState.getSubcomponent() == components[ii]) {
            continue;
          }
          JotClass ref = components[ii].getDeclaredClass();
          if (ref != null && cl.isAssignableFrom(ref)) {
            list.add(components[ii].getName());

          }
        }

        propertyState.getSubcomponent().getOuterComponent();

        // Image files at the top level of the project and in its folders
        if (project != null) {
          // Only direct children of the project and direct children of its folders are scanned;
          // deeper folders are not.
          Node[] children = project.getChildren();

          for (int ii = 0; ii < children.length; ++ii) {
            FileNode val = null;
            String fileName = "";
            int indexOfLastDot=0;
            if (children[ii] instanceof FolderNode) {
              Node[] folderChildren = children[ii].getChildren();
              for (int kk = 0; kk < folderChildren.length; ++kk) {

                if (folderChildren[kk] instanceof FileNode) {
                  val = (FileNode)folderChildren[kk];
                  fileName = val.getUrl().toString();
                  indexOfLastDot = fileName.lastIndexOf('.');
                  if (indexOfLastDot > 0) {
                    String ext = fileName.substring(indexOfLastDot).toLowerCase();

                    // Extensions are compared in lower case, so a.GIF matches too.
                    if (ext.equals(".gif") || ext.equals(".jpg") ||
                        ext.equals(".jpeg") || ext.equals(".jpe")) {
                      // The tag is the file name after the last slash; two images with the same
                      // name in different folders both appear, and the later one's URL replaces
                      // the earlier one in the map.
                      String nodeName = fileName.substring(fileName.lastIndexOf(
                          '/') + 1);
                      list.add(nodeName);
                      String urlString = val.getUrl().toString();
                      int sourceIndex = urlString.indexOf("%|");
                      if (sourceIndex > 0) {
                        urlString = urlString.substring(0, sourceIndex) +
                            ":" + urlString.substring(sourceIndex + 2);

                      }
                      urlsByName.put(nodeName, urlString);

                    }
                  }
                }
              }
            }
            else if (children[ii] instanceof FileNode) {
              val = (FileNode)children[ii];

              fileName = val.getUrl().toString();
              indexOfLastDot = fileName.lastIndexOf('.');
              if (indexOfLastDot > 0) {

                String ext = fileName.substring(indexOfLastDot).toLowerCase();

                if (ext.equals(".gif") || ext.equals(".jpg") ||
                    ext.equals(".jpeg") || ext.equals(".jpe")) {
                  String nodeName = fileName.substring(fileName.lastIndexOf(
                      '/') + 1);
                  list.add(nodeName);
                  String urlString = fileName;
                  int sourceIndex = urlString.indexOf("%|");
                  if (sourceIndex > 0) {
                    urlString = fileName.substring(0, sourceIndex) +
                        ":" + fileName.substring(sourceIndex + 2);

                  }
                  urlsByName.put(nodeName, urlString);

                }
              }
            }
          }
        }
      }

    }
    return (String[])list.toArray(new String[list.size()]);
  }

  /**
   * Loads an image as a class resource, searching the project's packages from
   * the image's folder upward.
   *
   * @param urlToImage String the path to the image
   * @param imageName String the resource name of the image
   * @return boolean true or false indicating success
   */
  boolean loadImageFromPath(String urlToImage, String imageName) {
    // Turns a resource path into a package name, then searches for a class file in that package to
    // load the image relative to. Example: /com/acme/img/a.gif with image a.gif tries package
    // com.acme.img, then com.acme with image img/a.gif, then com with acme/img/a.gif, then returns
    // false. Exceptions are printed and the search moves one package up. Requires the project set
    // through setContext.
    String resourceName = urlToImage;
    String packageName;
    if (resourceName.startsWith("/")) {
      resourceName = resourceName.substring(1);
    }
    // Math.max keeps the end index at least zero when the image name is longer than the path.
    packageName = resourceName.substring(0, Math.max(0,
                                         resourceName.length() -
                                         imageName.length() - 1));

    packageName = packageName.replace('/', '.');
    while (true) {

      try {
        ArrayList list = project.getJotPackages().getFilesArray(packageName, 1);
        if (list.size() != 0) {
          String fileName = ( (JotFile)list.get(0)).getUrl().getFile();
          String className = (packageName.length() == 0 ? "" : packageName + ".") +
              fileName.substring(fileName.
                                 lastIndexOf(File.separator) + 1);
          this.valueSource = "new ImageIcon(" + className + ".getResource(\"" +
              imageName + "\"))";
          // Drops the file extension so the class can be loaded by name.
          className = className.substring(0, className.lastIndexOf('.'));

          value = new ImageIcon(project.getJotPackages().loadClass(className).
                                getResource(imageName));
          return true;
        }

      }
      catch (Exception ex) {
        ex.printStackTrace();
      }

      int lastIndexOf = packageName.lastIndexOf('.');
      if (lastIndexOf < 0) {
        return false;
      }
      imageName = packageName.substring(lastIndexOf + 1) + "/" + imageName;
      packageName = packageName.substring(0, lastIndexOf);
    }

  }

  /**
   * A null string, a name that matches nothing, or a missing property state ends in
   * IllegalArgumentException. The none entry clears the value and returns without firing an event.
   * Image names are resolved through the map built by getTags; any other string is looked up among
   * the subcomponents.
   */
  public void setAsText(String str) throws IllegalArgumentException {
    this.text = str;
    if (str != null) {
      if (str.equals(LocalizedStrings.getString(121))) {
        value = null;
        return;
      }
      else {
        if (propertyState != null) {
          CmtComponentSource file = propertyState.getSubcomponent().
              getOuterComponent();
          CmtSubcomponent[] components = file.getSubcomponents();
          String fileName = str.toLowerCase();
          if (fileName.endsWith(".gif") || fileName.endsWith(".jpeg") ||
              fileName.endsWith(".jpg") || fileName.endsWith(".jpe")) {
            try {
              String sourceDir = file.getFile().getUrl().getFile();
              // Keeps the source file's directory with its trailing slash, for checking whether
              // the image lies under it.
              sourceDir = sourceDir.substring(0, sourceDir.lastIndexOf('/') + 1);

              // A name missing from the map gives a null URL; the resulting exception is swallowed
              // below and the event still fires with the old value.
              String sourceName = (String)urlsByName.get(str);
              this.valueSource = "new ImageIcon(new java.net.URL(\"" +
                  sourceName + "\"))";
              // Drops the first eight characters of the URL string to get a file path.
              String path = sourceName.substring(8);

              int val = path.indexOf(']');
              if (val > 0) {
                // The path is within a jar file; look the image up as a class resource
                String resourceName = path.substring(val + 1);

                loadImageFromPath(resourceName, str);
              }
              else {
                // Example: with the source in /p/src/com/x/ and the image at
                // /p/src/com/x/img/a.gif, the expression becomes
                // Frame1.class.getResource("img/a.gif") for a class named com.x.Frame1.
                if (path.startsWith(sourceDir)) {
                  String rsrcName = path.substring(sourceDir.length()).
                      replace('\\', '/');
                  String className = file.getType().getName();
                  val = className.lastIndexOf('.');
                  if (val > 0) {
                    className = className.substring(val + 1);
                  }
                  valueSource = "new ImageIcon(" + className +
                      ".class.getResource(\"" + rsrcName + "\"))";

                }
                else {
                  // Tries the first source path, then the output path. If the image lies under
                  // either, a class-relative load that succeeds returns here with value and
                  // valueSource set by loadImageFromPath.
                  String projectDir = project.getPaths().getSourcePath()[0].getFile();
                  if (!path.startsWith(projectDir)) {
                    projectDir = this.project.getPaths().getOutPath().getFile();
                  }
                  if (path.startsWith(projectDir)) {
                    String resourceName = path.substring(projectDir.length());
                    if (loadImageFromPath(resourceName, str)) {
                      fireChange();
                      return;
                    }
                  }
                }
                // The value is loaded straight from the URL, whichever source expression was
                // chosen above.
                value = new ImageIcon(new URL(sourceName));
              }
            }
            catch (Exception ex) { // Null pointers etc

            }
            // Fires even when loading failed, so listeners see whatever value remains.
            fireChange();
            return;
          }

          for (int ii = 0; ii < components.length; ++ii) {
            if (components[ii].getName().equals(str)) {
              value = components[ii].getLiveInstance();
              // The subcomponent name itself is the Java source, since fields are referred to by
              // name.
              valueSource = str;
              fireChange();
              return;
            }
          }
        }
      }
    }
    throw new IllegalArgumentException(str);
  }
}
