/* Stand-in for the host program's ConnectionFactory: opens a real JDBC connection. */
package com.iver.cit.gvsig.fmap.drivers;

import java.sql.DriverManager;
import java.sql.SQLException;

public class ConnectionFactory {
	public static IConnection createConnection(String url, String user, String password) throws SQLException {
		return new ConnectionJDBC(DriverManager.getConnection(url, user, password));
	}
}
