package com.evnevan.izarmobile.view.options.internal;

import com.evnevan.configuration.preference.IS4PreferenceStore;
import com.evnevan.izarmobile.osgi.internal.Activator;
import com.evnevan.lookandfeel.ITabbedFolder;
import com.evnevan.lookandfeel.widgets.tab.TabBody;

import java.io.IOException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Composite;

public class HelpTabBody extends TabBody {

	/**
	 * Creates a tab body.
	 * 
	 * @param parent
	 *            the tab folder.
	 * @param style
	 *            the style.
	 * @param text
	 *            the text of the tab item.
	 * @param configuration
	 *            the configuration.
	 */
	public HelpTabBody(ITabbedFolder parent, int style, String text,
			IS4PreferenceStore configuration) {
		super(parent, style, text);

		addContent(this);
	}

	/**
	 * Adds the content to the parent composite.
	 * 
	 * @param parent
	 *            the parent.
	 */
	protected final void addContent(Composite parent) {

		// The browser is created before any lookup, so the tab keeps its widget even when loading
		// fails.
		Browser helpBrowser = new Browser(parent, SWT.NONE);

		try {
			IPath path = new Path("manual");
			URL[] files = FileLocator.findEntries(Activator
					.getInstance().getBundleContext()
					.getBundle(), path);

			// extract the manual files so the browser can load them
			for (int i = 0; i < files.length; i++) {
				// The returned URL is not needed. The call is made only so that every manual entry
				// is available as a local file.
				FileLocator.toFileURL(files[i]);	
			}

			String locale = System.getProperty("osgi.nl");
			// Uses the first two characters of osgi.nl, for example "de_DE" gives
			// manual/de/index.html.
			path = new Path("manual/" + locale.substring(0, 2) + "/index.html");
			URL url = FileLocator.find(Activator.getInstance()
					.getBundleContext().getBundle(), path, null);

			if (url == null) {
				// fall back to English
				path = new Path("manual/en/index.html");
				url = FileLocator.find(Activator.getInstance()
						.getBundleContext().getBundle(), path, null);
			}

			url = FileLocator.toFileURL(url);
			helpBrowser.setUrl(url.toString());
		} catch (IOException e) {
			// On an IOException the browser stays empty and the error is logged at level 1.
			Activator.getInstance().log(1, 
					this, e);
		}
	}
}
