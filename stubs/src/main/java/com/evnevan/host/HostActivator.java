/* Stand-in for the host platform: registers its services when its bundle starts, before the program's bundle needs them. */
package com.evnevan.host;

import com.evnevan.action.command.ICommandFactory;
import com.evnevan.base.osgi.AbstractS4Activator;
import com.evnevan.configuration.preference.IS4PreferenceStore;
import com.evnevan.license.ILicenseProfileManager;
import com.evnevan.lookandfeel.ILookAndFeelManager;
import com.evnevan.persistency.connect.IS4DatabaseConnector;
import com.evnevan.privilege.IPrivilegeProfileManager;
import com.evnevan.rightmanagement.login.ILogin;
import com.evnevan.targetdeviceid.ITargetDeviceId;
import com.evnevan.utils.ftp.IFtpService;

import java.sql.SQLException;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;

public final class HostActivator extends AbstractS4Activator {

	private static HostActivator instance;

	public static HostActivator getInstance() {
		return instance;
	}

	@Override
	public void start(final BundleContext context) throws Exception {
		super.start(context);
		instance = this;
		context.registerService(ICommandFactory.class, new CommandFactory(), null);
		context.registerService(ILookAndFeelManager.class, new LookAndFeelManager(), null);
		context.registerService(new String[] { ILogin.class.getName(), ILicenseProfileManager.class.getName(),
				IPrivilegeProfileManager.class.getName() }, new Licence(), null);
		context.registerService(ITargetDeviceId.class, new TargetDeviceId(), null);
		context.registerService(IS4PreferenceStore.class, new PreferenceStoreService(), null);
		final DatabaseConnector database = new DatabaseConnector();
		try {
			// The database is opened at start and held, so a second instance cannot open it.
			database.getConnection();
		} catch (final SQLException e) {
			log(1, this, e);
		}
		context.registerService(IS4DatabaseConnector.class, database, null);
		final Hashtable<String, Object> properties = new Hashtable<>();
		properties.put("component.name", "ftpServiceFactory");
		context.registerService(IFtpService.class, new FtpService(), properties);
	}
}
