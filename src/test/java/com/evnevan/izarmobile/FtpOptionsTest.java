/*
 * Starts an embedded Apache FtpServer with one user on a loopback port, and the program logged in
 * once for the whole class. Before each test every stored FTP preference is reset and the view is
 * reopened, so each test begins with a single new-configuration tab. Tests fill the active tab's
 * text fields by position and press command-bar buttons. They read results back from the encrypted
 * preference store the view saves to, whose keys such as name.2 carry the slot number.
 */
package com.evnevan.izarmobile;

import static com.evnevan.izarmobile.Program.command;
import static com.evnevan.izarmobile.Program.find;
import static com.evnevan.izarmobile.Program.message;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evnevan.configuration.preference.IS4PreferenceStore;
import com.evnevan.configuration.preference.impl.S4PreferenceContext;
import com.evnevan.host.Workbench;
import com.evnevan.izarmobile.action.internal.FtpOptionsViewStartAction;
import com.evnevan.izarmobile.osgi.internal.Activator;
import com.evnevan.izarmobile.util.internal.Messages;
import com.evnevan.izarmobile.view.internal.FtpOptionsView;
import com.evnevan.izarmobile.view.options.ftp.internal.FtpTabBody;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** FTP configurations: open, new, save with its checks, delete, and the connection test. */
class FtpOptionsTest {

	/**
	 * Shared by every test and stopped once all have run.
	 */
	private static FtpServer server;

	/**
	 * The port the server actually bound, read after start because port 0 was requested.
	 */
	private static int port;

	@BeforeAll
	static void start() throws Exception {
		final FtpServerFactory factory = new FtpServerFactory();
		final ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// Port 0 lets the system pick a free port, so the tests never depend on a fixed one.
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		final BaseUser user = new BaseUser();
		user.setName("ftpuser");
		user.setPassword("ftppass");
		user.setHomeDirectory(Files.createTempDirectory("ftp").toString());
		factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		factory.getUserManager().save(user);
		server = factory.createServer();
		server.start();
		// After start the listener reports its bound port; the cast gives access to the listener
		// by its name.
		port = ((DefaultFtpServer) server).getListener("default").getPort();
		// The program starts after the server and only once, so all tests share one program
		// instance.
		Program.startLoggedIn(Files.createTempDirectory("izarmobile").toFile());
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	/**
	 * Loads the store the view saves to, with scope 0, name ftp and encryption on; tests call it
	 * before each read.
	 */
	private static IPreferenceStore store() throws Exception {
		final S4PreferenceContext context = new S4PreferenceContext();
		context.setScope(0);
		context.setName("ftp");
		context.setEncrypted(true);
		return ((IS4PreferenceStore) Activator.getInstance().getService(IS4PreferenceStore.class)).load(context);
	}

	/** Nothing stored; the FTP view opened anew. */
	@BeforeEach
	void openWithNothingStored() throws Exception {
		// The cast exposes preferenceNames, and resetting every key clears all slots left by
		// earlier tests.
		final PreferenceStore store = (PreferenceStore) store();
		for (final String key : store.preferenceNames()) {
			store.setToDefault(key);
		}
		// Rerunning the start action rebuilds the tabs from the emptied store: one new tab with
		// port 21 prefilled.
		new FtpOptionsViewStartAction().run();
		assertEquals(List.of(Messages.FTP_NEW_CONFIG_TAB), tabs());
		assertEquals("21", fields().get(2).getText());
	}

	private static FtpOptionsView view() {
		return (FtpOptionsView) Workbench.getInstance().findView(FtpOptionsView.ID);
	}

	private static List<String> tabs() {
		final List<String> names = new ArrayList<>();
		for (final TabItem item : find(view().getControl(), TabFolder.class).get(0).getItems()) {
			names.add(item.getText());
		}
		return names;
	}

	/** The fields of the shown tab: name, address, port, user, password, HTTP proxy, SOCKS proxy, its port,
	 * user, password, data path. */
	private static List<Text> fields() {
		return find(view().getPanel().getActiveTab(), Text.class);
	}

	private static void fill(final String name, final String... values) {
		final List<Text> fields = fields();
		fields.get(0).setText(name);
		fields.get(1).setText("127.0.0.1");
		// An optional first value replaces the port and a second the password, so fill("right",
		// "ftp") stores the text "ftp" as port; otherwise it uses the embedded server's port and
		// the right password.
		fields.get(2).setText(values.length > 0 ? values[0] : String.valueOf(port));
		fields.get(3).setText("ftpuser");
		fields.get(4).setText(values.length > 1 ? values[1] : "ftppass");
		// Field 10 is the data path; the proxy fields 5 to 9 are left as they are.
		fields.get(10).setText("/exchange");
	}

	private static void select(final int tab) {
		find(view().getControl(), TabFolder.class).get(0).setSelection(tab);
	}

	@Test
	void newAndSaveStoreIntoTheFirstFreeSlotsAndShowOneTabEach() throws Exception {
		fill("alpha");
		// The first save takes slot 1 and turns the new tab into alpha.
		command(Messages.ACTION_SAVE_FTP);
		assertEquals(List.of("alpha"), tabs());
		command(Messages.ACTION_NEW_FTP);
		// A new configuration adds its tab in front of the saved ones.
		assertEquals(List.of(Messages.FTP_NEW_CONFIG_TAB, "alpha"), tabs());
		fill("beta");
		command(Messages.ACTION_SAVE_FTP);
		assertEquals(List.of("alpha", "beta"), tabs());
		// beta lands in slot 2, the next free one, together with its port and data path.
		assertEquals("beta", store().getString("name.2"));
		assertEquals(String.valueOf(port), store().getString("port.2"));
		assertEquals("/exchange", store().getString("dataPath.2"));

		// saving an existing tab overwrites its own slot
		select(1);
		fields().get(0).setText("beta2");
		command(Messages.ACTION_SAVE_FTP);
		assertEquals("beta2", store().getString("name.2"));
		// An empty name.3 shows that no new slot was taken.
		assertTrue(store().getString("name.3").isEmpty());

		// Reopening reads every field from the store, so the stored user appears again.
		new FtpOptionsViewStartAction().run();
		assertEquals(List.of("alpha", "beta2"), tabs());
		assertEquals("ftpuser", fields().get(3).getText());
	}

	@Test
	void deleteAsksThenBlanksTheSlotForTheNextConfiguration() throws Exception {
		fill("alpha");
		command(Messages.ACTION_SAVE_FTP);
		command(Messages.ACTION_NEW_FTP);
		fill("beta");
		command(Messages.ACTION_SAVE_FTP);
		command(Messages.ACTION_DELETE_FTP);
		// Cancel keeps both configurations and their tabs.
		Program.answer(Messages.ACTION_DELETE_FTP, "Cancel");
		assertEquals(List.of("alpha", "beta"), tabs());
		command(Messages.ACTION_DELETE_FTP);
		Program.answer(Messages.ACTION_DELETE_FTP, "OK");
		assertEquals(List.of("beta"), tabs());
		// The confirmed delete blanked slot 1, the slot alpha was saved in.
		assertEquals("", store().getString("server.1"));
		command(Messages.ACTION_NEW_FTP);
		fill("gamma");
		command(Messages.ACTION_SAVE_FTP);
		// gamma reuses the blanked slot 1, so its tab sorts before beta in slot 2.
		assertEquals("gamma", store().getString("name.1"));
		assertEquals(List.of("gamma", "beta"), tabs());
	}

	@Test
	void saveMarksEmptyMandatoryFieldsAndProxyChoicesNeedTheirAddress() throws Exception {
		// Clearing the prefilled port leaves every mandatory field of the new tab empty.
		fields().get(2).setText("");
		command(Messages.ACTION_SAVE_FTP);
		assertEquals(Messages.FTP_ERROR_SAVE, message(Messages.ERROR_MESSAGE));
		// The mandatory fields are 0 to 4 and 10; a marked field has a background whose red
		// exceeds its green.
		for (final int field : new int[] { 0, 1, 2, 3, 4, 10 }) {
			assertTrue(fields().get(field).getBackground().getRed() > fields().get(field).getBackground().getGreen(),
					"field " + field);
		}
		// The failed save stored nothing in slot 1.
		assertTrue(store().getString("server.1").isEmpty());

		fill("alpha");
		// Choosing SOCKS makes its address and port, fields 6 and 7, mandatory, so this save
		// fails.
		Program.click(view().getPanel().getActiveTab(), Messages.FTP_PROXY_SOCKS);
		command(Messages.ACTION_SAVE_FTP);
		assertEquals(Messages.FTP_ERROR_SAVE, message(Messages.ERROR_MESSAGE));
		fields().get(6).setText("127.0.0.1");
		fields().get(7).setText("1080");
		command(Messages.ACTION_SAVE_FTP);
		assertNull(Program.dialog(Messages.ERROR_MESSAGE));
		// SOCKS is stored as proxy mode 1, HTTP as 2.
		assertEquals(1, store().getInt("proxyMode.1"));

		Program.click(view().getPanel().getActiveTab(), Messages.FTP_PROXY_HTTP);
		command(Messages.ACTION_SAVE_FTP);
		assertEquals(Messages.FTP_ERROR_SAVE, message(Messages.ERROR_MESSAGE));
		// The HTTP proxy takes host and port in the single field 5.
		fields().get(5).setText("127.0.0.1:3128");
		command(Messages.ACTION_SAVE_FTP);
		assertEquals(2, store().getInt("proxyMode.1"));

		// a field filled after a failed save is no longer marked
		fields().get(10).setText("");
		command(Messages.ACTION_SAVE_FTP);
		// The error is closed with OK before the field is filled again.
		message(Messages.ERROR_MESSAGE);
		fields().get(10).setText("/exchange");
		command(Messages.ACTION_SAVE_FTP);
		// Field 9 is never marked and so serves as the reference for an unmarked background.
		assertEquals(fields().get(9).getBackground(), fields().get(10).getBackground());
	}

	@Test
	void testConnectionReportsSuccessFailureAndUnsavedTabs() throws Exception {
		// Testing the new tab before any save reports it as unsaved.
		command(Messages.ACTION_TEST_FTP);
		assertEquals(Messages.FTP_ERROR_CONNECT_UNSAVED, message(Messages.ERROR_MESSAGE));
		fill("right");
		command(Messages.ACTION_SAVE_FTP);
		command(Messages.ACTION_TEST_FTP);
		assertEquals(Messages.FTP_SUCCESS_CONNECT, message(Messages.RESULT_MESSAGE));
		// The view stays shown after the success message.
		assertTrue(view().getControl().isVisible());

		// A wrong password is saved, so the server refuses the login.
		fields().get(4).setText("wrong");
		command(Messages.ACTION_SAVE_FTP);
		command(Messages.ACTION_TEST_FTP);
		assertEquals(Messages.FTP_ERROR_CONNECT, message(Messages.ERROR_MESSAGE));

		final int closed;
		// A port taken from a socket that is closed right away has no listener, so connecting to
		// it is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		fill("right", String.valueOf(closed));
		command(Messages.ACTION_SAVE_FTP);
		command(Messages.ACTION_TEST_FTP);
		assertEquals(Messages.FTP_ERROR_CONNECT, message(Messages.ERROR_MESSAGE));

		// a saved tab that cannot be read is a connection error, not an unsaved tab
		fill("right", "ftp");
		command(Messages.ACTION_SAVE_FTP);
		command(Messages.ACTION_TEST_FTP);
		assertEquals(Messages.FTP_ERROR_CONNECT, message(Messages.ERROR_MESSAGE));
		// Only one error message opened: once it is closed, none remains.
		assertNull(Program.dialog(Messages.ERROR_MESSAGE));
		assertTrue(view().getControl().isVisible());
	}
}
