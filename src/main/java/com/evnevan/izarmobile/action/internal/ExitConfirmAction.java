package com.evnevan.izarmobile.action.internal;

import com.evnevan.action.AbstractS4Action;
import com.evnevan.izarmobile.util.internal.Messages;
import com.evnevan.izarmobile.view.internal.ConfirmExitPopup;

/**
 * The exit confirm popup.
 * 
 * @see AbstractS4Action
 * 
 */
public class ExitConfirmAction extends AbstractS4Action {

	/**
	 * The ID of the Action.
	 */
	public final static String ID = "com.evnevan.izarmobile.action.ExitConfirmAction";

	/**
	 * Constructor for an {@link Action} which is registered within the plugin.
	 */
	public ExitConfirmAction() {
		this.setText(Messages.ACTION_EXIT);
	}

	/**
	 * Open a {@link ConfirmExitPopup}.
	 */
	public final void run() {
		// A new popup is built on every run, so no popup state carries over between exit attempts.
		ConfirmExitPopup cep = new ConfirmExitPopup();
		cep.open();
	}

	public final boolean needsAuthorization() {
		// Returns false so the exit prompt stays available without authorization.
		return false;
	}
}
