/* Stand-in for the host program's WizardPanel: one tab of the Add layer dialog. */
package com.iver.cit.gvsig.gui;

import javax.swing.JPanel;

public abstract class WizardPanel extends JPanel {
	private String tabName = "";

	public String getTabName() {
		return tabName;
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}

	public abstract void initWizard();
}
