package com.borland.jbuilder.wizard.ejb;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Node;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

public final class EJBInterfacesWizard$EJBInterfacesWizardAction extends WizardAction {

		public int getVersion()
		{
			return 2;
		}

		public EJBInterfacesWizard$EJBInterfacesWizardAction()
		{
			super(
				PageTabs.getString(12), PageTabs.getString(13).charAt(0), PageTabs.getString(11),
				BrowserIcons.ICON_BLANK, EJBInterfacesWizard.ICON_EJBINTERFACESWIZARD, false);
		}

		protected Wizard createWizard() {
			return new EJBInterfacesWizard();
		}

		/**
		 * Once the base class enables the action, it stays enabled only with EJB support present
		 * and a Java file active in a browser.
		 */
		public void update(Object obj) {
			super.update(obj);
			if (isEnabled()) {
      
  		  if (!EJBInterfacesWizard.isEjbAvailable()) {
           setEnabled(false);
           // Without EJB support the action is also marked unconfigured, not just disabled.
           setConfigured(false);
           return;
        }
        Browser browser = Browser.findBrowser(obj);
        if (browser != null) {
          Node activeNode = browser.getActiveNode();
          setEnabled(activeNode instanceof JavaFileNode);
        }
        else {
          setEnabled(false);
        }
      }
    }
  }
