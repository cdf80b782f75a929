/* Stand-in for the host platform: the application database. */
package com.evnevan.persistency.connect;

import java.sql.Connection;
import java.sql.SQLException;

public interface IS4DatabaseConnector {

	Connection getConnection() throws SQLException;
}
