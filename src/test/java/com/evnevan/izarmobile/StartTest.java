/*
 * Starts the program once on a new temp folder without any login service that grants rights, so it
 * opens on the registration screen. Checks that screen's labels and commands, that the command
 * factory finds every action named in KEYS, and that Register builds a new login view. Finally
 * checks that the version XML component writes its file and then has no configuration left.
 */
package com.evnevan.izarmobile;

import static com.evnevan.izarmobile.Program.command;
import static com.evnevan.izarmobile.Program.commands;
import static com.evnevan.izarmobile.Program.labels;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evnevan.action.command.ICommandFactory;
import com.evnevan.host.Workbench;
import com.evnevan.izarmobile.osgi.internal.Activator;
import com.evnevan.izarmobile.util.internal.Messages;
import com.evnevan.izarmobile.view.internal.LoginView;
import com.evnevan.targetdeviceid.ITargetDeviceId;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.osgi.framework.BundleContext;
import org.osgi.service.component.runtime.ServiceComponentRuntime;
import org.osgi.service.component.runtime.dto.ComponentDescriptionDTO;

/** Start without a licence: the registration screen, Register, and the version file. */
class StartTest {

	/**
	 * Fourteen action names that the command factory must find under the action package prefix.
	 */
	private static final String[] KEYS = { "LoginAction", "RegisterAction", "InitialViewStartAction",
			"ExitConfirmAction", "OptionsViewStartAction", "CommunicationOptionsViewStartAction",
			"CommunicationOptionsViewSaveAction", "FtpOptionsViewStartAction", "FtpOptionsViewSaveAction",
			"FtpOptionsViewDeleteConfirmAction", "FtpOptionsViewNewAction", "FtpOptionsViewTestConnectionAction",
			"LanguageOptionsViewStartAction", "LanguageOptionsViewSaveAction" };

	@BeforeAll
	static void start() throws Exception {
		Program.start();
	}

	/**
	 * The same id appears on the registration screen and, without hyphens, in the version file.
	 */
	private static String deviceId() {
		return ((ITargetDeviceId) Activator.getInstance().getService(ITargetDeviceId.class)).getDeviceIdHumanReadable();
	}

	@Test
	void opensTheRegistrationScreenWithRegisterAndExit() {
		assertTrue(Workbench.getInstance().findView(LoginView.ID).getControl().isVisible());
		// The screen shows title, text, device id and version, in this order.
		assertEquals(List.of(Messages.LOGIN_FALSERIGHTDATA_TITLE, Messages.LOGIN_FALSERIGHTDATA_TEXT, deviceId(),
				"Version 1.2.3"), labels());
		assertEquals(List.of("Register", "Exit"), commands());
		final ICommandFactory factory = (ICommandFactory) Activator.getInstance().getService(ICommandFactory.class);
		for (final String key : KEYS) {
			assertNotNull(factory.findAction("com.evnevan.izarmobile.action." + key), key);
		}
	}

	@Test
	void registerReopensTheLoginView() {
		final LoginView before = (LoginView) Workbench.getInstance().findView(LoginView.ID);
		command("Register");
		final LoginView after = (LoginView) Workbench.getInstance().findView(LoginView.ID);
		// Register disposes the old view's control and shows a newly created view.
		assertNotSame(before, after);
		assertTrue(before.getControl().isDisposed());
		assertTrue(after.getControl().isVisible());
		assertEquals(Messages.LOGIN_FALSERIGHTDATA_TITLE, labels().get(0));
		assertEquals(List.of("Register", "Exit"), commands());
	}

	@Test
	void writesTheVersionFileThenDisposesItsComponent() throws Exception {
		// The component writes to this fixed absolute path.
		final File file = new File("C:/izar/IzarMobileVersion.xml");
		final BundleContext context = Activator.getInstance().getBundleContext();
		final ServiceComponentRuntime runtime = context
				.getService(context.getServiceReference(ServiceComponentRuntime.class));
		final ComponentDescriptionDTO component = runtime.getComponentDescriptionDTO(context.getBundle(),
				"izarMobileVersionXmlCreator");
		// Felix SCR ignores a disableComponent made during the component's first activation; what
		// remains is that its one configuration is disposed.
		for (int i = 0; i < 100 && !runtime.getComponentConfigurationDTOs(component).isEmpty(); i++) {
			Thread.sleep(100);
		}
		// After up to 100 polls of 100 ms, no configuration of the component may remain.
		assertTrue(runtime.getComponentConfigurationDTOs(component).isEmpty());
		final String xml = Files.readString(file.toPath());
		// The device id is written with its hyphens removed, so a readable id AB-CD would appear
		// as ABCD.
		assertTrue(xml.contains("<pocket_pc name=\"Pocket_PC\" device_id=\"" + deviceId().replace("-", "") + "\" />"), xml);
		// The exchange path written is this JVM's working directory.
		assertTrue(xml.contains("<exchange_path>" + System.getProperty("user.dir") + "</exchange_path>"), xml);
	}
}
