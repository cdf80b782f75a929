package com.evnevan.izarmobile.action.internal;

import com.evnevan.action.AbstractS4Action;
import com.evnevan.izarmobile.util.internal.Messages;
import com.evnevan.izarmobile.view.internal.FtpOptionsView;

/**
 * @see AbstractS4Action
 * 
 */
public class FtpOptionsViewNewAction extends AbstractS4Action {

	/**
	 * The ID of the Action.
	 */
	public final static String ID = "com.evnevan.izarmobile.action.FtpOptionsViewNewAction";

	/**
	 * Constructor for an {@link Action} which is registered within the plugin.
	 */
	public FtpOptionsViewNewAction() {
		this.setText(Messages.ACTION_NEW_FTP);
	}

	/**
	 * create a new Tab within the {@link FtpOptionsView}.
	 */
	public final void run() {
		FtpOptionsView fov = (FtpOptionsView) this
				.findView("com.evnevan.izarmobile.view.internal.FtpOptionsView");
		// Passing true creates the new tab; FtpOptionsViewSaveAction passes false after a new
		// entry is first stored.
		fov.getPanel().refreshTabs(true);
	}

	public final boolean needsAuthorization() {
		return true;
	}
}
