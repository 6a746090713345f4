/*
 * Shows a StorageDataSet in an editable table so the user can enter parameter values, then reports
 * how it was closed. Every column posts its row as soon as it changes. OK first pushes any cell
 * still being edited into the data set, and the caller reads isOK after the modal dialog returns.
 * removeListeners detaches the column listeners that buildUi attached.
 */
package com.borland.jbuilder.wizard.datamodeler;

import com.borland.dbswing.JdbTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;
import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;

public class GetParametersDialog extends DefaultDialog implements ColumnChangeListener
{
    JdbTable table;

    JScrollPane scrollPane;

    JButton helpButton,
        cancelButton,
        okButton;

    JPanel contentPanel = new JPanel();

    JPanel buttonPanel;

    BorderLayout layout;

    /**
     * Set only by onOk; it stays false for Cancel or a window close.
     */
    boolean okPressed = false;

    void onHelp(ActionEvent e)
    {
        JBuilderHelp.TOPIC_DDataModelerSpecifyParams.show(this);
    }

    void onCancel(ActionEvent e)
    {
        okPressed = false;
        this.dispose();
    }

    void onOk(ActionEvent e)
    {
        try
        {
            // Ends any in-progress cell edit so the typed value reaches the data set before the
            // dialog closes; a failure here is ignored and OK still closes.
            table.editingStopped(new ChangeEvent(this));
        }
        catch (Exception exception)
        {}
        okPressed = true;
        this.dispose();
    }

    /**
     * Reads the dataSet field, so the constructor assigns it first. The scroll pane keeps its
     * preferred width but is fixed at 100 pixels high.
     */
    void buildUi() throws Exception
    {
        Dimension d = scrollPane.getPreferredSize();
        scrollPane.setPreferredSize(new Dimension( (int) d.getWidth(), 100));
        contentPanel.setLayout(layout);
        okButton.setText(Messages.getString(114));
        okButton.addActionListener(new GetParametersDialogActionListener(this));
        cancelButton.setText(Messages.getString(20));
        cancelButton.addActionListener(new GetParametersDialogCancelListener(this));
        helpButton.setText(Messages.getString(62));
        helpButton.addActionListener(new GetParametersDialogHelpListener(this));

        for (int i = 0; i < dataSet.getColumns().length; i++)
        {
            dataSet.getColumns()[i].addColumnChangeListener(this);
        }
        table.setDataSet(dataSet);

        getContentPane().add(contentPanel);
        contentPanel.add(buttonPanel, BorderLayout.SOUTH);
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(helpButton);
        contentPanel.add(scrollPane, BorderLayout.CENTER);
        scrollPane.getViewport().add(table);
        setDefaultButton(okButton);
        setCancelButton(cancelButton);
        setHelpButton(helpButton);
    }

    /**
     * Skips the work when no data set was given.
     */
    void removeListeners()
    {
        // Remove all column change listeners
        if (dataSet != null)
        {
            for (int i = 0; i < dataSet.getColumns().length; i++)
            {
                dataSet.getColumns()[i].removeColumnChangeListener(this);
            }
        }
    }

    /**
     * Posts the current row on every column change, so each edited value is stored at once rather
     * than at dialog close.
     */
    public void changed(DataSet dataSet, Column column, Variant variant) throws DataSetException
    {
        dataSet.post();
    }

    StorageDataSet dataSet;

    /**
     * Accepts every value.
     */
    public void validate(DataSet dataSet, Column column, Variant variant) throws Exception,
        DataSetException
    {
    }

    public boolean isOK()
    {
        return okPressed;
    }

    public GetParametersDialog(Frame frame, StorageDataSet dataSet)
    {
        super(frame, Messages.getString(151), true);
        buttonPanel = new ButtonStrip();
        okButton = new JButton();
        cancelButton = new JButton();
        helpButton = new JButton();
        scrollPane = new JScrollPane();
        table = new JdbTable();
        layout = new BorderLayout();

        try
        {
            // Assigned before buildUi, which adds listeners to the data set's columns and binds
            // the table to it. Any exception is printed and the dialog is still packed and usable.
            this.dataSet = dataSet;
            buildUi();
            this.pack();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

}
