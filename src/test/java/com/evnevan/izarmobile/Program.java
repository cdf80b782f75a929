package com.evnevan.izarmobile;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evnevan.host.Launcher;
import com.evnevan.host.Workbench;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/** Starts the program in this JVM on a new data folder and uses its windows as a user would. */
final class Program {

	private Program() {
	}

	static Workbench start() throws Exception {
		System.setProperty(Launcher.DATA_FOLDER, Files.createTempDirectory("izarmobile").toString());
		return Launcher.start();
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
		if ((button.getStyle() & (SWT.RADIO | SWT.CHECK)) != 0) {
			button.setSelection(true);
		}
		button.notifyListeners(SWT.Selection, new Event());
		settle();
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

	/** Presses a button of the open dialog with this title. */
	static void answer(final String title, final String button) {
		final Shell dialog = dialog(title);
		assertNotNull(dialog, "no dialog " + title);
		click(dialog, button);
	}
}
