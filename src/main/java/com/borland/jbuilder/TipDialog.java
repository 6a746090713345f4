/*
 * Shows a "tip of the day" dialog with previous, next and close buttons and a show-at-launch
 * checkbox. loadTipUrls collects the tip files for the running edition and shuffles them with a
 * seed kept in a global property. Because the last shown index is stored as well, each opening
 * continues the same fixed order where the previous one stopped. Each tip file holds a title on
 * its first line and HTML after it. The dialog's listener classes call back through the static
 * refreshIconFor and showAdjacentTipFor helpers.
 */
package com.borland.jbuilder;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.GlobalIntegerProperty;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.text.html.HTMLEditorKit;

public class TipDialog
extends DefaultDialog {
    private Icon onIcon = Icons.getIcon(TipDialog.class, "lightbulb-on.gif");
    private Icon offIcon = Icons.getIcon(TipDialog.class, "lightbulb-off.gif");
    private JLabel iconLabel = new JLabel();
    private JPanel iconPanel = new JPanel(new BorderLayout());
    private JLabel titleLabel = new JLabel();
    private JEditorPane tipPane = new JEditorPane();
    private JScrollPane scrollPane = new JScrollPane(this.tipPane);
    private JCheckBox showAtLaunchCheckBox = new JCheckBox(StringTable.get(220));
    private JButton previousButton = new JButton(StringTable.get(200));
    private JButton nextButton = new JButton(StringTable.get(194));
    private JButton closeButton = new JButton(StringTable.get(104));
    /**
     * Shuffled tip files. The constructor reads from them at once, so the array must hold at least
     * one entry.
     */
    private Url[] tips;
    private static final GlobalBooleanProperty showAtLaunchProperty = new GlobalBooleanProperty("Tips", "ShowAtLaunch", true);
    /**
     * -1 means no tip shown yet, so the first forward step lands on index 0.
     */
    private static final GlobalIntegerProperty lastTipIndexProperty = new GlobalIntegerProperty("Tips", "LastTipIndex", -1);
    /**
     * -1 marks the seed as unset, which is why a generated seed is never -1.
     */
    private static final GlobalIntegerProperty shuffleSeedProperty = new GlobalIntegerProperty("Tips", "ShuffleSeed", -1);

    // Used by the dialog's listeners
    static void refreshIconFor(TipDialog dialog) {
        dialog.refreshIcon();
    }

    // Used by the dialog's listeners
    static void showAdjacentTipFor(TipDialog dialog, boolean forward) {
        dialog.showAdjacentTip(forward);
    }

    /**
     * Runs the launch tip on its own with no owner window, then exits the VM.
     */
    public static void main(String[] args) {
        TipDialog.showLaunchTip(null);
        System.exit(0);
    }

    /**
     * No dialog is built when no tips are found. The checkbox state is saved to the property only
     * after show returns.
     */
    public static void showTip(Component component) {
        Url[] urls = TipDialog.loadTipUrls();
        if (urls != null && urls.length != 0) {
            TipDialog tipDialog = new TipDialog(component, urls);
            tipDialog.show();
            tipDialog.dispose();
            showAtLaunchProperty.setBoolean(tipDialog.showAtLaunchCheckBox.isSelected());
        }
    }

    public static void showLaunchTip(Component component) {
        // Skipped when the notip option is present or the user turned off the show-at-launch
        // checkbox.
        if (JBuilderCore.getOption("notip") == null && showAtLaunchProperty.getBoolean()) {
            TipDialog.showTip(component);
        }
    }

    private static Url[] loadTipUrls() {
        Url url;
        Url installRoot = PropertyManager.getInstallRootUrl();
        Url tipsDir = installRoot.getRelativeUrl("doc/ui/tips");
        // When the tips folder is missing on disk, the fallback path under doc/jb_ui.jar is used.
        if (!VFS.isDirectory(tipsDir)) {
            tipsDir = installRoot.getRelativeUrl("doc/jb_ui.jar]/ui/tips");
        }
        boolean entEnabled = JBuilderInfo.isEntEnabled();
        // Exactly one of enterprise, pro (pro without enterprise) or foundation (neither) applies.
        int proEdition = !entEnabled && JBuilderInfo.isProEnabled() ? 1 : 0;
        int foundationEdition = proEdition == 0 && !entEnabled ? 1 : 0;
        ArrayList arrayList = new ArrayList();
        Url[] children = VFS.getChildren(tipsDir, VFS.FILTER_FILES);
        for (int i = 0; i < children.length; ++i) {
            url = children[i];
            // The name is lower-cased, so the prefixes below match whatever the file's case.
            String name = url.getName().toLowerCase();
            // Skip tips that belong to another edition
            if (name.startsWith("only_fnd_") && foundationEdition == 0 || name.startsWith("only_pro_") && proEdition == 0 || name.startsWith("pro_") && foundationEdition != 0 || name.startsWith("ent_") && !entEnabled) continue;
            arrayList.add(url);
        }
        Url[] urls = (Url[]) arrayList.toArray(new Url[arrayList.size()]);
        // Sorting first makes the shuffle depend only on the file set and seed, not on the order
        // of the directory listing.
        Arrays.sort(urls);
        Random random = new Random();
        // The seed is made once and then stored, so every later run gets the same order.
        int seed = shuffleSeedProperty.getInteger();
        if (seed == -1) {
            do {
                seed = random.nextInt();
            } while (seed == -1);
            shuffleSeedProperty.setInteger(seed);
        }
        random = new Random(seed);
        // Each position is swapped with one chosen from the whole array, so a given seed and file
        // set always produce the same permutation.
        for (int i = 0; i < urls.length; ++i) {
            int swapIndex = random.nextInt(urls.length);
            url = urls[i];
            urls[i] = urls[swapIndex];
            urls[swapIndex] = url;
        }
        return urls;
    }

    private void showAdjacentTip(boolean forward) {
        // The index wraps at both ends, e.g. with 5 tips, forward from 4 gives 0 and back from 0
        // gives 4. A stored index past a smaller tip set also falls back to 0.
        int index = lastTipIndexProperty.getInteger() + (forward ? 1 : -1);
        if (index < 0) {
            index = this.tips.length - 1;
        }
        if (index >= this.tips.length) {
            index = 0;
        }
        try {
            this.tipPane.setEditorKit(new HTMLEditorKit());
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(VFS.getInputStream(this.tips[index])));
            // The first line is the title. The remaining lines are joined with no separator into
            // the HTML pane.
            this.titleLabel.setText(Strings.decode(bufferedReader.readLine()));
            StringBuffer stringBuffer = new StringBuffer();
            while (true) {
                String line;
                if ((line = bufferedReader.readLine()) == null) {
                    bufferedReader.close();
                    this.tipPane.setText(stringBuffer.toString());
                    // Moving the caret to 0 shows the tip from its top.
                    this.tipPane.setCaretPosition(0);
                    break;
                }
                stringBuffer.append(Strings.decode(line));
            }
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
        }
        // The index is stored even if reading failed, so the next step still moves on.
        lastTipIndexProperty.setInteger(index);
        Dimension dimension = this.getPreferredSize();
        // The dialog grows to fit a larger tip but is never shrunk.
        if (this.getWidth() < dimension.width || this.getHeight() < dimension.height) {
            this.pack();
        }
    }

    /**
     * Lit bulb when tips are set to show at launch, unlit otherwise.
     */
    private void refreshIcon() {
        this.iconLabel.setIcon(this.showAtLaunchCheckBox.isSelected() ? this.onIcon : this.offIcon);
    }

    /**
     * The icon fills the left column down three rows. Title, text and checkbox span the three
     * right columns, and the three buttons share the bottom row. The previous button takes the
     * spare width and is anchored east, which pushes all buttons right.
     */
    public TipDialog(Component component, Url[] urlArray) {
        super(component, StringTable.get(224), true);
        Font font = this.titleLabel.getFont();
        this.titleLabel.setFont(new Font(font.getName(), font.getStyle(), font.getSize() + 4));
        this.getContentPane().setLayout(new GridBagLayout());
        this.getContentPane().add((Component)this.iconPanel, new GridBagConstraints(0, 0, 1, 3, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.getContentPane().add((Component)this.titleLabel, new GridBagConstraints(1, 0, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 8, 8), 0, 0));
        this.getContentPane().add((Component)this.scrollPane, new GridBagConstraints(1, 1, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 8, 1, 8), 0, 0));
        this.getContentPane().add((Component)this.showAtLaunchCheckBox, new GridBagConstraints(1, 2, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 8, 8), 0, 0));
        this.getContentPane().add((Component)this.previousButton, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 8, 8, 8), 0, 0));
        this.getContentPane().add((Component)this.nextButton, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 8, 8), 0, 0));
        this.getContentPane().add((Component)this.closeButton, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 8), 0, 0));
        this.iconPanel.add((Component)this.iconLabel, "North");
        this.tipPane.setEditable(false);
        this.tipPane.setForeground(UIManager.getColor("ToolTip.foreground"));
        this.tipPane.setBackground(UIManager.getColor("ToolTip.background"));
        this.scrollPane.setPreferredSize(new Dimension(350, 150));
        // tips must be assigned before showAdjacentTip runs at the end of the constructor.
        this.tips = urlArray;
        this.showAtLaunchCheckBox.setSelected(showAtLaunchProperty.getBoolean());
        // Each mnemonic is the first character of its string-table entry.
        this.showAtLaunchCheckBox.setMnemonic(StringTable.get(221).charAt(0));
        this.previousButton.setMnemonic(StringTable.get(201).charAt(0));
        this.nextButton.setMnemonic(StringTable.get(195).charAt(0));
        this.previousButton.addActionListener(new TipDialogPreviousListener(this));
        this.nextButton.addActionListener(new TipDialogNextListener(this));
        this.closeButton.setMnemonic(StringTable.get(105).charAt(0));
        this.closeButton.addActionListener(new TipDialogCloseListener(this));
        this.showAtLaunchCheckBox.addChangeListener(new TipDialogCheckListener(this));
        this.showAdjacentTip(true);
        this.refreshIcon();
    }
}
