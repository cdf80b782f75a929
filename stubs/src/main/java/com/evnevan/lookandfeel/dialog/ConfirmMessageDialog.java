/* Stand-in for the host platform: a question with OK and Cancel; OK calls confirmed(), Cancel closes it. */
package com.evnevan.lookandfeel.dialog;

public abstract class ConfirmMessageDialog extends MessageDialog {

	public ConfirmMessageDialog(final String title, final String text) {
		super(title, text, true);
	}

	protected abstract void confirmed();
}
