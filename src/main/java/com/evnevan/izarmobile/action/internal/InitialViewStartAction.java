package com.evnevan.izarmobile.action.internal;

import com.evnevan.izarmobile.osgi.internal.Activator;
import com.evnevan.izarmobile.util.internal.Messages;
import com.evnevan.izarmobile.view.internal.ConfirmExitDoubleStartPopup;
import com.evnevan.persistency.connect.IS4DatabaseConnector;
import com.evnevan.ui.view.PleaseWaitAction;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Display;

/**
 * @see PleaseWaitAction
 * 
 */
public class InitialViewStartAction extends PleaseWaitAction {

	/**
	 * The ID of the Action.
	 */
	public static final String ID = "com.evnevan.izarmobile.action.InitialViewStartAction";

	/**
	 * Constructor for an {@link Action} which is registered within the plugin.
	 */
	public InitialViewStartAction() {
		this.setText(Messages.ACTION_START_INITIALVIEW);
	}

	/**
	 * Opens the InitialView and has a progress monitoring. If no database
	 * connection can be obtained, a {@link ConfirmExitDoubleStartPopup} is
	 * displayed.
	 */
	protected final void asyncRun(IProgressMonitor monitor) {
		// Preload views are prepared first, before the initial view is shown and before the
		// database is checked.
		createPreLoadViews();
		// create the View and show it
		showView("com.evnevan.izarmobile.view.internal.InitialView");
		IS4DatabaseConnector db = (IS4DatabaseConnector) Activator
				.getInstance().getService(IS4DatabaseConnector.class);
		try {
			// Only the attempt to get a connection is checked; the returned connection is not
			// kept, and a failure opens the double-start exit popup.
			db.getConnection();
		} catch (Exception exception) {
			// Display.asyncExec runs the popup on the UI thread, where SWT widgets must be
			// created.
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					ConfirmExitDoubleStartPopup cep = new ConfirmExitDoubleStartPopup();
					cep.open();
				}
			});
		}
	}

	public final boolean needsAuthorization() {
		return false;
	}

	/**
	 * Prepares all own views registered in the "preload" category.
	 */
	private void createPreLoadViews() {
		IExtensionRegistry extReg = Platform.getExtensionRegistry();
		IConfigurationElement[] elements = extReg
				.getConfigurationElementsFor("org.eclipse.ui.views");
		for (int i = 0; i < elements.length; i++) {
			IConfigurationElement elem = elements[i];
			String id = elem.getAttribute("id");
			// Only views whose id starts with com.evnevan. and whose category is exactly preload are
			// prepared; the null check skips views without a category.
			if (id.startsWith("com.evnevan.") && elem.getAttribute("category") != null
					&& elem.getAttribute("category").equals("preload")) {
				prepareView(elem.getAttribute("id"));
				Activator.getInstance().log(4, this,
						"Create pre-load view: " + elem.getAttribute("id"));
			}
		}
	}
}
