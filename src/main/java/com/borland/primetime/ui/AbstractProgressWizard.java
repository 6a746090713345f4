package com.borland.primetime.ui;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.ide.Browser;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/** A wizard dialog that shows an introduction page, runs its task on a
 * background thread while a wait page is shown, and then shows a done
 * page. The texts of the pages are supplied by the derived class; the
 * message text may optionally wrap.
 */

public abstract class AbstractProgressWizard extends DefaultDialog
{
    /**
     * This method is called to do the work of the wizard.
     * @return true if the task succeeded.
     */
    protected abstract boolean performTask();

    /** 
     * To be filled in to provide the help topic that the "help" button
     * will open.
     */
    protected abstract HelpTopic getHelpTopic();

    /**
     * @return the text for the introduction of the wizard.
     * e.g. "To remove a piston, use this wizard to indicate the pistons
     *       you want to remove, then press Remove."
     */
    protected abstract String getIntroText();

    /**
     * @return the text shown next to the wait icon while the task runs.
     * e.g. "Removing Pistons"
     */
    protected abstract String getWaitText();

    /**
     * @return the text shown when the task succeeded.
     * e.g. "The pistons were removed"
     */
    protected abstract String getDoneSuccessText();

    /**
     * @return the text shown when the task failed.
     * e.g. "The pistons could not be removed"
     */
    protected abstract String getDoneErrorText();

    /**
     * To be filled in to provide any custom controls to the
     * dialog. Place the controls on a JPanel and return it.
     * If no custom controls are desired, return null.
     */
    protected abstract JPanel getCustomPanel();

    protected void setContinueBtnEnabled(boolean enable)
    {
        continueButton.setEnabled(enable);
    }

    public void setWaitIcon(Icon icon)
    {
        waitIcon = icon;
    }

    public void setSuccessIcon(Icon icon)
    {
        successIcon = icon;
    }

    public void setFailureIcon(Icon icon)
    {
        failureIcon = icon;
    }

    public void setMessageWordWrapEnabled(boolean b) 
    {
        wrapWords = b;
    }



//***********************************************************************
//                               P R I V A T E
//***********************************************************************

    private void showHelp() 
    {
        if (getHelpTopic() != null) 
            com.borland.primetime.help.HelpManager.showHelp(getHelpTopic(), this);
    }

    void onContinue(ActionEvent evt) 
    {
        // The wait card is shown before the task starts, so the user sees progress while
        // performTask runs on its own thread.
        cardLayout.show(cardPanel, "waitPanel");
        // The finish button on the done card becomes the default, so Enter closes the dialog once
        // the task is done.
        setDefaultButton(finishButton);
        // performTask runs off the event thread; the thread then switches to the done card itself,
        // so performTask must not depend on the event thread being free.
        ProgressWizardTaskThread t = new ProgressWizardTaskThread(this);
        t.start();
    }

    void onClose(ActionEvent evt) 
    {
        dispose();
    }

    void onDismiss(ActionEvent evt) 
    {
        dispose();
    }

    // Access for the helper classes below
    static CardLayout getCardLayout(AbstractProgressWizard wizard)
    {
        return wizard.cardLayout;
    }

    static JPanel getCardPanel(AbstractProgressWizard wizard)
    {
        return wizard.cardPanel;
    }

    static MessageLabel getDoneLabel(AbstractProgressWizard wizard)
    {
        return wizard.doneLabel;
    }

    /**
     * Setting the wait icon after show has no effect on the icon label, which already holds the
     * earlier icon.
     */
    static Icon assignWaitIcon(AbstractProgressWizard wizard, Icon icon)
    {
        wizard.waitIcon = icon;
        return icon;
    }

    static Icon getSuccessIcon(AbstractProgressWizard wizard)
    {
        return wizard.successIcon;
    }

    static Icon getFailureIcon(AbstractProgressWizard wizard)
    {
        return wizard.failureIcon;
    }

    static JLabel assignIconLabel(AbstractProgressWizard wizard, JLabel label)
    {
        wizard.iconLabel = label;
        return label;
    }

    static JLabel getSuccessLabel(AbstractProgressWizard wizard)
    {
        return wizard.successLabel;
    }

    static void openHelp(AbstractProgressWizard wizard)
    {
        wizard.showHelp();
    }



    private CardLayout cardLayout = new CardLayout();
    private JPanel cardPanel = new JPanel();
    private JPanel introPanel = new JPanel();
    private JPanel waitPanel = new JPanel();
    private JPanel donePanel = new JPanel();

    private GridBagLayout introPanelLayout=new GridBagLayout();
    private GridBagLayout donePanelLayout=new GridBagLayout();
    private GridBagLayout waitPanelLayout=new GridBagLayout();
    private GridBagLayout innerDoneLayout=new GridBagLayout();
    private JButton cancelButton = new JButton();
    private JButton continueButton = new JButton();
    private JButton helpButton = new JButton();
    private JLabel iconLabel,successLabel;
    private Icon waitIcon = new ImageIcon(com.borland.primetime.util.Images.getImage(AbstractProgressWizard.class, "image/waitwl132.gif")),
                 failureIcon = new ImageIcon(com.borland.primetime.util.Images.getImage(AbstractProgressWizard.class, "image/actfal132.gif")),
                 successIcon = new ImageIcon(com.borland.primetime.util.Images.getImage(AbstractProgressWizard.class, "image/actsuc132.gif"));
    /**
     * These labels are replaced in show; the initial instances only cover access before show.
     */
    private MessageLabel waitLabel = new MessageLabel(false),doneLabel = new MessageLabel(false);
    private JButton finishButton=new JButton();
    private ButtonStrip buttonStrip=new ButtonStrip(2);
    private MessageLabel introLabel = new MessageLabel(false);
    private boolean wrapWords;

    public void show() 
    {
        // Labels are rebuilt on each show, so the word-wrap setting made after construction takes
        // effect.
        introLabel = new MessageLabel(wrapWords);
        waitLabel = new MessageLabel(false);
        doneLabel = new MessageLabel(false);

        waitLabel.setText(getWaitText());
        doneLabel.setText(getDoneSuccessText());

        if (wrapWords) 
        {
            // The wait label is first measured unwrapped, then the wrapped label gets that size,
            // so a short wait text stays on one line instead of collapsing to a narrow wrapped
            // column.
            Dimension waitd = waitLabel.getPreferredSize();
            waitLabel = new MessageLabel(true);
            waitLabel.setText(getWaitText());
            waitLabel.setPreferredSize(waitd);

            doneLabel.getPreferredSize();
        }

        // successLabel is created in the constructors; a constructor that skipped it would fail
        // here.
        successLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        cardPanel.setLayout(cardLayout);
        introPanel.setLayout(introPanelLayout);
        introLabel.setText(getIntroText());
        cancelButton.addActionListener(new WizardCancelListener(this));
        helpButton.addActionListener(new WizardStepActionListener(this));
        continueButton.addActionListener(new WizardAltActionForwarder(this));
        finishButton.addActionListener(new WizardActionForwarder(this));
        continueButton.setText(UiStrings.getString(35));
        // Continue and finish share the same text but go to different handlers: continue starts
        // the task, finish closes the dialog.
        finishButton.setText(UiStrings.getString(35));
        cancelButton.setText(UiStrings.getString(3));
        helpButton.setText(UiStrings.getString(14));
        continueButton.setDefaultCapable(true);
      
        // The request is made before the button is added to the dialog.
        continueButton.requestDefaultFocus();
        getContentPane().add(cardPanel);
        cardPanel.add(introPanel,"introPanel");

        //Move the introduction label object into
        //another panel with a grid-bag layout
        JPanel labelPanel = new JPanel();
        labelPanel.setLayout(new GridBagLayout());

        labelPanel.add(introLabel,          
        new GridBagConstraints(0,0,2,1,1.0,0.0
        ,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL
        ,new Insets(8,8,0,8),7,3));
       
        //Add the labelPanel to the main introPanel
        introPanel.add(labelPanel,new GridBagConstraints(0,0,2,1,1.0,0.0
            ,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL
            ,new Insets(8,8,0,8),0,0));
            
       
        //Setup Custom panel and separator
        JPanel customPanel = getCustomPanel();
       
        // With a custom panel the panel takes the vertical weight and the separator and buttons
        // move down one row; without one, the separator row gets the weight so the buttons stay at
        // the bottom.
        if(customPanel != null)
        {
            introPanel.add(customPanel
                    ,new GridBagConstraints(0,1,2,1,1.0,1.0
                    ,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH
                    ,new Insets(4,8,0,8),0,0));
            
            introPanel.add(new JSeparator(SwingConstants.HORIZONTAL)
                    ,new GridBagConstraints(0,2,1,1,1.0,0.0
                    ,GridBagConstraints.SOUTH,GridBagConstraints.HORIZONTAL
                    ,new Insets(5,8,5,8),0,0));
       
            introPanel.add(buttonStrip,new GridBagConstraints(0,3,1,1,1.0,0.0
                        ,GridBagConstraints.SOUTHWEST,GridBagConstraints.HORIZONTAL
                        ,new Insets(0,0,0,0),0,0));
        }
        else        
        {
            introPanel.add(new JSeparator(SwingConstants.HORIZONTAL)
                    ,new GridBagConstraints(0,1,1,1,0.0,1.0
                    ,GridBagConstraints.SOUTH,GridBagConstraints.HORIZONTAL
                    ,new Insets(5,8,5,8),0,0));
       
            introPanel.add(buttonStrip,new GridBagConstraints(0,2,1,1,1.0,0.0
                        ,GridBagConstraints.SOUTHWEST,GridBagConstraints.HORIZONTAL
                        ,new Insets(0,0,0,0),0,0));
        }

        //Place Continue, Cancel and Help buttons on the button strip
        buttonStrip.add(continueButton);
        buttonStrip.add(cancelButton);
        buttonStrip.add(helpButton);

        //Setup wait panel
        cardPanel.add(waitPanel,"waitPanel");
        cardPanel.add(donePanel,"donePanel");
        
        iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
        iconLabel.setVerticalAlignment(SwingConstants.CENTER);
        // The wait icon is read once here, so setWaitIcon must be called before show.
        iconLabel.setIcon(waitIcon);
        waitPanel.setLayout(waitPanelLayout);
        waitPanel.add(iconLabel,new GridBagConstraints(0,0,1,1,0.0,0.0
            ,GridBagConstraints.CENTER,GridBagConstraints.NONE
            ,new Insets(5,5,5,5),0,0));
        waitPanel.add(waitLabel,new GridBagConstraints(1,0,1,1,0.0,0.0
            ,GridBagConstraints.CENTER,GridBagConstraints.NONE
            ,new Insets(5,0,5,11),7,3));

        //Setup done panel

        donePanel.setLayout(donePanelLayout);

        JPanel donePanelInner=new JPanel();
        donePanelInner.setLayout(innerDoneLayout);
        // The empty panels on both sides share the extra width so the icon and done text stay
        // centered.
        donePanelInner.add(new JPanel()
                ,new GridBagConstraints(0,0,1,1,1.0,0.0
                ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL
                ,new Insets(0,0,0,0),0,0));
        donePanelInner.add(successLabel
                ,new GridBagConstraints(1,0,1,1,0.0,0.0
                ,GridBagConstraints.CENTER,GridBagConstraints.NONE
                ,new Insets(0,0,0,0),0,0));
        donePanelInner.add(doneLabel
                ,new GridBagConstraints(2,0,1,1,1.0,0.0
                ,GridBagConstraints.WEST,GridBagConstraints.NONE
                ,new Insets(5,0,0,0),7,3));
        donePanelInner.add(new JPanel()
                ,new GridBagConstraints(3,0,1,1,1.0,0.0
                ,GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL
                ,new Insets(0,0,0,0),0,0));
 
        donePanel.add(donePanelInner,new GridBagConstraints(0,0,1,1,1.0,1.0
            ,GridBagConstraints.CENTER,GridBagConstraints.BOTH
            ,new Insets(10,10,0,10),0,0));
  
        donePanel.add(finishButton,new GridBagConstraints(0,1,1,1,0.0,0.0
            ,GridBagConstraints.SOUTHEAST,GridBagConstraints.NONE
            ,new Insets(5,5,5,5),0,0));
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(cardPanel,BorderLayout.CENTER);

        setCancelButton(cancelButton);
        setHelpButton(helpButton);
        setDefaultButton(continueButton);
        // Packing before showing sizes the dialog to the intro card; all cards are already added,
        // so CardLayout sizes to the largest.
        pack();
        super.show();
    }

    protected AbstractProgressWizard(String title) 
    {
        this(Browser.getActiveBrowser(),title,true);
    }

    private AbstractProgressWizard() 
    {
        super(null, null, false);

        iconLabel=new JLabel();
        // The done card starts with the success icon; the task thread swaps in the failure icon
        // only when performTask returns false.
        successLabel=new JLabel(successIcon);
    }

    private AbstractProgressWizard(Frame frame, String title, boolean modal) 
    {
        super(frame, title, modal);
        super.setAutoCenter(true);

        iconLabel=new JLabel();
        successLabel=new JLabel(successIcon);
    }


}
