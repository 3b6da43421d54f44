/* Stand-in for the host program's ConnectionJDBC: an open JDBC connection. */
package com.iver.cit.gvsig.fmap.drivers;

import java.sql.Connection;

public class ConnectionJDBC implements IConnection {
	private final Connection connection;

	public ConnectionJDBC(Connection connection) {
		this.connection = connection;
	}

	public Connection getConnection() {
		return connection;
	}
}
