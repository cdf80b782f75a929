/*
 * Exit confirmation dialog: confirming closes the dialog first, then runs ExitRunAction.
 */
package com.evnevan.izarmobile.view.internal;

import com.evnevan.izarmobile.action.internal.ExitRunAction;
import com.evnevan.izarmobile.util.internal.Messages;
import com.evnevan.lookandfeel.dialog.ConfirmMessageDialog;

public class ConfirmExitPopup extends ConfirmMessageDialog {
	
	public ConfirmExitPopup() {
		super(Messages.ACTION_EXIT, Messages.CONFIRM_EXIT_TEXT);
	}
	
	@Override
	protected final void confirmed() {
		close();
		new ExitRunAction().run();
	}
}
