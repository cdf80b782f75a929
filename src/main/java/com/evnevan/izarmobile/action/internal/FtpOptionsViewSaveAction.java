package com.evnevan.izarmobile.action.internal;

import com.evnevan.action.AbstractS4Action;
import com.evnevan.izarmobile.osgi.internal.Activator;
import com.evnevan.izarmobile.util.internal.Messages;
import com.evnevan.izarmobile.view.internal.FtpOptionsView;
import com.evnevan.izarmobile.view.options.ftp.internal.FtpTabBody;

import org.eclipse.swt.widgets.Display;

/**
 * @see AbstractS4Action
 * 
 */
public class FtpOptionsViewSaveAction extends AbstractS4Action {

	/**
	 * The ID of the Action.
	 */
	public final static String ID = "com.evnevan.izarmobile.action.FtpOptionsViewSaveAction";

	/**
	 * Constructor for an {@link Action} which is registered within the plugin.
	 */
	public FtpOptionsViewSaveAction() {
		this.setText(Messages.ACTION_SAVE_FTP);
	}

	/**
	 * Save the data for the active Tab within the {@link FtpOptionsView}.
	 */
	public final void run() {
		FtpOptionsView fov = (FtpOptionsView) this
				.findView("com.evnevan.izarmobile.view.internal.FtpOptionsView");
		FtpTabBody activeTab = fov.getPanel().getActiveTab();
		try {
			// storeData returns true when the tab held an entry not stored before, and only then
			// are the tabs rebuilt.
			final boolean isNew = activeTab.storeData();
			if (isNew) {
				fov.getPanel().refreshTabs(false);
			}
		} catch (Exception e) {
			// Any exception from storing is logged and shown as a message, but it does not stop
			// the beep below.
			Activator.getInstance().log(1, this, e);
			this.showMessage(Messages.ERROR_MESSAGE, Messages.FTP_ERROR_SAVE);
		}
		Display.getDefault().beep();
	}

	public final boolean needsAuthorization() {
		return true;
	}
}
