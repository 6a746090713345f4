/*
 * A CardLayout panel that shows either the tabbed bean pages or an error panel with a message.
 * refresh stores the bean, rearranges the tabs according to the bean's kind, initializes all six
 * pages, and then picks the card. The static accessors let PageChangeListener read the bean, tab
 * pane and methods page, so the methods page is notified when its tab is selected. release clears
 * the bean, which makes that listener return early.
 */
package com.borland.jbuilder.jbx;

import com.borland.primetime.util.Icons;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

class ViewerPanel extends JPanel {

	private JLabel errorLabel;
	private JPanel errorPanel;
	private JTabbedPane tabbedPane;
	private EjbMethodsPage methodsPage;
	private PropertyEditorsPage propertyEditorsPage;
	private EventPage ejbBeanPage;
	private IconPage interfacesPage;
	private PropertiesPanel classInfoPage;
	private BeanInfoPanel beanPropertiesPage;
	private EjbGeneratorContext bean;
	private CardLayout cardLayout = new CardLayout();


	/**
	 * Static accessors through which PageChangeListener reads this panel's private state.
	 */
	static EjbGeneratorContext getBean(ViewerPanel parent) {
		return parent.bean;
	}

	static EjbMethodsPage getMethodsPage(ViewerPanel parent) {
		return parent.methodsPage;
	}

	static JTabbedPane getTabbedPane(ViewerPanel parent) {
		return parent.tabbedPane;
	}

	public ViewerPanel() {

		errorLabel = new JLabel();
		initLayout();
	}

	/**
	 * Switches to the error card and shows the message next to the warning icon.
	 */
	public void showErrorPage(String message) {
		cardLayout.show(this, ERROR_KEY);
		errorLabel.setText(message);
	}

	/**
	 * Empties the tab pane and nulls the bean. A later refresh then sees zero tabs.
	 */
	public void release(EjbGeneratorContext ejbBean) {

		tabbedPane.setLayout(new BorderLayout());
		tabbedPane.removeAll();
		bean = null;
	}

	/**
	 * More than three tabs marks the full set: six after construction, or five after a
	 * non-enterprise refresh. For an enterprise bean, the full set is cut down to bean properties,
	 * then class info unless the bean is a home or remote interface, then methods if
	 * getEjbRemoteNode is non-null. For example, six tabs with a non-interface bean that has a
	 * remote node become three. For a non-enterprise bean, the reduced set drops class info and
	 * methods, then appends four pages.
	 */
	public void refresh(EjbGeneratorContext ejbBean, boolean repaint) {

		boolean hideEntity = false;
		bean = ejbBean;

		if (tabbedPane.getComponents().length > 3) {
			tabbedPane.remove(methodsPage);

			if (ejbBean.isEnterpriseBean()) {
				// The selection is reset before pages are removed, so it lands on the first tab
				// rather than on a tab being taken away.
				if (tabbedPane.getSelectedIndex() > 1) {
					tabbedPane.setSelectedIndex(0);
				}

				hideEntity = ejbBean.isHomeInterfaceBean() || ejbBean.isRemoteInterfaceBean();

				tabbedPane.remove(classInfoPage);

				if (!hideEntity)
					tabbedPane.add(classInfoPage.getPageName(), classInfoPage);

				tabbedPane.remove(interfacesPage);
				tabbedPane.remove(ejbBeanPage);
				tabbedPane.remove(propertyEditorsPage);

				if (ejbBean.getEjbRemoteNode() != null) {
					tabbedPane.add(methodsPage.getPageName(), methodsPage);
				}
			}
		}
		else {

			if (!ejbBean.isEnterpriseBean()) {

				tabbedPane.remove(classInfoPage);
				tabbedPane.remove(methodsPage);

				tabbedPane.add(classInfoPage.getPageName(), classInfoPage);
				tabbedPane.add(interfacesPage.getPageName(), interfacesPage);
				tabbedPane.add(ejbBeanPage.getPageName(), ejbBeanPage);
				tabbedPane.add(propertyEditorsPage.getPageName(), propertyEditorsPage);
			}
		}

		// All six pages are initialized whether or not they are currently in the tab pane.
		beanPropertiesPage.initialize(ejbBean);
		classInfoPage.initialize(ejbBean);
		interfacesPage.initialize(ejbBean);
		ejbBeanPage.initialize(ejbBean);
		propertyEditorsPage.initialize(ejbBean);
		methodsPage.initialize(ejbBean);

		// A read-only bean gets the error card instead of the tabs.
		if (ejbBean.checkReadOnly()) {
			showErrorPage(MessageBundle.getString(140));
		}
		else {
			cardLayout.show(this, BEAN_KEY);
		}

		return;
	}

	/**
	 * Relies on the constructor having created errorLabel before initLayout, because it sets the
	 * icon on that label here.
	 */
	private JComponent createErrorPanel() {

		errorPanel = new JPanel();
		JLabel imageLabel = new JLabel(Icons.getIcon(getClass(), "image/BeansExpress.gif"));
		errorLabel.setIcon(UIManager.getIcon("OptionPane.warningIcon"));

		errorPanel.setLayout(new GridBagLayout());

		errorPanel.add(
			imageLabel,
			new GridBagConstraints(0, 0,
				1, 1,
				0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(8, 8, 8, 8), 0, 0));

		errorPanel.add(
			errorLabel,
			new GridBagConstraints(1, 0,
				1, 1,
				0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(8, 8, 8, 8), 0, 0));

		errorPanel.setBorder(BorderFactory.createEtchedBorder());
		return errorPanel;
	}

	/**
	 * The listener is attached before any tab is added. Selection changes fired while adding pages
	 * hit a null bean, so it returns early.
	 */
	private JComponent createTabbedPane() {

		tabbedPane = new JTabbedPane();
		tabbedPane.addChangeListener(new PageChangeListener(this));
		tabbedPane.setTabPlacement(SwingConstants.BOTTOM);

		beanPropertiesPage = new BeanInfoPanel();
		classInfoPage = new PropertiesPanel();
		interfacesPage = new IconPage();
		ejbBeanPage = new EventPage();
		propertyEditorsPage = new PropertyEditorsPage();
		methodsPage = new EjbMethodsPage();

		tabbedPane.add(beanPropertiesPage.getPageName(), beanPropertiesPage);
		tabbedPane.add(classInfoPage.getPageName(), classInfoPage);
		tabbedPane.add(interfacesPage.getPageName(), interfacesPage);
		tabbedPane.add(ejbBeanPage.getPageName(), ejbBeanPage);
		tabbedPane.add(propertyEditorsPage.getPageName(), propertyEditorsPage);
		tabbedPane.add(methodsPage.getPageName(), methodsPage);

		tabbedPane.setSelectedIndex(0);

		return tabbedPane;
	}

	/**
	 * The tab pane is the first card added and is also shown explicitly.
	 */
	private void initLayout() {

		setLayout(cardLayout);
		add(createTabbedPane(), BEAN_KEY);
		add(createErrorPanel(), ERROR_KEY);
		cardLayout.show(this, BEAN_KEY);
		return;
	}

	public static final String ERROR_KEY = "Error";
	public static final String BEAN_KEY = "Bean";
}
