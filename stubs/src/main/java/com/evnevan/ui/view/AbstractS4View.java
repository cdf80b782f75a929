/* Stand-in for the host platform: a view shown by the workbench, with its command ids. */
package com.evnevan.ui.view;

import com.evnevan.lookandfeel.ILookAndFeelManager;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPart;

public abstract class AbstractS4View implements IWorkbenchPart {

	protected ILookAndFeelManager lookAndFeelManager;

	private IViewSite viewSite;

	private Composite control;

	/** Called by the workbench: builds the view inside a composite of its own in parent. */
	public final Composite createPartControl(final Composite parent, final IViewSite site,
			final ILookAndFeelManager manager) {
		viewSite = site;
		lookAndFeelManager = manager;
		control = new Composite(parent, SWT.NONE);
		control.setLayout(new FillLayout());
		createContents(control);
		return control;
	}

	public abstract void createContents(Composite parent);

	/** The keys of the actions that the command bar offers for this view. */
	protected abstract List getCommands();

	/** Called by the workbench to fill the command bar. */
	public final List getCommandIds() {
		return getCommands();
	}

	public final Composite getControl() {
		return control;
	}

	public IViewSite getViewSite() {
		return viewSite;
	}

	public void setFocus() {
		control.setFocus();
	}
}
