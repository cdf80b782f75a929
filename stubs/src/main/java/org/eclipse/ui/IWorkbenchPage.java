/* Stand-in for the host platform (org.eclipse.ui): the page that holds the views. */
package org.eclipse.ui;

public interface IWorkbenchPage {

	void addPartListener(IPartListener listener);

	void removePartListener(IPartListener listener);
}
