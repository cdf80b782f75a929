package com.evnevan.izarmobile.action.internal;

import com.evnevan.izarmobile.util.internal.Messages;
import com.evnevan.ui.view.PleaseWaitAction;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * @see PleaseWaitAction
 * 
 */
public class LanguageOptionsViewStartAction extends PleaseWaitAction {

	/**
	 * The ID of the Action.
	 */
	public static final String ID = "com.evnevan.izarmobile.action.LanguageOptionsViewStartAction";

	/**
	 * Constructor for an {@link Action} which is registered within the plugin.
	 */
	public LanguageOptionsViewStartAction() {
		this.setText(Messages.ACTION_START_LANGUAGEOPTIONSVIEW);
	}

	/**
	 * Opens the LanguageOptionsView and has a progress monitoring.
	 */
	public final void asyncRun(IProgressMonitor monitor) {
		// create the View and show it
		this.showView("com.evnevan.izarmobile.view.internal.LanguageOptionsView");
	}

	/**
	 * Returns true, so changing the language requires authorization, unlike opening the general
	 * options view.
	 */
	public final boolean needsAuthorization() {
		return true;
	}
}
