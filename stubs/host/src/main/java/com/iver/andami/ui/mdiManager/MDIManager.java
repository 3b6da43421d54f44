/* Stand-in for the host program's window manager: the last window added is the active one. */
package com.iver.andami.ui.mdiManager;

public class MDIManager {
	private Object activeWindow;

	public void addWindow(Object window) {
		activeWindow = window;
	}

	public Object getActiveWindow() {
		return activeWindow;
	}
}
