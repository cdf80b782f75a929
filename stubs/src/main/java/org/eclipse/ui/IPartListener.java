/* Stand-in for the host platform (org.eclipse.ui): told when parts are activated, shown, closed. */
package org.eclipse.ui;

public interface IPartListener {

	void partActivated(IWorkbenchPart part);

	void partBroughtToTop(IWorkbenchPart part);

	void partClosed(IWorkbenchPart part);

	void partDeactivated(IWorkbenchPart part);

	void partOpened(IWorkbenchPart part);
}
