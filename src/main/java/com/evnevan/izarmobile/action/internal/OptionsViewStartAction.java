package com.evnevan.izarmobile.action.internal;

import com.evnevan.izarmobile.util.internal.Messages;
import com.evnevan.ui.view.PleaseWaitAction;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * @see PleaseWaitAction
 * 
 */
public class OptionsViewStartAction extends PleaseWaitAction {

	/**
	 * The ID of the Action.
	 */
	public static final String ID = "com.evnevan.izarmobile.action.OptionsViewStartAction";

	/**
	 * Constructor for an {@link Action} which is registered within the Plugin.
	 */
	public OptionsViewStartAction() {
		this.setText(Messages.ACTION_START_OPTIONSVIEW);
	}

	/**
	 * Opens the OptionsView and has a progress monitoring.
	 */
	public final void asyncRun(IProgressMonitor monitor) {
		// create the View and show it
		this.showView("com.evnevan.izarmobile.view.internal.OptionsView");
	}

	/**
	 * Returns false, so the options view opens without authorization; the option views reached
	 * from it each require authorization through their own start actions.
	 */
	public final boolean needsAuthorization() {
		return false;
	}
}
