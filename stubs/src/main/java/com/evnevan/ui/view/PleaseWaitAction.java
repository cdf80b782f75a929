/* Stand-in for the host platform: an action that runs with the busy cursor and shows views. */
package com.evnevan.ui.view;

import com.evnevan.action.AbstractS4Action;
import com.evnevan.host.Workbench;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;

public abstract class PleaseWaitAction extends AbstractS4Action {

	public void run() {
		BusyIndicator.showWhile(Display.getDefault(), () -> asyncRun(new NullProgressMonitor()));
	}

	protected abstract void asyncRun(IProgressMonitor monitor);

	protected final void showView(final String id) {
		Workbench.getInstance().showView(id);
	}

	protected final void hideView(final String id) {
		Workbench.getInstance().hideView(id);
	}

	protected final void prepareView(final String id) {
		Workbench.getInstance().prepareView(id);
	}

	/** Returns to the view with viewId and shows the message on top of it. */
	protected final void showMessageAndReturn(final String title, final String text, final String viewId) {
		showView(viewId);
		showMessage(title, text);
	}
}
