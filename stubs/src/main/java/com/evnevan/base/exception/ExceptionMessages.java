/* Stand-in for the host platform: texts of logged errors. */
package com.evnevan.base.exception;

public final class ExceptionMessages {

	public static final String LOGIN_1 = "No target device id service is available.";

	public static final String LOGIN_2 = "Waiting for the target device id service was interrupted: {0}";

	public static final String UI_4 = "The settings could not be saved.";

	private ExceptionMessages() {
	}
}
