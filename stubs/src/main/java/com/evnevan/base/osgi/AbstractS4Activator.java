/* Stand-in for the host platform: bundle activator with service lookup and logging. */
package com.evnevan.base.osgi;

import java.text.MessageFormat;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

public abstract class AbstractS4Activator implements BundleActivator {

	private static final String[] LEVELS = { "", "ERROR", "WARNING", "INFO", "DEBUG" };

	private BundleContext bundleContext;

	public void start(final BundleContext context) throws Exception {
		bundleContext = context;
	}

	public void stop(final BundleContext context) throws Exception {
		bundleContext = null;
	}

	public final BundleContext getBundleContext() {
		return bundleContext;
	}

	/** The service of that interface with the highest ranking, or null. */
	public final Object getService(final Class type) {
		final ServiceReference reference = bundleContext.getServiceReference(type.getName());
		return reference == null ? null : bundleContext.getService(reference);
	}

	/** The service registered under that component name, or null. */
	public final Object getService(final String componentName) {
		try {
			final ServiceReference[] references = bundleContext.getServiceReferences((String) null,
					"(component.name=" + componentName + ")");
			return references == null ? null : bundleContext.getService(references[0]);
		} catch (final InvalidSyntaxException e) {
			throw new IllegalArgumentException(componentName, e);
		}
	}

	/** Level 1 error, 2 warning, 3 info, 4 debug; written to standard error. */
	public final void log(final int level, final Object source, final String message) {
		System.err.println("[" + LEVELS[level] + "] " + source.getClass().getName() + ": " + message);
	}

	public final void log(final int level, final Object source, final String message, final String argument) {
		log(level, source, MessageFormat.format(message, argument));
	}

	public final void log(final int level, final Object source, final Throwable throwable) {
		log(level, source, String.valueOf(throwable));
	}
}
