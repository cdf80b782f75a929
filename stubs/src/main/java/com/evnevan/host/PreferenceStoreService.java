/* Stand-in for the host platform: preference stores, one JFace PreferenceStore file per scope and name in the data folder. */
package com.evnevan.host;

import com.evnevan.configuration.preference.IS4PreferenceContext;
import com.evnevan.configuration.preference.IS4PreferenceStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;

final class PreferenceStoreService implements IS4PreferenceStore {

	private final Map<File, PreferenceStore> stores = new HashMap<>();

	public synchronized IPreferenceStore load(final IS4PreferenceContext context)
			throws IOException, GeneralSecurityException {
		final File file = file(context);
		PreferenceStore store = stores.get(file);
		if (store == null) {
			store = new PreferenceStore();
			if (file.exists()) {
				final byte[] data = Files.readAllBytes(file.toPath());
				store.load(new ByteArrayInputStream(
						context.isEncrypted() ? cipher(Cipher.DECRYPT_MODE).doFinal(data) : data));
			}
			stores.put(file, store);
		}
		return store;
	}

	public synchronized void save(final IPreferenceStore store, final IS4PreferenceContext context)
			throws IOException, GeneralSecurityException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		((PreferenceStore) store).save(out, null);
		final byte[] data = out.toByteArray();
		Files.write(file(context).toPath(), context.isEncrypted() ? cipher(Cipher.ENCRYPT_MODE).doFinal(data) : data);
	}

	private static File file(final IS4PreferenceContext context) {
		return new File(Launcher.getDataFolder(), context.getScope() + "." + context.getName() + ".prefs");
	}

	/** AES with this installation's key, made on first use. */
	private static Cipher cipher(final int mode) throws IOException, GeneralSecurityException {
		final File keyFile = new File(Launcher.getDataFolder(), "preferences.key");
		if (!keyFile.exists()) {
			final KeyGenerator generator = KeyGenerator.getInstance("AES");
			generator.init(128);
			Files.write(keyFile.toPath(), generator.generateKey().getEncoded());
		}
		final Cipher cipher = Cipher.getInstance("AES");
		cipher.init(mode, new SecretKeySpec(Files.readAllBytes(keyFile.toPath()), "AES"));
		return cipher;
	}
}
