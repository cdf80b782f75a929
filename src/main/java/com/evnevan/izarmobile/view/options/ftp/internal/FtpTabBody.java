/*
 * Edits one FTP configuration kept in the encrypted "ftp" preference store, where every field sits
 * under a key of the form "field.N" and N is a 1-based slot number. The constructor loads the
 * store and builds the server, proxy and path controls. initData then binds the tab to an existing
 * slot and fills the controls from it. storeData validates the controls, picks the first free slot
 * when the tab is not bound yet, writes every field and saves. deleteData blanks the bound slot,
 * and getFtpContext builds a connection context from it; while no slot is bound, the tab stands
 * for a new configuration.
 */
package com.evnevan.izarmobile.view.options.ftp.internal;

import com.evnevan.configuration.preference.IS4PreferenceContext;
import com.evnevan.configuration.preference.IS4PreferenceStore;
import com.evnevan.configuration.preference.impl.S4PreferenceContext;
import com.evnevan.importexport.utils.FtpContextManager;
import com.evnevan.izarmobile.osgi.internal.Activator;
import com.evnevan.izarmobile.util.internal.Messages;
import com.evnevan.lookandfeel.IButton;
import com.evnevan.lookandfeel.ILookAndFeelManager;
import com.evnevan.lookandfeel.ITabbedFolder;
import com.evnevan.lookandfeel.IText;
import com.evnevan.lookandfeel.event.AbstractS4SelectionListener;
import com.evnevan.lookandfeel.layout.FormGridLayout;
import com.evnevan.lookandfeel.layout.ScrolledWrapperLayout;
import com.evnevan.lookandfeel.widgets.tab.TabBody;
import com.evnevan.utils.ftp.context.FtpContext;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

/**
 * Tab body for FTP configurations.
 * 
 */
public class FtpTabBody extends TabBody {

	/**
	 * Preference service given by the caller; it loads the store and saves it back with the same
	 * context.
	 */
	private IS4PreferenceStore configuration = null;
	/**
	 * Context naming the encrypted "ftp" store at scope 0; it is kept so that save writes to the
	 * store that load read.
	 */
	private IS4PreferenceContext ftpConfigurationContext = null;
	/**
	 * In-memory copy of all slots; it stays null if loading failed, so every later read or write
	 * through it fails.
	 */
	private IPreferenceStore ftpStore = null;
	/**
	 * Slot number as text, used as the key suffix; null means the tab is not bound to a stored
	 * slot yet.
	 */
	private String configurationId = null;

	// Server
	private IText serverName = null;
	private IText serverAddress = null;
	private IText serverPort = null;
	private IText serverUsername = null;
	private IText serverPassword = null;
	private IButton serverActiveMode = null;

	// Proxy
	private IButton proxyNone = null;
	private IButton proxyHttp = null;
	private IButton proxySocks = null;
	private IText proxyHttpAddress = null;
	private IText proxySocksAddress = null;
	private IText proxySocksPort = null;
	private IText proxySocksUsername = null;
	private IText proxySocksPassword = null;

	// Data path
	private IText dataPath = null;

	/**
	 * Maximum FTP configurations.
	 */
	private static final int MAX_FTP_CONFIGURATIONS = 1000;

	/**
	 * Factory for the widgets and for the empty-field marking used by verifyData.
	 */
	private final ILookAndFeelManager lookAndFeelManager;

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            The parent composite
	 * @param style
	 *            The style of the composite
	 * @param name
	 *            The name of the tab
	 * @param storeService
	 *            The configuration storage
	 */
	public FtpTabBody(final ITabbedFolder parent, final int style,
			final String name, final IS4PreferenceStore storeService) {
		// The tab is registered in the folder under the given label before any content is built.
		super(parent, style, name);

		Activator instance = Activator.getInstance();
		lookAndFeelManager = (ILookAndFeelManager) instance.getService(ILookAndFeelManager.class);

		// Every control below is added to this scrolled inner composite, not to the tab itself, so
		// that a long form can scroll.
		Composite innerComposite = lookAndFeelManager
				.createScrolledComposite(this, false, true);

		FormGridLayout innerLayout = new FormGridLayout();
		innerLayout.marginWidth = 2;
		innerComposite.setLayout(innerLayout);

		// The tab's own layout wraps the single scrolled child built above.
		setLayout(new ScrolledWrapperLayout());

		configuration = storeService;

		// Load FTP configurations
		ftpConfigurationContext = new S4PreferenceContext();
		// Must match the context used by FtpOptionsPanel, or the tab would read a different store
		// than the one the panel listed.
		ftpConfigurationContext.setEncrypted(true);
		ftpConfigurationContext.setScope(0);
		ftpConfigurationContext.setName("ftp");
		// A load failure is only logged here, so the tab still opens with empty controls.
		try {
			ftpStore = configuration
					.load(ftpConfigurationContext);
		} catch (Exception e) {

			Activator.getInstance().log(1, this, e);
			// The controls are created all the same; without the store, saving the tab fails and
			// the caller reports it.
		}

		// Server and proxy controls come before the path control, which sets their order in the
		// form.
		addControlServer(innerComposite);
		addControlPath(innerComposite);
	}

	/**
	 * Initialize tab data.
	 * 
	 * @param configurationIndex
	 *            the configuration identifier
	 */
	public final void initData(final int configurationIndex) {

		// Binding the slot here makes later storeData calls overwrite this slot instead of taking
		// a new one.
		configurationId = String.valueOf(configurationIndex);
		// Server
		serverName.setText(ftpStore.getString("name." + configurationId));
		serverAddress.setText(ftpStore.getString("server." + configurationId));
		serverPort.setText(ftpStore.getString("port." + configurationId));
		serverUsername.setText(ftpStore.getString("username." + configurationId));
		serverPassword.setText(ftpStore.getString("password." + configurationId));
		// Only the raw values are shown; the stored proxy mode sets the radio buttons below.
		serverActiveMode.setSelection(ftpStore.getBoolean("activeMode." + configurationId));

		// Proxy
		if (ftpStore.getInt("proxyMode." + configurationId) == 1) {

			// Stored proxy mode 1 means SOCKS; storeData writes the same codes, with 2 for HTTP
			// and 0 for none.
			proxyNone.setSelection(false);
			proxyHttp.setSelection(false);
			proxySocks.setSelection(true);
			this.enableSocksProxy(true);
			this.enableHttpProxy(false);

		} else if (ftpStore.getInt("proxyMode." + configurationId) == 2) {

			proxyNone.setSelection(false);
			proxyHttp.setSelection(true);
			proxySocks.setSelection(false);
			this.enableSocksProxy(false);
			this.enableHttpProxy(true);
		} else {

			// Any other stored value, including a missing key read as 0, falls back to no proxy,
			// with both address groups disabled.
			proxyNone.setSelection(true);
			proxyHttp.setSelection(false);
			proxySocks.setSelection(false);
			this.enableSocksProxy(false);
			this.enableHttpProxy(false);
		}
		// Both proxy address groups are filled whatever the mode, so switching the radio button
		// later shows the saved values.
		proxyHttpAddress.setText(ftpStore.getString("httpProxy." + configurationId));
		proxySocksAddress.setText(ftpStore.getString("socksProxy." + configurationId));
		proxySocksPort.setText(ftpStore.getString("socksProxyPort." + configurationId));
		proxySocksUsername.setText(ftpStore.getString("socksProxyUsername." + configurationId));
		proxySocksPassword.setText(ftpStore.getString("socksProxyPassword." + configurationId));

		// Data path
		dataPath.setText(ftpStore.getString("dataPath." + configurationId));
	}

	/**
	 * Write display data to FTP configuration store.
	 * 
	 * @return True if configuration tab refresh is needed
	 * 
	 * @throws Exception
	 *             if error occurred when storing configuration
	 */
	public final boolean storeData() throws Exception {

		// Refresh tabs after save
		boolean needRefreshTabs = false;

		// Validation runs first; on failure nothing is written and the caller gets an exception.
		if (verifyData()) {
			// An unbound tab is a new configuration and must first claim a slot.
			if (configurationId == null) {

				// Set refresh tabs
				needRefreshTabs = true;

				// Slots are scanned from 1 upwards and the first one free is taken; for example,
				// with slots 1 and 2 holding servers and slot 3 missing, configurationId becomes
				// "3".
				for (int i = 1; i <= FtpTabBody.MAX_FTP_CONFIGURATIONS; i += 1) {

					if (!ftpStore.contains("server." + i)) {

						// No configuration stored, add new
						configurationId = String.valueOf(i);
						break;
					}
					// A slot whose server is empty counts as free too, which is how slots blanked
					// by deleteData are reused; with slot 2 blanked, a new configuration takes
					// "2".
					String server = ftpStore.getString("server." + i);
					if (0 >= server.length()) {

						// Configuration empty, add new
						configurationId = String.valueOf(i);
						break;
					}
				}
			}

			// Server
			ftpStore.setValue("name." + configurationId, serverName.getText());
			// The server key is what the panel checks when listing slots, so a saved slot shows up
			// only if this value is not empty.
			ftpStore.setValue("server." + configurationId, serverAddress.getText());
			ftpStore.setValue("port." + configurationId, serverPort.getText());
			ftpStore.setValue("username." + configurationId, serverUsername.getText());
			ftpStore.setValue("password." + configurationId, serverPassword.getText());
			ftpStore.setValue("activeMode." + configurationId, serverActiveMode.getSelection());

			// Proxy
			if (proxyHttp.getSelection()) {
				// The radio button state is saved as a number: 2 for HTTP, 1 for SOCKS, 0 for
				// none.
				ftpStore.setValue("proxyMode." + configurationId, 2);
			} else if (proxySocks.getSelection()) {
				ftpStore.setValue("proxyMode." + configurationId, 1);
			} else {
				ftpStore.setValue("proxyMode." + configurationId, 0);
			}
			ftpStore.setValue("httpProxy." + configurationId, proxyHttpAddress.getText());
			ftpStore.setValue("socksProxy." + configurationId, proxySocksAddress.getText());
			ftpStore.setValue("socksProxyPort." + configurationId, proxySocksPort.getText());
			ftpStore.setValue("socksProxyUsername." + configurationId, proxySocksUsername.getText());
			ftpStore.setValue("socksProxyPassword." + configurationId, proxySocksPassword.getText());

			// Data path
			ftpStore.setValue("dataPath." + configurationId, dataPath.getText());

			// Save data
			configuration.save(ftpStore, ftpConfigurationContext);
		} else {

			// The exception carries no message; the fields verifyData marked show what is missing.
			throw new Exception();
		}
		// True only when a new slot was claimed, telling the caller to rebuild the tabs so the new
		// configuration gets its own tab.
		return needRefreshTabs;
	}

	/**
	 * Delete FTP configuration.
	 * 
	 * @throws Exception
	 *             if error occurred when deleting configuration
	 */
	public final void deleteData() throws Exception {

		// An unbound tab has nothing stored, so deleting it does nothing and raises nothing.
		if (configurationId != null) {
			ftpStore.setValue("name." + configurationId, "");
			ftpStore.setValue("server." + configurationId, "");
			ftpStore.setValue("port." + configurationId, "");
			ftpStore.setValue("username." + configurationId, "");
			ftpStore.setValue("password." + configurationId, "");
			// The keys are overwritten, not removed; the empty server value alone is what makes
			// the panel skip this slot and storeData reuse it.
			ftpStore.setValue("activeMode." + configurationId, true);
			ftpStore.setValue("proxyMode." + configurationId, 0);
			ftpStore.setValue("httpProxy." + configurationId, "");
			ftpStore.setValue("socksProxy." + configurationId, "");
			ftpStore.setValue("socksProxyPort." + configurationId, "");
			ftpStore.setValue("socksProxyUsername." + configurationId, "");
			ftpStore.setValue("socksProxyPassword." + configurationId, "");
			ftpStore.setValue("cdpPath." + configurationId, "");
			ftpStore.setValue("cppPath." + configurationId, "");
			ftpStore.setValue("tdpPath." + configurationId, "");
			ftpStore.setValue("mdpPath." + configurationId, "");
			ftpStore.setValue("pdpPath." + configurationId, "");
			ftpStore.setValue("ldpPath." + configurationId, "");
			// The blanked values reach persistent storage only through this save.
			configuration.save(ftpStore, ftpConfigurationContext);
		}
	}

	/**
	 * Verify mandatory field and update display.
	 * 
	 * @return True if all mandatory fields are filled
	 */
	private boolean verifyData() {

		// Every field is checked without stopping at the first failure, so all empty mandatory
		// fields are marked in one pass.
		boolean returnValue = true;

		// Server & proxy
		if (0 >= serverName.getText().length()) {
			{
				// The third argument is true for an empty field and false otherwise, so a field
				// filled in since the last check has its mark cleared.
				lookAndFeelManager.updateText(serverName, true, true, false);
				returnValue = false;
			}
		} else {
			lookAndFeelManager.updateText(serverName, true, false, false);
		}
		if (0 >= serverAddress.getText().length()) {
			{
				lookAndFeelManager.updateText(serverAddress, true, true, false);
				returnValue = false;
			}
		} else {
			lookAndFeelManager.updateText(serverAddress, true, false, false);
		}
		if (0 >= serverPort.getText().length()) {
			{
				lookAndFeelManager.updateText(serverPort, true, true, false);
				returnValue = false;
			}
		} else {
			lookAndFeelManager.updateText(serverPort, true, false, false);
		}
		if (0 >= serverUsername.getText().length()) {
			{
				lookAndFeelManager.updateText(serverUsername, true, true, false);
				returnValue = false;
			}
		} else {
			lookAndFeelManager.updateText(serverUsername, true, false, false);
		}
		if (0 >= serverPassword.getText().length()) {
			{
				lookAndFeelManager.updateText(serverPassword, true, true, false);
				returnValue = false;
			}
		} else {
			lookAndFeelManager.updateText(serverPassword, true, false, false);
		}
		// Proxy fields are required only for the selected proxy kind; with no proxy, none of them
		// is checked.
		if (proxyHttp.getSelection()) {
			if (0 >= proxyHttpAddress.getText().length()) {
				{
					lookAndFeelManager.updateText(proxyHttpAddress, true, true, false);
					returnValue = false;
				}
			} else {
				lookAndFeelManager.updateText(proxyHttpAddress, true, false, false);
			}
		} else if (proxySocks.getSelection()) {
			// For SOCKS only address and port are required; username and password may stay empty.
			if (0 >= proxySocksAddress.getText().length()) {
				{
					lookAndFeelManager
							.updateText(proxySocksAddress, true, true, false);
					returnValue = false;
				}
			} else {
				lookAndFeelManager
						.updateText(proxySocksAddress, true, false, false);
			}
			if (0 >= proxySocksPort.getText().length()) {
				{
					lookAndFeelManager.updateText(proxySocksPort, true, true, false);
					returnValue = false;
				}
			} else {
				lookAndFeelManager.updateText(proxySocksPort, true, false, false);
			}
		}

		// Data path
		if (0 >= dataPath.getText().length()) {
			{
				lookAndFeelManager.updateText(dataPath, true, true, false);
				returnValue = false;
			}
		} else {
			lookAndFeelManager.updateText(dataPath, true, false, false);
		}
		return returnValue;
	}

	/**
	 * Add FTP server description and proxy tab controls to the panel.
	 * 
	 * @param parent
	 *            The parent composite
	 */
	private void addControlServer(final Composite parent) {

		// Name
		lookAndFeelManager.createLabel(parent, Messages.FTP_SERVER_NAME);
		// Each text limit below caps what can be typed, and with it the length that can be stored.
		serverName = lookAndFeelManager.createText(parent, null);
		serverName.setTextLimit(40);

		// Address
		lookAndFeelManager.createLabel(parent, Messages.FTP_ADDRESS);
		serverAddress = lookAndFeelManager.createText(parent, null);
		serverAddress.setTextLimit(50);

		// Port
		lookAndFeelManager.createLabel(parent, Messages.FTP_PORT);
		serverPort = lookAndFeelManager.createText(parent, null);
		serverPort.setTextLimit(5);
		// A new tab starts with port 21; initData replaces it for a stored slot.
		serverPort.setText("21");

		// Active mode
		serverActiveMode = lookAndFeelManager.createCheckboxButton(parent,
				Messages.FTP_SERVER_ACTIVE_MODE);

		// Username
		lookAndFeelManager.createLabel(parent, Messages.FTP_USERNAME);
		serverUsername = lookAndFeelManager.createText(parent, null);
		serverUsername
				.setTextLimit(20);

		// Password
		lookAndFeelManager.createLabel(parent, Messages.FTP_PASSWORD);
		// The password control masks its input, but the value is stored like the other fields, in
		// the encrypted store.
		serverPassword = lookAndFeelManager.createPasswordText(parent, null);
		serverPassword
				.setTextLimit(20);

		// Radio proxy mode none
		proxyNone = lookAndFeelManager.createRadioButton(parent,
				Messages.FTP_PROXY_NONE);
		// Each radio listener acts only when its own button becomes selected, since deselection
		// also fires an event.
		proxyNone.addSelectionListener(new AbstractS4SelectionListener() {
			// Notify click
			public final void widgetSelected(final SelectionEvent e) {
				if (proxyNone.getSelection()) {
					enableHttpProxy(false);
					enableSocksProxy(false);
				}
			};
		});

		// Http proxy
		proxyHttp = lookAndFeelManager.createRadioButton(parent,
				Messages.FTP_PROXY_HTTP);
		// Selecting HTTP enables its address field and disables the SOCKS group.
		proxyHttp.addSelectionListener(new AbstractS4SelectionListener() {
			// Notify click
			public final void widgetSelected(final SelectionEvent e) {
				if (proxyHttp.getSelection()) {
					enableHttpProxy(true);
					enableSocksProxy(false);
				}
			};
		});

		lookAndFeelManager.createLabel(parent, Messages.FTP_ADDRESS);
		proxyHttpAddress = lookAndFeelManager.createText(parent, null);
		proxyHttpAddress.setTextLimit(50);

		// Socks proxy
		proxySocks = lookAndFeelManager.createRadioButton(parent,
				Messages.FTP_PROXY_SOCKS);
		// Selecting SOCKS enables all four SOCKS fields and disables the HTTP address.
		proxySocks.addSelectionListener(new AbstractS4SelectionListener() {
			// Notify click
			public final void widgetSelected(final SelectionEvent e) {
				if (proxySocks.getSelection()) {
					enableHttpProxy(false);
					enableSocksProxy(true);
				}
			};
		});

		// These SOCKS fields start enabled; they follow the proxy mode only once initData or a
		// radio click calls the enable methods.
		lookAndFeelManager.createLabel(parent, Messages.FTP_ADDRESS);
		proxySocksAddress = lookAndFeelManager.createText(parent, null);
		proxySocksAddress.setTextLimit(50);

		lookAndFeelManager.createLabel(parent, Messages.FTP_PORT);
		proxySocksPort = lookAndFeelManager.createText(parent, null);
		proxySocksPort.setTextLimit(5);

		lookAndFeelManager.createLabel(parent, Messages.FTP_USERNAME);
		proxySocksUsername = lookAndFeelManager.createText(parent, null);
		proxySocksUsername.setTextLimit(
				20);

		lookAndFeelManager.createLabel(parent, Messages.FTP_PASSWORD);
		proxySocksPassword = lookAndFeelManager
				.createPasswordText(parent, null);
		proxySocksPassword
				.setTextLimit(20);
	}

	/**
	 * Add FTP path control to the panel.
	 * 
	 * @param parent
	 *            The parent composite
	 */
	private void addControlPath(final Composite parent) {

		// Path
		lookAndFeelManager.createLabel(parent, Messages.FTP_PATH);
		dataPath = lookAndFeelManager.createText(parent, null);
		dataPath.setTextLimit(40);
	}

	/**
	 * Enable or disable Http proxy.
	 * 
	 * @param enable
	 *            True for activate Http proxy
	 */
	public final void enableHttpProxy(final boolean enable) {

		// Only the HTTP address field depends on the HTTP proxy choice.
		proxyHttpAddress.setEnabled(enable);
	}

	/**
	 * Enable or disable Socks proxy.
	 * 
	 * @param enable
	 *            True for activate Socks proxy
	 */
	public final void enableSocksProxy(final boolean enable) {

		// All four SOCKS fields are switched together.
		proxySocksAddress.setEnabled(enable);
		proxySocksPort.setEnabled(enable);
		proxySocksUsername.setEnabled(enable);
		proxySocksPassword.setEnabled(enable);
	}

	/**
	 * Return FtpContext from content.
	 * 
	 * @return the corresponding FtpContext
	 * @exception Exception
	 *                if error occurred when generating FtpContext
	 */
	public final FtpContext getFtpContext() throws Exception {

		// An unbound tab has no stored slot to build from, so the caller gets null.
		if (configurationId == null) {
			return null;
		} else {
			// The context is read from the store's saved values for this slot, not from the
			// controls, so unsaved edits are not included.
			return FtpContextManager.loadContext(ftpStore, Integer
					.valueOf(configurationId));
		}
	}
}
