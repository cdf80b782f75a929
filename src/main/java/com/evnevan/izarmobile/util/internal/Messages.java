/*
 * Holds the localized UI texts as public static String fields that Eclipse NLS fills by reflection
 * when the class is first loaded. The static initializer reads the lang.izarmobile property bundle
 * for the current locale and assigns each property to the field of the same name. Dialogs and
 * views then read the fields directly; for example, the exit popups pass ACTION_EXIT and a confirm
 * text to their dialog.
 */
package com.evnevan.izarmobile.util.internal;

import org.eclipse.osgi.util.NLS;

/**
 * The fields are not final because NLS assigns them at runtime. A field with no matching property
 * key gets a placeholder text naming the missing key instead of null.
 */
public final class Messages {

	public static String ACTION_EXIT;
	public static String ACTION_LOGIN;
	public static String ACTION_REGISTER;

	public static String ACTION_START_INITIALVIEW;
	public static String ACTION_START_OPTIONSVIEW;
	public static String ACTION_START_COMMUNICATIONOPTIONSVIEW;
	public static String ACTION_START_FTPOPTIONSVIEW;
	public static String ACTION_START_LANGUAGEOPTIONSVIEW;

	public static String ACTION_SAVE_COMMUNICATION;
	public static String ACTION_SAVE_FTP;
	public static String ACTION_DELETE_FTP;
	public static String ACTION_NEW_FTP;
	public static String ACTION_TEST_FTP;
	public static String ACTION_SAVE_LANGUAGE;
	
	public static String ERROR_MESSAGE;
	public static String RESULT_MESSAGE;
	
	public static String ACTION_OK;
	public static String ACTION_CANCEL;

	public static String CONFIRM_EXIT_TEXT;
	public static String CONFIRM_EXIT_DOUBLE_START_TEXT;

	public static String OPTIONS_ABOUT;
	public static String OPTIONS_ABOUT_VERSION;
	public static String OPTIONS_ABOUT_DEVICE_ID;
	public static String OPTIONS_ABOUT_COPY;
	public static String OPTIONS_ABOUT_COPY_NOTE;
	public static String OPTIONS_HELP;

	public static String COMMUNICATION_TITLE;

	public static String BLUETOOTH_RECEIVER_ENABLE;
	public static String BLUETOOTH_RECEIVER_ADDRESS;
	public static String SERIAL_BLUETOOTH_RECEIVER_ENABLE;

	public static String BLUETOOTH_OPTOHEAD_ENABLE;
	public static String BLUETOOTH_OPTOHEAD_ADDRESS;
	public static String SERIAL_ENABLE;
	public static String SERIAL_PORT;
	public static String SERIAL_BLUETOOTH_ENABLE;

	public static String LOGIN_TITLE;
	public static String LOGIN_NAME;
	public static String LOGIN_PASSKEY;
	public static String LOGIN_FALSERIGHTDATA_TITLE;
	public static String LOGIN_FALSERIGHTDATA_TEXT;
	public static String LOGIN_FAILED;
	
	public static String FTP_SERVER_NAME;
	public static String FTP_ADDRESS;
	public static String FTP_PORT;
	public static String FTP_USERNAME;
	public static String FTP_PASSWORD;
	public static String FTP_SERVER_ACTIVE_MODE;
	public static String FTP_PROXY_NONE;
	public static String FTP_PROXY_HTTP;
	public static String FTP_PROXY_SOCKS;
	public static String FTP_PATH;
	public static String FTP_ERROR_SAVE;
	public static String FTP_ERROR_DELETE;
	public static String FTP_DELETE_CONFIRM;
	public static String FTP_NEW_CONFIG_TAB;
	public static String FTP_ERROR_CONNECT;
	public static String FTP_SUCCESS_CONNECT;
	public static String FTP_ERROR_CONNECT_UNSAVED;
	
	public static String LANGUAGE_ERROR_SAVE;
	public static String LANGUAGE_NOTE;
	public static String LANGUAGE_NOTE_RESTART;
	
	/**
	 * Adding a language needs both a field here and a key with exactly the same name in each
	 * property file.
	 */
	public static String LANGUAGE_GERMAN;
	public static String LANGUAGE_ENGLISH;
	public static String LANGUAGE_FRENCH;
	public static String LANGUAGE_HUNGARIAN;
	public static String LANGUAGE_DANISH;
	public static String LANGUAGE_CROATION;
	public static String LANGUAGE_CZECH;
	public static String LANGUAGE_CHINESE;
	public static String LANGUAGE_POLISH;
	public static String LANGUAGE_RUSSIAN;
	public static String LANGUAGE_FINNISH;
	public static String LANGUAGE_ROMANIAN;
	public static String LANGUAGE_ITALIAN;
	public static String LANGUAGE_MACEDONIAN;
	public static String LANGUAGE_BULGARIAN;
	public static String LANGUAGE_ARABIC;
	
	
	  static {
	    // Runs once, on first access to any field. The dotted base name is resolved as a resource
	    // path through the class loader of Messages, with locale-suffixed variants tried first.
	    NLS.initializeMessages("lang.izarmobile", Messages.class);
	  }
}
