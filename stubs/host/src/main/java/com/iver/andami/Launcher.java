/*
 * Stand-in for the host program's start: reads the plug-in's config.xml, starts its extensions,
 * opens a view window and the Add layer dialog with one tab for each registered wizard.
 */
package com.iver.andami;

import com.iver.andami.plugins.Extension;
import com.iver.cit.gvsig.AddLayer;
import com.iver.cit.gvsig.fmap.crs.CRSFactory;
import com.iver.cit.gvsig.gui.WizardPanel;
import com.iver.cit.gvsig.project.documents.view.gui.BaseView;

import java.util.Iterator;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Unlike the host's Launcher, which loads every plug-in found in its plug-ins folder, this stub
 * reads one config.xml from the class path and starts its extensions.
 */
public class Launcher {
	public static void main(String[] args) throws Exception {
		Element config = new SAXBuilder().build(Launcher.class.getResource("/config.xml")).getRootElement();
		Iterator i = config.getChild("extensions").getChildren("extension").iterator();
		while (i.hasNext()) {
			String className = ((Element) i.next()).getAttributeValue("class-name");
			((Extension) Class.forName(className).getDeclaredConstructor().newInstance()).initialize();
		}

		BaseView view = new BaseView(CRSFactory.getCRS("EPSG:4326"));
		JFrame frame = new JFrame("Vista");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(view);
		frame.setBounds(0, 0, 420, 540);
		PluginServices.setMainFrame(frame);
		PluginServices.getMDIManager().addWindow(view);
		frame.setVisible(true);

		JTabbedPane tabs = new JTabbedPane();
		for (Class wizardClass : AddLayer.getWizards()) {
			WizardPanel wizard = (WizardPanel) wizardClass.getDeclaredConstructor().newInstance();
			wizard.initWizard();
			tabs.addTab(wizard.getTabName(), wizard);
		}
		JDialog addLayer = new JDialog(frame, "Adicionar camada");
		addLayer.add(tabs);
		addLayer.setBounds(430, 0, 520, 560);
		addLayer.setVisible(true);
	}
}
