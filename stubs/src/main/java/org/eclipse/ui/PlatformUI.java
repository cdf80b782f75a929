/* Stand-in for the host platform (org.eclipse.ui): gives the running workbench. */
package org.eclipse.ui;

import com.evnevan.host.Workbench;

public final class PlatformUI {

	private PlatformUI() {
	}

	public static IWorkbench getWorkbench() {
		return Workbench.getInstance();
	}
}
