/* Stand-in for the host platform: FTP sessions with commons-net, directly or through an HTTP or SOCKS proxy. */
package com.evnevan.host;

import com.evnevan.utils.ftp.IFtpService;
import com.evnevan.utils.ftp.context.FtpContext;

import java.io.IOException;
import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPHTTPClient;
import org.apache.commons.net.ftp.FTPReply;

final class FtpService implements IFtpService {

	private final Map<FtpContext, FTPClient> clients = new ConcurrentHashMap<>();

	public void connect(final FtpContext context) throws IOException {
		final FTPClient client;
		if (context.proxyMode == 2) {
			final String[] proxy = context.httpProxy.split(":");
			client = new FTPHTTPClient(proxy[0], proxy.length > 1 ? Integer.parseInt(proxy[1]) : 8080);
		} else {
			client = new FTPClient();
		}
		if (context.proxyMode == 1) {
			client.setProxy(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(context.socksProxy, context.socksProxyPort)));
			if (!context.socksProxyUsername.isEmpty()) {
				Authenticator.setDefault(new Authenticator() {
					protected PasswordAuthentication getPasswordAuthentication() {
						return new PasswordAuthentication(context.socksProxyUsername,
								context.socksProxyPassword.toCharArray());
					}
				});
			}
		}
		client.setConnectTimeout(10000);
		client.connect(context.server, context.port);
		if (!FTPReply.isPositiveCompletion(client.getReplyCode())
				|| !client.login(context.username, context.password)) {
			final String reply = client.getReplyString();
			client.disconnect();
			throw new IOException("The FTP server refused the connection: " + reply);
		}
		if (context.activeMode) {
			client.enterLocalActiveMode();
		} else {
			client.enterLocalPassiveMode();
		}
		clients.put(context, client);
	}

	public void disconnect(final FtpContext context) throws IOException {
		final FTPClient client = clients.remove(context);
		if (client != null) {
			client.logout();
			client.disconnect();
		}
	}
}
