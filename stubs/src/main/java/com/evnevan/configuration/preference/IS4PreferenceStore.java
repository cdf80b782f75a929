/* Stand-in for the host platform: loads and saves the preference store of a context. */
package com.evnevan.configuration.preference;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.eclipse.jface.preference.IPreferenceStore;

public interface IS4PreferenceStore {

	/** The same store for the same scope and name. */
	IPreferenceStore load(IS4PreferenceContext context) throws IOException, GeneralSecurityException;

	void save(IPreferenceStore store, IS4PreferenceContext context) throws IOException, GeneralSecurityException;
}
