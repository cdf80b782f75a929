package com.evnevan.izarmobile.action.internal;

import com.evnevan.action.AbstractS4Action;
import com.evnevan.izarmobile.util.internal.Messages;

import org.eclipse.ui.PlatformUI;

/**
 * The Exit Action.
 * 
 * @see AbstractS4Action
 * 
 */
public class ExitRunAction extends AbstractS4Action {

	/**
	 * The ID of the Action.
	 */
	public final static String ID = "com.evnevan.izarmobile.action.ExitRunAction";

	/**
	 * Constructor for an {@link Action} which is registered within the plugin.
	 */
	public ExitRunAction() {
		this.setText(Messages.ACTION_EXIT);
	}

	/**
	 * closes the whole workbench and disposes the display.
	 */
	public final void run() {
		PlatformUI.getWorkbench().close();
		// Order matters: the workbench is closed while its display is still alive, and only then
		// is the display disposed.
		PlatformUI.getWorkbench().getDisplay().dispose();
	}

	public final boolean needsAuthorization() {
		return false;
	}
}
