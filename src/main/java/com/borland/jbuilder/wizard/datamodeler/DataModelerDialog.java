/*
 * Edits a data module in a modal dialog. The constructor builds the menus, toolbar and shared
 * actions, creates the DataModelerInfo that holds the module and the connection explorer, and
 * listens to the explorer tree. It then starts a new module or opens a named one, and blocks in
 * show until the dialog closes. Menu and toolbar listeners call back into the on* methods, which
 * forward to the query panel or field picker reached through modelerInfo. Closing runs saveAll:
 * confirmSave asks whether to save, then cleanup detaches everything, nulls modelerInfo and
 * disposes, so nothing that uses modelerInfo may run afterwards.
 */
package com.borland.jbuilder.wizard.datamodeler;

import com.borland.dbswing.DBExceptionHandler;
import com.borland.dbswing.DBUtilities;
import com.borland.dbtools.jdbcx.common.ExplorerBean;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.util.Strings;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Modal dialog that edits one data module file; it also listens to the connection tree so the
 * Database menu follows the selected database.
 */
public class DataModelerDialog extends JDialog implements TreeSelectionListener
{
    /**
     * Static and shared by every dialog; allowITS returns it only while itsChecked is true and
     * otherwise resets it to false first.
     */
    static boolean allowITSValue = false;
    /**
     * Copied from the constructor's addQuery flag; when true, tryOpen adds a query after each
     * successful open.
     */
    private boolean addQueryOnOpen = false;
    /**
     * Starts as the constructor's idlStatus. confirmSave can clear it but never sets it, and
     * saveAll reads it both before and after confirmSave to decide on reloading.
     */
    private boolean goodIdl = false;

    /**
     * Shared state for the whole dialog: created in the constructor, shut down and nulled in
     * cleanup.
     */
    DataModelerInfo modelerInfo;

    /**
     * Sits in the centre of the content pane and is handed modelerInfo in the constructor and
     * again after each successful open.
     */
    PanelDataModeler dataModelerPanel = new PanelDataModeler();

    /**
     * The options dialog is owned by the frame stored in modelerInfo but placed over this dialog,
     * and it receives the current allowITS result.
     */
    void showOptions(ActionEvent e)
    {
        OptionsDialog optionsDialog = new OptionsDialog(modelerInfo.getFrame(), allowITS());
        optionsDialog.setLocationRelativeTo(this);
        optionsDialog.show();
    }

    void showHelp(ActionEvent e)
    {
        JBuilderHelp.TOPIC_DDataModeler.show(this);
    }

    /**
     * Reports no key as a help key for every code.
     */
    public boolean isHelpKey(int keyCode)
    {
        return false;
    }

    public void saveInfo()
    {
        dataModelerPanel.saveInfo();
    }

    /**
     * Returns whether the caller may go on, for example to close, open or start a new module. No
     * prompt appears unless the module is dirty and either has a file name or hasQueriesNoNews is
     * true; a dirty unnamed module with hasQueriesNoNews false goes on without asking. On Yes, the
     * caller may continue only if save(false) succeeds. On No, it continues without saving. Cancel
     * or closing the prompt leaves the result false.
     */
    boolean confirmSave(boolean withReload)
    {
        boolean isOkToContinue = false;
        boolean doSave = false;

        if (modelerInfo.isDirty()
            && !(modelerInfo.isFileNameEmpty() && !modelerInfo.hasQueriesNoNews()))
        {
            doSave = true;
        }
        else
        {
            isOkToContinue = true;
            withReload = withReload && ! (!modelerInfo.isFileNameEmpty() && modelerInfo.hasQueriesNoNews());
        }
        if (doSave)
        {
            switch (JOptionPane.showConfirmDialog(modelerInfo.getFrame(), Messages.getString(144),
                Messages.getString(143),
                JOptionPane.YES_NO_CANCEL_OPTION))
            {
            case JOptionPane.YES_OPTION:
                isOkToContinue = save(false);
                doSave = !isOkToContinue;
                break;

            case JOptionPane.NO_OPTION:
                isOkToContinue = true;
                break;
            }
        }
        // goodIdl is cleared whenever modelerInfo reports a bad IDL, whatever the user answered,
        // so a later saveAll skips the reload.
        if (!modelerInfo.isGoodIDL())
        {
            goodIdl = false;
        }
        return isOkToContinue;
    }

    void reloadModule(String moduleFileName)
    {}

    /**
     * A false result means the user cancelled or saving failed; processWindowEvent then keeps the
     * window open. On true, the dialog has already been disposed by cleanup.
     */
    boolean saveAll()
    {
        // If the user hits cancel, there is nothing to do
        boolean isOK = confirmSave(!goodIdl);
        if (isOK)
        {
            // Save the module file name now, before the DataModelerInfo is lost
            String oldModuleFileName = modelerInfo.getServerModuleFileName();
            cleanup();
            // goodIdl is read again here because confirmSave may have cleared it since it was read
            // for the call above.
            if (goodIdl)
            {
                reloadModule(oldModuleFileName);
            }
        }
        return isOK;
    }

    /**
     * This forwarder and the ones below reach the query panel or field picker through modelerInfo,
     * so they must not fire after cleanup has nulled it.
     */
    void onAddQuery(ActionEvent e)
    {
        modelerInfo.getPanelQueries().addQueryPerformed(e);
    }

    void onRemoveQuery(ActionEvent e)
    {
        modelerInfo.getPanelQueries().removeQueryPerformed(e);
    }

    void onAddLink(ActionEvent e)
    {
        modelerInfo.getPanelQueries().addLinkPerformed(e);
    }

    void onRemoveLink(ActionEvent e)
    {
        modelerInfo.getPanelQueries().removeLinkPerformed(e);
    }

    void onEditTransactions(ActionEvent e)
    {
        modelerInfo.getPanelQueries().editTransactionsPerformed(e);
    }

    void onCloseConnection(ActionEvent e)
    {
        modelerInfo.getFieldPickerComponent().closeConnection();
        // The menu is refreshed because closing changes the selected database's open state, which
        // decides the Database menu enablement.
        updateMenuState();
    }

    void onOpenConnection(ActionEvent e)
    {
        modelerInfo.getFieldPickerComponent().openConnection();
        updateMenuState();
    }

    void onNewUrl(ActionEvent e)
    {
        modelerInfo.getFieldPickerComponent().newURL();
    }

    /**
     * Used by the Exit item; when the user agrees or saves successfully, the dialog is torn down,
     * and on cancel nothing changes.
     */
    void onSaveAll(ActionEvent e)
    {
        saveAll();
    }

    /**
     * The save result is ignored; the dialog is brought to the front even when writing fails.
     */
    void onSaveAs(ActionEvent e)
    {
        save(true);
        bringToFrontLater();
    }

    /**
     * Same as onSaveAs but writes to the current file, with saveAs false; the result is likewise
     * ignored.
     */
    void onSave(ActionEvent e)
    {
        save(false);
        bringToFrontLater();
    }

    void onDownKey(KeyEvent ke)
    {}

    void onUpKey(KeyEvent ke)
    {}

    void onTabKey(KeyEvent ke)
    {}

    void onDeleteKey(KeyEvent ke)
    {}

    void onEscapeKey(KeyEvent ke)
    {}

    void onEnterKey(KeyEvent ke)
    {}

    /**
     * Deferred through the event queue so the dialog comes to the front after the current action
     * handler has returned.
     */
    void bringToFrontLater()
    {
        // Bring to front on Dispatch thread later
        SwingUtilities.invokeLater(new DialogBringToFront(this));
    }

    /**
     * Loops until a module is fully opened or openOrSaveFile returns false, and returns true only
     * in the first case. If any step after a successful read throws, the user is told and the loop
     * retries with a null name. For example, the constructor's name "a" fails in setModelerInfo,
     * so the next pass calls openOrSaveFile(false, null), and a false result ends the loop with
     * false.
     */
    boolean tryOpen(String fileName)
    {
        boolean isOk = false;
        boolean doContinue = true;
        while (!isOk && doContinue)
        {
            if (modelerInfo.openOrSaveFile(false, fileName))
            {
                try
                {
                    modelerInfo.setTitle();
                    dataModelerPanel.setModelerInfo(modelerInfo);
                    if (addQueryOnOpen)
                    {
                        modelerInfo.getPanelQueries().addQuery();
                    }
                    isOk = true;
                }
                catch (Exception e)
                {
                    JOptionPane.showMessageDialog(modelerInfo.getFrame(), Strings.format(Messages.
                        getString(65),
                        modelerInfo.getFileName()), Messages.getString(168),
                                                  JOptionPane.INFORMATION_MESSAGE);
                    // A named file would fail the same way again, so the chooser is offered next.
                    fileName = null;
                }
            }
            else
            {
                doContinue = false;
            }
        }
        return isOk;
    }

    /**
     * Opening is offered only after any unsaved changes are dealt with; tryOpen's result is
     * ignored because a failed open leaves the current module in place.
     */
    void onOpen(ActionEvent e)
    {
        boolean doIt = confirmSave(false);
        if (doIt)
        {
            tryOpen(null);
        }
    }

    /**
     * A new module replaces the current one only after confirmSave allows it.
     */
    void onNew(ActionEvent e)
    {
        boolean doIt = confirmSave(false);
        if (doIt)
        {
            modelerInfo.newFile();
        }
    }

    /**
     * Runs when the window first opens. The cast requires the field picker to be an ExplorerBean.
     */
    void checkDatabases()
    {
        DatabaseInfo[] dbs = null;
        int dbCount;
        dbs = ( (ExplorerBean) modelerInfo.getFieldPickerComponent()).getDatabases();
        dbCount = dbs.length;
        // && binds tighter than ||, so the prompt shows for zero databases, or for exactly one
        // that isIncompleteDatabaseTutorial; with two or more, nothing happens.
        if (dbCount == 0 ||
            dbCount == 1 && DatabaseInfo.isIncompleteDatabaseTutorial(dbs[0]))
        {
            String[] buttonLabels = new String[]
            {
                Messages.getString(7),
                Messages.getString(40)
            };

            // showOptionDialog returns the index of the chosen label. YES_OPTION is 0, so only the
            // first label (message 7) starts newURL; the second label or closing the prompt does
            // nothing.
            if (JOptionPane.showOptionDialog(modelerInfo.getFrame(), DBUtilities.getWrappedText(
                Messages.
                getString(112)),
                Messages.getString(11), JOptionPane.YES_NO_OPTION,
                                             JOptionPane.QUESTION_MESSAGE, null, buttonLabels,
                                             null) ==
                JOptionPane.YES_OPTION)
            {
                modelerInfo.getFieldPickerComponent().newURL();
            }
        }
    }

    /**
     * Intercepts closing so unsaved work can be kept: when saveAll returns false, the default
     * close handling is never reached and the dialog stays up.
     */
    protected void processWindowEvent(WindowEvent evt)
    {
        boolean doContinue = true;
        if (evt.getID() == WindowEvent.WINDOW_CLOSING)
        {
            if (!saveAll())
            {
                doContinue = false;
            }
        }
        else if (evt.getID() == WindowEvent.WINDOW_OPENED)
        {
            // A proportional divider location depends on the split pane's current size, which is
            // only set once the window has opened.
            dataModelerPanel.splitPane.setDividerLocation(.35);
            checkDatabases();
        }

        if (doContinue)
        {
            super.processWindowEvent(evt);
        }
    }

    /**
     * The order matters. The ITS preference is saved while useItsItem still exists, listeners are
     * removed before their fields are nulled, and the tree listener is removed while modelerInfo
     * can still reach the explorer. Only then is modelerInfo shut down and nulled, and the dialog
     * disposed.
     */
    private void cleanup()
    {
        Preferences.useITS.setBoolean(useItsItem.isSelected());
        setVisible(false);
        if (getJMenuBar() != null)
        {
            JMenuBar menuBar = getJMenuBar();
            for (int i = menuBar.getMenuCount() - 1; i >= 0; i--)
            {
                menuBar.remove(menuBar.getMenu(i));
            }
            setJMenuBar(null);
        }
        ;
        // Clears the menuBar field, which is separate from the local menuBar used in the block
        // above.
        menuBar = null;
        addUrlItem.removeActionListener(newUrlListener);
        connectItem.removeActionListener(connectListener);
        closeConnectionItem.removeActionListener(closeConnectionListener);
        newItem.removeActionListener(newListener);
        saveItem.removeActionListener(saveListener);
        saveAsItem.removeActionListener(saveAsListener);
        exitItem.removeActionListener(saveAllListener);
        editItem.removeActionListener(editListener);
        helpTopicsItem.removeActionListener(helpListener);
        optionsItem.removeActionListener(optionsListener);
        getContentPane().removeAll();
        toolBar.remove(addQueryButton);
        toolBar.remove(removeQueryButton);
        toolBar.remove(addLinkButton);
        toolBar.remove(removeLinkButton);
        toolBar = null;

        newUrlListener = null;
        connectListener = null;
        closeConnectionListener = null;
        newListener = null;
        saveListener = null;
        saveAsListener = null;
        saveAllListener = null;
        editListener = null;
        helpListener = null;
        optionsListener = null;
        addQueryButton = null;
        removeQueryButton = null;
        addLinkButton = null;
        removeLinkButton = null;
        addQueryAction = null;
        removeQueryAction = null;
        addLinkAction = null;
        removeLinkAction = null;
        ( (ExplorerBean) modelerInfo.getFieldPickerComponent()).getTree().removeTreeSelectionListener(
            this);

        // After shutDown, modelerInfo is null, so updateMenuState, the on* forwarders and
        // confirmSave would all throw if called again.
        modelerInfo.shutDown();
        modelerInfo = null;

        removeAll();
        dataModelerPanel = null;
        dispose();
    }

    /**
     * Walks up from this dialog's own parent rather than from c, returning the first Frame found
     * and otherwise the active Browser.
     */
    Frame findFrame(Component c)
    {
        for (Component parent = getParent(); parent != null; parent = parent.getParent())
        {
            if (parent instanceof Frame)
            {
                return (Frame) parent;
            }
        }

        return Browser.getActiveBrowser();
    }

    /**
     * Gate for allowITS: while false, allowITS forces allowITSValue to false.
     */
    static boolean itsChecked = false;

    /**
     * initComponents uses this to decide whether the ITS menu is built, and showOptions passes it
     * to the options dialog.
     */
    public static boolean allowITS()
    {
        if (itsChecked == false)
        {
            allowITSValue = false;
        }
        return allowITSValue;
    }

    /**
     * Kept as fields so cleanup can remove exactly the instances that initComponents added.
     */
    ActionListener
        optionsListener,
        helpListener,
        editListener,
        saveAllListener,
        newUrlListener,
        saveListener,
        saveAsListener,
        closeConnectionListener,
        connectListener,
        newListener;

    /**
     * Each action backs both a Query menu item and a toolbar button, so the enable* methods below
     * switch both at once.
     */
    Action
        removeQueryAction,
        addQueryAction,
        removeLinkAction,
        addLinkAction;

    /**
     * The toolbar buttons returned by toolBar.add; cleanup removes them from the toolbar and nulls
     * them.
     */
    JButton removeQueryButton,
        addQueryButton, removeLinkButton, addLinkButton;

    JMenuItem optionsItem = new JMenuItem();

    JMenu viewMenu = new JMenu();

    /**
     * Initialised from Preferences.useITS in initComponents and written back to it in cleanup.
     */
    JCheckBoxMenuItem useItsItem = new JCheckBoxMenuItem();

    JMenuItem editItem = new JMenuItem();

    JMenu itsMenu = new JMenu(), queryMenu = new JMenu();

    JMenuItem helpTopicsItem = new JMenuItem();

    JMenu helpMenu = new JMenu();

    JMenuItem closeConnectionItem = new JMenuItem();

    JMenu databaseMenu = new JMenu();

    JMenuItem connectItem = new JMenuItem(), addUrlItem = new JMenuItem(), exitItem = new JMenuItem(),
        saveAsItem = new JMenuItem(), saveItem = new JMenuItem(),
        newItem = new JMenuItem();

    JMenu fileMenu = new JMenu();

    JMenuBar menuBar = new JMenuBar();

    JToolBar toolBar = new JToolBar();

    BorderLayout borderLayout = new BorderLayout();

    /**
     * Open Connection is enabled only for a closed database and Add Connection URL only for an open
     * one; both are disabled when the first selected node is not a DatabaseInfo.
     */
    void updateMenuState()
    {
        boolean valid = false;
        boolean isOpen = false;
        Object[] objectList = ( (ExplorerBean) modelerInfo.getFieldPickerComponent()).
            getSelectedObjects();
        // Only the first selected object counts, and a null or empty selection takes the disabled
        // branch. closeConnectionItem is never changed here.
        if (objectList != null && objectList.length > 0 && objectList[0] instanceof DatabaseInfo)
        {
            valid = true;
            isOpen = ( (DatabaseInfo) objectList[0]).isOpen();
        }
        if (valid)
        {
            connectItem.setEnabled(! (isOpen));
            addUrlItem.setEnabled(isOpen);
        }
        else
        {
            connectItem.setEnabled(false);
            addUrlItem.setEnabled(false);
        }
    }

    /**
     * Registered on the explorer tree in the constructor and removed in cleanup, so each selection
     * change refreshes the Database menu.
     */
    public void valueChanged(TreeSelectionEvent e)
    {
        updateMenuState();
    }

    /**
     * Returns true only when writeFile reports success, which also clears the dirty flag. A false
     * result or an exception leaves the module dirty, and confirmSave then refuses to continue.
     * The cursor is reset after the try block, so both outcomes restore it.
     */
    public boolean save(boolean saveAs)
    {
        boolean returnVal = false;
        try
        {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            if (modelerInfo.writeFile(saveAs))
            {
                modelerInfo.setDirty(false);
                returnVal = true;
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        return returnVal;
    }

    public JCheckBoxMenuItem getUseITS()
    {
        return useItsItem;
    }

    /**
     * This setter and the ones below are driven from outside the dialog and require initComponents
     * to have created the items and actions.
     */
    public void enableEditTransactions(boolean enabled)
    {
        editItem.setEnabled(enabled);
    }

    public void enableRemoveLink(boolean enabled)
    {
        removeLinkAction.setEnabled(enabled);
    }

    public void enableLink(boolean enabled)
    {
        addLinkAction.setEnabled(enabled);
    }

    public void enableRemoveQuery(boolean enabled)
    {
        removeQueryAction.setEnabled(enabled);
    }

    public void enableAddQuery(boolean enabled)
    {
        addQueryAction.setEnabled(enabled);
    }

    /**
     * Builds all menus, the toolbar and the actions. The constructor catches and prints any
     * exception from here, so a failure leaves a partly built dialog.
     */
    void initComponents() throws Exception
    {
        toolBar.setFloatable(false);
        setJMenuBar(menuBar);
        ImageIcon gif = new ImageIcon(getClass().getResource("image/openFile.gif"));
        new DataModelerDialogOpenAction(this, "", gif);
        addLinkAction = new DataModelerDialogAddLinkAction(this, "",
            new ImageIcon(getClass().getResource("image/addLink.gif")));
        removeLinkAction = new DataModelerDialogRemoveLinkAction(this, "",
            new ImageIcon(getClass().getResource("image/removeLink.gif")));
        addQueryAction = new DataModelerDialogAddQueryAction(this, "",
            new ImageIcon(getClass().getResource("image/addQuery.gif")));
        removeQueryAction = new DataModelerDialogRemoveQueryAction(this, "",
            new ImageIcon(getClass().getResource("image/removeQuery.gif")));

        fileMenu.setText(Messages.getString(82));
        fileMenu.setMnemonic(Messages.getString(83).charAt(0));

        newItem.setText(Messages.getString(88));
        newItem.setMnemonic(Messages.getString(89).charAt(0));

        saveItem.setText(Messages.getString(100));
        saveItem.setMnemonic(Messages.getString(103).
                                charAt(0));

        saveAsItem.setText(Messages.getString(101));
        saveAsItem.setMnemonic(Messages.getString(102).
                               charAt(0));

        exitItem.setText(Messages.getString(80));
        exitItem.setMnemonic(Messages.getString(81).charAt(0));

        databaseMenu.setText(Messages.getString(76));
        databaseMenu.setMnemonic(Messages.getString(77).charAt(0));

        addUrlItem.setText(Messages.getString(70));
        addUrlItem.setMnemonic(Messages.getString(71).
                               charAt(0));
        newUrlListener = new DataModelerDialogNewUrlListener(this);
        addUrlItem.addActionListener(newUrlListener);

        connectItem.setText(Messages.getString(90));
        connectItem.setMnemonic(Messages.getString(91).
                                charAt(0));
        connectListener = new DataModelerDialogOpenConnectionListener(this);
        connectItem.addActionListener(connectListener);

        closeConnectionItem.setText(Messages.getString(72));
        closeConnectionItem.setMnemonic(Messages.getString(73).charAt(0));
        closeConnectionListener = new DataModelerDialogCloseConnectionListener(this);
        closeConnectionItem.addActionListener(closeConnectionListener);

        helpMenu.setText(Messages.getString(84));
        helpMenu.setMnemonic(Messages.getString(85).charAt(0));

        helpTopicsItem.setText(Messages.getString(74));
        helpTopicsItem.setMnemonic(Messages.getString(75).
                              charAt(0));

        queryMenu.setText(Messages.getString(94));
        queryMenu.setMnemonic(Messages.getString(95).charAt(0));

        itsMenu.setText(Messages.getString(104));
        itsMenu.setMnemonic(Messages.getString(105).charAt(0));

        editItem.setText(Messages.getString(78));
        editItem.setMnemonic(Messages.getString(79).charAt(0));

        useItsItem.setText(Messages.getString(106));
        useItsItem.setMnemonic(Messages.getString(107).charAt(0));
        useItsItem.setSelected(Preferences.useITS.getBoolean());

        viewMenu.setText(Messages.getString(108));
        viewMenu.setMnemonic(Messages.getString(109).charAt(0));

        optionsItem.setText(Messages.getString(92));
        optionsItem.setMnemonic(Messages.getString(93).charAt(0));

        newListener = new DataModelerDialogNewListener(this);
        newItem.addActionListener(newListener);
        saveListener = new DataModelerDialogSaveListener(this);
        saveItem.addActionListener(saveListener);
        saveAsListener = new DataModelerDialogSaveAsListener(this);
        saveAsItem.addActionListener(saveAsListener);
        saveAllListener = new DataModelerDialogSaveAllListener(this);
        exitItem.addActionListener(saveAllListener);
        editListener = new DataModelerDialogEditListener(this);
        editItem.addActionListener(editListener);
        getContentPane().setLayout(borderLayout);
        getContentPane().add(toolBar, BorderLayout.NORTH);
        getContentPane().add(dataModelerPanel, BorderLayout.CENTER);
        menuBar.add(fileMenu);
        fileMenu.add(saveItem);
        fileMenu.addSeparator();
        fileMenu.add(exitItem);
        menuBar.add(queryMenu);

        // JMenu.add(Action) returns the new menu item; its icon is removed so the menu shows text
        // only. The toolbar button for the same action keeps the icon, because the action's own
        // name is empty, and reuses the menu text as its tooltip.
        AbstractButton button = queryMenu.add(addQueryAction);
        button.setText(Messages.getString(68));
        button.setMnemonic(Messages.getString(69).charAt(0));
        button.setIcon(null);
        addQueryButton = toolBar.add(addQueryAction);
        addQueryButton.setPressedIcon(new ImageIcon(getClass().getResource(
            "image/addQueryPressed.gif")));
        addQueryButton.setRolloverIcon(new ImageIcon(getClass().getResource(
            "image/addQueryRollover.gif")));
        addQueryButton.setBorderPainted(false);
        addQueryButton.setFocusPainted(false);
        addQueryButton.setRequestFocusEnabled(false);
        addQueryButton.setToolTipText(Messages.getString(68));

        AbstractButton button1 = queryMenu.add(removeQueryAction);
        button1.setText(Messages.getString(98));
        button1.setMnemonic(Messages.getString(99).charAt(0));
        button1.setIcon(null);
        removeQueryButton = toolBar.add(removeQueryAction);
        removeQueryButton.setPressedIcon(new ImageIcon(getClass().getResource(
            "image/removeQueryPressed.gif")));
        removeQueryButton.setRolloverIcon(new ImageIcon(getClass().getResource(
            "image/removeQueryRollover.gif")));
        removeQueryButton.setBorderPainted(false);
        removeQueryButton.setFocusPainted(false);
        removeQueryButton.setRequestFocusEnabled(false);
        removeQueryButton.setToolTipText(Messages.getString(98));

        queryMenu.addSeparator();

        AbstractButton button2 = queryMenu.add(addLinkAction);
        button2.setText(Messages.getString(86));
        button2.setMnemonic(Messages.getString(87).charAt(0));
        button2.setIcon(null);
        addLinkButton = toolBar.add(addLinkAction);
        addLinkButton.setPressedIcon(new ImageIcon(getClass().getResource(
            "image/addLinkPressed.gif")));
        addLinkButton.setRolloverIcon(new ImageIcon(getClass().getResource(
            "image/addLinkRollover.gif")));
        addLinkButton.setBorderPainted(false);
        addLinkButton.setFocusPainted(false);
        addLinkButton.setRequestFocusEnabled(false);
        addLinkButton.setToolTipText(Messages.getString(86));

        AbstractButton button3 = queryMenu.add(removeLinkAction);

        button3.setText(Messages.getString(96));
        button3.setMnemonic(Messages.getString(97).charAt(0));
        button3.setIcon(null);
        removeLinkButton = toolBar.add(removeLinkAction);
        helpMenu.addKeyListener(new DataModelerDialogDownKeyListener(this));
        databaseMenu.addKeyListener(new DataModelerDialogUpKeyListener(this));
        itsMenu.addKeyListener(new DataModelerDialogTabKeyListener(this));
        viewMenu.addKeyListener(new DataModelerDialogDeleteKeyListener(this));
        queryMenu.addKeyListener(new DataModelerDialogEscapeKeyListener(this));
        fileMenu.addKeyListener(new DataModelerDialogEnterKeyListener(this));
        helpListener = new DataModelerDialogHelpListener(this);
        helpTopicsItem.addActionListener(helpListener);
        removeLinkButton.setPressedIcon(new ImageIcon(getClass().getResource(
            "image/removeLinkPressed.gif")));
        removeLinkButton.setRolloverIcon(new ImageIcon(getClass().getResource(
            "image/removeLinkRollover.gif")));
        removeLinkButton.setBorderPainted(false);
        removeLinkButton.setFocusPainted(false);
        removeLinkButton.setRequestFocusEnabled(false);
        removeLinkButton.setToolTipText(Messages.getString(96));

        menuBar.add(viewMenu);
        viewMenu.add(optionsItem);
        optionsListener = new DataModelerDialogOptionsListener(this);
        optionsItem.addActionListener(optionsListener);

        // The ITS menu, holding editItem and useItsItem, is added only when allowITS is true;
        // otherwise those items are never shown.
        if (allowITS())
        {
            menuBar.add(itsMenu);
            itsMenu.add(editItem);
            itsMenu.add(useItsItem);
        }
        menuBar.add(databaseMenu);

        databaseMenu.add(addUrlItem);
        databaseMenu.add(connectItem);
        databaseMenu.add(closeConnectionItem);
        menuBar.add(helpMenu);
        helpMenu.add(helpTopicsItem);
    }

    /**
     * Constructor
     * @param browser       Top frame/browser parent
     * @param openName      Module-file to open
     * @param idlStatus     IDL Enabled flag
     * @param addQuery      If true, add a query when a module-file is opened
     * @param fileName      File name to use when no module-file is opened
     * @throws Exception
     */
    public DataModelerDialog(Browser browser, String openName, boolean idlStatus, boolean addQuery,
                             String fileName) throws Exception
    {
        // Modal, with the browser as owner.
        super(browser, Messages.getString(158), true);
        goodIdl = idlStatus;
        addQueryOnOpen = addQuery;
        try
        {
            initComponents();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Created after initComponents, so menu construction does not depend on it. The browser
        // serves as both its browser and its frame.
        modelerInfo = new DataModelerInfo();

        modelerInfo.setBrowser(browser);
        modelerInfo.setFrame(browser);
        modelerInfo.setDataModelerDialog(this);

        dataModelerPanel.setModelerInfo(modelerInfo);

        setResizable(true);
        DBExceptionHandler.getInstance().setAllowExit(false);

        // Centred from the packed size; for example, a 1280x1024 screen and a preferred size of
        // 800x600 give a location of (240, 212).
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        pack();
        Dimension frameSize = getPreferredSize();
        setLocation( (screenSize.width - frameSize.width) / 2,
                    (screenSize.height - frameSize.height) / 2);
        ( (ExplorerBean) modelerInfo.getFieldPickerComponent()).getTree().addTreeSelectionListener(
            this);

        // A fresh module is always set up first. If openName fails, the dialog is disposed before
        // being shown, and the caller still gets the constructed object.
        modelerInfo.newFile();
        if (openName != null)
        {
            boolean status = tryOpen(openName);
            if (!status)
            {
                dispose();
                return;
            }
            else
            {
                // An opened module whose query list is empty gets one query added, so the user
                // starts with something to edit.
                boolean dontAdd = modelerInfo.getQueryInfoList().size() > 0;
                if (!dontAdd)
                {
                    modelerInfo.getPanelQueries().addQuery();
                }
            }
        }
        else if ((fileName != null))
        {
            // fileName is used only when no module is opened; it names the new module and sets the
            // title without reading any file.
            modelerInfo.setFileName(fileName);
            modelerInfo.setTitle();
        }

            dataModelerPanel.setRootPane(getRootPane());

        ( (ExplorerBean) modelerInfo.getFieldPickerComponent()).getTree().requestFocus();
        // show on a modal dialog blocks, so the constructor returns only after the dialog has been
        // hidden, normally by cleanup.
        show();
    }
}
