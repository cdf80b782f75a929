package com.evnevan.izarmobile.view.options.internal;

import com.evnevan.configuration.preference.IS4PreferenceStore;
import com.evnevan.izarmobile.osgi.internal.Activator;
import com.evnevan.izarmobile.util.internal.Messages;
import com.evnevan.lookandfeel.ILookAndFeelManager;
import com.evnevan.lookandfeel.ITabbedFolder;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * The options panel. It contains an about tab and, except on ARM, a help tab.
 * 
 */
public class OptionsPanel {

	private final IS4PreferenceStore configuration = null;

	private ITabbedFolder tabFolder = null;

	private final List optionTabs = new ArrayList();

	/**
	 * Creates the options panel.
	 * 
	 * @param parent
	 *            the parent.
	 */
	public OptionsPanel(Composite parent) {

		final Activator activator = Activator.getInstance();

		ILookAndFeelManager lookAndFeelManager = (ILookAndFeelManager) 
		activator.getService(ILookAndFeelManager.class);
		
		// create the tab folder
		tabFolder = lookAndFeelManager.createTabFolder(parent);

		// About tab
		final AboutTabBody aboutTab = new AboutTabBody(tabFolder, SWT.NONE,
				Messages.OPTIONS_ABOUT, configuration);
		// Tabs are kept in creation order, with About first and Help second when present.
		optionTabs.add(aboutTab);

		// Help tab
		if (!Platform.getOSArch().equals("arm")) {
			final HelpTabBody helpTab = new HelpTabBody(tabFolder, SWT.NONE,
					Messages.OPTIONS_HELP, configuration);
			optionTabs.add(helpTab);
		}

		// complete the tab folder setup
		tabFolder.finished();
	}
}
