/* Stand-in for the host platform: names one preference store (scope and name) and whether it is encrypted. */
package com.evnevan.configuration.preference;

public interface IS4PreferenceContext {

	void setScope(int scope);

	int getScope();

	void setName(String name);

	String getName();

	void setEncrypted(boolean encrypted);

	boolean isEncrypted();
}
