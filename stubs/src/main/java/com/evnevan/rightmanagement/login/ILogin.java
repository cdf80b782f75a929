/* Stand-in for the host platform: licence rights and user sign-in. */
package com.evnevan.rightmanagement.login;

public interface ILogin {

	boolean areRightsOK();

	/** 1 on success. */
	int login(String licenceFile, String user, String passkey);

	boolean isNoLoginEnabled();

	boolean isAutoLoginEnabled();

	/** 1 on success. */
	int autoLogin();

	/** The passkey that login expects for this name and password. */
	String crypt(String name, String password);
}
