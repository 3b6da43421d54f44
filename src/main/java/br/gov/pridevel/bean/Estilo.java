/*
 * Holds three Integer arrays for colors, an Integer size and a symbol name, each null until set.
 */
package br.gov.pridevel.bean;

public class Estilo {
	/**
	 * The setters keep the caller's array itself, so later edits to it show through here; length
	 * and value range are not checked.
	 */
	private Integer[] backgroundcolor;
	private Integer[] color;
	private Integer[] outlinecolor;
	private Integer size;
	private String symbolname;
	
	public Integer[] getBackgroundcolor() {
		return backgroundcolor;
	}
	public void setBackgroundcolor(Integer[] backgroundcolor) {
		this.backgroundcolor = backgroundcolor;
	}
	public Integer[] getColor() {
		return color;
	}
	public void setColor(Integer[] color) {
		this.color = color;
	}
	public Integer[] getOutlinecolor() {
		return outlinecolor;
	}
	public void setOutlinecolor(Integer[] outlinecolor) {
		this.outlinecolor = outlinecolor;
	}
	public Integer getSize() {
		return size;
	}
	public void setSize(Integer size) {
		this.size = size;
	}
	public String getSymbolname() {
		return symbolname;
	}
	public void setSymbolname(String symbolname) {
		this.symbolname = symbolname;
	}
	
}
