package com.evnevan.izarmobile.action.internal;

import com.evnevan.action.AbstractS4Action;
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
		cov.getPanel().saveData();
		// The beep is the only feedback here and is reached only when saveData returns normally.
		Display.getDefault().beep();
	}

	public final boolean needsAuthorization() {
		return true;
	}
}
