/* Stand-in for the host platform (the embedded workbench behind org.eclipse.ui): one window that shows one view at a time above a
 * command bar with the view's commands. */
package com.evnevan.host;

import com.evnevan.action.AbstractS4Action;
import com.evnevan.action.command.ICommandFactory;
import com.evnevan.lookandfeel.ILookAndFeelManager;
import com.evnevan.rightmanagement.login.ILogin;
import com.evnevan.ui.view.AbstractS4View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;

public final class Workbench implements IWorkbench, IWorkbenchPage, IViewSite {

	private static Workbench instance;

	private final Display display = Display.getDefault();

	private final Shell shell = new Shell(display);

	private final StackLayout viewStack = new StackLayout();

	private final Composite viewArea = new Composite(shell, SWT.NONE);

	private final Composite commandBar = new Composite(shell, SWT.NONE);

	private final Map<String, AbstractS4View> views = new HashMap<>();

	private final List<IPartListener> partListeners = new ArrayList<>();

	private Workbench(final String title) {
		shell.setText(title);
		shell.setLayout(new GridLayout());
		viewArea.setLayout(viewStack);
		viewArea.setLayoutData(new GridData(GridData.FILL_BOTH));
		commandBar.setLayout(new RowLayout());
		commandBar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		shell.setSize(820, 720);
	}

	/** The open workbench, or null. */
	public static Workbench getInstance() {
		return instance;
	}

	/** Opens the window on the view with this id. */
	static Workbench open(final String title, final String viewId) {
		instance = new Workbench(title);
		instance.shell.open();
		instance.showView(viewId);
		return instance;
	}

	public boolean close() {
		// Disposes the window at once and always returns true, whereas Eclipse's IWorkbench.close
		// asks to save unsaved editors and returns false when the workbench stays open.
		shell.dispose();
		return true;
	}

	public boolean isClosed() {
		return shell.isDisposed();
	}

	public Display getDisplay() {
		return display;
	}

	public Shell getShell() {
		return shell;
	}

	public IWorkbenchPage getPage() {
		return this;
	}

	public void addPartListener(final IPartListener listener) {
		partListeners.add(listener);
	}

	public void removePartListener(final IPartListener listener) {
		partListeners.remove(listener);
	}

	/** Creates the view if needed, shows it with its commands, activates it and gives it the focus. */
	public AbstractS4View showView(final String id) {
		final AbstractS4View view = prepareView(id);
		viewStack.topControl = view.getControl();
		viewArea.layout(true, true);
		fillCommandBar(view);
		// Only partActivated reaches the listeners here, whereas Eclipse also sends partOpened for
		// a newly created view, partBroughtToTop, and partDeactivated to the view that was active
		// before.
		for (final IPartListener listener : new ArrayList<>(partListeners)) {
			listener.partActivated(view);
		}
		view.setFocus();
		return view;
	}

	/** Creates the view without showing it, unless it exists. */
	public AbstractS4View prepareView(final String id) {
		AbstractS4View view = views.get(id);
		if (view == null) {
			for (final IConfigurationElement element : Platform.getExtensionRegistry()
					.getConfigurationElementsFor("org.eclipse.ui.views")) {
				if ("view".equals(element.getName()) && id.equals(element.getAttribute("id"))) {
					try {
						view = (AbstractS4View) element.createExecutableExtension("class");
					} catch (final CoreException e) {
						throw new IllegalStateException(id, e);
					}
				}
			}
			// An unknown id or a view that cannot be created ends in an unchecked exception here,
			// where Eclipse's showView throws PartInitException.
			if (view == null) {
				throw new IllegalArgumentException("No view " + id);
			}
			view.createPartControl(viewArea, this, (ILookAndFeelManager) service(ILookAndFeelManager.class));
			views.put(id, view);
		}
		return view;
	}

	/** Disposes the view, if it exists, and tells the page's listeners that it is closed. */
	public void hideView(final String id) {
		final AbstractS4View view = views.remove(id);
		if (view != null) {
			for (final IPartListener listener : new ArrayList<>(partListeners)) {
				listener.partClosed(view);
			}
			view.getControl().dispose();
		}
	}

	public AbstractS4View findView(final String id) {
		return views.get(id);
	}

	/** One button per registered command; commands that need authorization only with rights. */
	private void fillCommandBar(final AbstractS4View view) {
		for (final Control button : commandBar.getChildren()) {
			button.dispose();
		}
		final ICommandFactory commandFactory = (ICommandFactory) service(ICommandFactory.class);
		final ILogin login = (ILogin) service(ILogin.class);
		for (final Object id : view.getCommandIds()) {
			final AbstractS4Action action = commandFactory.findAction((String) id);
			if (action != null) {
				final Button button = new Button(commandBar, SWT.PUSH);
				button.setText(action.getText());
				button.setEnabled(!action.needsAuthorization() || login != null && login.areRightsOK());
				button.addListener(SWT.Selection, event -> action.run());
			}
		}
		shell.layout(true, true);
	}

	private static Object service(final Class<?> type) {
		return HostActivator.getInstance().getService(type);
	}
}
