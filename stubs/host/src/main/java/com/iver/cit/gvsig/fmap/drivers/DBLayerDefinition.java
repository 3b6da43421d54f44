/* Stand-in for the host program's DBLayerDefinition: what a database layer reads, and where from. */
package com.iver.cit.gvsig.fmap.drivers;

public class DBLayerDefinition {
	private String name;
	private String tableName;
	private String whereClause;
	private String[] fieldNames;
	private String fieldGeometry;
	private String fieldID;
	private String schema;
	private String srid;
	private String host;
	private String port;
	private String dataBase;
	private String user;
	private String password;

	public void setName(String name) {
		this.name = name;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getWhereClause() {
		return whereClause;
	}

	public void setWhereClause(String whereClause) {
		this.whereClause = whereClause;
	}

	public String[] getFieldNames() {
		return fieldNames;
	}

	public void setFieldNames(String[] fieldNames) {
		this.fieldNames = fieldNames;
	}

	public void setFieldGeometry(String fieldGeometry) {
		this.fieldGeometry = fieldGeometry;
	}

	public void setFieldID(String fieldID) {
		this.fieldID = fieldID;
	}

	public String getSchema() {
		return schema;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	public void setSRID_EPSG(String srid) {
		this.srid = srid;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public void setDataBase(String dataBase) {
		this.dataBase = dataBase;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
