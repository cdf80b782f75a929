/* Stand-in for the host platform: the licence profile. */
package com.evnevan.license;

public interface ILicenseProfileManager {

	void importProfileFromFile() throws Exception;
}
