package com.evnevan.izarmobile.action.internal;

import com.evnevan.action.AbstractS4Action;
import com.evnevan.izarmobile.osgi.internal.Activator;
import com.evnevan.izarmobile.util.internal.Messages;
import com.evnevan.izarmobile.view.internal.LoginView;
import com.evnevan.rightmanagement.login.ILogin;

import org.eclipse.swt.widgets.Display;

/**
 * The Login Action.
 * 
 * @see AbstractS4Action
 * 
 */
public class LoginAction extends AbstractS4Action {

	/**
	 * The ID of the Action.
	 */
	public final static String ID = "com.evnevan.izarmobile.action.LoginAction";

	/**
	 * Constructor for an {@link Action} which is registered within the plugin.
	 */
	public LoginAction() {
		this.setText(Messages.ACTION_LOGIN);
	}

	/**
	 * Login with the entered credentials and opens the InitialView.
	 */
	public final void run() {
		LoginView lv = (LoginView) this
				.findView("com.evnevan.izarmobile.view.internal.LoginView");
		Activator activator = Activator.getInstance();
		ILogin login = (ILogin) activator.getService(ILogin.class);
		// If no ILogin service is registered, run does nothing: no beep and no failure notice.
		if(login != null) {
			final String licenseFilename = "com.evnevan.license.izar.mobile";
			final String licenseUsername = lv.getLoginName();
			final String licensePasskey = lv.getLoginPasskey();
			// login returns an int code; only 1 counts as success, and every other value marks the
			// login as failed on the view.
			final int result = login.login(licenseFilename, licenseUsername,
					licensePasskey);
			// 1 means a successful login
			if (result == 1) {
				Display.getDefault().beep();
				InitialViewStartAction isva = new InitialViewStartAction();
				// run() is called directly here; the InitialViewStartAction it starts needs no
				// authorization itself.
				isva.run();
			} else {
				lv.loginFailed();
			}
		}
	}

	public final boolean needsAuthorization() {
		return false;
	}
}
