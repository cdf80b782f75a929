/* Stand-in for the host platform: the application database, an embedded H2 file database in the data folder, opened once and held. */
package com.evnevan.host;

import com.evnevan.persistency.connect.IS4DatabaseConnector;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

final class DatabaseConnector implements IS4DatabaseConnector {

	private Connection connection;

	/** Throws while another running instance holds the database. */
	public synchronized Connection getConnection() throws SQLException {
		if (connection == null) {
			connection = DriverManager.getConnection(
					"jdbc:h2:" + new File(Launcher.getDataFolder(), "izarmobile").getAbsolutePath());
		}
		return connection;
	}
}
