package com.evnevan.izarmobile;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evnevan.host.Launcher;
import com.evnevan.host.Workbench;
import com.evnevan.izarmobile.action.internal.RegisterAction;
import com.evnevan.izarmobile.osgi.internal.Activator;
import com.evnevan.izarmobile.util.internal.Messages;
import com.evnevan.izarmobile.view.internal.LoginView;
import com.evnevan.rightmanagement.login.ILogin;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceRegistration;

/** Starts the program in this JVM on a new data folder and uses its windows as a user would. */
final class Program {

	private Program() {
	}

	static Workbench start() throws Exception {
		System.setProperty(Launcher.DATA_FOLDER, Files.createTempDirectory("izarmobile").toString());
		return Launcher.start();
	}

	/** Another program process on this data folder, running mainClass (the launcher or a test's main). */
	static ProcessBuilder process(final File data, final Class<?> mainClass) {
		return new ProcessBuilder(ProcessHandle.current().info().command().get(), "-cp",
				System.getProperty("java.class.path"), "-D" + Launcher.DATA_FOLDER + "=" + data, mainClass.getName());
	}

	/** Starts on this data folder and logs in behind the licence, with the rights of grantRights. */
	static void startLoggedIn(final File data) throws Exception {
		System.setProperty(Launcher.DATA_FOLDER, data.toString());
		Launcher.start();
		grantRights();
		new RegisterAction().run();
		login("user", "secret");
	}

	/**
	 * Registers an ILogin above the stand-in's that grants rights and accepts user/secret; the
	 * licence check is passed only by this test's own call.
	 */
	static ServiceRegistration<ILogin> grantRights() {
		final ILogin login = new ILogin() {
			public boolean areRightsOK() {
				return true;
			}

			public int login(final String licenceFile, final String user, final String passkey) {
				return user.equals("user") && passkey.equals(crypt("user", "secret")) ? 1 : 0;
			}

			public boolean isNoLoginEnabled() {
				return false;
			}

			public boolean isAutoLoginEnabled() {
				return false;
			}

			public int autoLogin() {
				return 0;
			}

			public String crypt(final String name, final String password) {
				return name + "/" + password;
			}
		};
		return Activator.getInstance().getBundleContext().registerService(ILogin.class, login,
				new Hashtable<>(Map.of(Constants.SERVICE_RANKING, 100)));
	}

	/** Types name and password into the login form and presses Login. */
	static void login(final String name, final String password) {
		final List<Text> fields = find(Workbench.getInstance().findView(LoginView.ID).getControl(), Text.class);
		fields.get(0).setText(name);
		fields.get(1).setText(password);
		command(Messages.ACTION_LOGIN);
	}

	/** Runs the pending UI events. */
	static void settle() {
		final Display display = Display.getDefault();
		while (!display.isDisposed() && display.readAndDispatch()) {
			// dispatch
		}
	}

	/** The controls of this type below root, in order. */
	static <T extends Control> List<T> find(final Composite root, final Class<T> type) {
		final List<T> found = new ArrayList<>();
		for (final Control child : root.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Composite) {
				found.addAll(find((Composite) child, type));
			}
		}
		return found;
	}

	/** The texts of the visible labels of the shown view. */
	static List<String> labels() {
		final List<String> texts = new ArrayList<>();
		for (final Label label : find(Workbench.getInstance().getShell(), Label.class)) {
			if (label.isVisible() && label.getText().length() > 0) {
				texts.add(label.getText());
			}
		}
		return texts;
	}

	/** The texts of the command bar's buttons. */
	static List<String> commands() {
		final Control[] children = Workbench.getInstance().getShell().getChildren();
		final List<String> texts = new ArrayList<>();
		for (final Button button : find((Composite) children[children.length - 1], Button.class)) {
			texts.add(button.getText());
		}
		return texts;
	}

	static Button button(final Composite root, final String text) {
		for (final Button button : find(root, Button.class)) {
			if (button.getText().equals(text)) {
				return button;
			}
		}
		throw new AssertionError("no button " + text + " in " + Arrays.toString(root.getChildren()));
	}

	/** Clicks the enabled button with this text. */
	static void click(final Composite root, final String text) {
		final Button button = button(root, text);
		assertTrue(button.isEnabled(), text + " is disabled");
		if ((button.getStyle() & SWT.CHECK) != 0) {
			button.setSelection(!button.getSelection());
		}
		if ((button.getStyle() & SWT.RADIO) != 0) {
			// as a user's click: the radio buttons beside it are deselected
			for (final Control sibling : button.getParent().getChildren()) {
				if ((sibling.getStyle() & SWT.RADIO) != 0) {
					((Button) sibling).setSelection(sibling == button);
				}
			}
		}
		button.notifyListeners(SWT.Selection, new Event());
		settle();
	}

	/** Opens the options, then the option view of this command; returns the view's control. */
	static Composite openOption(final String command, final String viewId) {
		command(Messages.ACTION_START_OPTIONSVIEW);
		command(command);
		final Composite view = Workbench.getInstance().findView(viewId).getControl();
		assertTrue(view.isVisible());
		return view;
	}

	/** Clicks a command of the command bar. */
	static void command(final String text) {
		click(Workbench.getInstance().getShell(), text);
	}

	/** The open dialog with this title, or null. */
	static Shell dialog(final String title) {
		for (final Shell shell : Workbench.getInstance().getShell().getShells()) {
			if (shell.getText().equals(title)) {
				return shell;
			}
		}
		return null;
	}

	/** The text of the open message with this title, which is then closed with OK. */
	static String message(final String title) {
		final Shell dialog = dialog(title);
		assertNotNull(dialog, "no message " + title);
		final String text = find(dialog, Label.class).get(0).getText();
		click(dialog, "OK");
		return text;
	}

	/** Presses a button of the open dialog with this title. */
	static void answer(final String title, final String button) {
		final Shell dialog = dialog(title);
		assertNotNull(dialog, "no dialog " + title);
		click(dialog, button);
	}
}
