/* Stand-in for the host platform: a message window with OK; open() shows it and returns at once. */
package com.evnevan.lookandfeel.dialog;

import com.evnevan.host.HostActivator;
import com.evnevan.host.Workbench;
import com.evnevan.lookandfeel.ILookAndFeelManager;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class MessageDialog {

	protected final ILookAndFeelManager lookAndFeelManager = (ILookAndFeelManager) HostActivator.getInstance()
			.getService(ILookAndFeelManager.class);

	private final Shell shell;

	public MessageDialog(final String title, final String text) {
		this(title, text, false);
	}

	MessageDialog(final String title, final String text, final boolean withCancel) {
		shell = new Shell(Workbench.getInstance().getShell(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setText(title);
		shell.setLayout(new GridLayout(withCancel ? 2 : 1, true));
		final Label label = new Label(shell, SWT.WRAP);
		label.setText(text);
		final GridData data = new GridData(SWT.FILL, SWT.CENTER, true, false, withCancel ? 2 : 1, 1);
		data.widthHint = 320;
		label.setLayoutData(data);
		addButton(IDialogConstants.OK_LABEL, event -> confirmed());
		if (withCancel) {
			addButton(IDialogConstants.CANCEL_LABEL, event -> close());
		}
	}

	private void addButton(final String text, final Listener listener) {
		final Button button = new Button(shell, SWT.PUSH);
		button.setText(text);
		button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		button.addListener(SWT.Selection, listener);
	}

	/** Shows the message centred on the workbench window and returns. */
	public void open() {
		shell.pack();
		final Rectangle parent = shell.getParent().getBounds();
		final Point size = shell.getSize();
		shell.setLocation(parent.x + (parent.width - size.x) / 2, parent.y + (parent.height - size.y) / 2);
		shell.open();
	}

	public void close() {
		shell.dispose();
	}

	/** OK: closes the message. */
	protected void confirmed() {
		close();
	}
}
