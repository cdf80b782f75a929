/*
 * Starts the program once and registers the ILogin from Program.grantRights. Before each test
 * RegisterAction reopens the login view, which then shows the login form. Tests log in through
 * that form and check the visible view, the command bar's button texts, the options view's about
 * tab and help browser, and which option commands stay enabled once the rights are withdrawn.
 */
package com.evnevan.izarmobile;

import static com.evnevan.izarmobile.Program.command;
import static com.evnevan.izarmobile.Program.commands;
import static com.evnevan.izarmobile.Program.dialog;
import static com.evnevan.izarmobile.Program.find;
import static com.evnevan.izarmobile.Program.labels;
import static com.evnevan.izarmobile.Program.login;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evnevan.host.Workbench;
import com.evnevan.izarmobile.action.internal.RegisterAction;
import com.evnevan.izarmobile.util.internal.Messages;
import com.evnevan.izarmobile.view.internal.CommunicationOptionsView;
import com.evnevan.izarmobile.view.internal.InitialView;
import com.evnevan.izarmobile.view.internal.LanguageOptionsView;
import com.evnevan.izarmobile.view.internal.LoginView;
import com.evnevan.izarmobile.view.internal.OptionsView;
import com.evnevan.targetdeviceid.ITargetDeviceId;
import com.evnevan.izarmobile.osgi.internal.Activator;

import java.util.List;

import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.osgi.framework.ServiceRegistration;

/** Behind the licence: the login form, the start screen, the options view and the authorized commands. */
class LoginTest {

	/**
	 * Kept so one test can unregister it and register a new one in finally, which leaves rights
	 * for the tests that follow.
	 */
	private static ServiceRegistration<?> rights;

	@BeforeAll
	static void start() throws Exception {
		Program.start();
		rights = Program.grantRights();
	}

	/** Reopens the login view, which now shows the login form. */
	@BeforeEach
	void showLoginForm() {
		new RegisterAction().run();
		// With the rights registered, the login view shows its title and the name and passkey
		// labels.
		assertEquals(List.of(Messages.LOGIN_TITLE, Messages.LOGIN_NAME, Messages.LOGIN_PASSKEY), labels());
		assertEquals(List.of(Messages.ACTION_LOGIN, Messages.ACTION_EXIT), commands());
	}

	private static boolean shown(final String viewId) {
		return Workbench.getInstance().findView(viewId).getControl().isVisible();
	}

	@Test
	void wrongPasswordShowsTheFailedLabel() {
		// The registered ILogin accepts only the password secret, so the login view stays and a
		// fourth label appears.
		login("user", "wrong");
		assertTrue(shown(LoginView.ID));
		assertEquals(Messages.LOGIN_FAILED, labels().get(3));
	}

	@Test
	void loginOpensTheInitialViewWithThePreloadViewsPrepared() {
		// The spaces around the name still lead to a successful login, since the ILogin compares
		// the name to user exactly.
		login(" user ", "secret");
		assertTrue(shown(InitialView.ID));
		assertNull(dialog(Messages.ACTION_EXIT));
		// These views are created at login but not shown.
		for (final String preload : List.of(OptionsView.ID, CommunicationOptionsView.ID, LanguageOptionsView.ID)) {
			assertFalse(shown(preload), preload);
		}
		final Label splash = find(Workbench.getInstance().findView(InitialView.ID).getControl(), Label.class).get(0);
		// The splash label carries an 800 by 600 image.
		assertEquals(800, splash.getImage().getBounds().width);
		assertEquals(600, splash.getImage().getBounds().height);
		assertEquals(List.of(Messages.ACTION_START_OPTIONSVIEW, Messages.ACTION_EXIT), commands());
	}

	@Test
	void optionsShowAboutAndHelpAndReturnToTheInitialView() {
		login("user", "secret");
		final OptionsView options = (OptionsView) Workbench.getInstance().findView(OptionsView.ID);
		command(Messages.ACTION_START_OPTIONSVIEW);
		// The command reuses the view created at login instead of building a new one.
		assertSame(options, Workbench.getInstance().findView(OptionsView.ID));
		assertTrue(shown(OptionsView.ID));
		final TabFolder tabs = find(options.getControl(), TabFolder.class).get(0);
		assertEquals(Messages.OPTIONS_ABOUT, tabs.getItem(0).getText());
		assertEquals(Messages.OPTIONS_HELP, tabs.getItem(1).getText());
		final String deviceId = ((ITargetDeviceId) Activator.getInstance().getService(ITargetDeviceId.class))
				.getDeviceIdHumanReadable();
		assertEquals(List.of("izarmobile", Messages.OPTIONS_ABOUT_VERSION, "1.2.3", Messages.OPTIONS_ABOUT_DEVICE_ID,
				deviceId, Messages.OPTIONS_ABOUT_COPY, Messages.OPTIONS_ABOUT_COPY_NOTE), labels());
		final Browser help = find(options.getControl(), Browser.class).get(0);
		// The browser loads its page asynchronously: up to 200 rounds dispatch pending events, and
		// the empty 20 ms timer wakes sleep so no round blocks for good.
		for (int i = 0; i < 200 && help.getUrl().isEmpty(); i++) {
			Program.settle();
			Display.getDefault().timerExec(20, () -> { });
			Display.getDefault().sleep();
		}
		// The help is a local file from the English manual.
		assertTrue(help.getUrl().startsWith("file:") && help.getUrl().endsWith("manual/en/index.html"), help.getUrl());
		assertEquals(List.of(Messages.ACTION_START_FTPOPTIONSVIEW, Messages.ACTION_START_LANGUAGEOPTIONSVIEW,
				Messages.ACTION_START_COMMUNICATIONOPTIONSVIEW, Messages.ACTION_START_INITIALVIEW), commands());
		command(Messages.ACTION_START_INITIALVIEW);
		assertTrue(shown(InitialView.ID));
	}

	@Test
	void commandsThatNeedAuthorizationRunOnlyWithRights() {
		login("user", "secret");
		command(Messages.ACTION_START_OPTIONSVIEW);
		command(Messages.ACTION_START_COMMUNICATIONOPTIONSVIEW);
		assertTrue(shown(CommunicationOptionsView.ID));
		// Unregistering withdraws the rights; finally registers a new grant whatever the outcome.
		rights.unregister();
		try {
			// Reopening the options after the rights are gone lets their buttons reflect the
			// missing rights.
			command(Messages.ACTION_START_OPTIONSVIEW);
			for (final String text : List.of(Messages.ACTION_START_FTPOPTIONSVIEW,
					Messages.ACTION_START_LANGUAGEOPTIONSVIEW, Messages.ACTION_START_COMMUNICATIONOPTIONSVIEW)) {
				// Each option command stays in the bar but is disabled, while the way back stays
				// enabled.
				assertFalse(Program.button(Workbench.getInstance().getShell(), text).isEnabled(), text);
			}
			final Button back = Program.button(Workbench.getInstance().getShell(), Messages.ACTION_START_INITIALVIEW);
			assertNotNull(back);
			assertTrue(back.isEnabled());
		} finally {
			rights = Program.grantRights();
		}
	}
}
