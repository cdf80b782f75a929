package com.evnevan.izarmobile.action.internal;

import com.evnevan.izarmobile.util.internal.Messages;
import com.evnevan.ui.view.PleaseWaitAction;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * @see PleaseWaitAction
 * 
 */
public class FtpOptionsViewStartAction extends PleaseWaitAction {

	/**
	 * The ID of the Action.
	 */
	public static final String ID = "com.evnevan.izarmobile.action.FtpOptionsViewStartAction";

	/**
	 * Constructor for an {@link Action} which is registered within the Plugin.
	 */
	public FtpOptionsViewStartAction() {
		this.setText(Messages.ACTION_START_FTPOPTIONSVIEW);
	}

	/**
	 * Opens the FtpOptionsView and has a progress monitoring.
	 */
	public final void asyncRun(IProgressMonitor monitor) {
		// hide the View, if it is already open
		hideView("com.evnevan.izarmobile.view.internal.FtpOptionsView");
		// create the View and show it
		showView("com.evnevan.izarmobile.view.internal.FtpOptionsView");
	}

	/**
	 * Returns true like the other FTP actions, so opening the FTP options requires authorization,
	 * unlike OptionsViewStartAction.
	 */
	public final boolean needsAuthorization() {
		return true;
	}
}
