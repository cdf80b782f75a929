package com.evnevan.izarmobile.action.internal;

import com.evnevan.action.AbstractS4Action;
import com.evnevan.base.exception.ExceptionMessages;
import com.evnevan.izarmobile.util.internal.Messages;
import com.evnevan.izarmobile.view.internal.CommunicationOptionsView;

import org.eclipse.swt.widgets.Display;

/**
 * @see AbstractS4Action
 * 
 */
public class CommunicationOptionsViewSaveAction extends AbstractS4Action {

	public final static String ID = "com.evnevan.izarmobile.action.CommunicationOptionsViewSaveAction";

	/**
	 * Constructor for an {@link Action} which is registered within the Plugin.
	 */
	public CommunicationOptionsViewSaveAction() {
		this.setText(Messages.ACTION_SAVE_COMMUNICATION);
	}

	/**
	 * Store the data of the panel within the {@link CommunicationOptionsView}.
	 */
	public final void run() {
		// The cast assumes the view registered under this id is a CommunicationOptionsView.
		CommunicationOptionsView cov = (CommunicationOptionsView) this
				.findView("com.evnevan.izarmobile.view.internal.CommunicationOptionsView");
		try {
			cov.getPanel().saveData();
		} catch (Exception e) {
			// The panel has logged the failure; the error is shown instead of the beep.
			this.showMessage(Messages.ERROR_MESSAGE, ExceptionMessages.UI_4);
			return;
		}
		// The beep is reached only when saveData returns normally.
		Display.getDefault().beep();
	}

	public final boolean needsAuthorization() {
		return true;
	}
}
