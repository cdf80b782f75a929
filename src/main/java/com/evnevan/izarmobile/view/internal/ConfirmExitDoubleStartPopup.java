/*
 * Confirmation dialog shown for a double start. When the user confirms, it closes itself before
 * running ExitRunAction.
 */
package com.evnevan.izarmobile.view.internal;

import com.evnevan.izarmobile.action.internal.ExitRunAction;
import com.evnevan.izarmobile.util.internal.Messages;
import com.evnevan.lookandfeel.dialog.ConfirmMessageDialog;

public class ConfirmExitDoubleStartPopup extends ConfirmMessageDialog {

	public ConfirmExitDoubleStartPopup() {
		super(Messages.ACTION_EXIT, Messages.CONFIRM_EXIT_DOUBLE_START_TEXT);
	}

	@Override
	protected final void confirmed() {
		close();
		new ExitRunAction().run();
	}

}
