package com.borland.jbuilder.enterprise.ejb.weblogic;

import com.borland.jbuilder.build.BuildMessage;
import com.borland.jbuilder.build.BuildReport;
import com.borland.jbuilder.enterprise.ejb.DeploymentDescriptor;
import com.borland.jbuilder.enterprise.ejb.EjbGrpUtils;
import com.borland.jbuilder.enterprise.ejb.XMLPrinter;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.node.EJBGRPFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.ejb.EJBInterfaceGenerator;
import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.ide.MessageView;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.util.AssertionException;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.inprise.ejb.deployment.EjbDescriptor;
import com.inprise.ejb.deployment.ResourceReference;
import com.inprise.ejb.deployment.XMLBackedEjbDescriptor;
import com.inprise.ejb.deployment.XMLBackedEntityDescriptor;
import com.inprise.ejb.deployment.XMLBackedSessionDescriptor;
import com.inprise.ejb.util.EjbJarDescriptor;
import com.inprise.ejb.xml.InpriseCMPInfo;
import com.inprise.ejb.xml.InpriseColumnMap;
import com.inprise.ejb.xml.InpriseDbMap;
import com.inprise.ejb.xml.InpriseFinder;
import com.inprise.ejb.xml.InpriseTypedProperty;
import com.inprise.ejb.xml.XMLNode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Given a set of deployment descriptors parsed from an .ejbgrp file, generate wls 5.1 specific
 * deployment descriptors for an ejb group.  When an RDBMS (as opposed to a BMP) persistence mechanism
 * is encountered for any entity beans, this class generates a cmp-rdbms-jar .xml file for each ejb or a
 * single one for the ejb-jar.  The decision regarding whether to create one file per ejb or one file
 * per ejb-jar is based on the number of RDBMS beans that reside in the ejb-jar.
 */
class DescriptorUpdater {
  private BuildReport report;
  private EJBGRPFileNode ejbGroupNode;
  private DeploymentDescriptor[] descriptors;

  // generatedDescriptors contains descriptors we generate during the update process
  private ArrayList generatedDescriptors = new ArrayList();

  private final static String CMP_DESCRIPTOR_SUFFIX = "-cmp-rdbms-jar.xml";
  private final static String WEBLOGIC_DESCRIPTOR_NAME = "weblogic-ejb-jar.xml";

  /**
   * Creates a <code>DeploymentDescriptor</code> with the given name.  Its contents are the header line
   * followed by the printed xml data.
   */
  protected DeploymentDescriptor toDescriptor(XMLNode contents, String headerData, String name) throws Exception{
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try {
      XMLPrinter printer = new XMLPrinter(new PrintStream(bytes));
      printer.println(headerData);
      printer.print(contents);
    } finally {
      // Closing a ByteArrayOutputStream does not discard its contents, so toByteArray still works
      // below.
      bytes.close();
    }

    DeploymentDescriptor descriptorFile = new DeploymentDescriptor(name);
    descriptorFile.setBytes(bytes.toByteArray());
    // The timestamp is the creation time. buildDescriptors compares stored timestamps against the
    // input's timestamp to decide whether the group file needs rewriting.
    descriptorFile.setTimestamp(System.currentTimeMillis());
    return descriptorFile;
  }

  /**
   * Adds a warning to the given build report.  If the build report is null, then
   * the warning message is written to standard out.
   */
  protected void addWarningMessage(String message) {
    // With no report, warnings go to standard out and errors go to standard error, so callers
    // never need a report to be set.
    if(report!= null) {
      report.addBuildWarning(new BuildMessage(message,1));
    }
    else {
      System.out.println(message);
    }
  }

  /**
   * Adds an error to the given build report.  If the build report is null, then
   * the error message is written to standard error.
   */
  protected void addErrorMessage(String message) {
    if(report!= null) {
      report.addBuildError(new BuildMessage(message,2));
    }
    else {
      System.err.println(message);
    }
  }

  /**
   * Returns true if the given bean implements an 'isModified()' method.
   */
  private boolean hasIsModifiedMethod(XMLBackedEntityDescriptor bean) {
    try {
      JBProject project = (JBProject)ejbGroupNode.getProject();
      // use the bean class name to get the ejb (class) node from the project
      FileNode classNode = EjbGrpUtils.getEjbNode(project, ((XMLBackedEjbDescriptor)bean).getBeanClassName());
      if(classNode != null) {
        // determine if the class exposes a boolean isModified method
        JotPackages jotManager = project.getJotPackages();

        JotSourceFile currentJotSource = jotManager.getSourceFile(classNode.getUrl());

        // reread the source if it has changed
        if (jotManager.checkReread(currentJotSource))
          currentJotSource = (JotSourceFile)jotManager.getFile(classNode.getUrl());

        JotClassSource source = EJBInterfaceGenerator.getPublicClass(currentJotSource);

        if(source != null) {
          JotMethod[] methods = EJBInterfaceGenerator.getExposeMethods(source);
          for(int i=0; i< methods.length; i++) {
            JotMethod method = methods[i];
            if(method.getName().equals("isModified") && method.getParameters().length == 0 && method.getReturnType().getName().equals("boolean")) {
              return true;
            }
          }
        }
      }
    }
    catch(Exception be) {
      be.printStackTrace();
    }
    return false;
  }

  /**
   * Writes the given <code>InpriseFinder</code> data into the given source <code>XMLNode</code>.  The
   * finder's where clause is translated using the parameter names of the finder method.  If the
   * translation fails, a warning is added and a find all condition is written instead.
   */

  private void writeFinder(XMLNode sourceNode, InpriseFinder inpriseFinder) {
    String methodSignature = inpriseFinder.getMethodSignature();
    String query = inpriseFinder.getWhereClause();

    if(methodSignature == null) {
      new XMLNode(sourceNode,"method-name","");
    }
    else {
      ArrayList variables = new ArrayList();
      // method name and type fragment
      int pos = methodSignature.indexOf('(');
      // A signature without '(' is taken whole as the method name.
      String name = pos > -1 ? methodSignature.substring(0, pos) : methodSignature;

      // write the method name
      new XMLNode(sourceNode,"method-name",name);

      // write the method parameters
      if(pos != -1 && methodSignature.length() > pos+1) {
        XMLNode paramsNode = new XMLNode(sourceNode,"method-params");
        // Tokens split on ',' and ')'. For "findByName(String n)", the single token is "String n":
        // type "String", variable name " n", which is later trimmed to "n".
        StringTokenizer st = new StringTokenizer(methodSignature.substring(pos+1), ",)");
        while(st.hasMoreTokens()) {
          String type,varName=null, parameter = st.nextToken().trim();
          int spacePos = parameter.indexOf(' ');
          type= spacePos > -1 ? parameter.substring(0, spacePos) : parameter;
          // if the string following the type name is not empty, then assume it's a variable name
          if(spacePos > -1 && parameter.length() > spacePos)
            varName = parameter.substring(spacePos);

          // store the variable name for the later translation of the where clause
          if(varName != null) {
            variables.add(varName);
          }
          new XMLNode(paramsNode,"method-param",type);
        }
      }
      else { // empty method params
        new XMLNode(sourceNode,"method-params","");
      }

      // convert the parameter names to a trimmed array
      String varList[] = new String[variables.size()];
      for(int i=0; i< varList.length; i++) {
        varList[i] = ((String)variables.get(i)).trim();
      }

      // do final post processing and write the query
      if(query == null) {
        // A finder with no where clause still gets an empty finder-query element.
        new XMLNode(sourceNode,"finder-query","");
      }
      else {
        try {
          // The where clause is translated using the parameter names in declaration order.
          query = QueryConditionTranslator.translateWhereClause(varList, query);
        }
        catch(Exception e1) {
          addWarningMessage(Strings.format(WebLogicResources.getString(25), e1.getMessage(),query));
          // ignore and default to finder all
          query = "(= 1 1)";
        }
        // The query is wrapped in CDATA so operators such as '<' in it are not read as XML markup.
        new XMLNode(sourceNode,"finder-query","<![CDATA[ "+query+" ]]>");
      }
    }
  }

  /**
   * Writes any resource locations to the given <code>XMLNode</code> object.  This method
   * performs the translation of inprise-ejb references to weblogic-ejb style resource-reference(s)
   */
  private void writeResourceReferences(XMLBackedEjbDescriptor bean, XMLNode beanNode) throws Exception {
    // A null reference list writes nothing. Each reference becomes its own reference-descriptor
    // holding a resource-description.
    Vector references = ((EjbDescriptor)bean).getResourceReferences();
    if(references != null) {
      for(int i=0; i< references.size(); i++) {
        ResourceReference ref = (ResourceReference)references.elementAt(i);
        XMLNode refNode = new XMLNode(beanNode,"reference-descriptor");
        XMLNode resNode = new XMLNode(refNode,"resource-description");
        new XMLNode(resNode,"res-ref-name",ref.getResRefName());
        new XMLNode(resNode,"jndi-name",ref.getJndiName());
      }
    }
  }

  /**
   * Builds a weblogic-rdbms deployment descriptor from the given source <code>XMLBackedEntityDescriptor</code>
   */
  private void buildRdbmsDescriptor(String name, XMLBackedEntityDescriptor bean) throws Exception {
    XMLNode root = new XMLNode(null,"weblogic-rdbms-bean");

    // standard declaration and dtd
    String headerData = "<!DOCTYPE weblogic-rdbms-bean PUBLIC '-//BEA Systems, Inc.//DTD WebLogic 5.1.0 EJB RDBMS Persistence//EN' 'http://www.bea.com/servers/wls510/dtd/weblogic-rdbms-persistence.dtd'>";

    // pool name, taken from the bean's typed properties
    String poolName = "";
    Vector typedProps = ((XMLBackedEjbDescriptor)bean).getInpriseProperties();
    if(typedProps != null) {
      for(int i=0; i< typedProps.size(); i++) {
        InpriseTypedProperty prop = (InpriseTypedProperty)typedProps.get(i);
        // Only String-typed "pool-name" properties are used. If several match, the last non-null
        // value wins; with none, the pool name stays empty.
        if(prop.getName().equals("pool-name") && prop.getType().equals("String")) {
          String value = prop.getValue();
          if(value != null) {
            poolName =  value;
          }
        }
      }
    }
    new XMLNode(root,"pool-name",poolName);

    // process cmp info
     InpriseCMPInfo cmp = bean.getCMPInfo();
    if(cmp != null) {
      InpriseDbMap cmpDbMap = cmp.getDbMap();
      if(cmpDbMap != null) {
        // write the table name
        new XMLNode(root,"table-name",cmpDbMap.getTableName());
        Vector columnMaps = cmpDbMap.getColumnMaps();

        XMLNode attributeNode = new XMLNode(root,"attribute-map");
        Vector variables = bean.getContainerManagedFieldNames();
        if(variables != null) {
          for(int i=0; i< variables.size(); i++) {
            String varName = (String)variables.elementAt(i);

            // for each var name, assign a dbms column name per InpriseColumnMap hints
            String colName = varName;
            // The first column map whose field name matches wins. A field without any matching map
            // uses its own name as the column name.
            if(columnMaps != null && columnMaps.size()>0) {
              for(int j=0; j< columnMaps.size(); j++) {
                InpriseColumnMap inprise = (InpriseColumnMap)columnMaps.get(j);
                if(varName.equals(inprise.getFieldName())) {
                  colName = inprise.getColumnName();
                  // A matching map without a column name produces a warning and an empty
                  // dbms-column element, so the mapping entry is still written.
                  if(colName == null ) {
                    addWarningMessage(Strings.format(WebLogicResources.getString(2), varName, name));
                    // set it equal to empty string for now
                    colName = "";
                  }
                  break;
                }
              }
            }

            // write the nodes
            XMLNode objectLink = new XMLNode(attributeNode,"object-link");
            new XMLNode(objectLink,"bean-field",varName);
            new XMLNode(objectLink,"dbms-column",colName);
          }
        }
      }

      XMLNode finderListNode;
      Vector finderList = cmp.getFinders();
      // When there are no finders, the list is written with a single space as its content instead
      // of child elements.
      if(finderList.size() == 0) {
        // find all
        finderListNode = new XMLNode(root,"finder-list", " ");
      }
      else {
        finderListNode = new XMLNode(root,"finder-list");
      }


      for(int i=0; i< finderList.size(); i++) {
        InpriseFinder finder = (InpriseFinder)finderList.elementAt(i);
        // findByPrimaryKey finders are not written to the finder list.
        if(finder.getMethodSignature().indexOf("findByPrimaryKey(") != -1) {
          // ignore find by primary key methods
          continue;
        }

        // write the finder node
        XMLNode finderNode = new XMLNode(finderListNode,"finder");
        writeFinder(finderNode,finder);
      }
    }

    // write an empty options node
    new XMLNode(root,"options","");

    DeploymentDescriptor descriptorFile = toDescriptor(root,headerData,name);
    generatedDescriptors.add(descriptorFile);
  }

  /**
   * Generates a basic weblogic-ejb deployment descriptor file.  If the ejb-jar contains more than one
   * entity bean with an rdbms persistence mechanism, each of them gets its own rdbms descriptor named
   * after the bean; otherwise a single one named after weblogic is used.
   */
  private void buildWeblogicDescriptor(EjbJarDescriptor descriptor) throws Exception {
    XMLNode root = new XMLNode(null,"weblogic-ejb-jar");

    Vector beans = descriptor.getEnterpriseBeans();

    // count the total number of rdbms beans
    int rdbmsBeans = 0;
    // Beans are counted with the same test the generation loop uses (entity, "Container"
    // persistence, non-null CMP info), so the count decides the per-bean versus shared file
    // naming.
    for(int i=0; i< beans.size(); i++) {
      EjbDescriptor bean = (XMLBackedEjbDescriptor)beans.elementAt(i);
      if(!bean.isEntity())continue;

      XMLBackedEntityDescriptor entityBean = (XMLBackedEntityDescriptor)bean;
      String persistenceType = entityBean.getPersistenceType();
      if(persistenceType.equals("Container")) {
        InpriseCMPInfo cmpInfo = entityBean.getCMPInfo();
        if(cmpInfo != null){
          rdbmsBeans++;
        }
      }

    }

    // write bean specific descriptor data
    XMLBackedEjbDescriptor wlBean;
    for(int i=0; i < beans.size(); i++) {
      wlBean = (XMLBackedEjbDescriptor)beans.elementAt(i);
      XMLNode beanNode = new XMLNode(root,"weblogic-enterprise-bean");
      new XMLNode(beanNode,"ejb-name",((EjbDescriptor)wlBean).getEJBName());

      if(((EjbDescriptor)wlBean).isSession()) {
        XMLBackedSessionDescriptor entityBean = (XMLBackedSessionDescriptor)wlBean;
      }
      else  if(((EjbDescriptor)wlBean).isEntity()) {
        XMLBackedEntityDescriptor entityBean = (XMLBackedEntityDescriptor)wlBean;
        String persistenceType = entityBean.getPersistenceType();

        // Bean-managed entities get only resource references and no persistence descriptor.
        if(persistenceType.equals("Bean")) {
          // write the resource locations
          writeResourceReferences(wlBean,beanNode);
        }
        else if(persistenceType.equals("Container")) {

          // process cmp info
           InpriseCMPInfo cmp = entityBean.getCMPInfo();
          if(cmp != null){
            // The naming rule must match the count above. With two or more RDBMS beans, a bean
            // named "Account" gets "Account-cmp-rdbms-jar.xml"; with a single one the name is
            // "weblogic-cmp-rdbms-jar.xml".
            String name = rdbmsBeans > 1 ? ((EjbDescriptor)wlBean).getEJBName() : "weblogic";
            name += CMP_DESCRIPTOR_SUFFIX;

            // write the persistence descriptor
            XMLNode persistenceNode = new XMLNode(beanNode,"persistence-descriptor");
            // The is-modified element is written only when the bean class is found and exposes a
            // public boolean isModified() with no parameters.
            if(hasIsModifiedMethod(entityBean)) {
              new XMLNode(persistenceNode,"is-modified-method-name","isModified");
            }

            XMLNode typeNode = new XMLNode(persistenceNode,"persistence-type");
            new XMLNode(typeNode,"type-identifier","WebLogic_CMP_RDBMS");
            new XMLNode(typeNode,"type-version","5.1.0");
            // The storage path must name the same file that buildRdbmsDescriptor creates below,
            // placed under META-INF.
            new XMLNode(typeNode,"type-storage","META-INF/"+name);

            XMLNode useNode = new XMLNode(persistenceNode,"persistence-use");
            new XMLNode(useNode,"type-identifier","WebLogic_CMP_RDBMS");
            new XMLNode(useNode,"type-version","5.1.0");

            // create a new weblogic-rdbms deployment file
            buildRdbmsDescriptor(name,entityBean);
          }

          // write the resource locations
          writeResourceReferences(wlBean,beanNode);
        }
      }

      // write the jndi name to the bean node
      new XMLNode(beanNode,"jndi-name",((EjbDescriptor)wlBean).getInpriseBeanNode().getBeanHomeName());
    }

    // The weblogic-ejb-jar.xml descriptor is added after the loop, so it follows every RDBMS
    // descriptor in generatedDescriptors.
    DeploymentDescriptor descriptorFile = toDescriptor(root,"<!DOCTYPE weblogic-ejb-jar PUBLIC '-//BEA Systems, Inc.//DTD WebLogic 5.1.0 EJB//EN' 'http://www.bea.com/servers/wls510/dtd/weblogic-ejb-jar.dtd'>",WEBLOGIC_DESCRIPTOR_NAME);
    generatedDescriptors.add(descriptorFile);

  }

  /**
   * Builds the descriptors without saving them and writes the resulting warnings and a summary
   * to the given message view.
   */
  void writeReport(MessageView messageView, MessageCategory messageCategory) throws Exception {
    int errors=0;
    int warnings=0;

    DateFormat dFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG);

    try {
      // A fresh report collects this run's messages, so they are counted here instead of being
      // printed to standard out or standard error.
      report= new BuildReport();
      messageView.addMessage(messageCategory,"");
      String date = dFormat.format(new Date());

      messageView.addMessage(messageCategory, Strings.format(WebLogicResources.getString(33), date));
      // Passing false builds the descriptors without merging or saving them into the group file.
      buildDescriptors(false);
      BuildMessage messages[] = report.getAllMessages();
      if(messages!= null) {
        for(int i=0; i< messages.length; i++) {
          if(messages[i].isError()) {
            errors++;
            String temp =Strings.format(WebLogicResources.getString(31), messages[i].getMessage(), String.valueOf(messages[i].getLineNumber()));
            messageView.addMessage(messageCategory,temp);
          }
          else if(messages[i].isWarning()) {
            warnings++;
            String temp =Strings.format(WebLogicResources.getString(42), messages[i].getMessage(), String.valueOf(messages[i].getLineNumber()));
            messageView.addMessage(messageCategory,temp);
          }
        }
      }
      // The summary counts both errors and warnings from the report.
      String temp = Strings.format(WebLogicResources.getString(32),String.valueOf(errors), String.valueOf(warnings));
      messageView.addMessage(messageCategory, temp);
    } catch (Exception e) {
      // Any failure during the report run is rethrown as an AssertionException that carries only
      // the original message.
      throw new AssertionException(e.getMessage());
    }
  }

  /**
   * Given an ArrayList of DeploymentDescriptor objects, return a primitive array of DeploymentDescriptors.
   */
  private DeploymentDescriptor[] toArray(ArrayList desc) {
    DeploymentDescriptor[] temp = new DeploymentDescriptor[desc.size()];
    for(int i=0; i< desc.size(); i++) {
      temp[i] = (DeploymentDescriptor)desc.get(i);
    }
    return temp;
  }

  /**
   * Finds the entry in the given source array that has the given name.
   */
  private DeploymentDescriptor findDescriptor(DeploymentDescriptor[] source, String name) {
    // Returns the first descriptor with a matching name, or null when none matches. The name must
    // not be null.
    for(int i=0; i< source.length; i++) {
      if(name.equals(source[i].getName())) {
        return source[i];
      }
    }
    return null;
  }

  /**
   * This is the main routine for this class.  It does the actual build, and optionally writes the results to the
   * .ejbgrp file.
   */
  DeploymentDescriptor[] buildDescriptors(boolean writeToGroupFile) throws Exception {
    // get the ejb-inprise.xml and ejb-jar.xml files from the given array of DeploymentDescriptor objects
    DeploymentDescriptor ejbJar=null, inpriseDesc=null,currentDescriptor;

    for(int i=0; i < descriptors.length; i++) {
      currentDescriptor = descriptors[i];
      if(currentDescriptor.getName().equals("ejb-jar.xml"))
        ejbJar = currentDescriptor;
      else if(currentDescriptor.getName().equals("ejb-inprise.xml"))
        inpriseDesc = currentDescriptor;
    }

    // ejb-jar.xml is required. Without it, an error is reported and null is returned, and nothing
    // is generated.
    if(ejbJar == null) {
      // error -- ejb-jar.xml required
      addErrorMessage(Strings.format(WebLogicResources.getString(21),"ejb-jar.xml"));
      return null;
    }

    EjbJarDescriptor ejbDescriptor;

    // step 1: Piece the DeploymentDescriptor objects together
    if(inpriseDesc != null) {
      ejbDescriptor = EjbGrpUtils.getEjbJarDescriptor(new DeploymentDescriptor[]{ejbJar,inpriseDesc});
    }
    else {
      ejbDescriptor = EjbGrpUtils.getEjbJarDescriptor(new DeploymentDescriptor[]{ejbJar});
    }

    // Null here means the descriptors could not be pieced together. An error is reported and null
    // is returned before anything is added to generatedDescriptors.
    if(ejbDescriptor == null) {
      // call to get ejb-jar descriptor failed
       addErrorMessage(WebLogicResources.getString(12));
      return null;
    }

    // step 2: add ejb-jar.xml to the collection of descriptors we've generated
    generatedDescriptors.add(ejbJar);

    // step 3: generate the weblogic-enterprise bean xml
    buildWeblogicDescriptor(ejbDescriptor);

    // step 4: post process the operation
    DeploymentDescriptor[] descriptorArray = toArray(generatedDescriptors);

    if(writeToGroupFile) {
      // if the timestamp of the input descriptor is not greater than
      // the timestamps of the corresponding stored descriptors,
      // then the ejbgrp file does not need updating, so return the parsed descriptors instead
      long inputTimestamp = (inpriseDesc != null) ? inpriseDesc.getTimestamp() : ejbJar.getTimestamp();

      // generate a new array containing the stored counterpart of each generated descriptor.
      // The ejb-jar is the first descriptor in the array.  If a generated descriptor
      // does not already exist in the original array of inputs or is older than
      // the input, the group file is updated
      boolean updateRequired = false;
      DeploymentDescriptor[] parsedDescriptors = new DeploymentDescriptor[descriptorArray.length];
      // Index 0 is always ejb-jar.xml, because buildDescriptors adds ejbJar to
      // generatedDescriptors before anything else is generated.
      parsedDescriptors[0] = ejbJar;

      DeploymentDescriptor parsedDescriptor;
      // the first parsed descriptor is always ejb-jar.xml, so we start at i=1
      for(int i=1; i< descriptorArray.length; i++) {
        // look up the stored descriptor with the same name
        parsedDescriptor = findDescriptor(descriptors,descriptorArray[i].getName());
        parsedDescriptors[i]= parsedDescriptor;
        // Stop at the first generated descriptor that has no stored counterpart, or whose stored
        // copy is older than the input. Either case means the group file must be rewritten.
        if((parsedDescriptor == null || inputTimestamp > parsedDescriptor.getTimestamp())) {
          updateRequired = true;
          break;
        }
      }

      // Everything is up to date, so return the stored copies instead of the freshly generated
      // ones. The group file is left untouched.
      if(!updateRequired) {
        // return the parsed descriptors
        return parsedDescriptors;
      }

      // if merging / saving fail, so should we
      // step 4a: merge the generated descriptors with the ejbgrp file
      try {
        Url grpUrl = ejbGroupNode.getUrl();
        // Merge the generated descriptors into the group file first, then replace the file with
        // the merged result. An IOException from either step is rethrown as an AssertionException.
        DeploymentDescriptor[] mergedArray = EjbGrpUtils.mergeWithGroupFile(grpUrl, descriptorArray);
        // step 4b: save the changes
        EjbGrpUtils.replaceGroupFile(grpUrl,mergedArray);
      } catch (IOException e) {
        throw new AssertionException(e.getMessage());
      }
    }

    return descriptorArray;
  }

  DescriptorUpdater(DeploymentDescriptor[] descriptors, EJBGRPFileNode node, BuildReport report) {
    this.descriptors = descriptors;
    this.ejbGroupNode = node;
    this.report = report;
  }
}
