/*
 * Modal dialog that, on OK, generates or extends a Java class giving typed get/set accessors for
 * the columns under a column-designer node. The constructor lays out the controls and fills the
 * class combo with a guessed class name plus class names from the same package. actionPerformed
 * copies the checkbox states into static fields, so the next dialog opens with the same choices,
 * then calls generateClass. generateClass finds the target source file and, if the class is new,
 * creates it with either a RowIterator superclass or a delegating rowIterator field plus optional
 * bind and navigation methods. It then writes one accessor pair per non-excluded column and
 * commits the file.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.borland.jbuilder.designer.ButtonDialog;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.insight.java.PackagePopup;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.jot.JotVariableDeclaration;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.vfs.Url;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class RowIteratorDialog extends ButtonDialog {
  DesignerViewer viewer;
  Url sourceUrl;
  /**
   * Set by populateClassList from the designer's source file; generateClass overwrites it when the
   * chosen name is qualified.
   */
  String packageName;
  DmColumnDesignerNode designerNode;

  /**
   * Static, so the last choices are shared by every dialog instance and survive between openings.
   */
  static boolean generateNavigation = true;
  static boolean generateBind = true;
  static boolean underscoreToCamel = true;
  static boolean extendRowIterator = false;

  JCheckBox navigationBox = new JCheckBox();
  JCheckBox bindBox = new JCheckBox();
  JCheckBox accessorBox = new JCheckBox();
  JButton browseButton = new JButton();
  JCheckBox extendCheck = new JCheckBox();
  JLabel nameLabel = new JLabel();
  GridBagLayout layout = new GridBagLayout();
  DefaultComboBoxModel classComboModel;
  JComboBox classCombo = new JComboBox();

  JPanel panel = new JPanel();

  /**
   * The popup returns a tree path whose first element is skipped. Elements from index 1 on are
   * joined with dots, and only leaf selections are accepted; for example, a path of root, a, b,
   * Foo becomes "a.b.Foo" in the combo editor.
   */
  void browseClass(ActionEvent e) {
    PackagePopup popup = new PackagePopup(Browser.getActiveBrowser(),
      ResourceStrings.getResourceString(5), viewer.getProject());
    popup.show();
    TreePath slp = popup.getResult();
    if (slp != null) {
      Object[] path = slp.getPath();

      if (slp != null) {
        path = slp.getPath();
      }

      if (slp != null && path.length >= 2) {
        if (((TreeNode)slp.getLastPathComponent()).isLeaf()) {
          String fin = path[1].toString();
          for (int i = 2; i < path.length; i++) {
            fin = fin + "." + path[i].toString();
          }

          if (fin != null && fin.length() > 0) {
            classCombo.getEditor().setItem(fin);
          }
        }
      }
    }
  }

  /**
   * Builds a relative path from the package and class name, for example "a.b" and "Foo" give
   * a/b/Foo.java, and resolves it against the project's first source path. Because sourceUrl is a
   * field, it is left set even on failure. A missing node or missing source file shows an error
   * dialog and returns null; other exceptions are printed and also return null.
   */
  JotSourceFile findSourceFile(String name, String pkg) {
    try {
      String path = null;
      JotSourceFile sourceFile = null;
      if (pkg.length() > 0) {
        path = pkg.replace('.', File.separatorChar) +
          File.separatorChar + name + ".java";
      } else {
        path = name + ".java";
      }

      sourceUrl = viewer.getProject().getPaths().getSourcePath()[0].getRelativeUrl(path);
      JavaFileNode node =
        (JavaFileNode)viewer.getProject().getNode(sourceUrl);
      if (node != null) {
        // The node is attached to the project so the source file can be fetched, and it is
        // detached again when that fails.
        node.setParent(viewer.getProject());
        sourceFile = viewer.getProject().getJotPackages().getSourceFile(sourceUrl);
        if (sourceFile != null) {
          return sourceFile;
        } else {
          JOptionPane.showMessageDialog(this,
            ResourceStrings.getResourceString(4),
            ResourceStrings.getResourceString(15),
            JOptionPane.ERROR_MESSAGE, null);
          node.setParent(null);
        }
      } else {
        JOptionPane.showMessageDialog(this,
          ResourceStrings.getResourceString(4),
          ResourceStrings.getResourceString(15),
          JOptionPane.ERROR_MESSAGE, null);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * Checkboxes start from the static fields. Grid rows: 0 holds the label, the combo (all
   * horizontal weight, 200 px extra width) and the browse button; 1 the extend box; 2 accessors; 3
   * bind; 4 navigation.
   */
  void initControls() throws Exception {
    classComboModel = (DefaultComboBoxModel)classCombo.getModel();
    classCombo.setEditable(true);
    panel.setLayout(layout);

    nameLabel.setText(ResourceStrings.getResourceString(52));
    extendCheck.setText(ResourceStrings.getResourceString(53));
    extendCheck.setSelected(extendRowIterator);

    browseButton.setText("...");
    browseButton.addActionListener(new RowIteratorActionListener(this));
    accessorBox.setText(ResourceStrings.getResourceString(51));
    accessorBox.setSelected(underscoreToCamel);
    bindBox.setText(ResourceStrings.getResourceString(50));
    bindBox.setSelected(generateBind);
    navigationBox.setText(ResourceStrings.getResourceString(54));
    navigationBox.setSelected(generateNavigation);

    panel.add(classCombo, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
      new Insets(6, 8, 0, 8), 200, 0));

    panel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.NONE,
      new Insets(6, 10, 0, 0), 0, 0));
    panel.add(extendCheck, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE,
      new Insets(4, 10, 0, 0), 0, 0));
    panel.add(browseButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.NONE,
      new Insets(6, 0, 0, 0), 0, 0));

    panel.add(accessorBox,
      new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
      new Insets(0, 10, 4, 0), 0, 0));
    panel.add(navigationBox,
      new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
      GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
      new Insets(0, 10, 6, 0), 0, 0));
    panel.add(bindBox,
      new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
      GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
      new Insets(0, 10, 0, 0), 0, 0));
  }

  /**
   * Derives the guess from the node text: a trailing 's' is dropped, otherwise "RowIterator" is
   * appended, and the first letter is capitalised. So "orders" gives "Order" and "staff" gives
   * "StaffRowIterator". An empty node text makes charAt throw.
   */
  void populateClassList() {
    String text = designerNode.toString();
    String classGuess = null;

    if (text.charAt(text.length() - 1) == 's') {
      classGuess = text.substring(0, text.length() - 1);
    } else {
      classGuess = text + "RowIterator";
    }

    StringBuffer newName = new StringBuffer(classGuess);
    newName.setCharAt(0, Character.toUpperCase(newName.charAt(0)));
    classGuess = newName.toString();
    JotSourceFile sourceFile = (JotSourceFile)designerNode.getSubcomponent().getOuterComponent().getFile();
    packageName = sourceFile.getPackage();
    viewer.getProject();

    // The qualified guess is added first, so it is the combo's initial selection.
    if (packageName != null && packageName.length() > 0) {
      classComboModel.addElement(packageName + "." + classGuess);

      // Files of the package
      Iterator t = sourceFile.getPackageManager().getFiles(packageName, 1);
      while (t.hasNext()) {
        JotFile sf = (JotFile)t.next();
        JotType[] itypes;
        JotClass jclass;
        JotClass[] jotClasses = sf.getClasses();

        for (int i = 0; i < jotClasses.length; i++) {
          boolean found = false;
          jclass = jotClasses[i];

          // Interfaces and inner classes don't get shown.
          if (jclass.isInterface()) continue;
          String nm = jclass.getName();
          // A '$' at index 0 does not exclude the class; only a later position does.
          if (nm.indexOf('$') > 0) continue;

          // Exclude the newly created classname from the combo
          if (nm.equals(classGuess)) continue;

          // Does the class implement Designable interface?
          itypes = jclass.getInterfaces();
          for (int j = 0; j < itypes.length; j++) {
            if (itypes[j].getName().equals("com.borland.dx.dataset.Designable")) {
              found = true;
              break;
            }
          }

          // After adding a class name, the inner loop breaks, so at most one class is added per
          // file.
          classComboModel.addElement(jotClasses[i].getName());
          break;
        }
      }
    } else {
      classComboModel.addElement(classGuess);
    }
  }

  /**
   * An all-uppercase input is lowercased first, and the first character is always uppercased. When
   * underscoreToCamel is set, each underscore is dropped and the following character uppercased.
   * For example, "ORDER_ID" becomes "order_id" and then "OrderId", while "orderDate" becomes
   * "OrderDate". The input must be non-empty.
   */
  String toCamelCase(String sin) {
    StringBuffer buff = new StringBuffer();
    StringBuffer fix = new StringBuffer(sin);

    if (sin.equals(sin.toUpperCase())) {
      fix = new StringBuffer(sin.toLowerCase());
    }

    buff.append(Character.toUpperCase(fix.charAt(0)));

    int len = sin.length();
    boolean wasUnderscore = false;

    for (int i = 1; i < len; i++) {
      char cat = fix.charAt(i);
      if (underscoreToCamel && cat == '_') {
        wasUnderscore = true;
      } else {
        if (underscoreToCamel && wasUnderscore) {
          buff.append(Character.toUpperCase(cat));
          wasUnderscore = false;
        } else {
          buff.append(cat);
        }
      }
    }

    return new String(buff);
  }

  // dataType is the column's data type code as returned by Column.getDataType()
  String rowGetterCall(String column, int dataType) {
    // Produces source text, not a value. For example, ("ID", Variant.INT) gives getInt("ID").
    // Codes with no case give the literal "null".
    switch (dataType) {
      case Variant.BYTE:
        return "getByte(\"" + column + "\")";
      case Variant.SHORT:
        return "getShort(\"" + column + "\")";
      case Variant.INT:
        return "getInt(\"" + column + "\")";
      case Variant.LONG:
        return "getLong(\"" + column + "\")";
      case Variant.FLOAT:
        return "getFloat(\"" + column + "\")";
      case Variant.DOUBLE:
        return "getDouble(\"" + column + "\")";
      case Variant.BIGDECIMAL:
        return "getBigDecimal(\"" + column + "\")";
      case Variant.BOOLEAN:
        return "getBoolean(\"" + column + "\")";
      case Variant.INPUTSTREAM:
        return "getInputStream(\"" + column + "\")";
      case Variant.DATE:
        return "getDate(\"" + column + "\")";
      case Variant.TIME:
        return "getTime(\"" + column + "\")";
      case Variant.TIMESTAMP:
        return "getTimestamp(\"" + column + "\")";
      case Variant.STRING:
        return "getString(\"" + column + "\")";
      case Variant.OBJECT:
        return "getObject(\"" + column + "\")";
      case 18:
        return "getByteArray(\"" + column + "\")";
      default:
        return "null";
    }
  }

  /**
   * Codes with no case give "System.err.println", so the generated setter body prints the column
   * name and value instead.
   */
  String rowSetterName(int dataType) {
    switch (dataType) {
      case Variant.BYTE:
        return "setByte";
      case Variant.SHORT:
        return "setShort";
      case Variant.INT:
        return "setInt";
      case Variant.LONG:
        return "setLong";
      case Variant.FLOAT:
        return "setFloat";
      case Variant.DOUBLE:
        return "setDouble";
      case Variant.BIGDECIMAL:
        return "setBigDecimal";
      case Variant.BOOLEAN:
        return "setBoolean";
      case Variant.INPUTSTREAM:
        return "setInputStream";
      case Variant.DATE:
        return "setDate";
      case Variant.TIME:
        return "setTime";
      case Variant.TIMESTAMP:
        return "setTimestamp";
      case Variant.STRING:
        return "setString";
      case Variant.OBJECT:
        return "setObject";
      case 18:
        return "setByteArray";
    }

    return "System.err.println";
  }

  /**
   * Codes with no case, including Variant.OBJECT, fall through to "Object".
   */
  String javaTypeName(int dataType) {
    switch (dataType) {
      case Variant.BYTE:
        return "byte";
      case Variant.SHORT:
        return "short";
      case Variant.INT:
        return "int";
      case Variant.LONG:
        return "long";
      case Variant.FLOAT:
        return "float";
      case Variant.DOUBLE:
        return "double";
      case Variant.BIGDECIMAL:
        return "BigDecimal";
      case Variant.BOOLEAN:
        return "boolean";
      case Variant.INPUTSTREAM:
        return "InputStream";
      case Variant.DATE:
        return "java.sql.Date";
      case Variant.TIME:
        return "Time";
      case Variant.TIMESTAMP:
        return "Timestamp";
      case Variant.STRING:
        return "String";
      case 18:
        return "byte[]";
    }

    return "Object";
  }

  /**
   * When the class already existed, the old no-argument getter and every one-argument setter of
   * the same name are removed first, so regenerating replaces accessors instead of duplicating
   * them. Calls get a "rowIterator." prefix unless the class extends RowIterator. For example,
   * "OrderId", "ORDER_ID" and INT give getOrderId returning rowIterator.getInt("ORDER_ID"), and
   * setOrderId(int value) calling rowIterator.setInt("ORDER_ID", value).
   */
  void generateAccessor(JotClassSource classSource, String columnName,
      String dbName, int dataType, boolean exists) {
    if (exists) {
      JotMethod gMeth = classSource.getMethod("get" + columnName, null);
      if (gMeth != null) classSource.removeMethod(gMeth);
    }
    JotMethodSource msf = classSource.addMethod(null, false, javaTypeName(dataType), "get" + columnName);
    String getter = rowGetterCall(dbName, dataType);
    if (!extendCheck.isSelected()) {
      getter = "rowIterator." + getter;
    }
    msf.getCodeBlock().addReturnStatement(null, false,
        getter);
    msf.setModifiers(Modifier.PUBLIC);
    msf.addThrowSpecifier(null, false, "DataSetException");

    if (exists) {
      JotMethod methods[] = classSource.getMethods("set" + columnName);
      for (int i = 0; i < methods.length; i++) {
        if (methods[i].getParameters().length == 1) {
          classSource.removeMethod(methods[i]);
        }
      }
    }

    msf = classSource.addMethod(null, false, "void", "set" + columnName);
    msf.addParameter(null, false, javaTypeName(dataType), "value");
    String setter = rowSetterName(dataType);
    if (!extendCheck.isSelected()) {
      setter = "rowIterator." + setter;
    }
    msf.getCodeBlock().addMethodCall(null, false,
        setter, "\"" + dbName + "\", value");
    msf.addThrowSpecifier(null, false, "DataSetException");
    msf.setModifiers(Modifier.PUBLIC);
  }

  /**
   * Splits at the last dot, so "a.b.Foo" gives package "a.b" and class "Foo". A name without a dot
   * keeps the packageName found earlier.
   */
  void generateClass(String className) {
    int lastDot = className.lastIndexOf('.');

    if (lastDot > 0) {
      packageName = className.substring(0, lastDot);
      className = className.substring(lastDot + 1);
    }

    JotSourceFile sourceFile = findSourceFile(className, packageName);
    // findSourceFile has already reported the problem to the user.
    if (sourceFile == null) {
      return;
    }
    boolean exists = true;
    JotClassSource classSource =
      (JotClassSource)sourceFile.getClass(className);
    // The class skeleton is generated only for a new class; an existing class receives only the
    // column accessors.
    if (classSource == null) {
      exists = false;

      sourceFile.setPackage(packageName);

      classSource = sourceFile.addClass(sourceFile.addImport("com.borland.dx.dataset.*"), false, className, false);
      classSource.setModifiers(Modifier.PUBLIC);

      if (extendRowIterator) {
        classSource.setSuperclass("RowIterator");
      } else {
        // RowIterator rowIterator = new RowIterator();
        JotVariableDeclaration var = classSource.addField(null, false, "RowIterator", "rowIterator");
        var.setInitializer("new RowIterator()");

        // public constructor
        classSource.addConstructor(var, false).setModifiers(Modifier.PUBLIC);

        if (generateBind) {
          JotMethodSource msf = classSource.addMethod(null, false, "void", "bind");
          msf.addParameter(null, false, "DataSet", "dataset");
          msf.addThrowSpecifier(null, false, "DataSetException");
          msf.getCodeBlock().addMethodCall(null, false, "rowIterator.bind", "dataset");
          msf.setModifiers(Modifier.PUBLIC);

          msf = classSource.addMethod(null, false, "void", "bind");
          msf.addParameter(null, false, "ReadRow", "readRow");
          msf.addThrowSpecifier(null, false, "DataSetException");
          msf.getCodeBlock().addMethodCall(null, false, "rowIterator.bind", "readRow");
          msf.setModifiers(Modifier.PUBLIC);

          msf = classSource.addMethod(null, false, "void", "bind");
          msf.addParameter(null, false, "ReadWriteRow", "readWriteRow");
          msf.addThrowSpecifier(null, false, "DataSetException");
          msf.getCodeBlock().addMethodCall(null, false, "rowIterator.bind", "readWriteRow");
          msf.setModifiers(Modifier.PUBLIC);

          msf = classSource.addMethod(null, false, "void", "bind");
          msf.addParameter(null, false, "RowIterator", "ri");
          msf.addThrowSpecifier(null, false, "DataSetException");
          msf.getCodeBlock().addMethodCall(null, false, "rowIterator.bind", "ri");
          msf.setModifiers(Modifier.PUBLIC);
        }

        if (generateNavigation) {
          JotMethodSource msf = classSource.addMethod(null, false, "void", "first");
          msf.getCodeBlock().addMethodCall(null, false, "rowIterator.first", null);
          msf.addThrowSpecifier(null, false, "DataSetException");
          msf.setModifiers(Modifier.PUBLIC);

          msf = classSource.addMethod(null, false, "void", "last");
          msf.addThrowSpecifier(null, false, "DataSetException");
          msf.getCodeBlock().addMethodCall(null, false, "rowIterator.last", null);
          msf.setModifiers(Modifier.PUBLIC);

          msf = classSource.addMethod(null, false, "boolean", "next");
          msf.addThrowSpecifier(null, false, "DataSetException");
          msf.getCodeBlock().addReturnStatement(null, false,
                  "rowIterator.next()");
          msf.setModifiers(Modifier.PUBLIC);

          msf = classSource.addMethod(null, false, "boolean", "prior");
          msf.getCodeBlock().addReturnStatement(null, false,
                  "rowIterator.prior()");
          msf.addThrowSpecifier(null, false, "DataSetException");
          msf.setModifiers(Modifier.PUBLIC);
        }
      }
    }

    // Each child is taken to be a DmColumnNode whose live instance is a Column; columns marked
    // excluded get no accessors.
    Enumeration e = designerNode.children();
    while (e.hasMoreElements()) {
      DmColumnNode column = (DmColumnNode)e.nextElement();

      if (!column.excluded) {
        Column col = (Column)column.getSubcomponent().getLiveInstance();

        String name = col.getColumnName();
        String camelName = toCamelCase(name);
        generateAccessor(classSource, camelName, name, col.getDataType(), exists);
      }
    }

    // Commits all edits to the source file in one step, after every accessor has been added.
    sourceFile.getPackageManager().commit(sourceFile);
  }

  public void actionPerformed(ActionEvent e) {
    // The superclass handles the button press and sets result; only OK goes on to generate code.
    super.actionPerformed(e);

    if (result.getID() == OK) {
      String className = (String)classCombo.getEditor().getItem();
      String classSelected = (String)classCombo.getSelectedItem();

      // Text typed in the combo editor wins over the selected item when it is non-empty.
      if (className != null && className.length() > 0)
        classSelected = className;

      // The static fields must be updated before generateClass, because generateClass and
      // toCamelCase read them.
      extendRowIterator = extendCheck.isSelected();
      underscoreToCamel = accessorBox.isSelected();
      generateNavigation = navigationBox.isSelected();
      generateBind = bindBox.isSelected();

      generateClass(classSelected);
    }
  }

  public RowIteratorDialog(DesignerViewer viewer,
      DmColumnDesignerNode designerNode) {
    super(Browser.getActiveBrowser(), ResourceStrings.getResourceString(55),
      null, OK | CANCEL | HELP);

    this.addActionListener(new RowIteratorHelpListener(this));
    this.designerNode = designerNode;
    this.viewer = viewer;
    this.setCenterPanel(panel);
    setButtonAlignment(FlowLayout.RIGHT);

    // Setup exceptions are printed, and the dialog is still constructed.
    try {
      initControls();
      populateClassList();
      pack();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
