package com.evnevan.izarmobile.action.internal;

import com.evnevan.action.AbstractS4Action;
import com.evnevan.izarmobile.util.internal.Messages;
import com.evnevan.izarmobile.view.internal.FtpOptionsView;
import com.evnevan.izarmobile.view.options.ftp.internal.ConfirmDeletePopup;

/**
 * @see AbstractS4Action
 * 
 */
public class FtpOptionsViewDeleteConfirmAction extends AbstractS4Action {

	/**
	 * The ID of the Action.
	 */
	public final static String ID = "com.evnevan.izarmobile.action.FtpOptionsViewDeleteConfirmAction";

	/**
	 * Constructor for an {@link Action} which is registered within the plugin.
	 */
	public FtpOptionsViewDeleteConfirmAction() {
		this.setText(Messages.ACTION_DELETE_FTP);
	}

	/**
	 * Display a {@link ConfirmDeletePopup} for the {@link FtpOptionsView}.
	 */
	public final void run() {
		// The cast assumes the view registered under this id is an FtpOptionsView.
		FtpOptionsView fov = (FtpOptionsView) this
				.findView("com.evnevan.izarmobile.view.internal.FtpOptionsView");
		// The view is handed to the popup; this action deletes nothing itself and only opens the
		// confirmation.
		ConfirmDeletePopup cdp = new ConfirmDeletePopup(fov);
		cdp.open();
	}

	public final boolean needsAuthorization() {
		return true;
	}
}
