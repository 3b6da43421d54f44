/*
 * Holds a class entry's name, expression, key image, size and symbol name as strings, plus an
 * Integer type and an Estilos wrapper. The setters store values as given, with no validation or
 * defaults, so every field starts null.
 */
package br.gov.pridevel.bean;

public class Classe {
	
	private String name;
	private String expression;
	private String keyimage;
	private String size;
	private String symbolname;
	private Integer type;
	/**
	 * The single Estilo is reached only through this wrapper; it is null until setEstilos is
	 * called.
	 */
	private Estilos estilos;
	
	public String getExpression() {
		return expression;
	}
	public void setExpression(String expression) {
		this.expression = expression;
	}
	public String getKeyimage() {
		return keyimage;
	}
	public void setKeyimage(String keyimage) {
		this.keyimage = keyimage;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getSymbolname() {
		return symbolname;
	}
	public void setSymbolname(String symbolname) {
		this.symbolname = symbolname;
	}
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public Estilos getEstilos() {
		return estilos;
	}
	public void setEstilos(Estilos estilos) {
		this.estilos = estilos;
	}
	
	
}
