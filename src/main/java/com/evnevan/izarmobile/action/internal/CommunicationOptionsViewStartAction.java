package com.evnevan.izarmobile.action.internal;

import com.evnevan.izarmobile.util.internal.Messages;
import com.evnevan.ui.view.PleaseWaitAction;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * @see PleaseWaitAction
 * 
 */
public class CommunicationOptionsViewStartAction extends PleaseWaitAction {

	/**
	 * The ID of the Action.
	 */
	public static final String ID = "com.evnevan.izarmobile.action.CommunicationOptionsViewStartAction";

	/**
	 * Constructor for an {@link Action} which is registered within the Plugin.
	 */
	public CommunicationOptionsViewStartAction() {
		this.setText(Messages.ACTION_START_COMMUNICATIONOPTIONSVIEW);
	}

	/**
	 * Opens the CommunicationOptionsView and has a progress monitoring.
	 */
	public final void asyncRun(IProgressMonitor monitor) {
		// show the View
		showView("com.evnevan.izarmobile.view.internal.CommunicationOptionsView");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.evnevan.ui.view.PleaseWaitAction#needsAuthorization()
	 */
	public final boolean needsAuthorization() {
		// Unlike OptionsViewStartAction, this returns true, so opening the communication options
		// view requires authorization.
		return true;
	}
}
