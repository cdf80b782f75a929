/*
 * Runs a first program in a child process and waits for its database file. It then starts a second
 * program in this JVM on the same folder and checks that it shows the double-start dialog and
 * closes after OK. The child process is destroyed in finally, whatever the outcome.
 */
package com.evnevan.izarmobile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evnevan.host.Launcher;
import com.evnevan.host.Workbench;
import com.evnevan.izarmobile.util.internal.Messages;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.swt.widgets.Label;
import org.junit.jupiter.api.Test;

/** A second instance on the same data folder cannot open the database and ends after its dialog. */
class DoubleStartTest {

	@Test
	void secondInstanceAsksThenEnds() throws Exception {
		final File data = Files.createTempDirectory("izarmobile").toFile();
		final Process first = Program.process(data, Launcher.class).inheritIO().start();
		try {
			final File database = new File(data, "izarmobile.mv.db");
			// 600 polls of 100 ms give the child up to 60 s to create the database.
			for (int i = 0; i < 600 && !database.exists(); i++) {
				Thread.sleep(100);
			}
			assertTrue(database.exists());
			Program.startLoggedIn(data);
			assertEquals(Messages.CONFIRM_EXIT_DOUBLE_START_TEXT,
					Program.find(Program.dialog(Messages.ACTION_EXIT), Label.class).get(0).getText());
			Program.answer(Messages.ACTION_EXIT, "OK");
			assertTrue(Workbench.getInstance().isClosed());
			assertTrue(Workbench.getInstance().getDisplay().isDisposed());
		} finally {
			first.destroy();
		}
	}
}
