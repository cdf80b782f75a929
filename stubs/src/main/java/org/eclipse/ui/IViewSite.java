/* Stand-in for the host platform (org.eclipse.ui): the site of a view. */
package org.eclipse.ui;

public interface IViewSite {

	IWorkbenchPage getPage();
}
