/*
 * Progress window built on a card layout with three panels: a fixed node-check message, a
 * processing-class line and a deploying-file line. Callers switch panels with showCard using the
 * key constants and change the value text with setProcessingClass and setDeployingFile. Each
 * update calls paintImmediately on the card panel, so new text shows while the caller keeps
 * running on the event thread instead of waiting for a queued repaint. Closing the window disposes
 * it.
 */
package com.borland.jbuilder.wizard.deployment;

import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

//
// progress Dialog
//
public class ProgressDialog extends DefaultDialog {

    private GridBagLayout deployingLayout;
    private GridBagLayout processingLayout;
    private GridBagLayout nodeLayout;

    private JLabel deployingValue;
    private JLabel deployingLabel;

    private JLabel processingValue;
    private JLabel processingLabel;

    private JLabel nodeLabel;

    private JPanel deployingPanel;
    private JPanel processingPanel;
    private JPanel nodePanel;

    private JPanel cardPanel;
    private CardLayout cardLayout = new CardLayout();

    /**
     * These keys must match the names given to the cards in initComponents; CardLayout does
     * nothing when shown an unknown name.
     */
    public static final String DEPLOYING_KEY = "Deploying";
    public static final String PROCESSING_KEY = "Processing";
    public static final String NODE_KEY = "Node";

    void setDeployingFile(String file) {
        this.deployingValue.setText(file);
        // Repaints the whole card panel synchronously, using its current size as the area.
        Dimension dim = cardPanel.getSize();
        this.cardPanel.paintImmediately(0, 0, dim.width, dim.height);
    }

    void setProcessingClass(String cls) {
        this.processingValue.setText(cls);
        Dimension dim = cardPanel.getSize();
        this.cardPanel.paintImmediately(0, 0, dim.width, dim.height);
    }

    void showCard(String card)
    {
        // Only the deploying card changes the title, and nothing resets it, so switching back to
        // another card keeps "Deploying Files".
        if (card.equals( DEPLOYING_KEY))
            this.setTitle(ResourceStrings.getString(21));
        cardLayout.show(cardPanel,card);
        Dimension dim = cardPanel.getSize();
        cardPanel.paintImmediately(0, 0, dim.width, dim.height);
    }

    public Dimension getPreferredSize()
    {
        // Only the height is taken from the layout.
        Dimension defaultSize = super.getPreferredSize();

        // fixed width so long names fit
        return (new Dimension(420, defaultSize.height));
    }

  ProgressDialog(Component parent) {
    super(parent, ResourceStrings.getString(13), false, true);

    cardPanel = new JPanel();
    nodePanel = new JPanel();
    processingPanel = new JPanel();
    deployingPanel = new JPanel();
    nodeLabel = new JLabel(ResourceStrings.getString(14));
    processingLabel = new JLabel();
    processingValue = new JLabel();
    deployingLabel = new JLabel();
    deployingValue = new JLabel();
    nodeLayout = new GridBagLayout();
    processingLayout = new GridBagLayout();
    deployingLayout = new GridBagLayout();
    // Closing releases the window's resources instead of just hiding it.
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    try {
        initComponents();
        // pack runs after every card is added; CardLayout sizes the panel to the largest card, so
        // switching cards does not resize the window.
        pack();
    }
    catch(Exception ex) { ex.printStackTrace(); }
  }

  private void initComponents() throws Exception {
    this.getContentPane().setLayout(new BorderLayout());
    this.getContentPane().add(cardPanel, BorderLayout.CENTER);
    cardPanel.setLayout(cardLayout);
    nodePanel.setLayout(nodeLayout);
    processingPanel.setLayout(processingLayout);
    deployingPanel.setLayout(deployingLayout);

    processingLabel.setText(ResourceStrings.getString(53));
    processingValue.setText("com.borland.jbuilder.wizard.deployment.BogusClass.class");
    deployingLabel.setText(ResourceStrings.getString(20));
    deployingValue.setText("com.borland.jbuilder.wizard.deployment.BogusClass.class");
    // The node message stretches across the row, whereas in the other two panels the caption keeps
    // its natural width and the value label takes all extra width (weightx 1.0).
    nodePanel.add(nodeLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
             new Insets(6, 6, 6, 6), 0, 0));

    processingPanel.add(processingLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
             new Insets(6, 6, 6, 6), 0, 0));
    processingPanel.add(processingValue, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
             new Insets(6, 0, 6, 6), 0, 0));

    deployingPanel.add(deployingLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
             new Insets(6, 6, 6, 6), 0, 0));
    deployingPanel.add(deployingValue, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
             new Insets(6, 0, 6, 6), 0, 0));

    // The first card added is the one CardLayout shows at first, so the dialog opens on the
    // node-check message.
    cardPanel.add(nodePanel, NODE_KEY);
    cardPanel.add(processingPanel, PROCESSING_KEY);
    cardPanel.add(deployingPanel, DEPLOYING_KEY);
  }
}
