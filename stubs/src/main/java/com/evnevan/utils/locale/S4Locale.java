/* Stand-in for the host platform: the languages of the program and the stored choice. */
package com.evnevan.utils.locale;

import com.evnevan.host.Launcher;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;

public final class S4Locale {

	public static final Locale GERMAN = Locale.GERMAN;
	public static final Locale ENGLISH = Locale.ENGLISH;
	public static final Locale FRENCH = Locale.FRENCH;
	public static final Locale HUNGARIAN = new Locale("hu");
	public static final Locale DANISH = new Locale("da");
	public static final Locale CZECH = new Locale("cs");
	public static final Locale CHINESE = Locale.CHINESE;
	public static final Locale POLISH = new Locale("pl");
	public static final Locale RUSSIAN = new Locale("ru");
	public static final Locale ITALIAN = Locale.ITALIAN;
	public static final Locale BULGARIAN = new Locale("bg");
	public static final Locale MACEDONIAN = new Locale("mk");
	public static final Locale ARABIC = new Locale("ar");
	public static final Locale DEFAULT_LOCALE = ENGLISH;

	private static final Locale[] LOCALES = { GERMAN, ENGLISH, FRENCH, HUNGARIAN, DANISH, CZECH, CHINESE,
			POLISH, RUSSIAN, ITALIAN, BULGARIAN, MACEDONIAN, ARABIC };

	private S4Locale() {
	}

	/** The stored language as one of the constants above, else DEFAULT_LOCALE. */
	public static Locale getLocale() {
		try {
			final String language = Files.readString(file().toPath()).trim();
			for (final Locale locale : LOCALES) {
				if (locale.getLanguage().equals(language)) {
					return locale;
				}
			}
		} catch (final IOException e) {
			// nothing stored yet
		}
		return DEFAULT_LOCALE;
	}

	/** Stores the language; the launcher applies it at the next start. */
	public static void setLocale(final Locale locale) throws IOException {
		Files.writeString(file().toPath(), locale.getLanguage());
	}

	private static File file() {
		return new File(Launcher.getDataFolder(), "language");
	}
}
