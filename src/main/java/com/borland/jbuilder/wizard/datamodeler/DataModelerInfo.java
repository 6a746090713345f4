/*
 * Holds the shared state of the data modeler wizard: its queries (QueryInfo objects), the current
 * query, transaction groups, panels, dialog, browser, and the data module file with its
 * DataModuleDesc. Opening runs openOrSaveFile(false, …), which gets a DataModuleDesc from the
 * lazily built DataModuleModel. loadFromDescriptors then creates one QueryInfo per query, opens
 * its connection and parses its SQL, and only after that restores master-detail links
 * (setupRelationships) and transaction groups (setupTransactions). Saving runs writeFile, which
 * may ask for a name and then calls saveDataModule. That writes databases, parameter rows,
 * queries, links and groups into the description, commits it and builds the affected project
 * nodes. The constructor leaves panels, field picker, browser and frame null, so their setters
 * must be called before the methods that use them, and shutDown nulls the query list, so no method
 * that walks it may run afterwards.
 */
package com.borland.jbuilder.wizard.datamodeler;

import com.borland.dbtools.jdbcx.common.ExplorerBean;
import com.borland.dbtools.jdbcx.common.ParameterInfo;
import com.borland.dbtools.jdbcx.common.SqlTableInfo;
import com.borland.dbtools.jdbcx.fieldpicker.FieldPickerComponent;
import com.borland.dbtools.jdbcx.metadata.ColumnInfo;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import com.borland.dbtools.jdbcx.metadata.FieldGroupInfo;
import com.borland.dbtools.jdbcx.metadata.TableInfo;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.RuntimeMetaData;
import com.borland.jbuilder.build.BuildActionPool;
import com.borland.jbuilder.cmt.editors.ConnectionDescriptorEditor;
import com.borland.jbuilder.cot.CotNames;
import com.borland.jbuilder.design.datamodeler.DataModelerConfig;
import com.borland.jbuilder.designer.DesignerPropertyGroup;
import com.borland.jbuilder.dmm.DataModuleDesc;
import com.borland.jbuilder.dmm.DataModuleModel;
import com.borland.jbuilder.dmm.DatabaseDesc;
import com.borland.jbuilder.dmm.Description;
import com.borland.jbuilder.dmm.ParameterRowDesc;
import com.borland.jbuilder.dmm.QueryDesc;
import com.borland.jbuilder.dmm.StorageDataSetDesc;
import com.borland.jbuilder.dmm.TransactionDesc;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.PackageNode;
import com.borland.jbuilder.wizard.app.DataModuleWizard;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.jbuilder.wizard.datamodeler.diagram.DefaultDiagramModel;
import com.borland.jbuilder.wizard.datamodeler.linkagedlg.LinkageDlg;
import com.borland.jbuilder.wizard.datamodeler.linkagedlg.RelationshipInfo;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

public class DataModelerInfo {
  /**
   * Suffixes compared against lower-cased file names, so matching ignores case: "Model.JAVA"
   * counts as a Java file.
   */
  static String idlExtension = ".idl";
  static String javaExtension = ".java";
  /**
   * Reset to true at the start of each saveDataModule and set to false when that save throws;
   * isGoodIDL reports it.
   */
  private boolean goodIdl;
  /**
   * Guards invokeLinkDialog against a nested call while a link dialog is already being handled;
   * such a call does nothing.
   */
  private boolean inLinkDialog;
  /**
   * Vector of TransactionGroupInfo. resetTransactionGroups replaces it, setupTransactions appends
   * to it, autoGenerateTransactions empties and refills it, and saveDataModule writes it out as
   * transactions.
   */
  private Vector/*TransactionGroupInfo*/ transactionGroups;
  /**
   * Set by invokeLinkDialog and by a failed save, cleared by a successful openOrSaveFile; read
   * through isDirty.
   */
  private boolean dirty;
  private FieldPickerComponent fieldPicker;
  private PanelGroupBy panelGroupBy;
  private PanelWhere panelWhere;
  private PanelTest panelTest;
  private PanelOrderBy panelOrderBy;
  private PanelColumns panelColumns;
  private PanelCurrentQuery panelCurrentQuery;
  private PanelQueries panelQueries;
  private DataModelerDialog dataModelerDialog;
  private Browser browser;
  private Frame frame;
  /**
   * List model handed in by setListModelFields; shutDown empties it before dropping the reference.
   */
  private DefaultListModel listModelFields;
  /**
   * Diagram that shows one link per master-detail relationship; invokeLinkDialog and
   * setupRelationships keep it in step with each query's RelationshipInfo.
   */
  private DefaultDiagramModel diagramModelQueries;
  private QueryInfo currentQueryInfo;
  /**
   * Every query in the modeler, in display order, including ones still marked new; most walks skip
   * the new ones through getQueryInfoListNoNews.
   */
  private Vector/*QueryInfo*/ queryInfoList;
  /**
   * Directory passed to ProjectUtil when formModuleNameDefault has to make a unique fallback name.
   */
  private String projectDirName;
  private String moduleName;
  /**
   * setFileName resets this to the file name; saveDataModule then replaces it with the derived
   * "…ServerModule.java" name when it creates a server module.
   */
  private String serverModuleFileName;
  private String fileName;
  /**
   * Description of the data module file that is open now; loaded by openOrSaveFile, created or
   * reused by saveDataModule, and released by releaseDataModuleDesc.
   */
  private DataModuleDesc dataModuleDesc;
  /**
   * Created on first use by getDataModuleModel from the active project.
   */
  private DataModuleModel dataModuleModel;
  /**
   * Set after a save to the written file's Url, or to the server module's Url when one is created.
   */
  private Url lastUrl = null;



  /**
   * Shows the link dialog for the given queries. When predetermine is true
   * the links are set up without showing the dialog.
   */
  public void invokeLinkDialog(QueryInfo masterRI, QueryInfo detailRI,
      boolean predetermine) {


    // Only one pass runs at a time; the flag is cleared again at the end of this block.
    if (!inLinkDialog) {
      inLinkDialog = true;
      // With no master given, the detail's existing master is used, so a query that is already
      // linked reopens with its own master.
      if (masterRI == null && detailRI != null &&
          detailRI.getRelationshipInfo().hasRelationships()) {
        masterRI = (QueryInfo) detailRI.getRelationshipInfo().getMasterRI();
      }
      // A detail that already has a master cannot be linked to a different one; the user only gets
      // an information message and nothing changes.
      if (detailRI != null && detailRI.getRelationshipInfo().hasRelationships()
          && masterRI != null
          && detailRI.getRelationshipInfo().getMasterRI() != masterRI) {
        JOptionPane.showMessageDialog(getFrame(),
            Messages.getString(37),
            Messages.getString(168), JOptionPane.INFORMATION_MESSAGE);
      }
      else if (detailRI != null && detailRI.isNewQuery() || masterRI != null && masterRI.isNewQuery()) {
        // Reached when either query is still marked new; links are edited only between queries
        // that are not new.
        JOptionPane.showMessageDialog(getFrame(),
            Messages.getString(136),
            Messages.getString(168), JOptionPane.INFORMATION_MESSAGE);
      }
      else {
        //Start relationship dialog
        Vector queryInfoListNoNews = new Vector();
        // Only non-new queries are offered as link candidates, in the order of queryInfoList.
        getQueryInfoListNoNews(queryInfoListNoNews);
        QueryInfo[] queryInfoArray = new QueryInfo[queryInfoListNoNews.size()];
        queryInfoListNoNews.copyInto(queryInfoArray);

        // Default master when none is known: if the detail is the first candidate, the second
        // becomes master. With candidates [A, B, C] and detail A the master is B; with detail B
        // the master stays null.
        if ( (masterRI == null) && (queryInfoArray.length > 0)) {
          if (detailRI == queryInfoArray[0]) {
            if (queryInfoArray.length > 1) {
              masterRI = queryInfoArray[1];
            }
          }
        }

        // The RelationshipInfo is flagged to predetermine its links when the caller asks for it or
        // when the detail has no links yet.
        boolean bExisting = detailRI.getRelationshipInfo().hasRelationships();
        detailRI.getRelationshipInfo().setPredetermine(predetermine ||
            !bExisting);
        // The same candidate array is passed as both the master list and the detail list.
        LinkageDlg linkageDlg = new LinkageDlg(queryInfoArray, queryInfoArray,
            masterRI, detailRI, predetermine);
        // Interactive path: each query's relation conditions are taken out of its SQL before the
        // dialog opens and restored with ensureRelationships once it closes, whether or not it was
        // cancelled.
        if (!predetermine) {

          for (int ix = 0; ix < queryInfoArray.length; ix++) {
            queryInfoArray[ix].removeRelationsFromSql(queryInfoArray[ix].
                getRelationshipInfo());
          }
          linkageDlg.setLocationRelativeTo(getDataModelerDialog());
          linkageDlg.show();
          for (int ix = 0; ix < queryInfoArray.length; ix++) {
            queryInfoArray[ix].ensureRelationships();
          }
        }
        // Changes are applied when the dialog was confirmed or the links were predetermined. The
        // predetermined path never ran the restore loop above, so it calls ensureRelationships
        // here; only user edits mark the model dirty.
        if (linkageDlg.notCancelled() || predetermine) {
          if (predetermine) {
            for (int ix = 0; ix < queryInfoArray.length; ix++) {
              queryInfoArray[ix].ensureRelationships();
            }
          }
          else {
            setDirty(true);
          }
          // reset from scratch so that the relationship refs are applied correctly
          panelQueries.reorderQueries();
          panelQueries.updateSQL();
          panelQueries.update();

          // The relationship the dialog produced is attached to its own detail query, replacing
          // that query's previous one.
          RelationshipInfo ri = linkageDlg.getRelationshipInfo();
          ri.getDetailRI().setRelationshipInfo(ri);

          // All existing diagram links of the candidate queries are removed first, and the next
          // loop re-adds one link per query that still has relationships, so the diagram matches
          // the queries exactly.
          for (int ix = 0; ix < queryInfoArray.length; ix++) {
            QueryInfo qiTemp = queryInfoArray[ix];
            getDiagramModelQueries().removeLink(qiTemp.getRelationshipInfo());
          }// for ix - clean up all links from this query
          // add all desired links
          for (int ix = 0; ix < queryInfoArray.length; ix++) {
            QueryInfo qiTemp = queryInfoArray[ix];
            RelationshipInfo ri2Use = qiTemp.getRelationshipInfo();
            if ( (ri2Use != null) && ri2Use.hasRelationships()) {
              int richRelationType = ri2Use.getRelationType();
              // Diagram link type derived from the relationship type; unknown types map to 0.
              int linkType = getLinkTypeFromRelationshipType(richRelationType);
              getDiagramModelQueries().addLink(ri2Use, ri2Use.getMasterRI(),
                  ri2Use.getDetailRI(), linkType);
            }
          } // for (int ix = 0; ix < queryInfoArray.length; ix++) - add all desired links
        }

        // Finish up the relationship dialog
        linkageDlg.shutdown();

      }
      // Cleared on every path through the block, whether or not a message was shown or the dialog
      // was cancelled.
      inLinkDialog = false;
    }// if (!inLinkDialog)
  } // invokeLinkDialog

  /**
   * Maps relationship types 1 to 4 to the same link type and any other value to 0; for example 3
   * gives 3 and 7 gives 0.
   */
  public static int getLinkTypeFromRelationshipType(int richRelationType) {
    int linkType = 0;
    switch (richRelationType) {
      case 1:
        linkType = 1;
        break;
      case 2:
        linkType = 2;
        break;
      case 3:
        linkType = 3;
        break;
      case 4:
        linkType = 4;
        break;
    } // switch (richRelationType)
    return linkType;
  } // getLinkTypeFromRelationshipType

  /**
   * bring back state for links
   * Assumes that all queries exist
   */
  public void setupRelationships(QueryDesc[] dataModuleQueries,
                                 QueryInfo[] queryInfoArray) throws
      DataModelerException {
    // Both arrays are parallel: queryInfoArray[ix] is the QueryInfo built for
    // dataModuleQueries[ix], and only queries with a master data set are treated as details.
    for (int ix = 0; ix < dataModuleQueries.length; ix++) {
      QueryInfo detailQueryInfo = queryInfoArray[ix];
      Description desc = dataModuleQueries[ix].getMasterDataSet();
      if (desc != null) {
        int masterQueryIndex = -1;
        QueryDesc masterQuery = (QueryDesc) desc;
        // The master is found by object identity among the given descriptions, so a master outside
        // this array is not found.
        for (int jx = 0; jx < dataModuleQueries.length; jx++) {
          if (masterQuery == dataModuleQueries[jx]) {
            masterQueryIndex = jx;
            break;
          }
        }// for - find matching master query
        // A master data set that is not among the loaded queries makes the whole load fail with a
        // DataModelerException.
        if (masterQueryIndex == -1) {
          throw new DataModelerException(Messages.getString(49));
        }
        RelationshipInfo ri2Use = detailQueryInfo.getRelationshipInfo();
        // Master and detail column names are parallel arrays, pairing master column jx with detail
        // column jx.
        String[] cols = dataModuleQueries[ix].getMasterColumns();
        String[] fcols = dataModuleQueries[ix].getDetailColumns();
        desc.getName();
        ri2Use.setMasterRI(queryInfoArray[masterQueryIndex]);
        ri2Use.setDetailRI(detailQueryInfo);

        // brute force - find columns from tables - on master query
        ColumnInfo[][] relationshipPairs = new ColumnInfo[cols.length][2];
        ColumnInfo ci;
        // Each master column name is searched in the master query's tables in list order, and the
        // first table that has it wins. If tables T1 and T2 both have ID, T1's column is used.
        for (int jx = 0; jx < cols.length; jx++) {
          ci = null;
          Vector tableInfoList = queryInfoArray[masterQueryIndex].
              getTableInfoList();
          for (int kx = 0; kx < tableInfoList.size(); kx++) {
            TableInfo ti = (TableInfo) tableInfoList.elementAt(kx);
            ci = ti.findField(cols[jx]);
            if (ci != null) {
              break;
            }
          }// for(int kx - walk all of the tables to find the first column
          if (ci != null) {
            relationshipPairs[jx][0] = ci;
            // The detail column is searched the same way, but only once the master column has been
            // found.
            tableInfoList = detailQueryInfo.
                getTableInfoList();
            ci = null;
            for (int kx = 0; kx < tableInfoList.size(); kx++) {
              TableInfo ti = (TableInfo) tableInfoList.elementAt(kx);
              ci = ti.findField(fcols[jx]);
              if (ci != null) {
                break;
              }
            }// for(int kx - walk all of the tables to find the first column
            if (ci != null) {
              relationshipPairs[jx][1] = ci;
            }
          }
          // ci is null here when either the master column or the detail column was not found, and
          // the load then fails.
          if (ci == null) {
            throw new DataModelerException(Messages.getString(49));
          }
        }
        // Fetch-as-needed and the cascade flags are copied from the description so they survive a
        // save and reload.
        ri2Use.setRelationshipPairs(relationshipPairs);
        ri2Use.setDelayDetail(dataModuleQueries[ix].isFetchAsNeeded());
        ri2Use.setCascadeDelete(dataModuleQueries[ix].isCascadeDeletes());
        ri2Use.setCascadeUpdate(dataModuleQueries[ix].isCascadeUpdates());

        // Each restored relationship also gets its diagram link.
        int richRelationType = ri2Use.getRelationType();
        int linkType = getLinkTypeFromRelationshipType(richRelationType);
        getDiagramModelQueries().addLink(ri2Use, ri2Use.getMasterRI(),
            ri2Use.getDetailRI(), linkType);
      }
    }// for (int ix = 0; ix < dataModuleQueries.length; ix++)
  } // setupRelationships


  /**
   * Load the transaction data and add to existing transactions.
   * @param transactionGroupDescs - array of transaction groups
   * @param dataModuleQueries - array of query descriptions
   * @param queryInfos - array of existing queries, in the order of dataModuleQueries
   */
  public void setupTransactions(TransactionDesc[] transactionGroupDescs,
                                 QueryDesc[] dataModuleQueries,
                                 QueryInfo[] queryInfos) throws DataModelerException {
    // A null array means the module has no transaction groups, and nothing is added.
    if (transactionGroupDescs != null) {
      for (int ii = 0; ii < transactionGroupDescs.length; ii++) { 
        // Each group keeps the name stored in its description.
        TransactionGroupInfo tci = new TransactionGroupInfo(transactionGroupDescs[ii].getName()); 
       
        StorageDataSetDesc[] dataSets = transactionGroupDescs[ii].getDataSets(); 
        // Each data set of the group is cast to QueryDesc and matched by identity against
        // dataModuleQueries; the QueryInfo at the same index is added to the group.
        for(int jj=0;jj<dataSets.length;jj++) {
          QueryDesc desc = (QueryDesc)dataSets[jj];
          int matchingQueryDescIdx = -1; 
          for(int kk=0;kk<dataModuleQueries.length;kk++) {
            if(desc == dataModuleQueries[kk]) {
              matchingQueryDescIdx = kk;
              break;
            }
          }// for - walk all query descriptors           
          // A data set that is not among the loaded queries makes the load fail.
          if(matchingQueryDescIdx == -1) {
            throw new DataModelerException(Messages.getString(50));              
          }
          tci.addQuery(queryInfos[matchingQueryDescIdx]); 
        }// for jj - walk all datasets in this transaction description        
        // Groups are appended to the existing list, so earlier groups remain unless the list was
        // reset beforehand.
        transactionGroups.addElement(tci); 
      }// for ii---walk all transaction descriptors  
    }// if data array
  }// setupTransactions

 



  /**
   * Does nothing when the descriptor is null or no query is current.
   */
  public void initFromQueryDescriptor(QueryDescriptor qd) {
    if (qd != null) {
      if(getCurrentQueryInfo() != null) {
        QueryInfo qi = getCurrentQueryInfo();
        Database database = qd.getDatabase(); 
        // The field picker supplies the DatabaseInfo that matches the descriptor's Database, and
        // the explorer selects it so the picker shows that database.
        DatabaseInfo dbInfo = getFieldPickerComponent().getDatabaseInfo(database);      
        qi.setDatabaseInfo(dbInfo); 
        ((ExplorerBean)getFieldPickerComponent()).selectDatabaseInfo(dbInfo);      
        String qString = qd.getQueryString();
        // An empty or blank query string clears the current query's statement instead of parsing
        // it.
        if (qString == null || qString.trim().length() == 0) {
          qi.removeSqlStatement();
        }
        else {
          try {
            // The database is loaded first when needed, then the SQL is parsed; any exception from
            // either step is swallowed, so update() still runs.
            if(!dbInfo.isLoaded()) {
              dbInfo.loadDatabase(null,null); 
            }
            qi.parseSql(qd.getQueryString());
          }
          catch (Exception ex) {
          }
        }
        update();
      }
    } // if qd....
  } // initFromQueryDescriptor

  /**
   * Loads the queries and transaction groups of a data module.
   */
  void loadFromDescriptors(QueryDesc[] dataModuleQueries,
      TransactionDesc[] transactionGroupDescs) throws
      DataModelerException {
    QueryInfo qi = null;
    boolean bOpen = true;
    DatabaseInfo diNext = null;
    PanelQueries pq = getPanelQueries();
    // Existing queries are removed first; each loaded description gets a fresh query from the
    // panel.
    pq.removeAllQueries();
    Vector localQueryInfo = new Vector();
    // localQueryInfo and localQueryDesc grow together and stay index-aligned; both later become
    // the parallel arrays that setupRelationships and setupTransactions expect.
    Vector localQueryDesc = new Vector();

    for (int ix = 0; ix < dataModuleQueries.length; ix++) {
      DatabaseDesc dd = dataModuleQueries[ix].getDatabase();
      // Queries without a DatabaseDesc are skipped. The aligned arrays can then be shorter than
      // the input, so indices after this loop no longer match dataModuleQueries.
      if (dd != null) {
        qi = pq.addQuery();
        localQueryInfo.addElement(qi);
        localQueryDesc.addElement(dataModuleQueries[ix]);

        // find (or create) DatabaseInfo
        ConnectionDescriptor cd = dd.getConnection();
        // A connection for which the field picker yields no DatabaseInfo stops the load.
        diNext = getFieldPickerComponent().getDatabaseInfo(cd, true);
        if (diNext == null) {
          int foo = 0;
          throw new DataModelerException(Messages.getString(46));
        }
        // A closed database is opened with the stored user, password and properties. When that
        // fails and the stored password is the empty string, a second attempt passes no
        // credentials at all.
        if (!diNext.isOpen()) {
          String pwd = cd.getPassword();
          String un = cd.getUserName();
          Properties p = cd.getProperties();
          bOpen = diNext.openDatabase(getFrame(), un, pwd, p, null);
          if (!bOpen && pwd != null && pwd.length() == 0) {
            // try again w/no auth
            bOpen = diNext.openDatabase(getFrame(), null,null,null,null);
          }
        }
        // bOpen is true here either because the database was already open or because an open
        // attempt succeeded.
        if (!bOpen) {
          throw new DataModelerException(Messages.getString(46));
        }

        // The open Database is stored as user data under a fixed key, and the description is set
        // back on the query.
        dd.addUserData("[internal]ExistingConnection", diNext.getDatabase());
        dataModuleQueries[ix].setDatabase(dd);

        qi.setDatabaseInfo(diNext);
        qi.setQueryDesc(dataModuleQueries[ix]);

        // A parse failure is rethrown as a DataModelerException whose message includes the
        // parser's message.
        try {
          qi.parseSql(dataModuleQueries[ix].getQueryString());
        }
        catch (Exception pex) {
          throw new DataModelerException(Strings.format(Messages.
              getString(48), pex.getMessage()));
        }
        qi.updateTablesAndColumnsLists();

        // Each loaded query becomes current in turn, so the last loaded query is current when the
        // method returns.
        setCurrentQueryInfo(qi);


        if (ix == 0) {
          // master query
          QueryInfo masterQueryInfo = qi;
        }

        getPanelQueries().updateSQL();
      } // if dd != null
    }// for(int ix - walk all queries





    // The aligned vectors are copied into arrays for the two setup calls below.
    QueryInfo newAllQueryInfo[] = new QueryInfo[localQueryInfo.size()];
    QueryDesc newAllQueryDesc[] = new QueryDesc[newAllQueryInfo.length];
    for (int ii = 0; ii < newAllQueryInfo.length; ii++) {
      newAllQueryInfo[ii] = (QueryInfo) localQueryInfo.elementAt(ii);
      newAllQueryDesc[ii] = (QueryDesc) localQueryDesc.elementAt(ii);
    }

    // Links are restored only after every query exists, because a detail's master may come later
    // in the list; transactions likewise refer to queries by position.
    setupRelationships(newAllQueryDesc, newAllQueryInfo);
    setupTransactions(transactionGroupDescs, newAllQueryDesc, newAllQueryInfo);


    // The panels and SQL display are refreshed once all queries, links and groups are in place.
    update();
    getPanelQueries().updateSQL();
    getPanelCurrentQuery().refreshColumns();
  }//loadFromDescriptors



  /**
   * Returns true when a file name was accepted and, when opening, the module loaded. A null
   * fileNameIn means the user picks the file through a chooser first.
   */
  boolean openOrSaveFile(boolean saveFile, String fileNameIn) {
    boolean success = false;
    int filter = 0;

    int selected = 0;
    boolean knownExtension = false;
    if (fileNameIn == null) {
      // Chooser for a single file, restricted by JavaFileFilter.
      UrlChooser dc = new UrlChooser(dataModelerDialog, 0, null);

      dc.setTitle(saveFile ? Messages.getString(145) : Messages.getString(116));
      dc.setMultiSelectionEnabled(false);
      dc.addUrlFilter(new JavaFileFilter());

      dc.show();
      String originalFileName = getFileName();
      File originalFile = new File(originalFileName);
      if (originalFile.getParentFile() != null) {
      }

      String path = null;
      // A cancelled chooser gives no Url, so fileNameIn stays null and the method returns false.
      if (dc.getUrl() != null) {
        File chosenFile = dc.getUrl().getFileObject();
        path = chosenFile.getParent();
        String name = chosenFile.getName();
        String lowerCaseName = name.toLowerCase();
        // Only the .java suffix is accepted, ignoring case; opening also needs the chosen file to
        // exist.
        knownExtension = lowerCaseName.endsWith(javaExtension);
        fileNameIn = path + File.separator + name;

        if (!saveFile) {
          if (!chosenFile.exists()) {
            fileNameIn = null;
            success = false;
            JOptionPane.showMessageDialog(getFrame(), Messages.getString(53),
                Messages.getString(11),JOptionPane.INFORMATION_MESSAGE);
          }
          else if (!knownExtension) {
            fileNameIn = null;
            success = false;
            JOptionPane.showMessageDialog(getFrame(), Messages.getString(115),
                Messages.getString(11),JOptionPane.INFORMATION_MESSAGE);
            // do not continue process if bad extension...
          }
        }
        else {
          if (!knownExtension) {
            fileNameIn = null;
            success = false;
            JOptionPane.showMessageDialog(getFrame(), Messages.getString(110),
                Messages.getString(11),JOptionPane.INFORMATION_MESSAGE);
            // do not continue process if bad extension...
          }
        }
      }
    }
    // Reached with a chosen name or one passed in directly.
    if (fileNameIn != null) {
      String lowerCaseName = fileNameIn.toLowerCase();
      // Recomputed because a name passed in directly has not been checked yet.
      knownExtension = lowerCaseName.endsWith(javaExtension);
      success = true;
      if (!saveFile) { // open
        try {
          DataModuleModel dmm = getDataModuleModel();
          Url url = new Url(new File(fileNameIn));
          // The description is obtained for the project node of the chosen file in the active user
          // project.
          DataModuleDesc dataModuleDesc = dmm.getDataModuleDesc(
              ( (JBProject) browser.getProjectView().
               getActiveUserProject()).getNode(url));

          QueryDesc[] dataModuleQueries = dataModuleDesc.getQueries();
          // Rejects a module only when it has no queries and the name is not a .java file. A
          // chooser-picked name has already passed the .java check, so this only affects names
          // passed in directly.
          if (dataModuleQueries.length <= 0 && !knownExtension) {
            JOptionPane.showMessageDialog(getFrame(), Messages.getString(113),
                Messages.getString(11),JOptionPane.INFORMATION_MESSAGE);
            success = false;
          }
          else {
            // The module is loaded first; the previously held description is then released and the
            // new one kept in the field.
            loadFromDescriptors(dataModuleQueries, dataModuleDesc.getTransactions());
            releaseDataModuleDesc();
            this.dataModuleDesc = dataModuleDesc;
          } // 2nd else.....
        }
        catch (Exception ex) {
          // Any failure while loading is shown to the user with the exception text and makes the
          // method return false.
          JOptionPane.showMessageDialog(getFrame(), ex.toString(), Messages.getString(11),JOptionPane.INFORMATION_MESSAGE);
          success = false;
        }
      } // if(!saveFile)
      // Saving only records the chosen name here; the data module itself is written afterwards by
      // saveDataModule.
      if (success) {
        setFileName(fileNameIn);
        setTitle();
        setDirty(false);
      }
    } // if (fileNameIn != null)
    return success;
  }


  /**
   * Replaces the group list with a new empty Vector instead of clearing the old one.
   */
  void resetTransactionGroups() {
    transactionGroups = new Vector();
  }



  /**
   * Starts an empty module: the held description is released, the name is cleared, and a single
   * fresh query replaces all others.
   */
  void newFile() {
    releaseDataModuleDesc();   
    setFileName("");
    setTitle();
    getPanelQueries().removeAllQueries();
    getPanelQueries().addQuery();
    resetTransactionGroups();
    ((ExplorerBean)getFieldPickerComponent()).selectNthUrl(0); 
  } // newFile


  /**
   * release the dataModuleDesc
   */
  void releaseDataModuleDesc() {
    // An IOException from release is ignored; in that case the field keeps its reference because
    // the assignment to null is skipped.
    try {
      if (dataModuleDesc != null) {
        dataModuleDesc.release();
        dataModuleDesc = null;
      }
    } catch (IOException ex) {
    } 
  } // releaseDataModuleDesc

  /**
   * Tears down the modeler. Queries are reset and the description released before the panels shut
   * down, then the modeler panel is detached from the dialog and every reference is nulled.
   */
  public void shutDown() {
    Vector v = getQueryInfoList();
    for(int ii=0;ii<v.size();ii++) {
      QueryInfo qi = (QueryInfo)v.elementAt(ii);
      qi.reset();
    }// for ii



    // Released before the panels and query list are dropped, while the description is still
    // referenced here.
    releaseDataModuleDesc();
    panelCurrentQuery.shutDown();
    dataModelerDialog.dataModelerPanel.modelerInfo = null;
    panelColumns = null;
    panelGroupBy = null;
    panelOrderBy = null;
    panelWhere = null;
    panelTest = null;
    panelQueries.shutDown();
    panelQueries = null;
    dataModelerDialog.dataModelerPanel.shutDown();
    dataModelerDialog.getContentPane().remove(dataModelerDialog.dataModelerPanel);
    panelCurrentQuery = null;
    fieldPicker = null;
    // The list is emptied and then nulled, so any later call that walks queryInfoList throws a
    // NullPointerException.
    queryInfoList.removeAllElements();
    queryInfoList = null;
    currentQueryInfo = null;
    listModelFields.removeAllElements();
    listModelFields = null;
    diagramModelQueries.removeAllElements();
    diagramModelQueries = null;
  } // shutdown

  /**
   * Remove any relations (in OTHER queryInfo objects) with this query.
   * This assumes that this query is being removed.
   */
  public void removeRelationsWithThisQuery(QueryInfo qi) {
    // Only non-new queries are checked; each one whose master is qi has its relationship cleared.
    // qi itself keeps its own links.
    Vector/*QueryInfo*/ queries = new Vector();
    getQueryInfoListNoNews(queries);
    int numQueries = queries.size();
    for (int ix = 0; ix < numQueries; ix++) {
      QueryInfo qiTemp = (QueryInfo) queries.elementAt(ix);
      RelationshipInfo ri = qiTemp.getRelationshipInfo();
      if ( (ri != null) && (ri.getMasterRI() == qi)) {
        qiTemp.clearRelationship();
      }
    }// for
  } // removeRelationsWithThisQuery

  public void createTableLists() {
  }

  /**
   * Appends every non-new query in list order to the caller's vector without clearing it first, so
   * callers pass an empty vector.
   */
  public void getQueryInfoListNoNews(Vector/*QueryInfo*/ qiNoNews) {
    for (int ii = 0; ii < queryInfoList.size(); ii++) {
      QueryInfo qi = (QueryInfo) queryInfoList.elementAt(ii);
      if (!qi.isNewQuery()) {
        qiNoNews.addElement(qi);
      }
    } // for ii - all queryInfo object

  } // getQueryInfoListNoNews

  /**
   * True when at least one query is not marked new.
   */
  boolean hasQueriesNoNews() {
    Vector qiNoNews = new Vector();
    getQueryInfoListNoNews(qiNoNews);
    return (qiNoNews.size() > 0);
  } // hasQueriesNoNews

  /**
   * Remove all QueryInfo objects marked as new.
   */
  public void removeAllNewQueries() {
    for (int ix = 0; ix < queryInfoList.size(); ix++) {
      if ( ( (QueryInfo) queryInfoList.elementAt(ix)).isNewQuery()) {
        // After a removal the index steps back, so the element that shifted into that slot is
        // checked too. With [N1, N2, Q], N1 and N2 are both removed.
        queryInfoList.removeElementAt(ix--);
      }
    }// for removeAllNewQueries
  }// removeAllNewQueries

  /**
   * Builds the default module name from the table names of all queries.
   */
  public void formModuleNameDefault() {
    // Concatenates the display names of every table of every query, in query order; tables named
    // Orders and Items give OrdersItems.
    moduleName = new String("");
    int sqlTableIndex = 0;
    for (int ix = 0; ix < queryInfoList.size(); ix++) {
      QueryInfo qi = (QueryInfo) queryInfoList.elementAt(ix);
      SqlTableInfo[] sqlTableInfos = qi.getTables();
      for (int jx = 0; jx < sqlTableInfos.length; jx++) {
        String newTName = QueryInfo.toDisplayName(sqlTableInfos[jx].getTable());
        moduleName += newTName;
      }
    }
    // When the result is not a valid identifier or is longer than 18 characters, "DataModel" plus
    // a project-unique ID for the .idl suffix is used instead.
    if (!CotNames.isValidIdentifier(moduleName) || moduleName.length() > 18) {
      String newFileName = "DataModel";
      newFileName = newFileName + ProjectUtil.getUniqueFileNameID(Browser.getDefaultProject(), projectDirName, newFileName, idlExtension);
      moduleName = new File(newFileName).getName();
    }

  } // formModuleNameDefault

  /**
   * Counts the distinct tables of all queries. Unless that count is exactly one, the newest query
   * is linked, provided there is more than one query, without showing the dialog.
   */
  void checkLinkDialogOnAdd() {
    int numTablesAllQueriesBeforeSetMaster = getTableInfoListAll().size();
    boolean showLinkedDialog = (numTablesAllQueriesBeforeSetMaster == 1);
    if ( (!showLinkedDialog) && (queryInfoList.size() > 1)) {
      // Create a relationship arbitrarily on a new query
      QueryInfo newestQueryInfo = (QueryInfo) queryInfoList.elementAt(
                                   queryInfoList.size() - 1);
      // A null master lets invokeLinkDialog pick the detail's existing master or its default.
      invokeLinkDialog(null, newestQueryInfo, true);
    }// if((queryInfoList.size() > 1)) - 2 queries
  } // checkLinkDialogOnAdd


  /**
   * Tables of all queries in query order, without duplicates; Vector.contains compares with
   * equals.
   */
  public Vector getTableInfoListAll() {
    Vector allTables = new Vector();
    for (int ix = 0; ix < queryInfoList.size(); ix++) {
      QueryInfo qi = (QueryInfo) queryInfoList.elementAt(ix);
      Vector tables = qi.getTableInfoList();
      for (int jx = 0; jx < tables.size(); jx++) {
        Object table = tables.elementAt(jx);
        if (!allTables.contains(table)) {
          allTables.addElement(table);
        }
      }
    } // for
    return allTables;
  } // getTableInfoListAll

  /**
   *
   * @return true if the file was written
   */
  public boolean writeFile(boolean saveAs) {

    // Returns false when no file was chosen or the save failed.
    boolean success = true;
    // calc db elements
    createTableLists();
    // Refreshes moduleName from the current tables before any file is chosen.
    formModuleNameDefault();

    // A name is requested when there is none or Save As was asked for. saveAs then means "the name
    // changed", so Save As onto the same file behaves like a plain save and reuses the held
    // description.
    if (isFileNameEmpty() || saveAs) {
      String oldFileName = getFileName();
      success = openOrSaveFile(true, null);
      if (oldFileName.equals(getFileName())) {
        saveAs = false;
      }
      else {
        saveAs = true;
      }
    }
    // Nothing is written when choosing the file failed or was cancelled.
    if (success) {
      success = saveDataModule(saveAs);
    }
    return success;
  } // writeFile



  /**
   * Returns the given name, or the name with the first free number appended
   * if it is already in usedTableNames, and adds the result to usedTableNames.
   */
  String makeUniqueName(String tableName, Vector usedTableNames) {
    // Appends the smallest number from 1 up that makes the name unused. With ORDERS and ORDERS1
    // taken, ORDERS gives ORDERS2. The result is added to usedTableNames, so later calls see it.
    String varInstanceName = null;
    if (usedTableNames.contains(tableName)) {
      int numInst = 1;
      while (true) {
        String newName = tableName + String.valueOf(numInst);
        if (usedTableNames.contains(newName)) {
          numInst++;
        }
        else {
          varInstanceName = newName;
          break;
        }
      }
    }
    else {
      varInstanceName = tableName;
    }
    usedTableNames.addElement(varInstanceName);
    return varInstanceName;
  } // makeUniqueName

  /**
   * Writes the data module for the current file name.
   */
  boolean saveDataModule(boolean bSaveAs) {
    // Writes every non-new query into the description for getFileName(); returns false and marks
    // the model dirty on any error.
    boolean success = true;
    Node fileNode = null;
    DataModuleDesc dataModuleDesc = null;
    Url targetUrl = null;
    boolean bCreateNode = false;
    // Stays true unless the save throws.
    goodIdl = true;
    // Nodes to build once the description is committed; the file node normally, or the package
    // nodes when a server module is created.
    Vector nodes = new Vector();

    try {

      String lowerFileName = getFileName().toLowerCase();
      boolean bCreateServerModule = false;
      DataModuleModel dmm = getDataModuleModel();
      JBProject project = (JBProject) browser.getProjectView().
                          getActiveUserProject();

      // Add datasets.jar - put on classpath
      project.getPaths().putClassOnFullPath("com.borland.dx.dataset.DataSet");
      // Add driver - put on classpath
      for (int i = 0; i < queryInfoList.size(); i++) { 
        // For each query with a DatabaseInfo, the JDBC driver class chosen for its URL is put on
        // the project's class path.
        DatabaseInfo databaseInfo = ( (QueryInfo) queryInfoList.elementAt(i)).
                                    getDatabaseInfo();
        if (databaseInfo != null) {
          String driver = ConnectionDescriptorEditor.getDriverForUrl(databaseInfo.getDriver(),
              databaseInfo.getURL());
          project.getPaths().putClassOnFullPath(driver);
        }
      }

      Url url = null;
      // Java targets may be redirected into an entities folder; every other name is forced to end
      // in .idl.
      if (lowerFileName.endsWith(DataModelerInfo.javaExtension)) {
        Url fileUrl = new Url(new File(getFileName()));

        // A server module is made only for a Save As or a file not yet in the project, and only
        // when the entity preference is set.
        if ((bSaveAs || project.findNode(fileUrl) == null) &&
            Preferences.CREATE_ENTITIES.getBoolean()) {
          // Server component.
          bCreateServerModule = true;
          String entitiesPath = File.separator + "entities" + File.separator;

          // Names already under an entities folder are kept. Otherwise /src/app/Model.java becomes
          // /src/app/entities/Model.java, or /src/app/Model/entities/Model.java with the subfolder
          // preference.
          if (lowerFileName.indexOf(entitiesPath) == -1) {
            int lastSlash = lowerFileName.lastIndexOf(File.separator);
            if (lastSlash != -1) {
              String fileName = getFileName().substring(lastSlash + 1);

              if (Preferences.ENTITIES_IN_SUBFOLDER.getBoolean()) {
                // The name ends in .java at this point, so a dot exists and the subfolder takes
                // the name without its suffix.
                int suffix = fileName.lastIndexOf('.');
                String entitiesSubfolder = fileName.substring(0, suffix);
                entitiesPath = File.separator + entitiesSubfolder + entitiesPath;
              }

              String directoryStr = getFileName().substring(0, lastSlash) +
                  entitiesPath;
              directoryStr += getFileName().substring(lastSlash + 1);
              setFileName(directoryStr);
              lowerFileName = getFileName().toLowerCase();
              setTitle();
              File file = new File(getFileName());
              // targetUrl is set only when the file was redirected, and later selects the
              // package-node branch.
              targetUrl = new Url(new File(file.getParent()));
            }
          }
        }

        url = new Url(new File(getFileName()));
      } // java
      else {
        // Adds an idl suffix: "Model" and "Model." both become "Model.idl", and "Model.txt"
        // becomes "Model.txt.idl".
        if (!lowerFileName.endsWith(DataModelerInfo.idlExtension)) {
          String fileName = getFileName();
          if (!getFileName().endsWith(".")) {
            fileName = fileName + ".";
          }
          setFileName(fileName + "idl"); // Change suffix
        }
        url = new Url(getFileName());
      }

      // On a plain Save As the existing node is detached from its parent; a redirected entity save
      // keeps it.
      fileNode = project.findNode(url);
      if (fileNode != null) {
        if (targetUrl == null && bSaveAs) {
          fileNode.setParent(null);
        }
      }
      File file = new File(getFileName());
      // Save As over an existing file deletes it first; when deletion fails the user is told and
      // the save stops with false.
      if (file.exists()) {
        if (bSaveAs) {
          if (!file.delete()) {
            JOptionPane.showMessageDialog(getFrame(),Messages.getString(44),
            Messages.getString(11),JOptionPane.INFORMATION_MESSAGE);
            return false;
          }
        }
      }
      // A new or re-targeted file needs a node. Its directories are created first, then the node
      // is placed under the parent suggested for the project's DefaultPackage.
      if (fileNode == null || bSaveAs) {
        File tempFile = new File(getFileName());
        File tempFileDir = new File(tempFile.getParent());
        tempFileDir.mkdirs(); // Insure that dirs are created before node loaded
        fileNode = project.getNode(url);
        Node parentNode = ProjectUtil.getSuggestedParent(project,
            project.getProperty("DefaultPackage"));
        // Detached before being attached to the suggested parent.
        fileNode.setParent(null);
        fileNode.setParent(parentNode);


        Browser activeBrowser = Browser.getActiveBrowser();
        activeBrowser.getProjectView().refreshTree();

        if (browser != null) {
          browser.setActiveNode(fileNode, true);
        }
        // Remembered so a later failure, or the server-module branch, can detach the node created
        // here.
        bCreateNode = true;
      } // if( (fileNode == null) || bSaveAs){
      nodes.addElement(fileNode);

      // Associate view context to this node (designer should always appear)
      DataModelerConfig.CONTEXT_OPEN.setValue(fileNode, String.valueOf(true));

      // build dmm
      if (bSaveAs || this.dataModuleDesc == null) {
        // A new description is created for a Save As or when none is held, with options taken from
        // the current preferences; otherwise the held one is updated in place.
        Properties props = new Properties();
        props.setProperty("createEntities",
                          String.valueOf(Preferences.CREATE_ENTITIES.getBoolean()));
        props.setProperty("useDBCS",
                          String.valueOf(Preferences.USE_DBCS.getBoolean()));
        props.setProperty("generateHeader",
                          String.valueOf(DataModuleWizard.GENERATE_HEADERS.
                                         getBoolean()));

        dataModuleDesc = dmm.getDataModuleDesc((JavaFileNode) fileNode, props);
      } // if(bSaveAs || !done) - create dmm for the first time
      else {
        dataModuleDesc = this.dataModuleDesc;
      }
      // Kept so the next plain save reuses this description.
      this.dataModuleDesc = dataModuleDesc;

      if (dataModuleDesc != null) {

        // The module name is the file's base name plus "DataModel": Model.java gives
        // ModelDataModel.
        String moduleName = new File(getFileName()).getName();
        moduleName = moduleName.substring(0, moduleName.lastIndexOf("."));
        moduleName += "DataModel";
        dataModuleDesc.setName(moduleName);

        int ii;
        int jj;
        // Database descriptions are registered for all queries before any query is added.
        for (ii = 0; ii < queryInfoList.size(); ii++) {
          QueryInfo qi = (QueryInfo) queryInfoList.elementAt(ii);
          if (!qi.isNewQuery()) {
            getOrAddDatabaseDesc(qi, dataModuleDesc);
          }
        }
        boolean hasTransactions = false;
        normalizeTransactionGroups();

        Vector usedTableNames = new Vector();

        // With automatic transaction grouping selected and allowed by the dialog, groups are
        // rebuilt from the relationships before they are written.
        if(getPanelQueries().isAutoUseITSSelected()) {
          if (getDataModelerDialog().allowITS()) {
            autoGenerateTransactions();
          }
        }

        // remove any currently defined params
        ParameterRowDesc[] rows = dataModuleDesc.getParameterRows();
        // All parameter rows are removed; the loop below adds one back for each query that has
        // parameters.
        for (ii = 0; ii < rows.length; ii++) {
          dataModuleDesc.removeParameterRow(rows[ii]);
        }

        for (ii = 0; ii < queryInfoList.size(); ii++) {
          QueryInfo qi = (QueryInfo) queryInfoList.elementAt(ii);
          if (!qi.isNewQuery()) {
            ParameterRowDesc pd = null;

            ParameterInfo[] pInfo = qi.getParameterizedColumns();
            // A parameter row is created only for a query with parameters. Only parameters whose
            // column can be resolved get a column in it, typed through sqlTypeToVariantType of the
            // column's SQL type.
            if (qi.getParamsAsColumnInfos().length > 0) {
              pd = dataModuleDesc.addParameterRow();
              for (jj = 0; jj < pInfo.length; jj++) {
                ParameterInfo cinfo = pInfo[jj];
                ColumnInfo tempColumnInfo = qi.getColumnInfoFromSqlColumnInfo(cinfo);
                if (tempColumnInfo != null) {
                  int varType = RuntimeMetaData.sqlTypeToVariantType(
                      tempColumnInfo.getSqlType());
                  pd.addColumn(cinfo.getParameterName(), varType, 1);
                }
              }// for(jj - all parameters in this query
            } // qi.getParamsAsColumnInfos().length > 0 - process params

            // The instance name comes from the query's table names and is made unique only for
            // queries over fewer than three tables; two queries over ORDERS give ORDERS and
            // ORDERS1.
            String varInstanceName = new String(qi.getTableNamesAsString(false));
            if (qi.getTableInfoList().size() < 3) {
              varInstanceName = makeUniqueName(varInstanceName, usedTableNames);
            }

            QueryDesc queryDesc = qi.getQueryDesc();
            // On a plain save a query that already has a description gets its SQL and parameter
            // row updated; otherwise a new query description is added.
            if ( (queryDesc != null) && !bSaveAs) {
              queryDesc.setQueryString(qi.getQueryString());
              queryDesc.setParameterRow(pd);
            }
            else {
              qi.setQueryDesc(dataModuleDesc.addQuery(varInstanceName,
                                  getOrAddDatabaseDesc(qi, dataModuleDesc),
                                  qi.getQueryString(), pd));
            }
          }// if(!qi.isNewQuery()){}
        } // for(ii - walk all queries - build list

        // Links are set in a second pass because a detail's master may receive its QueryDesc later
        // in the first pass.
        for (ii = 0; ii < queryInfoList.size(); ii++) {
          QueryInfo qi = (QueryInfo) queryInfoList.elementAt(ii);
          if (!qi.isNewQuery()) {
            QueryDesc qd = qi.getQueryDesc();
            RelationshipInfo ri2Use = qi.getRelationshipInfo();
            if (ri2Use.hasRelationships()) {
              QueryInfo qiMaster = (QueryInfo) ri2Use.getMasterRI();
              qd.setMasterDataSet(qiMaster.getQueryDesc());

              // Column pairs become name arrays through toString: master names from [0], detail
              // names from [1].
              ColumnInfo[][] pairs = ri2Use.getRelationshipPairs();
              int ii2;
              String[] ms;
              String[] ds;
              ms = new String[pairs.length];
              ds = new String[pairs.length];
              for (ii2 = 0; ii2 < ms.length; ii2++) {
                ms[ii2] = pairs[ii2][0].toString();
                ds[ii2] = pairs[ii2][1].toString();
              }
              qd.setMasterColumns(ms);
              qd.setDetailColumns(ds);

              qd.setFetchAsNeeded(ri2Use.getDelayDetail());
              qd.setCascadeDeletes(ri2Use.getCascadeDelete());
              qd.setCascadeUpdates(ri2Use.getCascadeUpdate());
            } // if = need to set master-detail
            else {
              // A query without relationships loses any master data set left over from an earlier
              // save.
              if (qd.getMasterDataSet() != null) {
                qd.setMasterDataSet(null);
              }
            }

            // Only a parameterized query without a master gets executeOnOpen false; details and
            // queries without parameters execute on open.
            if ( (qd.getMasterDataSet() != null) ||
                (qd.getParameterRow() == null)) {
              qd.setExecuteOnOpen(true);
            }
            else {
              qd.setExecuteOnOpen(false);
            }
          }// if(!qi.isNewQuery()){}
        }// for(ii - walk queries - delayed processing of relations

        // Group names made unique through makeUniqueName, so two groups named G are written as G
        // and G1.
        Vector usedGroups = new Vector();
        for (ii = 0; ii < transactionGroups.size(); ii++) { 
          TransactionGroupInfo tgi = (TransactionGroupInfo) transactionGroups.
              elementAt(ii);
          // Groups without queries are skipped and do not count as transactions.
          QueryDesc[] queryDescs = new QueryDesc[tgi.getQueries().length];
          if (queryDescs.length > 0) {
            hasTransactions = true;
            for (jj = 0; jj < queryDescs.length; jj++) {
              queryDescs[jj] = tgi.getQueries()[jj].getQueryDesc();
            }

            // The name is set only when addTransaction returns a description.
            Description description = dataModuleDesc.addTransaction(queryDescs);
            if (description != null) {
              String uniqueName = this.makeUniqueName(tgi.getName(),
                                                      usedGroups);
              description.setName(uniqueName);
            }
          }
        } // for - walk all groups

        // Commits all changes made to the description above.
        dataModuleDesc.commit();

        if (fileNode != null) {
          lastUrl = url;
        }

        // When any group was written, the file node gets the Idl2Java package mapping for
        // CosTransactions.
        if (hasTransactions) {
          // properties for the Idl2Java settings for the module
          fileNode.setProperty("Idl2PackageIDL", "::CosTransactions");
          fileNode.setProperty("Idl2PackagePackage",
                                  "org.omg.CosTransactions");
        }
        // The server module name replaces the .java suffix: /app/entities/Model.java gives
        // /app/entities/ModelServerModule.java.
        if (bCreateServerModule) {
          String fileName = getFileName();
          setServerModuleFileName(fileName.substring(0,
              fileName.length() - javaExtension.length()) + "ServerModule" + javaExtension);
          // Only set when the file was redirected into an entities folder.
          if (targetUrl != null) {
            // package name of the target directory relative to the source path
            String packagePath = targetUrl.getFileObject().getPath();
            // The first source root that prefixes the target directory is stripped; with root
            // /proj/src and target /proj/src/app/entities the path is app/entities.
            Url[] sourcePath = project.getPaths().getFullSourcePath();
            for (ii = 0; ii < sourcePath.length; ii++) {
              String sourceDir = sourcePath[ii].getFileObject().getPath() +
                  File.separator;
              if (packagePath.startsWith(sourceDir)) {
                packagePath = packagePath.substring(sourceDir.length());
                break;
              }
            }
            // Path segments are joined with dots, so app/entities gives the package app.entities.
            StringTokenizer tokenizer = new StringTokenizer(packagePath, File.separator);
            String packageName = "";
            while (tokenizer.hasMoreElements()) {
              packageName += tokenizer.nextElement();
              if (tokenizer.hasMoreElements()) {
                packageName += ".";
              }
            }
            project.getNode(new Url(new File(getServerModuleFileName()))).
                setParent(project);
            // The entity file node created by this save is detached and left out of the build; the
            // package nodes are built instead.
            if (bCreateNode) {
              nodes.removeElement(fileNode);
              fileNode.setParent(null);
              bCreateNode = false;
            }
            new PackageNode(project, project, packageName);
            Node[] packageNodes = project.getPackageNodes(packageName);
            for (ii = 0; ii < packageNodes.length; ii++) {
              nodes.addElement(packageNodes[ii]);
            }
          }
          // After a server module save, lastUrl refers to the server module file.
          lastUrl = new Url(new File(getServerModuleFileName()));
        }

        // Build the file
        Node[] nodesToBuild = new Node[nodes.size()];
        nodes.copyInto(nodesToBuild);
        // Builds the collected nodes, then refreshes the active browser's project tree.
        BuildActionPool.buildNodes(null, nodesToBuild, true);
        Browser activeBrowser = Browser.getActiveBrowser();
        activeBrowser.getProjectView().refreshTree();

      }// if(dataModuleDesc != null)
    }
    catch (Throwable ex) {
      // Any Throwable is reported with its text; the save is marked bad, a node created here is
      // detached, and the model stays dirty.
      String message = Strings.format(Messages.getString(57), ex.toString());
      JOptionPane.showMessageDialog(getFrame(), message,
                                         Messages.getString(11),JOptionPane.INFORMATION_MESSAGE);
      goodIdl = false;
      if (bCreateNode) {
        fileNode.setParent(null);
      }
      success = false;
      setDirty(true);
    }
    return success;
  } // saveDataModule


  /**
   * Finds the database description matching the connection of the query or
   * adds a new one. The stored user name and password of a matching
   * connection are updated.
   */
  DatabaseDesc getOrAddDatabaseDesc(QueryInfo qi, DataModuleDesc dataModuleDesc) {
    // Reuses the first database description with the same driver and URL as the query's database,
    // refreshing its credentials and properties; otherwise adds a new one. Calling it twice for
    // the same query returns the same description.
    DatabaseInfo databaseInfo = qi.getDatabaseInfo();
    DatabaseDesc dbDesc = null;
    DatabaseDesc[] orgDb = dataModuleDesc.getDatabases();
    int numOrgDbs = orgDb.length;
    boolean useStoredSecurity = Preferences.SAVE_USER_AND_PASSWORD.getBoolean();
    for (int ix = 0; ix < numOrgDbs && dbDesc == null; ix++) {
      DatabaseDesc dd = orgDb[ix];
      ConnectionDescriptor cd = dd.getConnection();
      if (cd.getDriver().equals(databaseInfo.getDriver()) &&
          cd.getConnectionURL().equals(databaseInfo.getURL())) {
        dbDesc = dd;
        // With the save-user-and-password preference off, user and password are stored empty and
        // the connection prompts for the password.
        cd.setUserName(useStoredSecurity ? databaseInfo.getDatabase().getConnection().getUserName() : "");
        cd.setPassword(useStoredSecurity ? databaseInfo.getDatabase().getConnection().getPassword() : "");
        cd.setPromptPassword(!useStoredSecurity);
        cd.setProperties(databaseInfo.getDatabase().getConnection().getProperties());
        dbDesc.setConnection(cd);          
        dbDesc.addUserData("[internal]ExistingConnection", databaseInfo.getDatabase());
      }
    }// for ix - walk all dd

    // No match: a new connection descriptor is built from the live database connection, with
    // credentials subject to the same preference.
    if (dbDesc == null) {
      // take the connection (and its driver) from the matching database
      ConnectionDescriptor sourceCD = databaseInfo.getDatabase().getConnection();

      ConnectionDescriptor cd = new ConnectionDescriptor(sourceCD.getConnectionURL(),
      (useStoredSecurity) ? sourceCD.getUserName() : "", 
      (useStoredSecurity) ? sourceCD.getPassword() : "", !useStoredSecurity /*promptPassword*/,
      sourceCD.getDriver(), sourceCD.getProperties());
      dbDesc = dataModuleDesc.addDatabase(cd);
      dbDesc.addUserData("[internal]ExistingConnection", databaseInfo.getDatabase());
    }
    return dbDesc;
  } // getOrAddDatabaseDesc

  /**
   * Lets each group adjust its queries against the current list of non-new queries.
   */
  void normalizeTransactionGroups() {
    Vector allQueriesNoNews = new Vector();
    int ii;
    TransactionGroupInfo tgi;
    getQueryInfoListNoNews(allQueriesNoNews);
    for (ii = 0; ii < transactionGroups.size(); ii++) {
      tgi = (TransactionGroupInfo) transactionGroups.elementAt(ii);
      tgi.normalizeQueries(allQueriesNoNews);
    } // for - walk all groups
    return;
  }

  /**
   * Rebuilds the transaction groups from the relationships of the queries.
   */
  public void autoGenerateTransactions() {

    // A detail whose master comes later in the list gets a new group
    // together with its master; any other detail is added to the group
    // that holds its master. A query without a relationship gets a group
    // of its own.

    Vector queries = new Vector();
    // Rebuilds from scratch over the non-new queries in list order. For [D, M] with M master of D,
    // M is taken out of the list and the group {D, M} is formed; for [M, D], M gets its own group
    // and D joins it.
    getQueryInfoListNoNews(queries);

    // free up any previous transactions
    transactionGroups.removeAllElements();


    for (int x = 0; x < queries.size(); x++) {
      QueryInfo qi = (QueryInfo) queries.elementAt(x);
      // Removing the master from the copy means the outer loop does not visit it again as a query
      // of its own.
      if (qi.getRelationshipInfo().hasRelationships()) {
        QueryInfo master = null;
        boolean allDetailAdds = true;
        master = (QueryInfo) qi.getRelationshipInfo().getMasterRI();
        for (int z = x + 1; z < queries.size(); z++) {
          QueryInfo comp = (QueryInfo) queries.elementAt(z);
          if (master == comp) {
            allDetailAdds = false;
            queries.removeElementAt(z);
            break;
          }// if
        }// for z

        if (!allDetailAdds) {
          TransactionGroupInfo tgi = new TransactionGroupInfo(Strings.format(Messages.getString(157),
                                                                             qi.getTableNamesAsString(false)));
          tgi.addQuery(qi);
          tgi.addQuery(master);
          transactionGroups.addElement(tgi);

        }// if(!allDetailAdds){}
        else {
          // A detail whose master came earlier joins the first group holding that master; if no
          // group holds it, the detail is left out.
          for (int z = 0; z < transactionGroups.size(); z++) {
            TransactionGroupInfo tgi = (TransactionGroupInfo)
                transactionGroups.elementAt(z);
            if (tgi.queryIsInTransaction(master)) {

              tgi.addQuery(qi);
              break;
            }// if(qi in tg) {
          }// for(int z - walk all transaction groups
        }// if(!allDetailAdds){} else{}
      }// if(qi.hasRelationships){}
      else {
        TransactionGroupInfo tgi = new TransactionGroupInfo(Strings.format(Messages.getString(157),
                                                                           qi.getTableNamesAsString(false)));
        tgi.addQuery(qi);
        transactionGroups.addElement(tgi);

      }// hasRelationships?
    }// for int x
    return;
  } // autoGenerateTransactions

  /**
   * Shows the transactions dialog.
   */
  public void invokeTransactionsDialog() {
    // Groups are normalized, and regenerated when automatic grouping is selected, before the
    // dialog shows them.
    Vector localQueryInfoList = new Vector();
    getQueryInfoListNoNews(localQueryInfoList);
    normalizeTransactionGroups();
    if(getPanelQueries().isAutoUseITSSelected()) {
     autoGenerateTransactions();
    }
    // The dialog gets the same transactionGroups vector object, not a copy.
    TransactionsDialog transactionsDialog = new TransactionsDialog(getFrame(), 
        transactionGroups, localQueryInfoList, this);
    transactionsDialog.setLocationRelativeTo(getDataModelerDialog());
    transactionsDialog.show();
  } // invokeTransactionDialog

  /**
   * return those columns selected in FieldPicker
   */
  public Vector getSelectedFieldObjects() {
    // Returns null when the picker has no selection; otherwise only the ColumnInfo entries, which
    // may be none.
    Vector columnInfos1 = null;
    Object[] selectedObjs = ( (ExplorerBean) fieldPicker).
                                         getSelectedObjects();
    if (selectedObjs != null) {
      columnInfos1 = new Vector();
      for (int ix = 0; ix < selectedObjs.length; ix++) {
        if (selectedObjs[ix] instanceof ColumnInfo) {
          columnInfos1.addElement(selectedObjs[ix]);
        }
      } // for ix
    }
    return columnInfos1;
  } // getSelectedFieldObjects()

  public void setCurrentQueryInfo(QueryInfo qiNew) {
    currentQueryInfo = qiNew;
  } // setCurrentQueryInfo

  public QueryInfo getCurrentQueryInfo() {
    return currentQueryInfo;
  }

  public FieldGroupInfo getSelectedFieldGroupInfo() {
    FieldGroupInfo fieldGroupInfo = null;
    // The single selected object is returned only when it is a FieldGroupInfo.
    if (isFieldGroupSelected()) {
      fieldGroupInfo = (FieldGroupInfo) ( (ExplorerBean) fieldPicker).
          getSelectedObjects()[0];
    }
    return fieldGroupInfo;
  } // getSelectedFieldGroupInfo

  public ColumnInfo getSelectedColumnInfo() {
    ColumnInfo columnInfo = null;
    // The first selected object is returned only when every selected object is a ColumnInfo.
    if (areFieldsOnlySelected()) {
      columnInfo = (ColumnInfo) ( (ExplorerBean) fieldPicker).
          getSelectedObjects()[0];
    }
    return columnInfo;
  } // getSelectedColumnInfo


  public TableInfo getSelectedTableInfo() {
    TableInfo tableInfo = null;
    // The first selected object is returned only when every selected object is a TableInfo.
    if (areTablesOnlySelected()) {
      tableInfo = (TableInfo) ( (ExplorerBean) fieldPicker).
          getSelectedObjects()[0];
    }
    return tableInfo;
  } // getSelectedTableInfo

  /**
   * check on selected object
   * @return true if a single object is selected and that object is a FieldGroupInfo object
   */
  public boolean isFieldGroupSelected() {
    Object[] selectedObjs = ( (ExplorerBean) fieldPicker).
                                         getSelectedObjects();
    // True only for exactly one selected object that is a FieldGroupInfo.
    boolean bFieldGroup = ( (selectedObjs != null) &&
                            (selectedObjs.length == 1) &&
                            selectedObjs[0] instanceof FieldGroupInfo);
    return bFieldGroup;

  } // isFieldGroupSelected

  /**
   * return true if any objects and all objects are ColumnInfo objects
   */
  public boolean areFieldsOnlySelected() {
    boolean bFieldsOnly = false;
    Object[] selectedObjs = ( (ExplorerBean) fieldPicker).
                                         getSelectedObjects();
    // True for a non-null selection whose elements are all ColumnInfo; the loop stops at the first
    // other type.
    if (selectedObjs != null) {
      bFieldsOnly = true;
      for (int ix = 0; ix < selectedObjs.length && bFieldsOnly; ix++) {
        if (!(selectedObjs[ix] instanceof ColumnInfo)) {
          bFieldsOnly = false;
        }
      } // for ix
    }
    return bFieldsOnly;
  } // areFieldsOnlySelected

  public boolean areTablesOnlySelected() {
    boolean bTablesOnly = false;
    Object[] selectedObjs = ( (ExplorerBean) fieldPicker).
                                         getSelectedObjects();
    // True for a non-null selection whose elements are all TableInfo; the loop stops at the first
    // other type.
    if (selectedObjs != null) {
      bTablesOnly = true;
      for (int ix = 0; ix < selectedObjs.length && bTablesOnly; ix++) {
        if (!(selectedObjs[ix] instanceof TableInfo)) {
          bTablesOnly = false;
        }
      } // for ix
    }
    return bTablesOnly;
  }

  public void update() {
    // Null checks allow calls before the panels are set and after shutDown has cleared them.
    if (panelQueries != null) {
      panelQueries.update();
    }
    if (panelCurrentQuery != null) {
      panelCurrentQuery.update();
    }
  }

  public DefaultDiagramModel getDiagramModelQueries() {
    return diagramModelQueries;
  }

  public void setDiagramModelQueries(DefaultDiagramModel ddmNew) {
    diagramModelQueries = ddmNew;
  }

  public DefaultListModel getListModelFields() {
    return listModelFields;
  }

  public void setListModelFields(DefaultListModel dlmNew) {
    listModelFields = dlmNew;
  }

  public void setFieldPickerComponent(FieldPickerComponent fpcNew) {
    fieldPicker = fpcNew;
  }

  public boolean isGoodIDL() {
    return goodIdl;
  }

  public boolean isDirty() {
    return dirty;
  }

  public void setDirty(boolean bDirty) {
    dirty = bDirty;
  } // setDirty

  public FieldPickerComponent getFieldPickerComponent() {
    return fieldPicker;
  }

  public PanelGroupBy getPanelGroupBy() {
    return panelGroupBy;
  }

  public void setPanelGroupBy(PanelGroupBy panelGroupByNew) {
    panelGroupBy = panelGroupByNew;
  }

  public PanelWhere getPanelWhere() {
    return panelWhere;
  }

  public void setPanelWhere(PanelWhere panelWhereNew) {
    panelWhere = panelWhereNew;
  }

  public PanelTest getPanelTest() {
    return panelTest;
  }

  public void setPanelTest(PanelTest panelTestNew) {
    panelTest = panelTestNew;
  }

  public PanelOrderBy getPanelOrderBy() {
    return panelOrderBy;
  }

  public void setPanelOrderBy(PanelOrderBy panelOrderByNew) {
    panelOrderBy = panelOrderByNew;
  }

  public PanelColumns getPanelColumns() {
    return panelColumns;
  }

  public void setPanelColumns(PanelColumns panelColumnsNew) {
    panelColumns = panelColumnsNew;
  }

  public PanelCurrentQuery getPanelCurrentQuery() {
    return panelCurrentQuery;
  }

  public void setPanelCurrentQuery(PanelCurrentQuery panelCurrentQueryNew) {
    panelCurrentQuery = panelCurrentQueryNew;
  }

  public PanelQueries getPanelQueries() {
    return panelQueries;
  }

  public void setPanelQueries(PanelQueries panelQueriesNew) {
    panelQueries = panelQueriesNew;
  }

  public DataModelerDialog getDataModelerDialog() {
    return dataModelerDialog;
  }

  public void setDataModelerDialog(DataModelerDialog dataModelerDialogNew) {
    dataModelerDialog = dataModelerDialogNew;
  }

  public Frame getFrame() {
    return frame;
  }

  public void setBrowser(Browser newBrowser) {
    this.browser = newBrowser;
  }

  public void setFrame(Frame frameNew) {
    frame = frameNew;
  } // setFrame

  public void dropAllQueries() {
    // Each query's description is removed from the held module before the list is emptied.
    for (int ii = 0; ii < getQueryInfoList().size(); ii++) {
      QueryInfo qi = (QueryInfo) getQueryInfoList().elementAt(ii);
      removeQueryDesc(qi);
    }
    getQueryInfoList().removeAllElements();
  } // dropAllQueries

  public void dropQuery(QueryInfo qi) {
    // Removes the query's description from the module, then the query itself from the list.
    removeQueryDesc(qi);
    getQueryInfoList().removeElement(qi);

  } // dropQuery

  void removeQueryDesc(QueryInfo qi) {
    // The module description is changed only when one is held, but the query always loses its
    // QueryDesc.
    if(dataModuleDesc != null) {
     if (qi.getQueryDesc() != null) {
       dataModuleDesc.removeQuery(qi.getQueryDesc());
     }
    }
    qi.setQueryDesc(null);
  } // removeQueryDesc

  public Vector getQueryInfoList() {
    return queryInfoList;
  }

  /**
   * @return true if the parent directory of the file exists or could be created
   */
  public boolean verifyFilePath(File file) {
    // True when the file has no parent, the parent exists, or mkdirs creates it.
    String parent = file.getParent();
    File directory = parent == null ? null : new File(parent);
    return (directory == null || directory.exists() || directory.mkdirs());
  } // verifyFilePath

  public void setProjectDirName(String newProjectDirName) {
    projectDirName = newProjectDirName;
  }

  public String getDirName() {
    // Returns the file name's own path as File normalizes it.
    return new File(getFileName()).getPath();
  } // getDirName


  public boolean isFileNameEmpty() {
    // Both a null name and an empty name count as empty.
    return (getFileName() == null) || (getFileName().length() == 0);
  } // isFileNameEmpty

  public void setTitle() {
    // Title is a fixed message, " - ", and the file name, or a placeholder message when there is
    // no name.
    String title = Messages.getString(158);
    title += " - ";
    title += getFileNameForMessage();
    dataModelerDialog.setTitle(title);
  } // setTitle

  public String getFileNameForMessage() {
    String rc;
    if(isFileNameEmpty()) {
      rc = Messages.getString(162);
    } else {
      rc = getFileName();
    }
    return rc;
  }

  public void setServerModuleFileName(String newServerModuleFileName) {
    serverModuleFileName = newServerModuleFileName;
  }

  public String getServerModuleFileName() {
    return serverModuleFileName;
  }


  public void setFileName(String newFileName) {
    // Also resets the server module name, so it always starts equal to the file name.
    fileName = newFileName;
    serverModuleFileName = newFileName;
  }

  public DataModuleModel getDataModuleModel() {
    // Created on first use for the active user project of the browser, so setBrowser must have
    // been called before.
    if (dataModuleModel == null) {
      Project project = browser.getProjectView().getActiveUserProject();
      dataModuleModel = new DataModuleModel( (JBProject) project);
    }

    return dataModuleModel;
  } // getDataModuleModel

  public String getFileName() {
    return fileName;
  }

  /**
   * Constructs the data module wizard root object.
   */

  public DataModelerInfo() {
    // Names start empty, the query list and group list start as empty vectors, and UI references
    // stay null until their setters are called.
    dataModuleModel = null;
    dataModuleDesc = null;
    fileName = new String();
    serverModuleFileName = new String();
    moduleName = null;
    projectDirName = new String();
    queryInfoList = new Vector();
    currentQueryInfo = null;
    diagramModelQueries = null;
    listModelFields = null;
    frame = null;
    browser = null;
    dataModelerDialog = null;
    panelQueries = null;
    panelCurrentQuery = null;
    panelColumns = null;
    panelOrderBy = null;
    panelTest = null;
    panelWhere = null;
    panelGroupBy = null;
    fieldPicker = null;
    dirty = false;
    transactionGroups = new Vector();
    inLinkDialog = false;
    goodIdl = true;

    // Registers the designer's property editors once per instance.
    DesignerPropertyGroup.registerPropertyEditors();
  } // constructor

} // DataModelerInfo
