/*
 * Modal dialog for linking a set of master RelationshipItem entries to a set of detail entries,
 * with a LinkageGridPanel holding all the editing state. Each public constructor first runs the
 * private one to create the buttons and layouts, then installs the real grid panel and calls
 * initialize, which lays out and packs the dialog and starts a one-shot timer that hands focus to
 * the grid. OK commits through the grid panel only when its data validates; any other way of
 * closing leaves cancelled true. Callers read results through the delegating getters before
 * calling shutdown.
 */
package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

public class LinkageDlg extends DefaultDialog {

  JButton helpButton;
  JButton cancelButton;
  JButton okButton;
  JPanel buttonStrip;
  JPanel auxPanel;
  LinkageGridPanel gridPanel;
  BorderLayout borderLayout;
  GridBagLayout gridBagLayout;
  /**
   * One-shot 400 ms timer created in initialize; onFocusTimer stops it and moves focus into the
   * grid once the dialog has had time to appear.
   */
  Timer focusTimer;

  /**
   * Set true by the private constructor and set false only by a successful onOk, so a dialog
   * closed by Cancel, the window frame or failed validation reads as cancelled.
   */
  boolean cancelled;
  JPanel contentPanel = new JPanel();

  void onHelp(ActionEvent actionEvent)
  {
      JBuilderHelp.TOPIC_DDataModelerLinkQueries.show(this);
  }

  void onCancel(ActionEvent actionEvent)
  {
      cancelled = true;
      dispose();
  }

  void onOk(ActionEvent actionEvent)
  {

    // When validation fails the dialog stays open and takes focus back; values are transferred
    // into the detail item only on success, before dispose.
    if (gridPanel.validData())
    {
      transferValues();
      cancelled = false;
      dispose();
    }
    else
      this.requestFocus();

  }

  void onFocusTimer(ActionEvent actionEvent)
  {

      focusTimer.stop();
      gridPanel.setInitialFocus();

  }
  void transferValues()
  {
    gridPanel.setDetailRIValues();
  }

  /**
   * Needs gridPanel to already hold the real panel, because it is added to the centre here; the
   * buttons are also registered with DefaultDialog as its default, cancel and help buttons.
   */
  void buildLayout() throws Exception
  {
    contentPanel.setLayout(borderLayout);
    contentPanel.setMaximumSize(new Dimension(10000, 10000));
    contentPanel.setMinimumSize(new Dimension(10, 10));

    okButton.setText(StringResources.getString(26));
    cancelButton.setText(StringResources.getString(2));
    cancelButton.addActionListener(new LinkageDlgCancelListener(this));
    helpButton.setText(StringResources.getString(13));
    helpButton.addActionListener(new LinkageDlgHelpListener(this));
    okButton.addActionListener(new LinkageDlgOkListener(this));
    this.getContentPane().add(contentPanel);
    contentPanel.add(buttonStrip, BorderLayout.SOUTH);
    buttonStrip.add(okButton);
    buttonStrip.add(cancelButton);
    buttonStrip.add(helpButton);
    contentPanel.add(gridPanel, BorderLayout.CENTER);

    this.setDefaultButton(okButton);
    this.setCancelButton(cancelButton);
    this.setHelpButton(helpButton);

  }

  void initialize()
  {
    try {
      buildLayout();
      this.pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    okButton.requestFocus();
    // Deferring the grid's initial focus lets it take effect after the OK button has taken focus
    // on the line above.
    focusTimer = new javax.swing.Timer(400, new LinkageDlgFocusTimerListener(this));
    focusTimer.setRepeats(false);
    focusTimer.start();

  }

  public void setAllowCircularRelations(boolean newAllow)
  {
    gridPanel.setAllowCircularRelations(newAllow);
  }

  public void setAllowManyToManyRelationships(boolean bAllow)
  {
     gridPanel.setEnableManyToManyRelationships(bAllow);
  }

  public void setEnableQueryCheckBoxes(boolean bValue)
  {
     gridPanel.setEnableQueryCheckBoxes(bValue);
  }

  public boolean hasRelationships()
  {
     return getRelationshipInfo().hasRelationships();
  }

  public RelationshipInfo getRelationshipInfo()
  {
     return gridPanel.getRelationshipInfo();
  }

  public RelationshipItem getMasterRI()
  {
    return gridPanel.getMasterRI();
  }

  public RelationshipItem getDetailRI()
  {
    return gridPanel.getDetailRI();
  }

  public boolean notCancelled()
  {
    return !cancelled;
  }

  public boolean wasCancelled()
  {
     return cancelled;
  }
  /**
   * Empties the panels and nulls the references; every later call that goes through gridPanel,
   * including the relationship and label getters, would then throw NullPointerException, so
   * results must be read first.
   */
  public void shutdown()
  {
    contentPanel.removeAll();
    gridPanel.removeAll();
    auxPanel.removeAll();
    buttonStrip.removeAll();

    contentPanel = null;
    gridPanel = null;
    auxPanel = null;
    buttonStrip = null;
    okButton =  null;
    cancelButton = null;
    helpButton = null;
    borderLayout = null;
    gridBagLayout = null;
  }

  //Accessors for the grid panel's detail, master and specify labels
  public JLabel getDetailLabel(){return gridPanel.detailTableLabel;}
  public JLabel getMasterLabel(){return gridPanel.masterTableLabel;}
  public JLabel getSpecifyLabel(){return gridPanel.optionsLabel;}

  //Creates a LinkageDlg with no owner frame
  public LinkageDlg(RelationshipItem[] masterData, RelationshipItem[] detailData) {
    this(null, masterData, detailData, false);
  }

  public LinkageDlg(RelationshipItem[] masterData, RelationshipItem[] detailData, boolean inheritRelations)
  {
    this(null, masterData, detailData, inheritRelations);
  }

  /**
   * Replaces the placeholder grid panel made by the private constructor before initialize lays it
   * out; with inheritRelations set and both arrays non-null, the grid's values are pushed into its
   * detail item at once, as OK would do.
   */
  public LinkageDlg(Frame owner, RelationshipItem[] masterData, RelationshipItem[] detailData,  boolean inheritRelations)
  {
    this(owner, "", true);
    gridPanel = new LinkageGridPanel(masterData, detailData,  owner);
    initialize();
    if (inheritRelations && detailData != null && masterData != null && gridPanel != null)
      this.transferValues();
  }

  public LinkageDlg(RelationshipItem[] masterData, RelationshipItem[] detailData, RelationshipItem masterRI,RelationshipItem detailRI, boolean inheritRelations)
  {
     this(null, masterData, detailData, masterRI, detailRI, inheritRelations);
  }

  /**
   * Same steps as the other owner constructor, except that the grid panel also receives the
   * preselected master and detail items.
   */
  public LinkageDlg(Frame owner, RelationshipItem[] masterData, RelationshipItem[] detailData, RelationshipItem masterRI, RelationshipItem detailRI, boolean inheritRelations)
  {
     this(owner, "", true);
     gridPanel = new LinkageGridPanel(masterData, detailData, masterRI, detailRI, owner);
     initialize();
     if(inheritRelations && detailData != null && masterData != null && gridPanel != null)
        this.transferValues();
  }

  /**
   * Builds the parts shared by all constructors; the grid panel made here from a null argument is
   * only a placeholder that each public constructor replaces. Every caller passes an empty title,
   * so the title always comes from the resource strings.
   */
  private LinkageDlg(Frame owner, String title, boolean modal) 
  {
    super(owner, title, modal);
    gridPanel = new LinkageGridPanel(  null);
    borderLayout = new BorderLayout();
    cancelled = true;
    auxPanel = new JPanel();
    buttonStrip = new ButtonStrip();
    okButton = new JButton();
    cancelButton = new JButton();
    helpButton = new JButton();
    gridBagLayout = new GridBagLayout();
    if (title.equals(""))
      this.setTitle(StringResources.getString(15));
  }

}
