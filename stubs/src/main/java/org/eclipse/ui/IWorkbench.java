/* Stand-in for the host platform (org.eclipse.ui): the workbench that the program runs in. */
package org.eclipse.ui;

import org.eclipse.swt.widgets.Display;

public interface IWorkbench {

	/** Closes the workbench window, which ends the program. */
	boolean close();

	Display getDisplay();
}
