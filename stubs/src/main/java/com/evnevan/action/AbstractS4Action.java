/* Stand-in for the host platform: a command that views offer in the command bar. */
package com.evnevan.action;

import com.evnevan.host.HostActivator;
import com.evnevan.host.Workbench;
import com.evnevan.lookandfeel.ILookAndFeelManager;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchPart;

public abstract class AbstractS4Action extends Action {

	/** The view that an action of another bundle returns to. */
	private String returnViewID;

	/** True when the command bar may run this action only while the user has rights. */
	public abstract boolean needsAuthorization();

	/** The created view with this id, or null. */
	protected final IWorkbenchPart findView(final String id) {
		return Workbench.getInstance().findView(id);
	}

	protected final void showMessage(final String title, final String text) {
		((ILookAndFeelManager) HostActivator.getInstance().getService(ILookAndFeelManager.class))
				.createMessageDialog(title, text).open();
	}

	public final void setReturnViewID(final String viewId) {
		returnViewID = viewId;
	}
}
