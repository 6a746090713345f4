/*
 * Runs two subclass-supplied tasks in a wizard dialog made of five cards in one CardLayout: intro,
 * intro 2, a shared wait card, done and done 2. show() builds every card, wires the buttons and
 * opens on the intro card. continueButton on the intro card goes through runTask to the wait card
 * and then the done card. retryButton there leads to intro 2, whose continueButton2 goes through
 * runTask2 to done card 2. Each task runs on its own thread and posts its result back to the event
 * thread; subclasses supply all texts, the optional custom panels and the help topic.
 */
package com.borland.primetime.ui;

import com.borland.primetime.help.HelpManager;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.ide.Browser;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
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
import javax.swing.SwingUtilities;

public abstract class AbstractProgressWizard2 extends DefaultDialog
{
    /**
     * The five card panels, each with its own GridBagLayout, all hosted by cardPanel under
     * cardLayout.
     */
    private JPanel donePanel = new JPanel();
    private JPanel waitPanel = new JPanel();
    private JPanel introPanel = new JPanel();
    private GridBagLayout introLayout = new GridBagLayout();
    private JPanel intro2Panel = new JPanel();
    private GridBagLayout intro2Layout = new GridBagLayout();
    private GridBagLayout waitLayout = new GridBagLayout();
    private GridBagLayout doneLayout = new GridBagLayout();
    private GridBagLayout done2Layout = new GridBagLayout();
    private CardLayout cardLayout = new CardLayout();
    private JPanel cardPanel = new JPanel();
    private JPanel done2Panel = new JPanel();

    private ButtonStrip introButtons = new ButtonStrip(FlowLayout.RIGHT);
    private ButtonStrip doneButtons = new ButtonStrip(FlowLayout.RIGHT);
    private ButtonStrip introButtons2 = new ButtonStrip(FlowLayout.RIGHT);

    private MessageLabel introLabel = new MessageLabel(false);
    private MessageLabel introLabel2 = new MessageLabel(false);
    private MessageLabel waitMessage = new MessageLabel(false);
    private MessageLabel doneMessage = new MessageLabel(false);
    private MessageLabel done2Message = new MessageLabel(false);

    private JLabel waitIconLabel = new JLabel();
    /**
     * Icons are loaded when each instance is built and the setters below can replace them. The
     * wait icon is read only once, in show(); the other two are read each time a task finishes.
     */
    private Icon waitIcon = new ImageIcon(com.borland.primetime.util.Images.getImage(AbstractProgressWizard2.class, "image/waitwl132.gif"));
    private Icon successIcon = new ImageIcon(com.borland.primetime.util.Images.getImage(AbstractProgressWizard2.class, "image/actsuc132.gif"));
    private Icon failureIcon = new ImageIcon(com.borland.primetime.util.Images.getImage(AbstractProgressWizard2.class, "image/actfal132.gif"));

    private JButton cancelButton = new JButton();
    private JButton nextButton = new JButton();
    private JButton continueButton = new JButton();
    private JButton continueButton2 = new JButton();
    private JButton retryButton = new JButton();
    private JButton retryButton2 = new JButton();
    private JButton closeButton = new JButton();
    private JButton helpButton = new JButton();

    /**
     * Both done icon labels start with the success icon, which needs successIcon declared and
     * initialised above these lines.
     */
    private JLabel doneIconLabel = new JLabel(successIcon);
    private JLabel doneIconLabel2 = new JLabel(successIcon);

    private String message;

    protected AbstractProgressWizard2(String title)
    {
        // Uses the active Browser as owner frame and passes true for modal; the other constructors
        // are private, so subclasses must come through this one.
        this(Browser.getActiveBrowser(), title, true);
    }

    private AbstractProgressWizard2()
    {
        super(null, null, false);
    }

    private AbstractProgressWizard2(Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
    }

    /**
     * The text getters are read on the event thread. The intro texts are read once in show(), the
     * wait texts when a task starts, and the done texts when a task's result is posted back; the
     * first success text is also read in show().
     */
    protected abstract String getIntroText();

    protected abstract String getIntroText2();

    /**
     * Runs on a fresh worker thread, not the event thread; true selects the success text and icon
     * for the done card, false the error ones.
     */
    protected abstract boolean performTask();

    /**
     * Same contract as performTask, but feeding done card 2.
     */
    protected abstract boolean performTask2();

    /**
     * May return null, in which case the intro card shows only its label above the separator and
     * buttons.
     */
    protected abstract JPanel getCustomPanel();

    protected abstract JPanel getCustomPanel2();

    protected abstract String getWaitText();

    protected abstract String getWaitText2();

    protected abstract String getDoneSuccessText();

    protected abstract String getDoneSuccessText2();

    protected abstract String getDoneErrorText2();

    protected abstract String getDoneErrorText();

    /**
     * May return null, in which case showHelp does nothing.
     */
    protected abstract HelpTopic getHelpTopic();

    /**
     * Takes effect only if called before show(), which copies waitIcon into the wait label once.
     */
    public void setWaitIcon(Icon anIcon)
    {
        waitIcon = anIcon;
    }

    /**
     * Read when a task finishes, so a change before then affects the next result shown; until a
     * task completes, the done labels keep the icon they were built with.
     */
    public void setSuccessIcon(Icon anIcon)
    {
        successIcon = anIcon;
    }

    public void setFailureIcon(Icon anIcon)
    {
        failureIcon = anIcon;
    }

    /**
     * A successful second task calls this with true. Nothing in this class disables the button, so
     * disabling it is left to subclasses.
     */
    protected void setContinueBtn2Enabled(boolean b)
    {
        continueButton2.setEnabled(b);
    }

    protected void setContinueBtnEnabled(boolean b)
    {
        continueButton.setEnabled(b);
    }

    private void showHelp()
    {
        // Does nothing when no help topic is given; getHelpTopic is called again for the actual
        // request.
        if (getHelpTopic() != null)
            HelpManager.showHelp(getHelpTopic(), this);
    }

    // Access for the helper classes
    static CardLayout getCardLayout(AbstractProgressWizard2 wizard)
    {
        // Static so same-package code can reach these private parts; each getter returns the
        // field's own object, so changes made through it show in the dialog.
        return wizard.cardLayout;
    }

    static JPanel getCardPanel(AbstractProgressWizard2 wizard)
    {
        return wizard.cardPanel;
    }

    static MessageLabel getDoneMessage(AbstractProgressWizard2 wizard)
    {
        return wizard.doneMessage;
    }

    static MessageLabel getDone2Message(AbstractProgressWizard2 wizard)
    {
        return wizard.done2Message;
    }

    static JLabel getDoneIconLabel(AbstractProgressWizard2 wizard)
    {
        return wizard.doneIconLabel;
    }

    static JLabel getDoneIconLabel2(AbstractProgressWizard2 wizard)
    {
        return wizard.doneIconLabel2;
    }

    static Icon getSuccessIcon(AbstractProgressWizard2 wizard)
    {
        return wizard.successIcon;
    }

    static Icon getFailureIcon(AbstractProgressWizard2 wizard)
    {
        return wizard.failureIcon;
    }

    // Shows the wait card and runs the second task on a worker thread.
       void runTask2(ActionEvent e)
       {
           // Runs from continueButton2 on the second intro card.
           waitMessage.setText(getWaitText2());
           cardLayout.show(cardPanel, "waitPanel");

           // Makes retryButton2 the default for done card 2, where it ends the dialog with OK.
           setDefaultButton(retryButton2);

           // The task runs off the event thread so the wait card can paint. The label, icon and
           // card updates below are then handed back to the event thread, and each press starts a
           // new thread.
           new Thread()
           {
             public void run()
             {
                // final so the Runnable below can read it. The task runs here on the worker
                // thread, so any Swing work inside it belongs on the event thread.
                final boolean success = performTask2();

               SwingUtilities.invokeLater(new Runnable()
               {
               public void run()
               {
                 if (success)
                 {

                     // Only success touches continueButton2; a failure leaves its state as it was.
                     setContinueBtn2Enabled(true);
                     doneIconLabel2.setIcon(successIcon);
                     done2Message.setText(getDoneSuccessText2());
                 }
                 else
                 {
                     done2Message.setText(getDoneErrorText2());
                     doneIconLabel2.setIcon(failureIcon);
                 }
                 // The new text can change the label's size, so the label is marked for layout
                 // before its card is shown.
                 done2Message.invalidate();

                 cardLayout.show(cardPanel, "donePanel2");
               }
               });
             }
           }.start();
    }

    void showIntro2(ActionEvent e)
    {
        // Reached from retryButton, the Yes of the done card, and from nextButton on this card.
        cardLayout.show(cardPanel, "introPanel2");
        // Makes continueButton2 the default button, so the default on this card leads to runTask2.
        setDefaultButton(continueButton2);
    }

    /**
     * Called from continueButton on the intro card.
     */
    void runTask(ActionEvent e)
    {
        // The wait card is shared with runTask2, which writes its own text there, so the first
        // wait text is set again here.
        waitMessage.setText(getWaitText());
        cardLayout.show(cardPanel, "waitPanel");
        // Makes retryButton the default for the done card, where it leads to the second intro
        // card.
        setDefaultButton(retryButton);
        new Thread()
        {
          public void run()
          {
             // Called on the worker thread; its result picks the done card's text and icon below.
             final boolean success = performTask();
            // The label, icon and card updates are handed back to the event thread.
            SwingUtilities.invokeLater(new Runnable()
            {
            public void run()
            {
             if (success)
             {
                 doneMessage.setText(getDoneSuccessText());
                 doneIconLabel.setIcon(successIcon);
             }
             else
             {
                 doneMessage.setText(getDoneErrorText());
                 doneIconLabel.setIcon(failureIcon);
             }
             // Marked for layout because the success and error texts can differ in size.
             doneMessage.invalidate();
             cardLayout.show(cardPanel, "donePanel");
            }
            });
          }
        }.start();
    }

    public void show()
    {
        // Only the first done icon is right-aligned within its label.
        doneIconLabel.setHorizontalAlignment(SwingConstants.RIGHT);

        cardPanel.setLayout(cardLayout);
        // CardLayout shows the first card added, so the dialog opens on the intro card. These
        // names must match the strings passed to cardLayout.show elsewhere.
        cardPanel.add(introPanel, "introPanel");
        cardPanel.add(intro2Panel,"introPanel2");
        cardPanel.add(donePanel, "donePanel");
        cardPanel.add(waitPanel, "waitPanel");
        cardPanel.add(done2Panel,"donePanel2");

        // create host panel for components
        introPanel.setLayout(introLayout);
        intro2Panel.setLayout(intro2Layout);
        donePanel.setLayout(doneLayout);
        done2Panel.setLayout(done2Layout);
        waitPanel.setLayout(waitLayout);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(cardPanel, BorderLayout.CENTER);

        // listen to cancel button
        cancelButton.addActionListener
        (
                new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Ends the dialog with the CANCEL result.
                setDialogResult(DialogWrapper.CANCEL);
            }
        }
        );

        helpButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                showHelp();
            }
        });

        nextButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // nextButton sits on the second intro card, so this shows that same card again and
                // resets its default button.
                showIntro2(e);
            }
        });

        continueButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                runTask(e);
            }
        });

        continueButton2.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                runTask2(e);
            }
        });

        retryButton2.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Closes the dialog from done card 2 with OK, whatever the second task returned.
                setDialogResult(DialogWrapper.OK);
            }
        });

        retryButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // From the done card, leads on to the second intro card whether the first task
                // succeeded or failed.
                showIntro2(e);
            }
        });

        closeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Closes from the done card with OK, even after a failed first task.
                setDialogResult(DialogWrapper.OK);
            }
        });

        // message label
        doneMessage.setText(getDoneSuccessText());
        // The intro texts are read only here. doneMessage was just given the success text, so the
        // done card's size at pack() allows for it.
        introLabel.setText(getIntroText());
        introLabel2.setText(getIntroText2());

        continueButton.setText(UiStrings.getString(35));
        continueButton2.setText(UiStrings.getString(35));
        // retryButton2 closes the dialog from done card 2 and gets the same label as the continue
        // buttons.
        retryButton2.setText(UiStrings.getString(35));
        retryButton.setText(UiStrings.getString(52));
        closeButton.setText(UiStrings.getString(33));
        cancelButton.setText(UiStrings.getString(3));
        // nextButton takes the same string as cancelButton.
        nextButton.setText(UiStrings.getString(3));
        helpButton.setText(UiStrings.getString(14));

        // With a custom panel, the intro card stacks label, custom panel, separator and buttons in
        // rows 0 to 3. Only the custom panel has weight, so it takes all the extra space.
        JPanel customPanel = getCustomPanel();

        // is there a custom panel???
        if (customPanel != null)
        {
            // intro label
            introPanel.add
            (
                introLabel,
                new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(8,8,0,8),0,0)
            );

            // intro panel
            introPanel.add
            (
                customPanel,
                new GridBagConstraints(0,1,1,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,new Insets(4,8,0,8),0,0)
            );

            // add bevel
            introPanel.add
            (
                new JSeparator(JSeparator.HORIZONTAL),
                new GridBagConstraints(0,2,1,1,1,0,GridBagConstraints.SOUTH,GridBagConstraints.HORIZONTAL,new Insets(5,8,5,8),0,0)
            );

            // add button strip panel
            introPanel.add
            (
                introButtons,
                new GridBagConstraints(0,3,1,1,0,0,GridBagConstraints.SOUTHWEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0)
            );
        }
        else
        {
            // Without a custom panel, the label sits unstretched in a wrapper that takes all the
            // extra space, so it stays centred in the card.
            JPanel labelPanel = new JPanel();

            labelPanel.setLayout(new GridBagLayout());
            labelPanel.add
            (
                introLabel,
                new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(8,8,0,8),0,0)
            );

            introPanel.add
            (
                labelPanel,
                new GridBagConstraints(0,0,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(8,8,0,8),0,0)
            );

            // add bevel
            introPanel.add
            (
                new JSeparator(JSeparator.HORIZONTAL),
                new GridBagConstraints(0,1,1,1,1,0,GridBagConstraints.SOUTH,GridBagConstraints.HORIZONTAL,new Insets(5,8,5,8),0,0)
            );

            // add button strip panel
            introPanel.add
            (
                introButtons,
                new GridBagConstraints(0,2,1,1,0,0,GridBagConstraints.SOUTHWEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0)
            );
        }

        // ButtonStrip's one-row GridLayout gives these three buttons equal widths, in this order
        // from left to right.
        introButtons.add(continueButton);
        introButtons.add(cancelButton);
        introButtons.add(helpButton);

        // done message panel
        JPanel labelPanel = new JPanel();
        // A row of four columns. The empty panels at columns 0 and 3 and the message at column 2
        // each carry weightx 1, so with 90 spare pixels each of those columns gets 30, and the
        // icon and west-anchored message sit a little left of centre.
        labelPanel.setLayout(new GridBagLayout());
        labelPanel.add(new JPanel(),
            new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0),0,0));


        labelPanel.add
        (
            doneIconLabel,
            new GridBagConstraints(1,0,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0,0,0,8),0,0)
        );

        labelPanel.add
        (
             doneMessage,
             new GridBagConstraints(2,0,1,1,1,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,0,0,0),0,0)
        );

        labelPanel.add(new JPanel(),
            new GridBagConstraints(3, 0, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0),0,0));

        // add component to donePanel with host layout
        donePanel.add
        (
            labelPanel,
            new GridBagConstraints(0,0,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(8,8,0,8),0,0)
        );

        // add bevel
        donePanel.add
        (
            new JSeparator(JSeparator.HORIZONTAL),
            new GridBagConstraints(0,1,1,1,1,1,GridBagConstraints.SOUTH,GridBagConstraints.HORIZONTAL,new Insets(5,8,5,8),0,0)
        );

        // add button strip panel
        donePanel.add
        (
            doneButtons,
            new GridBagConstraints(0,2,1,1,1,0,GridBagConstraints.SOUTHWEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0)
        );

        // The done card offers only retryButton and closeButton; cancel and help are on the intro
        // card.
        doneButtons.add(retryButton);
        doneButtons.add(closeButton);

        // add wait message and label
        waitMessage.setText(getWaitText());
        // All wait-card weights are zero, so GridBagLayout keeps the icon and message together in
        // the middle of the card.
        waitIconLabel.setHorizontalAlignment(SwingConstants.CENTER);
        waitIconLabel.setVerticalAlignment(SwingConstants.CENTER);
        waitIconLabel.setIcon(waitIcon);

        waitPanel.add
        (
            waitIconLabel,
            new GridBagConstraints
            (
                0,0,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(5,5,5,5),0,0
            )
        );
        waitPanel.add
        (
            waitMessage,
            new GridBagConstraints(1,0,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(5,5,5,5),0,0)
        );

        // done message 2 panel
        labelPanel = new JPanel();
        // Done card 2 repeats the done card's icon and message row, with its own labels and
        // 5-pixel outer insets instead of 8.
        labelPanel.setLayout(new GridBagLayout());
        labelPanel.add(new JPanel(),
            new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0),0,0));

        labelPanel.add
        (
            doneIconLabel2,
            new GridBagConstraints(1,0,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0,0,0,8),0,0)
        );

        labelPanel.add
        (
             done2Message,
             new GridBagConstraints(2,0,1,1,1,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,0,0,0),0,0)
        );

        labelPanel.add(new JPanel(),
            new GridBagConstraints(3, 0, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0),0,0));

        done2Panel.add
        (
            labelPanel,
            new GridBagConstraints(0,0,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(5,5,0,5),0,0)
        );
        // Done card 2 has no separator or strip; retryButton2 alone sits at the lower right.
        done2Panel.add
        (
            retryButton2,
            new GridBagConstraints(0,1,1,1,0,0,GridBagConstraints.SOUTHEAST,GridBagConstraints.NONE,new Insets(5,5,5,5),0,0)
        );

        // is there a custom panel for intro2?
        JPanel customPanel2 = getCustomPanel2();

        // With a custom panel, intro card 2 gives it all the spare space; without one, introLabel2
        // itself takes weight 1 both ways and fills the space.
        if (customPanel2 != null)
        {
            // introLabel2
            intro2Panel.add
            (
                introLabel2,
                new GridBagConstraints(0,0,2,1,1,0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(8,8,0,8),0,0)
            );

            // add custom panel
            intro2Panel.add
            (
                customPanel2,
                new GridBagConstraints(0,1,1,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,new Insets(4,8,0,8),0,0)
            );
            // bevel below custom panel

            intro2Panel.add
            (
                new JSeparator(JSeparator.HORIZONTAL),
                new GridBagConstraints(0,2,1,1,1,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(5,8,5,8),0,0)
            );

            intro2Panel.add
            (
                introButtons2,
                new GridBagConstraints(0,3,1,1,1,0,GridBagConstraints.SOUTHWEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0)
            );
        }
        else
        {
            // introLabel2
            intro2Panel.add
            (
                introLabel2,
                new GridBagConstraints(0,0,2,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,new Insets(8,8,0,8),0,0)
            );

            // bevel below intro label
            intro2Panel.add
            (
                new JSeparator(JSeparator.HORIZONTAL),
                new GridBagConstraints(0,1,1,1,1,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(5,8,5,8),0,0)
            );

            intro2Panel.add
            (
                introButtons2,
                new GridBagConstraints(0,2,1,1,1,0,GridBagConstraints.SOUTHWEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0)
            );
        }

        // Intro card 2 offers only continueButton2 and nextButton.
        introButtons2.add(continueButton2);
        introButtons2.add(nextButton);

        // set cancel button
        setCancelButton(cancelButton);

        // set help button
        setHelpButton(helpButton);

        // set default button
        setDefaultButton(continueButton);

        // pack & show
        pack();
        // pack() just above sizes the dialog to the largest card, because CardLayout's preferred
        // size is the maximum over all its cards.
        super.show();
    }
}
