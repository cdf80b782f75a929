/*
 * Queues the exit steps on the UI thread, then calls Launcher.main, which blocks while the program
 * runs. The queued runnable cancels once, records whether the program stayed open, then confirms
 * with OK. Once main returns, the display must be disposed and the activator cleared.
 */
package com.evnevan.izarmobile;

import static com.evnevan.izarmobile.Program.answer;
import static com.evnevan.izarmobile.Program.command;
import static com.evnevan.izarmobile.Program.dialog;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evnevan.host.Launcher;
import com.evnevan.host.Workbench;
import com.evnevan.izarmobile.osgi.internal.Activator;
import com.evnevan.izarmobile.util.internal.Messages;

import java.nio.file.Files;

import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

/** Exit asks first; Cancel keeps the program, OK ends it. */
class ExitTest {

	@Test
	void exitAsksThenOkEndsTheProgram() throws Exception {
		System.setProperty(Launcher.DATA_FOLDER, Files.createTempDirectory("izarmobile").toString());
		// A one-element array lets the lambda store a result that this thread reads after main
		// returns.
		final boolean[] cancelKeptIt = new boolean[1];
		// asyncExec is needed because Launcher.main blocks; the runnable runs only once main's
		// event loop dispatches it.
		Display.getDefault().asyncExec(() -> {
			command(Messages.ACTION_EXIT);
			answer(Messages.ACTION_EXIT, "Cancel");
			cancelKeptIt[0] = dialog(Messages.ACTION_EXIT) == null && !Workbench.getInstance().isClosed();
			command(Messages.ACTION_EXIT);
			answer(Messages.ACTION_EXIT, "OK");
		});
		// Returns when the workbench is closed and the framework stopped.
		Launcher.main(new String[0]);
		assertTrue(cancelKeptIt[0]);
		assertTrue(Workbench.getInstance().isClosed());
		assertTrue(Display.getDefault() != null && Workbench.getInstance().getDisplay().isDisposed());
		assertNull(Activator.getInstance());
	}
}
