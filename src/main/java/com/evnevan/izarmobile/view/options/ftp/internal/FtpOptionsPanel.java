package com.evnevan.izarmobile.view.options.ftp.internal;

import com.evnevan.configuration.preference.IS4PreferenceContext;
import com.evnevan.configuration.preference.IS4PreferenceStore;
import com.evnevan.configuration.preference.impl.S4PreferenceContext;
import com.evnevan.izarmobile.osgi.internal.Activator;
import com.evnevan.izarmobile.util.internal.Messages;
import com.evnevan.lookandfeel.ILookAndFeelManager;
import com.evnevan.lookandfeel.ITabbedFolder;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Panel for FTP configurations.
 * 
 */
@SuppressWarnings({ "rawtypes" })
public class FtpOptionsPanel {

	private final Composite parent;
	private IS4PreferenceStore configuration = null;
	private ITabbedFolder tabFolder = null;
	private final List ftpTabs = new ArrayList();
	private final ILookAndFeelManager lookAndFeelManager;

	/**
	 * Maximum FTP configurations.
	 */
	private static final int MAX_FTP_CONFIGURATIONS = 1000;

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            The parent composite
	 */
	public FtpOptionsPanel(final Composite parent) {

		this.parent = parent;

		Activator instance = Activator.getInstance();
		configuration = (IS4PreferenceStore) instance.getService(IS4PreferenceStore.class);
		lookAndFeelManager = (ILookAndFeelManager) instance.getService(ILookAndFeelManager.class);

		// Without the configuration service no tab folder is created and the panel stays empty.
		if (this.configuration != null) {
			addTabs(false);
		}
	}

	/**
	 * Add configurations tabs.
	 * 
	 * @param addFirstEmptyTab
	 *            True for display first empty tab
	 */
	private void addTabs(final boolean addFirstEmptyTab) {

		// Load FTP configurations
		IS4PreferenceContext ftpConfigurationContext = new S4PreferenceContext();
		// These context settings must match the ones in FtpTabBody, because both sides read and
		// write the same "ftp" store.
		ftpConfigurationContext.setEncrypted(true);
		ftpConfigurationContext.setScope(0);
		ftpConfigurationContext.setName("ftp");
		IPreferenceStore ftpStore = null;
		try {
			ftpStore = configuration.load(ftpConfigurationContext);
		} catch (Exception e) {

			Activator.getInstance().log(1, this, e);
			// If the store cannot be loaded, no tab folder is built and the folder and tab list are
			// left as they were.
			return;
		}

		// The old folder is disposed and the list cleared only once the store has loaded, so stale
		// tabs never stay in the list.
		if (tabFolder != null) {
			ftpTabs.clear();
			tabFolder.getNativeWidget().dispose();
		}

		// Add form
		tabFolder = lookAndFeelManager.createTabFolder(parent);

		// Add first empty tab
		if (addFirstEmptyTab) {
			// The empty tab is added before the loaded ones, so it sits at index 0.
			addTab(Messages.FTP_NEW_CONFIG_TAB);
		}

		// Add loaded tabs
		for (int i = 1; i <= FtpOptionsPanel.MAX_FTP_CONFIGURATIONS; i += 1) {

			// Slots are numbered 1 to MAX_FTP_CONFIGURATIONS under keys like "server.3". Deleted
			// slots keep their keys with an empty server, so they are skipped here. The numbering
			// can have gaps: with slot 2 deleted, slots 1 and 3 give two tabs that keep ids 1 and
			// 3.
			if (ftpStore.contains("server." + i)) {

				String server = ftpStore.getString("server." + i);

				if (0 < server.length()) {

					String tabName = ftpStore.getString("name." + i);

					FtpTabBody ftpTab = addTab(tabName);
					// This binds the tab to slot i, so a later save overwrites that slot instead
					// of taking a new one.
					ftpTab.initData(i);
				}
			}
		}

		// If no data available, add first empty tab
		if (ftpTabs.isEmpty()) {
			// At least one tab always exists after loading, so the folder has a selection for
			// getActiveTab.
			addTab(Messages.FTP_NEW_CONFIG_TAB);
		}

		// Tab folder end
		tabFolder.finished();
	}

	/**
	 * Add tab.
	 * 
	 * @param name
	 *            the tab label
	 * 
	 * @return the last added tab
	 */
	@SuppressWarnings({ "unchecked" })
	private FtpTabBody addTab(final String name) {

		FtpTabBody ftpTab = new FtpTabBody(tabFolder, SWT.NONE, name,
				configuration);
		// The list order must match the order of tabs in the folder, because getActiveTab uses the
		// folder's selection index as a list index.
		ftpTabs.add(ftpTab);
		return ftpTab;
	}

	/**
	 * Refresh all configuration tabs.
	 * 
	 * @param addFirstEmptyTab
	 *            True for display first empty tab
	 */
	public final void refreshTabs(final boolean addFirstEmptyTab) {

		// addTabs replaces the old folder and its tabs once the store has loaded.
		addTabs(addFirstEmptyTab);
	}

	/**
	 * Get active configuration tab.
	 * 
	 * @return the active tab
	 */
	public final FtpTabBody getActiveTab() {

		return (FtpTabBody) ftpTabs.get(tabFolder.getSelectionIndex());
	}
}
