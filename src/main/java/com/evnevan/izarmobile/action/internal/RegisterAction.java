package com.evnevan.izarmobile.action.internal;

import com.evnevan.izarmobile.util.internal.Messages;
import com.evnevan.ui.view.PleaseWaitAction;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The Register Action.
 * 
 */
public class RegisterAction extends PleaseWaitAction {

	/**
	 * The ID of the Action.
	 */
	public final static String ID = "com.evnevan.izarmobile.action.RegisterAction";

	/**
	 * Constructor for an {@link Action} which is registered within the plugin.
	 */
	public RegisterAction() {
		this.setText(Messages.ACTION_REGISTER);
	}

	/**
	 * Reopens the LoginView.
	 * 
	 * @see com.evnevan.ui.view.PleaseWaitAction#asyncRun(org.eclipse.core.runtime.IProgressMonitor)
	 */
	protected final void asyncRun(IProgressMonitor monitor) {
		// hide the View, if it is already open
		hideView("com.evnevan.izarmobile.view.internal.LoginView");
		// create the View and show it
		showView("com.evnevan.izarmobile.view.internal.LoginView");
	}

	/**
	 * Returns false, so the login view can be reopened without authorization, as LoginAction also
	 * needs none.
	 */
	public final boolean needsAuthorization() {
		return false;
	}
}
