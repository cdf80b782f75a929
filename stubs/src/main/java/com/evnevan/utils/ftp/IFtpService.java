/* Stand-in for the host platform: FTP sessions. */
package com.evnevan.utils.ftp;

import com.evnevan.utils.ftp.context.FtpContext;

import java.io.IOException;

public interface IFtpService {

	/** Connects and logs in; throws when the server cannot be reached or refuses the login. */
	void connect(FtpContext context) throws IOException;

	void disconnect(FtpContext context) throws IOException;
}
