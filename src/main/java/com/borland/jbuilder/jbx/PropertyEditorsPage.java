/*
 * A tab page listing a bean's property editors, with buttons that open NewEditorDialog or
 * CustomEditorDialog for the bean passed to initialize. Both buttons are enabled only if
 * JBuilderInfo.isProEnabled() is true when the layout is built. The list model comes from the
 * bean, so the page shows whatever getPropertyEditors returns.
 */
package com.borland.jbuilder.jbx;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ui.ButtonStrip;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

class PropertyEditorsPage extends JPanel implements ActionListener {

	private JLabel descriptionLabel;
	private JList propertyList;
	private JButton advancedButton;
	private JButton newEditorButton = new JButton();

	private EjbGeneratorContext bean;

	public PropertyEditorsPage() {

			advancedButton = new JButton();
			propertyList = new JList();
			descriptionLabel = new JLabel();

			// A layout failure is printed and swallowed, so the page may be left partly built
			// rather than the constructor throwing.
			try {
				buildLayout();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
	}

	/**
	 * The dialogs receive the current bean, which stays null until initialize has been called.
	 * NewEditorDialog is constructed modal.
	 */
	public void actionPerformed(ActionEvent e) {

		if (e.getSource() == newEditorButton) {
			NewEditorDialog dlg = new NewEditorDialog(this, bean);
			dlg.show();
		}
		else
		if (e.getSource() == advancedButton) {
			CustomEditorDialog dlg = new CustomEditorDialog(this, bean);
			dlg.show();
		}

		return;
	}

	/**
	 * Replaces the list model with the bean's editor list and stores the bean for the dialogs.
	 */
	public void initialize(EjbGeneratorContext ejbBean) {
		bean = ejbBean;
		propertyList.setModel(ejbBean.getPropertyEditors());
		return;
	}

	private void buildLayout() throws Exception {

		ButtonStrip buttonStrip = new ButtonStrip(FlowLayout.LEFT);

		newEditorButton.setText(MessageBundle.getString(28));
		advancedButton.setText(MessageBundle.getString(77));

		buttonStrip.add(newEditorButton);
		buttonStrip.add(advancedButton);

		// Enablement is evaluated once, here, and is not refreshed later.
		newEditorButton.setEnabled(JBuilderInfo.isProEnabled());
		newEditorButton.addActionListener(this);
		advancedButton.addActionListener(this);
		advancedButton.setEnabled(JBuilderInfo.isProEnabled());
		// Keeps these buttons from becoming the default button of an enclosing root pane.
		newEditorButton.setDefaultCapable(false);
		advancedButton.setDefaultCapable(false);

		JScrollPane scrollPane = new JScrollPane();

		scrollPane.getViewport().add(propertyList);

		setLayout(new GridBagLayout());

		add(buttonStrip,
			new GridBagConstraints(0, 0,
				1, 1,
				1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(8, 8, 4, 8), 0, 0));

		add(scrollPane,
			new GridBagConstraints(0, 1,
				1, 1,
				1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(4, 8, 4, 8), 0, 0));

		// The description label spans the bottom row. Only the scroll pane above it grows
		// vertically.
		add(descriptionLabel,
			new GridBagConstraints(0, 2,
				1, 1,
				1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(4, 8, 8, 8), 0, 0));
	}

	public String getPageName() {
		return MessageBundle.getString(46);
	}
}
