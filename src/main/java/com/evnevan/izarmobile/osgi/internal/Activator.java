/*
 * Bundle activator that keeps a static handle to the running instance, so code without a
 * BundleContext can reach its logging and service lookup.
 */
package com.evnevan.izarmobile.osgi.internal;

import com.evnevan.base.osgi.AbstractS4Activator;

import org.osgi.framework.BundleContext;

public class Activator extends AbstractS4Activator {

	private static Activator instance = null;
	
	public static Activator getInstance() {
		return instance;
	}
	
	@Override
	public final void start(final BundleContext context) throws Exception {
		// Set before super.start, so code that super.start runs already finds it.
		Activator.instance = this;
	    super.start(context);
	}

	@Override
	public final void stop(final BundleContext context) throws Exception {
		Activator.instance = null;
	    super.stop(context);
	}
}
