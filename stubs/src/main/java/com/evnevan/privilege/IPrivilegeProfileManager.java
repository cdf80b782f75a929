/* Stand-in for the host platform: the privilege profile. */
package com.evnevan.privilege;

public interface IPrivilegeProfileManager {

	void importProfileFromFile() throws Exception;
}
