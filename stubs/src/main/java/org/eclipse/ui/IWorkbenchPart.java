/* Stand-in for the host platform (org.eclipse.ui): a part (view) shown by the workbench. */
package org.eclipse.ui;

public interface IWorkbenchPart {

	void setFocus();
}
