package com.evnevan.izarmobile.view.options.ftp.internal;

import com.evnevan.izarmobile.osgi.internal.Activator;
import com.evnevan.izarmobile.util.internal.Messages;
import com.evnevan.izarmobile.view.internal.FtpOptionsView;
import com.evnevan.lookandfeel.dialog.ConfirmMessageDialog;

/**
 * Popup to confirm FTP configuration delete.
 * 
 */
public class ConfirmDeletePopup extends ConfirmMessageDialog {

	private final FtpOptionsView view;

	/**
	 * Constructor creates the confirmation pop-up.
	 * 
	 * @param ftpOptionsView
	 *            the options view
	 */
	public ConfirmDeletePopup(final FtpOptionsView ftpOptionsView) {
		super(Messages.ACTION_DELETE_FTP, Messages.FTP_DELETE_CONFIRM);
		view = ftpOptionsView;
	}

	/**
	 * Actions to confirm the message.
	 */
	protected final void confirmed() {

		// Close confirm pop-up
		close();

		// The active tab is read after the popup closes. Only tabs loaded from the store have a
		// configuration id, so deleting an unsaved tab writes nothing.
		FtpTabBody ftpTab = view.getPanel().getActiveTab();
		try {

			ftpTab.deleteData();
		} catch (Exception e) {

			// On failure the tabs are still refreshed below, so the view shows what the store
			// actually holds.
			Activator.getInstance().log(1, this, e);
			lookAndFeelManager.createMessageDialog(Messages.ERROR_MESSAGE,
					Messages.FTP_ERROR_DELETE).open();
		}

		// Refresh tabs content
		view.getPanel().refreshTabs(false);
	}
}
