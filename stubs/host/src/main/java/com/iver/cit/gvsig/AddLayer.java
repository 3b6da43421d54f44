/* Stand-in for the host program's AddLayer: keeps the wizard classes of the Add layer dialog. */
package com.iver.cit.gvsig;

import java.util.ArrayList;
import java.util.List;

public class AddLayer {
	private static final List<Class> wizards = new ArrayList<Class>();

	public static void addWizard(Class wizard) {
		wizards.add(wizard);
	}

	public static List<Class> getWizards() {
		return wizards;
	}
}
