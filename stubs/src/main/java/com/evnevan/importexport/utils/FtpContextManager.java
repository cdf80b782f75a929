/* Stand-in for the host platform: reads an FTP configuration from its store. */
package com.evnevan.importexport.utils;

import com.evnevan.utils.ftp.context.FtpContext;

import org.eclipse.jface.preference.IPreferenceStore;

public final class FtpContextManager {

	private FtpContextManager() {
	}

	/** Reads the keys "field.id"; throws NumberFormatException for a port that is not a number. */
	public static FtpContext loadContext(final IPreferenceStore store, final Integer id) {
		final String suffix = "." + id;
		final FtpContext context = new FtpContext();
		context.server = store.getString("server" + suffix);
		context.port = Integer.parseInt(store.getString("port" + suffix));
		context.username = store.getString("username" + suffix);
		context.password = store.getString("password" + suffix);
		context.activeMode = store.getBoolean("activeMode" + suffix);
		context.proxyMode = store.getInt("proxyMode" + suffix);
		context.httpProxy = store.getString("httpProxy" + suffix);
		context.socksProxy = store.getString("socksProxy" + suffix);
		if (context.proxyMode == 1) {
			context.socksProxyPort = Integer.parseInt(store.getString("socksProxyPort" + suffix));
		}
		context.socksProxyUsername = store.getString("socksProxyUsername" + suffix);
		context.socksProxyPassword = store.getString("socksProxyPassword" + suffix);
		context.dataPath = store.getString("dataPath" + suffix);
		return context;
	}
}
