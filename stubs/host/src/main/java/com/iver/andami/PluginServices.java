/* Stand-in for the host program's PluginServices: texts from the plug-in's bundle, the windows. */
package com.iver.andami;

import com.iver.andami.ui.mdiManager.MDIManager;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JFrame;

public class PluginServices {
	private static final MDIManager mdiManager = new MDIManager();
	private static JFrame mainFrame;

	/** The key's text from the plug-in's text bundle, or the key itself when the bundle lacks it. */
	public static String getText(Object caller, String key) {
		try {
			return ResourceBundle.getBundle("text").getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	public static MDIManager getMDIManager() {
		return mdiManager;
	}

	public static JFrame getMainFrame() {
		return mainFrame;
	}

	static void setMainFrame(JFrame frame) {
		mainFrame = frame;
	}
}
