/* Stand-in for the host platform: the launcher. Starts Equinox through Atomos with every bundle on the class path, opens the
 * workbench on the start view of the application and runs the SWT event loop until it closes. */
package com.evnevan.host;

import com.evnevan.utils.locale.S4Locale;

import java.io.File;
import java.util.Locale;
import java.util.Map;

import org.apache.felix.atomos.Atomos;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

public final class Launcher {

	/** System property naming the data folder; "data" in the working directory by default. */
	public static final String DATA_FOLDER = "com.evnevan.host.data";

	/** System property naming the application extension to start. */
	public static final String APPLICATION = "com.evnevan.application.start";

	private static Framework framework;

	private Launcher() {
	}

	public static void main(final String[] args) throws Exception {
		final Workbench workbench = start();
		final Display display = workbench.getDisplay();
		while (!display.isDisposed() && !workbench.isClosed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		stop();
	}

	public static File getDataFolder() {
		return new File(System.getProperty(DATA_FOLDER, "data"));
	}

	/** Starts the framework with the stored language and opens the workbench; call on the UI thread. */
	public static Workbench start() throws Exception {
		getDataFolder().mkdirs();
		final Locale locale = S4Locale.getLocale();
		Locale.setDefault(locale);
		System.setProperty("osgi.nl", locale.toString());
		System.setProperty(APPLICATION, System.getProperty(APPLICATION, "main"));
		Display.getDefault();
		framework = Atomos.newAtomos().newFramework(Map.of(Constants.FRAMEWORK_STORAGE,
				new File(getDataFolder(), "osgi").getAbsolutePath(), Constants.FRAMEWORK_STORAGE_CLEAN,
				Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
		framework.start();
		for (final IConfigurationElement element : Platform.getExtensionRegistry()
				.getConfigurationElementsFor("org.eclipse.ercp.eworkbench.s4hyApplication")) {
			if (element.getDeclaringExtension().getUniqueIdentifier().endsWith("." + System.getProperty(APPLICATION))) {
				return Workbench.open(element.getAttribute("title"), element.getAttribute("view"));
			}
		}
		throw new IllegalStateException("No application " + System.getProperty(APPLICATION));
	}

	/** Stops the framework. */
	public static void stop() throws Exception {
		framework.stop();
		framework.waitForStop(30000);
	}
}
