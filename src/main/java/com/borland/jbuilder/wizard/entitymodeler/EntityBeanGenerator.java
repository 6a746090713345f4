/*
 * Generates entity EJB source files and ejb-jar deployment entries for every table model selected
 * in an EntityWizardState. generateBeans loops over the selected models, calling generateEjbBean
 * and then configureContainerTransaction for each, and calls configureDataSource once at the end.
 * generateEjbBean has EJBWizard create skeleton bean, remote and home files, then collects their
 * Jot class sources and insertion markers in an EjbMarkerSettings. It then walks the model's
 * available-map-columns view, adding fields, accessors, remote methods, ejbCreate parameters, CMP
 * fields and finders, and finally commits the sources and saves the descriptor. Each helper moves
 * its marker forward after every insert, so generated members follow column order.
 */
package com.borland.jbuilder.wizard.entitymodeler;

import com.borland.dbtools.jdbcx.metadata.ColumnInfo;
import com.borland.dx.dataset.DataSetView;
import com.borland.jbuilder.enterprise.ejb.EjbGrpUtils;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotComment;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotParameterDeclaration;
import com.borland.jbuilder.jot.JotStatement;
import com.borland.jbuilder.jot.JotVariableDeclaration;
import com.borland.jbuilder.wizard.datamodeler.linkagedlg.RelationshipInfo;
import com.borland.jbuilder.wizard.ejb.EJBInterfaceOptions;
import com.borland.jbuilder.wizard.ejb.EJBWizard;
import com.borland.jbuilder.wizard.ejb.EjbNodes;
import com.borland.jbuilder.wizard.ejb.PrimaryKeyDesc;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.vfs.Url;
import com.inprise.ejb.deployment.ContainerTransaction;
import com.inprise.ejb.deployment.EjbReference;
import com.inprise.ejb.deployment.Method;
import com.inprise.ejb.deployment.ResourceReference;
import com.inprise.ejb.deployment.XMLBackedEjbDescriptor;
import com.inprise.ejb.deployment.XMLBackedEntityDescriptor;
import com.inprise.ejb.util.EjbJarDescriptor;
import com.inprise.ejb.xml.InpriseCMPInfo;
import com.inprise.ejb.xml.InpriseColumnMap;
import com.inprise.ejb.xml.InpriseFinder;
import com.inprise.ejb.xml.InpriseJdbcProperty;
import com.inprise.ejb.xml.XMLDatasource;

import java.lang.reflect.Modifier;
import java.util.AbstractList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

public class EntityBeanGenerator {
  /**
   * In the 2.0-style path this key is written on the abstract base file node and holds the
   * concrete CMP class name, so that file records which class extends it.
   */
  public static final NodeProperty PROPKEY_CMP_BEANCLASS = new NodeProperty("EntityBeanGenerator", "CmpBeanClass");
  /**
   * The counterpart key, written on the concrete CMP bean node and holding the abstract base class
   * name that the bean extends.
   */
  public static final NodeProperty PROPKEY_CMP_BASECLASS = new NodeProperty("EntityBeanGenerator", "CmpBaseClass");

  /**
   * Same category string that the two NodeProperty keys above are registered under.
   */
  public static final String CATEGORY = "EntityBeanGenerator";

  /**
   * Unqualified exception name written into throws clauses of generated remote and home
   * declarations.
   */
  private final static String REMOTE_EXCEPTION = "RemoteException";
  private final static String FINDER_EXCEPTION = "FinderException";

  /**
   * Uppercases only the first character, e.g. "lastName" becomes "LastName". An empty id throws
   * StringIndexOutOfBoundsException, but callers only pass names that generateEjbBean has checked
   * to be non-empty.
   */
  private static String capitalize(String id) {
    return id.substring(0, 1).toUpperCase() + id.substring(1);
  }

  /**
   * Declares an ejb-ref from this entity to another selected bean, named "ejb/" plus the bean
   * name. That is the same name addFindByRelation writes in brackets in finder where clauses.
   * Errors are printed and swallowed, so one failed reference does not block the rest.
   */
  private static void addEjbReference(XMLBackedEntityDescriptor entity, TableModel tableModel) {
    try {
      EjbReference er = ((XMLBackedEjbDescriptor)entity).addEjbReference("");
      er.putEjbRefName("ejb/"+tableModel.getBeanName());
      er.putEjbLink(tableModel.getBeanName());
      er.putEjbRefType("Entity");
      er.putRemote(tableModel.getRemoteClassName());
      er.putHome(tableModel.getHomeClassName());
      er.putJndiName("");
    } catch(Exception ex) {
      ex.printStackTrace();
    }

  }

  /**
   * Adds the bean-managed persistence methods to the BMP class and points the descriptor at that
   * class. Each BmpEntityBeanGenerator call returns the marker of the member it added, and that
   * marker is passed to the next call.
   */
  private static void configureBmpEntity(XMLBackedEntityDescriptor entity,
      TableModel tableModel, EjbMarkerSettings settings, EntityWizardState state)throws Exception {
    BmpEntityBeanGenerator.addImports(settings, tableModel);
    // Arguments are evaluated innermost first, so the methods are inserted in the order ejbCreate
    // (null marker), ejbRemove, ejbLoad, ejbStore, findByPrimaryKey, each after the previous one.
    JotMarker marker = BmpEntityBeanGenerator.addFindByPrimaryKeyToBmpBean(settings, tableModel,
        BmpEntityBeanGenerator.addEjbStoreMethod(settings, tableModel,
        BmpEntityBeanGenerator.addEjbLoadMethod(settings, tableModel,
        BmpEntityBeanGenerator.addEjbRemoveMethod(settings, tableModel,
        BmpEntityBeanGenerator.addEjbCreateMethod(settings, tableModel, null)))));

    if (state.getGenerateFindAll()) {
      marker = BmpEntityBeanGenerator.addEjbFindAllMethod(settings, tableModel, marker);
    }
    // The lookup name "jdbc/" plus the data source JNDI name matches the resource reference that
    // generateEjbBean adds to the descriptor after this method returns.
    BmpEntityBeanGenerator.addSetEntityContextMethod(settings, tableModel,
        "jdbc/" + state.getDataSourceInfo().getJndiName(), marker);
    ((XMLBackedEjbDescriptor)entity).putBeanClassName(tableModel.getBmpClassName());
    entity.putPersistenceType("Bean");
  }

  /**
   * Adds a second ejbCreate/ejbPostCreate pair that takes only the primary key columns and
   * delegates to the full versions, passing a default value for every non-key column. Example:
   * with columns id (key) and name, it generates ejbCreate(id) whose body is "return ejbCreate(id,
   * <default for name's type>)".
   */
  private static void addEjbCreateMethods(EjbMarkerSettings gen,
      TableModel tableModel) {

    // When every field is a key field, the key-only overload would have the same signature as the
    // full ejbCreate, so nothing is added.
    if (tableModel.isAllFieldsPKFields()) {
      return;
    }
    // In 2.0 style the overloads go into the abstract base class; otherwise they go into the bean
    // class.
    JotClassSource ejbClass =
        (gen.getAbstractBaseJotClassSource() == null) ?
        (gen.getEjbJotClassSource()) :
        (gen.getAbstractBaseJotClassSource());

    // Inserted right after the existing full ejbCreate, which the caller has already extended with
    // one parameter per mapped column.
    JotMethodSource createMethod = ejbClass.addMethod(
        gen.getEjbCreateMethod(), false,
        JotNames.getShortClassName(tableModel.getPrimaryKeyDesc().getPrimaryKeyClassName()), 
        "ejbCreate");
    JotMethodSource postCreateMethod = ejbClass.addMethod(
        gen.getEjbPostCreateMethod(), false,
        "void", "ejbPostCreate");

    createMethod.setModifiers(Modifier.PUBLIC);
    postCreateMethod.setModifiers(Modifier.PUBLIC);

    // Both overloads declare CreateException, which is needed because they call methods that can
    // throw it.
    createMethod.addThrowSpecifier(null, false, "CreateException");
    postCreateMethod.addThrowSpecifier(null, false, "CreateException");

    // build the delegating statements, add primary key params
    String createMethodStatement = "return ejbCreate(";
    // Arguments are accumulated as text and closed with ")" after the loop, then added as a single
    // statement.
    String postCreateStatement = "ejbPostCreate(";
    // Markers for the next parameters; each new parameter goes after the previous one, so the
    // primary key parameters keep column order.
    JotParameterDeclaration paramMarker = null;
    JotParameterDeclaration postParamMarker = null;
    DataSetView v = tableModel.getAvailMapColumnsView();
    v.first();
    boolean first = true;
    while (v.inBounds()) {
      // Rows without a field name or type are skipped, using the same test that generateEjbBean
      // applied when it added parameters to the full ejbCreate. This keeps the argument count
      // equal to the full method's parameter count.
      if (v.getString(TableModel.fieldNameFieldName).length() == 0 ||
          JotNames.getShortClassName(v.getString(TableModel.fieldTypeFieldName)).length() == 0) {
        v.next();
        continue;
      }
      // The first flag makes sure a comma is written only between arguments.
      if (!first) {
        createMethodStatement += ", ";
        postCreateStatement += ", ";
      } else {
        first = false;
      }
      String argName = null;
      // Key columns pass their own parameter through; non-key columns pass EJBWizard's default
      // literal for the column type.
      if (v.getBoolean(TableModel.primaryKeyFieldName)) {
        argName = v.getString(TableModel.fieldNameFieldName);
      }
      else {
        argName = EJBWizard.getDefaultValue(v.getString(TableModel.fieldTypeFieldName));
      }

      // Only key columns become parameters of the new overloads, and each is placed after the
      // previous one so they keep column order.
      if (v.getBoolean(TableModel.primaryKeyFieldName)) {
        String type = JotNames.getShortClassName(v.getString(TableModel.fieldTypeFieldName));
        paramMarker = createMethod.addParameter(paramMarker,
                                  false, type, v.getString(TableModel.fieldNameFieldName));
        postParamMarker = postCreateMethod.addParameter(postParamMarker, false,
            type, v.getString(TableModel.fieldNameFieldName));
      }

      createMethodStatement += argName;
      postCreateStatement += argName;
      v.next();

    }
    createMethodStatement += ")";
    postCreateStatement += ")";

    // add statement to createMethod
    createMethod.getCodeBlock().addStatement(null, false, createMethodStatement);
    postCreateMethod.getCodeBlock().addStatement(null, false, postCreateStatement);
  }

  /**
   * Builds one entity bean for a table model and records it in the ejb-jar descriptor. Every
   * exception is caught and printed at the end, so a failure stops the rest of this bean but not
   * the loop in generateBeans.
   */
  private static void generateEjbBean(EntityWizardState state,
                                      TableModel tableModel,
                                      RelationshipInfo[] relatedTables) {

    try {
      EJBInterfaceOptions settings = new EJBInterfaceOptions();
      settings.setBeanType(0);
      settings.setGroupFileNode(state.getGroupFileNode());
      settings.setHomeClassName(tableModel.getHomeClassName());
      settings.setRemoteClassName(tableModel.getRemoteClassName());
      settings.setJndiName(tableModel.getJndiName());
      settings.setBeanName(tableModel.getBeanName());
      // A pool name is set only for container-managed beans.
      if (state.getGenerateCmpBeans()) {
        settings.setPoolName(state.getPoolName());
      }
      PrimaryKeyDesc pk = tableModel.getPrimaryKeyDesc();
      settings.setPrimaryKeyDesc(pk);
      // When the primary key is wrapped, addCmpField does not name a single primary key field in
      // the descriptor.
      boolean useCachedRowSet = pk.isWrappedPK();
      boolean generate20Bean = state.getGenerate20Style();
      // In 2.0 style the generated concrete class is the CMP class and the bean class name is
      // passed as its abstract base. For bean-managed persistence the BMP class name is passed
      // too; otherwise that argument is null.
      EjbNodes nodes = EJBWizard.generateBean(state.getProject(),
                                              state.getBrowser(),
                                              generate20Bean ?
                                              tableModel.getCmpClassName() :
                                              tableModel.getBeanClassName(),
                                              Object.class.getName(),
                                              (generate20Bean) ?
                                              tableModel.getBeanClassName() : null,
                                              (state.getGenerateCmpBeans()) ? null :
                                              tableModel.getBmpClassName(),
                                              false,
                                              pk, settings,
                                              state.getGenerateHeaderComments());
      // If no columns are selected, nothing below runs: no members are added and the descriptor is
      // not touched.
      int relatedCount = tableModel.getSelectedColumns().length;
      if (nodes.getBeanNode() != null &&
          (nodes.getBeanNode() instanceof FileNode) && relatedCount > 0) {

        FileNode bean = nodes.getBeanNode();
        state.getBrowser().setActiveNode(bean, true);
        FileNode remote = nodes.getRemoteNode();
        bean.getBuffer();
        remote.getBuffer();

        EjbMarkerSettings gen = new EjbMarkerSettings();
        gen.setPackageManager(state.getProject().getJotPackages());

        FileNode home = nodes.getHomeNode();
        home.getBuffer();

        gen.setEjbSrcFile(gen.getPackageManager().getSourceFile(bean.getUrl()));
        gen.setRemoteSrcFile(gen.getPackageManager().getSourceFile(remote.getUrl()));
        gen.setHomeSrcFile(gen.getPackageManager().getSourceFile(home.getUrl()));

        // In 2.0 style the bean node holds the CMP class, so that class name is the one looked up
        // here.
        gen.setEjbJotClassSource( (JotClassSource)gen.getEjbSrcFile().getClass(
            generate20Bean ?
            tableModel.getCmpClassName() :
            tableModel.getBeanClassName())
            );
        gen.setRemoteJotClassSource( (JotClassSource) gen.getRemoteSrcFile().getClass(tableModel.getRemoteClassName()));
        gen.setHomeJotClassSource( (JotClassSource) gen.getHomeSrcFile().getClass(tableModel.getHomeClassName()));

        // setup field marker
        JotField[] fields = gen.getEjbJotClassSource().getFields();
        // New fields are appended after the last existing field. With no existing fields the
        // marker stays unset.
        if (fields.length > 0) {
          gen.setFieldMarker( (JotMarker) fields[fields.length - 1]);
        }

        // setup ejb method marker
        JotMethod[] methods = gen.getEjbJotClassSource().getMethods();
        // The search runs backwards to find the last method that is also a marker, so generated
        // accessors are appended after existing methods.
        for (int i = methods.length - 1; i >= 0; i--) {
          if (methods[i] instanceof JotMarker) {
            gen.setEjbMethodMarker( (JotMarker) methods[i]);
            break;
          }
        }

        // Looks for both ejbCreate and ejbPostCreate and stops once both are found. The first
        // statement of ejbCreate becomes the anchor for the field assignments added later.
        for (int i = 0; i < methods.length; i++) {
          if (methods[i].getName().equals("ejbCreate") &&
              methods[i] instanceof JotMethodSource) {
            gen.setEjbCreateMethod( (JotMethodSource) methods[i]);

            JotStatement[] statements = gen.getEjbCreateMethod().getCodeBlock().
                getStatements();
            if (statements.length > 0) {
              gen.setStatementMarker(statements[0]);
            }

            if (gen.getEjbPostCreateMethod() != null) {
              break;
            }
          }
          else if (methods[i].getName().equals("ejbPostCreate") &&
                    methods[i] instanceof JotMethodSource) {
              gen.setEjbPostCreateMethod( (JotMethodSource) methods[i]);
            if (gen.getEjbCreateMethod() != null) {
              break;
            }
          }
        }

        // get home create method
        methods = gen.getHomeJotClassSource().getMethods();
        // Takes the first home method named create; addHomeCreateMethod later adds parameters to
        // it and places the key-only create after it.
        for (int i = 0; i < methods.length; i++) {
          if (methods[i].getName().equals("create") &&
              methods[i] instanceof JotMethodSource) {
            gen.setHomeCreateMethod( (JotMethodSource) methods[i]);
            break;
          }
        }

        // remove unnecessary comment
        if (gen.getEjbCreateMethod() != null) {
          JotStatement[] statements = gen.getEjbCreateMethod().getCodeBlock().
              getStatements();
          if (statements.length > 0) {
            // remove first comment
            JotComment comment = gen.getEjbCreateMethod().getCodeBlock().
                getCodeBlock().getComment(statements[0], true);
            if (comment != null) {
              gen.getEjbCreateMethod().getCodeBlock().removeComment(comment);
            }
          }
        }

        // The BMP source is loaded only for bean-managed persistence, because configureBmpEntity
        // writes into it.
        if (!state.getGenerateCmpBeans()) {
          FileNode bmp = nodes.getBmpNode();
          bmp.getBuffer();
          gen.setBmpSrcFile(gen.getPackageManager().getSourceFile(bmp.getUrl()));
          gen.setBmpJotClassSource((JotClassSource)gen.getBmpSrcFile().getClass(
              tableModel.getBmpClassName())
              );

        }

        if (generate20Bean) {
          FileNode abstractBase = nodes.getEjb20BaseNode();
          abstractBase.getBuffer();

          gen.setAbstractBaseSrcFile(gen.getPackageManager().getSourceFile( (
              abstractBase).getUrl()));
          gen.setAbstractBaseJotClassSource( (
              (JotClassSource)gen.getAbstractBaseSrcFile()
              .getClass(tableModel.getBeanClassName())));
          // Each of the two files records the other class through the node properties declared at
          // the top of the class.
          PROPKEY_CMP_BASECLASS.setValue(bean, tableModel.getBeanClassName());
          PROPKEY_CMP_BEANCLASS.setValue(abstractBase, tableModel.getCmpClassName());
        }

        // load the ejb jar descriptor
        EjbJarDescriptor ejbJar = EjbGrpUtils.getEjbJarDescriptor(state.getGroupFileNode().getUrl());
        XMLBackedEntityDescriptor entity = (XMLBackedEntityDescriptor)ejbJar.
            getEnterpriseBean(settings.getBeanName());



        for (int i = 0; i < state.getSelectedTableModels().length; i++) {
          // Identity comparison, so this bean gets a reference to every other selected bean but
          // not to itself.
          if (tableModel != state.getSelectedTableModels()[i]) {
            addEjbReference(entity, state.getSelectedTableModels()[i]);
          }
        }

        InpriseCMPInfo cmpInfo = null;
        // For container-managed persistence, CMP info and its database map are created if absent,
        // and the table name is set. For bean-managed persistence cmpInfo stays null.
        if (state.getGenerateCmpBeans()) {
          cmpInfo = entity.getCMPInfo();
          if (cmpInfo == null) {
            cmpInfo = entity.CMPInfo();
            cmpInfo.DbMap();
          }
          cmpInfo.getDbMap().putTableName(tableModel.getTableName());
        }

        // Runs before the column loop: it adds the optional findAll finder and one home create
        // parameter per mapped column.
        addHomeMethods(home.getUrl(), state, tableModel, gen, cmpInfo);

        // Main pass over the columns. Only rows with both a field name and a short type name
        // produce members.
        tableModel.getAvailMapColumnsView().first();
        while (tableModel.getAvailMapColumnsView().inBounds()) {
          // column info is either a plain ColumnInfo or a RelationalColumnInfo
          ColumnInfo colInfo = (ColumnInfo) tableModel.getAvailMapColumnsView().
              getObject(TableModel.columnInfoFieldName);
          RelationalColumnInfo relatedCol = null;
          if (colInfo instanceof RelationalColumnInfo) {
            relatedCol = (RelationalColumnInfo) colInfo;
          }

          String methodName = tableModel.getAvailMapColumnsView().getString(
              TableModel.fieldNameFieldName);
          String fullyQualifiedType = tableModel.getAvailMapColumnsView().
              getString(TableModel.fieldTypeFieldName);
          String typePackage = JotNames.getPackageFromFullClassName(
              fullyQualifiedType);
          String type = JotNames.getShortClassName(fullyQualifiedType);
          String columnName = tableModel.getAvailMapColumnsView().getString(
              TableModel.columnNameFieldName);
          // The primary key flag. Key columns get no remote setter and, outside 2.0 style, no bean
          // setter.
          boolean mapColumn = tableModel.getAvailMapColumnsView().getBoolean(
              TableModel.primaryKeyFieldName);

          if (methodName.length() > 0 && type.length() > 0) {
            if (state.getGenerateCmpBeans()) {
              addCmpField(entity, methodName, columnName, useCachedRowSet,
                          mapColumn, cmpInfo,
                          relatedCol == null ? true :
                          relatedCol.isManySideOfRelation());
            }

            addField(gen, methodName, type, typePackage);
            addAccessorMethods(gen, type, methodName, typePackage, mapColumn);
            addRemoteMethods(gen, typePackage, type, methodName, mapColumn);

            // Appends the column as the next ejbCreate parameter. Plain beans assign the field
            // directly, e.g. "this.name = name", while 2.0 beans call the abstract setter, e.g.
            // "setName(name)".
            if (gen.getEjbCreateMethod() != null) {
              gen.setEjbCreateParamMarker(gen.getEjbCreateMethod().addParameter(
                  gen.getEjbCreateParamMarker(), false, type, methodName));
              if (gen.getAbstractBaseJotClassSource() == null) {
                gen.setStatementMarker(gen.getEjbCreateMethod().getCodeBlock().addStatement(
                    gen.
                    getStatementMarker(), gen.isFirstStatement(),
                    "this." + methodName + " = " + methodName));
              }
              else {
                gen.setStatementMarker(gen.getEjbCreateMethod().getCodeBlock().addStatement(
                    gen.
                    getStatementMarker(), gen.isFirstStatement(), "set" +
                    capitalize(
                        methodName) + "(" + methodName + ")"));
              }
              // After the first insertion, later statements are placed relative to the previous
              // statement marker.
              gen.setFirstStatement(false);
            }
            if (gen.getEjbPostCreateMethod() != null) {
              gen.setEjbPostCreateParamMarker(gen.getEjbPostCreateMethod().
                  addParameter(
                      gen.getEjbPostCreateParamMarker(), false, type,
                      methodName));
            }

            // Relational columns get a column map pointing at the related bean's finder, and on
            // the many side also a home finder returning a Collection.
            if (relatedCol != null) {
              // map the column to the related bean, add finder
              InpriseColumnMap columnMap = cmpInfo.getDbMap().getColumnMap(
                  methodName);
              if (columnMap == null) {
                columnMap = cmpInfo.getDbMap().addColumnMap(methodName);
              }
              columnMap.putEjbRefName(
                  relatedCol.getEjbFindBy());
              if (relatedCol.isManySideOfRelation()) {
                addFindByRelation(gen, tableModel, cmpInfo,
                                  relatedCol);
              }
            }
          }
          tableModel.getAvailMapColumnsView().next();


        }

        // add ejb-create methods
        addEjbCreateMethods(gen, tableModel);

        if (!state.getGenerateCmpBeans()) {
          configureBmpEntity(entity, tableModel, gen, state);
        }


        // Sources are committed before the resource reference is added and the descriptor saved.
        gen.commitAndRelease();

        // Container-authenticated DataSource reference named "jdbc/" plus the JNDI name, matching
        // the lookup name given to the BMP setEntityContext.
        ResourceReference resRef = ( (XMLBackedEjbDescriptor)entity).addResourceReference("");
        resRef.putResRefName("jdbc/"+state.getDataSourceInfo().getJndiName());
        resRef.putResAuth("Container");
        resRef.putResType("javax.sql.DataSource");
        resRef.putJndiName(state.getDataSourceInfo().getJndiName());

        EjbGrpUtils.saveEjbJarDescriptor(ejbJar, state.getGroupFileNode());
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Declares a CMP field. When the key is not wrapped and the column is a key column, the field is
   * also named as the primary key field. A column map is added only when the names differ ignoring
   * case and the column is on the many side. Example: field "firstName" and column "FIRST_NAME"
   * get a map; "name" and "NAME" do not.
   */
  private static void addCmpField(XMLBackedEntityDescriptor bean, String methodName,
                                  String columnName, boolean useCachedRowSet,
                                  boolean mapColumn, InpriseCMPInfo cmpInfo,
                                  boolean manySideOfRelation) throws Exception {
    bean.addCMPField(methodName);
    if (!useCachedRowSet && mapColumn) {
      bean.putPrimaryKeyFieldName(methodName);
    }

    if (! (methodName.equalsIgnoreCase(columnName)) &&
        manySideOfRelation) {
      cmpInfo.getDbMap().addColumnMap(methodName).putColumnName(columnName);
    }
  }

  /**
   * Adds a public getter and, where allowed, a setter to the bean class. Each new method becomes
   * the bean method marker, so every column's getter is followed by its setter. A type with a
   * package gets a wildcard import, e.g. java.math.BigDecimal imports "java.math.*"; primitives
   * import nothing.
   */
  private static void addAccessorMethods(EjbMarkerSettings gen, String type,
                                         String name,
                                         String packageName,
                                         boolean mapColumn) throws Exception {
    if (packageName.length() > 0) {
      gen.getEjbSrcFile().addImport(packageName + ".*");
    }
    String methodName = capitalize(name);

    JotMethodSource accessorMethod = gen.getEjbJotClassSource().addMethod(
        gen.getEjbMethodMarker(), false, type, "get" + methodName);
    gen.setEjbMethodMarker(accessorMethod);
    accessorMethod.setModifiers(Modifier.PUBLIC);
    accessorMethod.getCodeBlock().addStatement(null, false, "return " + name);

    // add mutator
    // only add mutator for non-mapped columns in bmp entity beans
    if (!mapColumn || gen.getAbstractBaseJotClassSource() != null) {
      JotMethodSource mutatorMethod = gen.getEjbJotClassSource().addMethod(
          gen.getEjbMethodMarker(), false, "void", "set" + methodName);
      gen.setEjbMethodMarker(mutatorMethod);
      mutatorMethod.setModifiers(Modifier.PUBLIC);
      mutatorMethod.addParameter(null, false, type, name);
      mutatorMethod.getCodeBlock().addStatement(null, false,
                                                "this." + name + " = " + name);
    }

    // In 2.0 style, matching public abstract getter and setter declarations go into the abstract
    // base, advanced with their own base class marker.
    if (gen.getAbstractBaseJotClassSource() != null) {
      // need to add 2.0 interface
      if (packageName.length() > 0) {
        gen.getAbstractBaseSrcFile().addImport(packageName + ".*");
      }
      JotMethodSource _accessorMethod = gen.getAbstractBaseJotClassSource().
          addMethodDeclaration(
          gen.getBaseClassMethodMarker(), false, type, "get" + methodName);
      gen.setBaseClassMethodMarker(_accessorMethod);
      _accessorMethod.setModifiers(Modifier.PUBLIC | Modifier.ABSTRACT);

      JotMethodSource _mutatorMethod = gen.getAbstractBaseJotClassSource().
          addMethodDeclaration(
          gen.getBaseClassMethodMarker(), false, "void", "set" + methodName);
      gen.setBaseClassMethodMarker(_mutatorMethod);
      _mutatorMethod.setModifiers(Modifier.PUBLIC | Modifier.ABSTRACT);
      _mutatorMethod.addParameter(null, false, type, name);
    }
  }

  /**
   * Adds a public field named after the column after the previous field marker, and makes it the
   * new marker.
   */
  private static void addField(EjbMarkerSettings gen, String methodName, String type,
                               String typePackage) throws Exception {

    JotVariableDeclaration var = gen.getEjbJotClassSource().addField(gen.
        getFieldMarker(), false, type, methodName);
    gen.setFieldMarker(var);
    var.setModifiers(Modifier.PUBLIC);
  }

  /**
   * Adds remote interface declarations throwing RemoteException: a getter for every column and a
   * setter only for non-key columns. Nothing is added when no remote class source was found.
   */
  private static void addRemoteMethods(EjbMarkerSettings gen,
                                       String packageName, String type,
                                       String name, boolean mapColumn) throws
      Exception {
    if (gen.getRemoteJotClassSource() != null) {
      String methodName = capitalize(name);
      // add import for the field type's package
      if (packageName.length() > 0) {
        gen.getRemoteSrcFile().addImport(packageName + ".*");
      }

      // create Remote Method accesor
      JotMethodSource accessor = gen.getRemoteJotClassSource().
          addMethodDeclaration(
          gen.getRemoteMethodMarker(), false, type, "get" + methodName);
      accessor.addThrowSpecifier(null, false, REMOTE_EXCEPTION);
      gen.setRemoteMethodMarker(accessor);

      // create Remote Method mutator
      if (!mapColumn) {
        JotMethodSource mutator = gen.getRemoteJotClassSource().addMethodDeclaration(
            gen.getRemoteMethodMarker(), false, "void", "set" + methodName);
        mutator.addParameter(null, false, type, name);
        mutator.addThrowSpecifier(null, false, REMOTE_EXCEPTION);
        gen.setRemoteMethodMarker(mutator);
      }
    }
  }

  /**
   * Exceptions from either step are discarded here, so a failure leaves the home interface partly
   * extended and the bean generation continues.
   */
  private static void addHomeMethods(Url target, EntityWizardState state,
                                     TableModel tableModel,
                                     EjbMarkerSettings gen,
                                     InpriseCMPInfo cmpInfo) {
    try {
      // add high-level finders
      if (state.getGenerateFindAll()) {
        addFindAllFinder(gen, cmpInfo);
      }

      addHomeCreateMethod(gen, tableModel, cmpInfo);
    }
    catch (Exception ex) {
      // do nothing
    }
  }

  /**
   * First adds a parameter to the existing home create for every column with a name and a type,
   * importing the type's package when it has one. Then, unless every field is a key field, it adds
   * a create overload that takes only the key fields in key order, matching the key-only ejbCreate
   * added by addEjbCreateMethods.
   */
  private static void addHomeCreateMethod(EjbMarkerSettings gen, TableModel tableModel,
                                          InpriseCMPInfo cmpInfo)throws Exception {
    tableModel.getAvailMapColumnsView().first();
    int cnt = 0;
    while (tableModel.getAvailMapColumnsView().inBounds()) {
      ++cnt;

      String methodName = tableModel.getAvailMapColumnsView().getString(
          TableModel.fieldNameFieldName);
      String fullyQualifiedType = tableModel.getAvailMapColumnsView().
          getString(TableModel.fieldTypeFieldName);
      String typePackage = JotNames.getPackageFromFullClassName(
          fullyQualifiedType);
      String type = JotNames.getShortClassName(fullyQualifiedType);

      if (methodName.length() > 0 && type.length() > 0 && gen.getHomeCreateMethod() != null) {
        if (typePackage.length() > 0) {
          gen.getHomeSrcFile().addImport(typePackage + ".*");
        }
        gen.setHomeCreateParamMarker(gen.getHomeCreateMethod().addParameter(
            gen.getHomeCreateParamMarker(), false, type, methodName));
      }
      tableModel.getAvailMapColumnsView().next();
    }

    if (!tableModel.isAllFieldsPKFields()) {
      try {
        // Placed after the existing create. The return type is the remote class without its
        // package. Errors while building this overload are discarded.
        JotMethodSource create = gen.getHomeJotClassSource().addMethodDeclaration(
            gen.getHomeCreateMethod(), false, tableModel.getRemoteClassNoPackage(), "create");
        create.setModifiers(Modifier.PUBLIC);
        create.addThrowSpecifier(null, false, REMOTE_EXCEPTION);
        create.addThrowSpecifier(null, false, "CreateException");
        PrimaryKeyDesc primaryKeyDesc = tableModel.getPrimaryKeyDesc();
        JotParameterDeclaration lastCreateParam = null;
        for (int i = 0; i < primaryKeyDesc.getKeySize(); i ++) {
          lastCreateParam = create.addParameter(lastCreateParam, false,
                                                  primaryKeyDesc.getFieldTypeNoPackage(i),
                                                  primaryKeyDesc.getFieldName(i));
        }
      } catch (Exception ex) {
        // do nothing
      }
    }
  }

  /**
   * Adds a home finder that returns the beans pointing at one related bean, and when CMP info
   * exists a matching descriptor finder.
   */
  private static void addFindByRelation(EjbMarkerSettings gen, TableModel tableModel,
                                        InpriseCMPInfo cmpInfo,
                                        RelationalColumnInfo relationalCol) throws
      Exception {

    // remote table model
    TableModel remoteTableModel = relationalCol.getOtherTableModel();
    // The parameter name is the remote class name with its first letter lowered, e.g. "Customer"
    // becomes "customer", so the method is findByCustomer.
    String paramName = remoteTableModel.getRemoteClassNoPackage().substring(0, 1).
        toLowerCase() +
        remoteTableModel.getRemoteClassNoPackage().substring(1);

    // Imported so that the Collection return type resolves.
    gen.getHomeSrcFile().addImport("java.util.*");
    String methodName = "findBy" + remoteTableModel.getRemoteClassNoPackage();
    JotMethodSource findByKey = gen.getHomeJotClassSource().addMethodDeclaration(null,
        false, "Collection", methodName);
    findByKey.setModifiers(Modifier.PUBLIC);
    findByKey.addParameter(null, false, remoteTableModel.getRemoteClassName(),
                           paramName);
    findByKey.addThrowSpecifier(null, false, REMOTE_EXCEPTION);
    findByKey.addThrowSpecifier(null, false, FINDER_EXCEPTION);

    // add finder to the CMP descriptor
    String _methodSignature = methodName + "(" +
        remoteTableModel.getRemoteClassName()
        + " " + paramName + ")";
    InpriseFinder finder = null;
    if (cmpInfo != null) {
      finder = cmpInfo.addFinder("");
      finder.putMethodSignature(_methodSignature);

      String whereStr = "";
      ColumnInfo[] columns = relationalCol.getColumns();
      // Builds one "field = :param[ejb/Bean]" term per column, joined with " AND ". With more than
      // one column, term i uses key field i of the related bean, e.g. "a = :customer.id1[ejb/X]
      // AND b = :customer.id2[ejb/X]", so column order must match key order.
      for (int i = 0; i < columns.length; i ++) {
        if (i > 0) {
          whereStr += " AND ";
        }
        ColumnInfo col = columns[i];
        whereStr += col.getFieldName() + " = :";
        if (columns.length > 1) {
          whereStr += paramName + "." + remoteTableModel.getPrimaryKeyDesc().getFieldName(i);
        } else {
          whereStr += paramName;
        }
        whereStr += "[ejb/" + remoteTableModel.getBeanName() + "]";
      }
      finder.putWhereClause(whereStr);
      finder.putLoadState(true);
    }
  }

  /**
   * Adds findAll() to the home interface. When CMP info exists it also adds a descriptor finder
   * with an empty where clause and load state set.
   */
  private static void addFindAllFinder(EjbMarkerSettings gen, InpriseCMPInfo cmpInfo) throws Exception {
    gen.getHomeSrcFile().addImport("java.util.*");
    JotMethodSource findAll = gen.getHomeJotClassSource().addMethodDeclaration(null,
        false, "Collection", "findAll");
    findAll.addThrowSpecifier(null, false, REMOTE_EXCEPTION);
    findAll.addThrowSpecifier(null, false, FINDER_EXCEPTION);
    findAll.setModifiers(Modifier.PUBLIC);

    // add finder to the CMP descriptor
    if (cmpInfo != null) {
      InpriseFinder finder = cmpInfo.addFinder("");
      finder.putLoadState(true);
      finder.putMethodSignature("findAll()");
      finder.putWhereClause("");
    }
  }

  /**
   * Finds the descriptor data source whose JNDI name matches the wizard's, or adds a new one. It
   * then overwrites the driver, JNDI name, password, URL and user, adds one JDBC property per
   * extended property, and saves the descriptor.
   */
  private static void configureDataSource(EntityWizardState state) {
    try {
      // load the ejb jar descriptor
      EjbJarDescriptor ejbJar = EjbGrpUtils.getEjbJarDescriptor(state.getGroupFileNode().getUrl());

      DataSourceInfo dataSourceInfo = state.getDataSourceInfo();
      XMLDatasource datasource = null;

      AbstractList dataSources = ejbJar.getDataSources();
      if (dataSources != null) {
        for (Iterator it = dataSources.iterator(); it.hasNext(); ) {
          XMLDatasource ds = (XMLDatasource) it.next();
          if (ds.getJndiName().equals(dataSourceInfo.getJndiName())) {
            datasource = ds;
            break;
          }
        }
      }
      if (datasource == null) {
        datasource = ejbJar.addDataSource("");
      }

      // fill in the datasource values
      datasource.putDriverClassName(dataSourceInfo.getDriver());
      datasource.putJndiName(dataSourceInfo.getJndiName());
      datasource.putPassword(dataSourceInfo.getPassword());
      datasource.putURL(dataSourceInfo.getURL());
      datasource.putUserName(dataSourceInfo.getUserName());

      Properties extProps = dataSourceInfo.getExtendedProperties();
      if (extProps != null) {
        if (extProps.size() > 0) {
          for (Enumeration it = extProps.propertyNames(); it.hasMoreElements(); ) {
            String name = it.nextElement().toString();
            String value = extProps.getProperty(name);
            InpriseJdbcProperty prop = datasource.addJdbcProperty("");
            prop.putName(name);
            prop.putValue(value);
          }
        }
      }

      EjbGrpUtils.saveEjbJarDescriptor(ejbJar, state.getGroupFileNode());

    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Adds the bean to the first container transaction, creating one with attribute "Required" if
   * there is none. An existing transaction keeps whatever attribute it already has.
   */
  private static void configureContainerTransaction(EntityWizardState state,
                                                    TableModel tableModel) {
    try {
      EjbJarDescriptor ejbJar = EjbGrpUtils.getEjbJarDescriptor(state.getGroupFileNode().getUrl());
      ejbJar.getDescription();

      // always only need one
      ContainerTransaction ct = null;
      Vector containerTransactions = ejbJar.getAssemblyDescriptorContainerTransactions();
      if (containerTransactions.size() == 0) {
        ct = ejbJar.addAssemblyDescriptorContainerTransaction();
        ct.putTransactionAttribute("Required");
      }
      else {
        ct = (ContainerTransaction) containerTransactions.elementAt(0);
      }

      // fill out with sane values
      Method method = ct.addMethod();
      method.putEjbName(tableModel.getBeanName());
      method.putMethodName("*");
      EjbGrpUtils.saveEjbJarDescriptor(ejbJar, state.getGroupFileNode());
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Returns the table model's own relationships; they are passed to generateEjbBean as
   * relatedTables.
   */
  private static RelationshipInfo[] getRelationships(EntityWizardState state,
      TableModel tableModel) {
    RelationshipInfo[] relationships = null;
    relationships = tableModel.getRelationships();
    return relationships;
  }

  /**
   * Entry point. Each table model is processed in selection order, and the transaction entry for a
   * table is written only after its bean has been generated.
   */
  public static void generateBeans(EntityWizardState state) {
    int relatedCount = state.getSelectedTableModels().length;

    try {
      for (int i = 0; i < relatedCount; i++) {
        TableModel tableModel = state.getSelectedTableModels()[i];
        generateEjbBean(state, tableModel,
                        getRelationships(state, tableModel));

        configureContainerTransaction(state, tableModel);
      }

      // Configured once after all beans, because every bean's resource reference uses this single
      // data source's JNDI name.
      configureDataSource(state);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

}
