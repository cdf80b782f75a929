/* Stand-in for the host platform: a plain preference context. */
package com.evnevan.configuration.preference.impl;

import com.evnevan.configuration.preference.IS4PreferenceContext;

public class S4PreferenceContext implements IS4PreferenceContext {

	private int scope;

	private String name;

	private boolean encrypted;

	public void setScope(final int scope) {
		this.scope = scope;
	}

	public int getScope() {
		return scope;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setEncrypted(final boolean encrypted) {
		this.encrypted = encrypted;
	}

	public boolean isEncrypted() {
		return encrypted;
	}
}
