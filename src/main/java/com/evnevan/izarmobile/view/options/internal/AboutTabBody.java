package com.evnevan.izarmobile.view.options.internal;

import com.evnevan.configuration.preference.IS4PreferenceStore;
import com.evnevan.izarmobile.osgi.internal.Activator;
import com.evnevan.izarmobile.util.internal.Messages;
import com.evnevan.lookandfeel.ILabel;
import com.evnevan.lookandfeel.ILookAndFeelManager;
import com.evnevan.lookandfeel.ITabbedFolder;
import com.evnevan.lookandfeel.layout.FormGridLayout;
import com.evnevan.lookandfeel.widgets.tab.TabBody;
import com.evnevan.targetdeviceid.ITargetDeviceId;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public class AboutTabBody extends TabBody {

	/**
	 * Shown verbatim as the value next to the version caption.
	 */
	public final static String VERSION = "1.2.3";

	private final ILookAndFeelManager lookAndFeelManager;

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
	public AboutTabBody(ITabbedFolder parent, int style, String text,
			IS4PreferenceStore configuration) {
		super(parent, style, text);

		final Activator activator = Activator.getInstance();

		// Must be assigned before addContent runs, because every widget is created through this
		// manager; the cast expects the activator to return an implementation of the requested
		// interface.
		lookAndFeelManager = (ILookAndFeelManager) 
		activator.getService(ILookAndFeelManager.class);

		// Builds into this tab body itself, so the content sits inside the tab item set up by the
		// superclass constructor.
		addContent(this);
	}

	/**
	 * Adds the content to the parent composite.
	 * 
	 * @param parent
	 *            the parent.
	 */
	protected final void addContent(Composite parent) {

		// a composite
		Composite about = lookAndFeelManager.createComposite(parent);
		// A single column of equal width stacks the title above the content composite.
		about.setLayout(lookAndFeelManager.getLayoutFactory().createGridLayout(
				1,
				true));
		// the title
		ILabel title = lookAndFeelManager.createTitle(about,
				getApplicationName());
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		// Shifts the title three pixels in from the cell edge.
		data.horizontalIndent = 3;
		title.setLayoutData(data);

		// a label with the version
		Composite aboutContent = lookAndFeelManager.createComposite(about);
		aboutContent.setLayout(new FormGridLayout());
		aboutContent.setLayoutData(new GridData(GridData.FILL_BOTH));

		lookAndFeelManager.createLabel(aboutContent,
				Messages.OPTIONS_ABOUT_VERSION);
		lookAndFeelManager.createLabel(aboutContent, VERSION);
		// a label with the target device id
		lookAndFeelManager
				.createLabel(aboutContent, Messages.OPTIONS_ABOUT_DEVICE_ID);
		lookAndFeelManager.createLabel(aboutContent, getDeviceId());
		// a label with the copy Messages
		lookAndFeelManager.createLabel(aboutContent, Messages.OPTIONS_ABOUT_COPY);
		// a label with the note
		lookAndFeelManager.createLabel(aboutContent, Messages.OPTIONS_ABOUT_COPY_NOTE);
	}

	/**
	 * Finds the display name of the running application: the system property gives an id, and the
	 * first registered application extension whose unique identifier ends with a dot plus that id
	 * supplies its title attribute. For example, id "main" matches "a.b.main" but not
	 * "a.b.domain". Returns an empty string when nothing matches.
	 */
	private String getApplicationName() {

		String appName = "";

		String id = System.getProperty("com.evnevan.application.start");

		IConfigurationElement[] config = Platform.getExtensionRegistry()
				.getConfigurationElementsFor(
						"org.eclipse.ercp.eworkbench.s4hyApplication");

		for (int i = 0; i < config.length; i++) {
			IConfigurationElement e = config[i];

			if (e.getDeclaringExtension().getUniqueIdentifier().endsWith(
					"." + id)) {
				appName = e.getAttribute("title");
				// Stops at the first match, so registry order decides between duplicate matches.
				break;
			}
		}
		return appName;
	}

	/**
	 * Returns the human-readable device id, or an empty string when the device-id service is
	 * unavailable, so the value label is still created.
	 */
	private String getDeviceId() {
		final Activator activator = Activator.getInstance();

		ITargetDeviceId targetDeviceId = (ITargetDeviceId) activator
				.getService(ITargetDeviceId.class);

		if (targetDeviceId != null) {
			return targetDeviceId.getDeviceIdHumanReadable();
		}

		return "";
	}
}
