/*
 * Starts the program logged in on a new data folder, opens the communication options view,
 * switches modes and port combos as a user would, and saves twice. It then checks the stored
 * preferences file and a newly opened view. Each click and command goes through Program, which
 * dispatches pending UI events before the next assertion reads a widget.
 */
package com.evnevan.izarmobile;

import static com.evnevan.izarmobile.Program.command;
import static com.evnevan.izarmobile.Program.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evnevan.host.Launcher;
import com.evnevan.izarmobile.util.internal.Messages;
import com.evnevan.izarmobile.view.internal.CommunicationOptionsView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

/** The communication settings are stored encrypted and shown again. */
class CommunicationOptionsTest {

	private static Composite open() {
		return Program.openOption(Messages.ACTION_START_COMMUNICATIONOPTIONSVIEW, CommunicationOptionsView.ID);
	}

	@Test
	void savesTheChosenModesAndPortsAndShowsThemAgain() throws Exception {
		Program.startLoggedIn(Files.createTempDirectory("izarmobile").toFile());
		Composite view = open();
		List<Combo> ports = find(view, Combo.class);
		// The first combo offers 100 ports, and the last of them, index 99, reads COM100.
		assertEquals(100, ports.get(0).getItemCount());
		assertEquals("COM100", ports.get(0).getItem(99));
		// Every port combo starts disabled because no serial mode is chosen yet.
		for (final Combo port : ports) {
			assertFalse(port.isEnabled());
		}
		Program.click(view, Messages.SERIAL_BLUETOOTH_RECEIVER_ENABLE);
		assertTrue(ports.get(0).isEnabled());
		// Index 2 is the third item, which the reopened view shows as COM3.
		ports.get(0).select(2);
		Program.click(view, Messages.SERIAL_ENABLE);
		ports.get(2).select(6);
		// The second combo's choice is shown empty after reopening, because its mode is never
		// chosen.
		ports.get(1).select(4);
		command(Messages.ACTION_SAVE_COMMUNICATION);

		// a port is stored only while its serial mode is chosen
		Program.click(view, Messages.BLUETOOTH_RECEIVER_ENABLE);
		// Choosing the receiver mode enables this first text field, as the check after reopening
		// confirms.
		find(view, Text.class).get(0).setText("00A0C914C829");
		// This index is never stored: the reopened view still shows COM3 from the first save.
		ports.get(0).select(9);
		command(Messages.ACTION_SAVE_COMMUNICATION);

		final byte[] file = Files.readAllBytes(new File(Launcher.getDataFolder(), "0.communication.prefs").toPath());
		// Decoding as ISO-8859-1 maps each byte to one char, so the check sees the raw bytes; no
		// plain "COM" appears in them.
		assertFalse(new String(file, StandardCharsets.ISO_8859_1).contains("COM"));
		// Reopening builds the view anew, so its combos must be found again.
		view = open();
		ports = find(view, Combo.class);
		// Choosing the receiver mode cleared the serial receiver mode, while the serial mode
		// chosen earlier stayed.
		assertEquals(List.of(true, false, false, false, true), List.of(
				Program.button(view, Messages.BLUETOOTH_RECEIVER_ENABLE).getSelection(),
				Program.button(view, Messages.SERIAL_BLUETOOTH_RECEIVER_ENABLE).getSelection(),
				Program.button(view, Messages.BLUETOOTH_OPTOHEAD_ENABLE).getSelection(),
				Program.button(view, Messages.SERIAL_BLUETOOTH_ENABLE).getSelection(),
				Program.button(view, Messages.SERIAL_ENABLE).getSelection()));
		assertEquals("00A0C914C829", find(view, Text.class).get(0).getText());
		assertTrue(find(view, Text.class).get(0).isEnabled());
		assertEquals(List.of("COM3", "", "COM7"), List.of(ports.get(0).getText(), ports.get(1).getText(),
				ports.get(2).getText()));
		// Only the combo of the chosen serial mode is enabled.
		assertEquals(List.of(false, false, true), List.of(ports.get(0).isEnabled(), ports.get(1).isEnabled(),
				ports.get(2).isEnabled()));
	}
}
