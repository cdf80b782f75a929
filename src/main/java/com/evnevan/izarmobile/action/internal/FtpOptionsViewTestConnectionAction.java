package com.evnevan.izarmobile.action.internal;

import com.evnevan.izarmobile.osgi.internal.Activator;
import com.evnevan.izarmobile.util.internal.Messages;
import com.evnevan.izarmobile.view.internal.FtpOptionsView;
import com.evnevan.izarmobile.view.options.ftp.internal.FtpTabBody;
import com.evnevan.ui.view.PleaseWaitAction;
import com.evnevan.utils.ftp.IFtpService;
import com.evnevan.utils.ftp.context.FtpContext;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * @see PleaseWaitAction
 * 
 */
public class FtpOptionsViewTestConnectionAction extends PleaseWaitAction {

	/**
	 * The ID of the Action.
	 */
	public final static String ID = "com.evnevan.izarmobile.action.FtpOptionsViewTestConnectionAction";

	/**
	 * Constructor for an {@link Action} which is registered within the plugin.
	 */
	public FtpOptionsViewTestConnectionAction() {
		this.setText(Messages.ACTION_TEST_FTP);
	}

	/**
	 * Resolve the active Tab as {@link FtpTabBody}. It will resolve the data,
	 * if the Tab has got valid.
	 * <p>
	 * If the data was valid, the method will connect and disconnect via an
	 * {@link IFtpService} to the address and display the success or the error.
	 * </p>
	 */
	public final void asyncRun(final IProgressMonitor progresMonitor) {
		final FtpOptionsView fov = (FtpOptionsView) this
				.findView("com.evnevan.izarmobile.view.internal.FtpOptionsView");
		FtpTabBody activeTab = fov.getPanel().getActiveTab();
		FtpContext ftpContext = null;
		try {
			// A null context is reported below as an unsaved tab.
			ftpContext = activeTab.getFtpContext();
		} catch (Exception e) {
			Activator.getInstance().log(1, this, e);
			// Errors while reading the tab are logged and then reported as a connection error only.
			this.showMessageAndReturn(Messages.ERROR_MESSAGE,
					Messages.FTP_ERROR_CONNECT,
					"com.evnevan.izarmobile.view.internal.FtpOptionsView");
			return;
		}
		if (ftpContext == null) {
			this.showMessageAndReturn(Messages.ERROR_MESSAGE,
					Messages.FTP_ERROR_CONNECT_UNSAVED,
					"com.evnevan.izarmobile.view.internal.FtpOptionsView");
		} else {
			// The FTP service is looked up by the name ftpServiceFactory rather than by its
			// interface class, unlike the database and login services.
			IFtpService ftp = (IFtpService) Activator.getInstance()
					.getService("ftpServiceFactory");
			try {
				// Connect is followed at once by disconnect: the test only proves a session can be
				// opened with this context, and nothing is transferred.
				ftp.connect(ftpContext);
				ftp.disconnect(ftpContext);
				this.showMessageAndReturn(Messages.RESULT_MESSAGE,
						Messages.FTP_SUCCESS_CONNECT,
						"com.evnevan.izarmobile.view.internal.FtpOptionsView");
			} catch (Exception e) {
				// A failure in either call is logged and shown as a connection error; the success
				// message appears only when both calls return.
				Activator.getInstance().log(1, this, e);
				this.showMessageAndReturn(Messages.ERROR_MESSAGE,
						Messages.FTP_ERROR_CONNECT,
						"com.evnevan.izarmobile.view.internal.FtpOptionsView");
			}
		}
	}

	public final boolean needsAuthorization() {
		return true;
	}
}
