/* Stand-in for the host platform: one FTP configuration. */
package com.evnevan.utils.ftp.context;

public class FtpContext {

	public String server;

	public int port;

	public String username;

	public String password;

	public boolean activeMode;

	/** 0 none, 1 SOCKS, 2 HTTP. */
	public int proxyMode;

	/** host or host:port */
	public String httpProxy;

	public String socksProxy;

	public int socksProxyPort;

	public String socksProxyUsername;

	public String socksProxyPassword;

	public String dataPath;
}
