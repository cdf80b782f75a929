/* Stand-in for the host platform: licence and sign-in. No licence is to be had here, so it always refuses. */
package com.evnevan.host;

import com.evnevan.license.ILicenseProfileManager;
import com.evnevan.privilege.IPrivilegeProfileManager;
import com.evnevan.rightmanagement.login.ILogin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

final class Licence implements ILogin, ILicenseProfileManager, IPrivilegeProfileManager {

	public boolean areRightsOK() {
		return false;
	}

	public int login(final String licenceFile, final String user, final String passkey) {
		return 0;
	}

	public boolean isNoLoginEnabled() {
		return false;
	}

	public boolean isAutoLoginEnabled() {
		return false;
	}

	public int autoLogin() {
		return 0;
	}

	/** SHA-256 of name and password. */
	public String crypt(final String name, final String password) {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
					.digest((name + ':' + password).getBytes(StandardCharsets.UTF_8)));
		} catch (final NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public void importProfileFromFile() throws Exception {
		throw new Exception("No licence or privilege profile is installed.");
	}
}
