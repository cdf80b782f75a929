/*
 * Logs in once on a temp folder, chooses German and saves, then runs this class's main in a child
 * process on the same folder to see the next start. In that child, main starts the launcher and
 * prints the visible label texts after a SCREEN marker, which the test searches for in the child's
 * output. A second test puts a folder where the language file belongs so that the save fails.
 */
package com.evnevan.izarmobile;

import static com.evnevan.izarmobile.Program.answer;
import static com.evnevan.izarmobile.Program.button;
import static com.evnevan.izarmobile.Program.command;
import static com.evnevan.izarmobile.Program.dialog;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evnevan.host.Launcher;
import com.evnevan.host.Workbench;
import com.evnevan.izarmobile.util.internal.Messages;
import com.evnevan.izarmobile.view.internal.LanguageOptionsView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The chosen language is stored and used from the next start on. */
class LanguageOptionsTest {

	/**
	 * Shared by both tests and handed to the child process as its data folder.
	 */
	private static File data;

	/** The next start: prints the texts of the first screen. */
	public static void main(final String[] args) throws Exception {
		Launcher.start();
		System.out.println("SCREEN " + Program.labels());
		// Exiting ends the child JVM, so reading its output can finish.
		System.exit(0);
	}

	@BeforeAll
	static void start() throws Exception {
		data = Files.createTempDirectory("izarmobile").toFile();
		Program.startLoggedIn(data);
	}

	private static Composite open() {
		return Program.openOption(Messages.ACTION_START_LANGUAGEOPTIONSVIEW, LanguageOptionsView.ID);
	}

	@Test
	void savesTheLanguageForTheNextStart() throws Exception {
		Composite view = open();
		assertTrue(button(view, Messages.LANGUAGE_ENGLISH).getSelection());
		Program.click(view, Messages.LANGUAGE_GERMAN);
		command(Messages.ACTION_SAVE_LANGUAGE);
		answer(Messages.LANGUAGE_NOTE, "OK");
		view = open();
		assertTrue(button(view, Messages.LANGUAGE_GERMAN).getSelection());
		assertFalse(button(view, Messages.LANGUAGE_ENGLISH).getSelection());

		// Standard error is merged in, so a failed check prints the child's whole output.
		final Process next = Program.process(data, LanguageOptionsTest.class).redirectErrorStream(true).start();
		final String output = new String(next.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// The unlicensed first screen must show its registration title and licence text in German.
		assertTrue(output.contains("SCREEN [Registrierung, Es wurde keine g\u00fcltige Lizenz gefunden."), output);
	}

	@Test
	void failedSaveShowsTheErrorBeforeTheRestartNote() throws Exception {
		final Composite view = open();
		// a folder where the language file belongs cannot be written
		final File blocked = new File(data, "language");
		// A language file left by an earlier save is removed first, so the folder can take its
		// path.
		Files.deleteIfExists(blocked.toPath());
		blocked.mkdir();
		try {
			Program.click(view, Messages.LANGUAGE_GERMAN);
			command(Messages.ACTION_SAVE_LANGUAGE);
			// Exactly these two shells must be open, the error first and then the restart note.
			assertEquals(List.of(dialog(Messages.ERROR_MESSAGE), dialog(Messages.LANGUAGE_NOTE)),
					List.of(Workbench.getInstance().getShell().getShells()));
			assertEquals(Messages.LANGUAGE_ERROR_SAVE,
					Program.find(dialog(Messages.ERROR_MESSAGE), Label.class).get(0).getText());
			answer(Messages.ERROR_MESSAGE, "OK");
			answer(Messages.LANGUAGE_NOTE, "OK");
		} finally {
			blocked.delete();
		}
	}
}
