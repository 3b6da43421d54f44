package br.gov.pridevel.bean;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * Database connection of a map layer. Every field starts null and is returned exactly as stored.
 */
public class Connection {
	
	private String host;
	private String port;
	private String dbname;
	private String user;
	private String password;
	
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public String getPort() {
		return port;
	}
	public void setPort(String port) {
		this.port = port;
	}
	public String getDbname() {
		return dbname;
	}
	public void setDbname(String dbname) {
		this.dbname = dbname;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	
	/**
	 * Builds a new Connection from the children of a JDOM element, matched by exact name. This
	 * instance is not filled. Children with other names are skipped.
	 */
	public Connection populaConnection(Element connection) {
		Connection connectionPopulada = new Connection();
		List connectionElements = connection.getChildren();
		Iterator i = connectionElements.iterator();
		while (i.hasNext()){   
			Element connectionElement = (Element) i.next();
			if (connectionElement.getName().equals("host")) {
				connectionPopulada.setHost(connectionElement.getValue());
			} else if (connectionElement.getName().equals("port")) {
				connectionPopulada.setPort(connectionElement.getValue());
			} else if (connectionElement.getName().equals("dbname")) {
				connectionPopulada.setDbname(connectionElement.getValue());
			} else if (connectionElement.getName().equals("user")) {
				connectionPopulada.setUser(connectionElement.getValue());
			} else if (connectionElement.getName().equals("password")) {
				connectionPopulada.setPassword(connectionElement.getValue());
			}
		}
		return connectionPopulada;
	}
}
