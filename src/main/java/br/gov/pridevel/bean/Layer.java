/*
 * Models one map layer filled from a JDOM element. populaLayer walks the element's direct children
 * and copies each recognized child's text into a new Layer, converting the scale children to
 * Integer. The connection child goes to Connection.populaConnection. ParseMapFile creates a Layer
 * for each layer element and keeps the returned result, not the instance it called. All other
 * members are plain getters and setters that store values unchanged.
 */
package br.gov.pridevel.bean;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

public class Layer {
	
	public Layer() {
		
	}

	private String titulo;
	/**
	 * Its instance also parses the connection child in populaLayer.
	 */
	private Connection connection = new Connection();
	private String connectiontype;
	private String data;
	private String select;
	private String type;
	private String filter;
	private String filteritem;
	private String group;
	private String labelangleitem;
	private String labelitem;
	private Integer labelmaxscale;
	private Integer labelminscale;
	private Integer labelsizeitem;
	private Integer maxscale;
	private Integer minscale;
	/**
	 * This field and those through projection are never filled by populaLayer. That covers
	 * offsite, opacity, symbolscale, tileindex, tileitem, tolerance, toleranceunits, sizeunits and
	 * projection, and classes too. They change only through their setters.
	 */
	private Integer[] offsite;
	private String opacity;
	private Integer symbolscale;
	private String tileindex;
	private String tileitem;
	private Integer tolerance;
	private Integer toleranceunits;
	private Integer sizeunits;
	private String projection;
	private String name;
	private Classes classes;
	private String esquema;
	private String tabela;
	private String where;
	private String srs;
	private String geraxmllegenda;
	/**
	 * populaLayer writes the split array both here, on the instance it runs on, and on the
	 * returned Layer, so the two share one array.
	 */
	private String[] colunas;
	
	
	public Connection getConnection() {
		return connection;
	}

	public void setConnection(Connection connection) {
		this.connection = connection;
	}

	public String getConnectiontype() {
		return connectiontype;
	}

	public void setConnectiontype(String connectiontype) {
		this.connectiontype = connectiontype;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public String getFilteritem() {
		return filteritem;
	}

	public void setFilteritem(String filteritem) {
		this.filteritem = filteritem;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getLabelangleitem() {
		return labelangleitem;
	}

	public void setLabelangleitem(String labelangleitem) {
		this.labelangleitem = labelangleitem;
	}

	public String getLabelitem() {
		return labelitem;
	}

	public void setLabelitem(String labelitem) {
		this.labelitem = labelitem;
	}

	public Integer getLabelmaxscale() {
		return labelmaxscale;
	}

	public void setLabelmaxscale(Integer labelmaxscale) {
		this.labelmaxscale = labelmaxscale;
	}

	public Integer getLabelminscale() {
		return labelminscale;
	}

	public void setLabelminscale(Integer labelminscale) {
		this.labelminscale = labelminscale;
	}

	public Integer getLabelsizeitem() {
		return labelsizeitem;
	}

	public void setLabelsizeitem(Integer labelsizeitem) {
		this.labelsizeitem = labelsizeitem;
	}

	public Integer getMaxscale() {
		return maxscale;
	}

	public void setMaxscale(Integer maxscale) {
		this.maxscale = maxscale;
	}

	public Integer getMinscale() {
		return minscale;
	}

	public void setMinscale(Integer minscale) {
		this.minscale = minscale;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer[] getOffsite() {
		return offsite;
	}

	public void setOffsite(Integer[] offsite) {
		this.offsite = offsite;
	}

	public String getOpacity() {
		return opacity;
	}

	public void setOpacity(String opacity) {
		this.opacity = opacity;
	}

	public String getProjection() {
		return projection;
	}

	public void setProjection(String projection) {
		this.projection = projection;
	}

	public String getSelect() {
		return select;
	}

	public void setSelect(String select) {
		this.select = select;
	}

	public Integer getSizeunits() {
		return sizeunits;
	}

	public void setSizeunits(Integer sizeunits) {
		this.sizeunits = sizeunits;
	}

	public Integer getSymbolscale() {
		return symbolscale;
	}

	public void setSymbolscale(Integer symbolscale) {
		this.symbolscale = symbolscale;
	}

	public String getTileindex() {
		return tileindex;
	}

	public void setTileindex(String tileindex) {
		this.tileindex = tileindex;
	}

	public String getTileitem() {
		return tileitem;
	}

	public void setTileitem(String tileitem) {
		this.tileitem = tileitem;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public Integer getTolerance() {
		return tolerance;
	}

	public void setTolerance(Integer tolerance) {
		this.tolerance = tolerance;
	}

	public Integer getToleranceunits() {
		return toleranceunits;
	}

	public void setToleranceunits(Integer toleranceunits) {
		this.toleranceunits = toleranceunits;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	public Classes getClasses() {
		return classes;
	}

	public void setClasses(Classes classes) {
		this.classes = classes;
	}
	
	/**
	 * Fills a fresh Layer, not this one. A layer element with no recognized child still returns a
	 * Layer whose only non-null field is the default Connection.
	 */
	public Layer populaLayer(Element layer) {
		Layer layerPopulado = new Layer();
		// Only direct children are examined; nested content such as the connection's own children
		// is read by populaConnection.
		List layerElements = layer.getChildren();
		Iterator i = layerElements.iterator();
		// Unknown child names are skipped, and a repeated child overwrites the value set by an
		// earlier one.
		while (i.hasNext()){   
			Element layerElement = (Element) i.next();
			// Names must match exactly and case-sensitively. getValue returns the element's full
			// descendant text, untrimmed.
			if (layerElement.getName().equals("titulo")) {
				layerPopulado.setTitulo(layerElement.getValue());
			} else if (layerElement.getName().equals("connection")) {
				// Parsing runs through this instance's Connection, and its result replaces the new
				// layer's default Connection.
				layerPopulado.setConnection(connection.populaConnection(layerElement));
			} else if (layerElement.getName().equals("connectiontype")) {
				layerPopulado.setConnectiontype(layerElement.getValue());
			} else if (layerElement.getName().equals("data")) {
				layerPopulado.setData(layerElement.getValue());
			} else if (layerElement.getName().equals("select")) {
				layerPopulado.setSelect(layerElement.getValue());
			} else if (layerElement.getName().equals("type")) {
				layerPopulado.setType(layerElement.getValue());
			} else if (layerElement.getName().equals("filter")) {
				layerPopulado.setFilter(layerElement.getValue());
			} else if (layerElement.getName().equals("filteritem")) {
				layerPopulado.setFilteritem(layerElement.getValue());
			} else if (layerElement.getName().equals("group")) {
				layerPopulado.setGroup(layerElement.getValue());
			} else if (layerElement.getName().equals("labelangleitem")) {
				layerPopulado.setLabelangleitem(layerElement.getValue());
			} else if (layerElement.getName().equals("labelitem")) {
				layerPopulado.setLabelitem(layerElement.getValue());
			} else if (layerElement.getName().equals("labelmaxscale")) {
				// The raw text is parsed with no trimming, so "5000" gives 5000, but " 5000" or
				// "abc" throws NumberFormatException. That exception is not caught here and ends
				// the whole parse; the same holds for the other scale children below.
				layerPopulado.setLabelmaxscale(new Integer(layerElement.getValue()));
			} else if (layerElement.getName().equals("labelminscale")) {
				layerPopulado.setLabelminscale(new Integer(layerElement.getValue()));
			} else if (layerElement.getName().equals("labelsizeitem")) {
				// ignored
			} else if (layerElement.getName().equals("maxscale")) {
				layerPopulado.setMaxscale(new Integer(layerElement.getValue()));
			} else if (layerElement.getName().equals("minscale")) {
				layerPopulado.setMinscale(new Integer(layerElement.getValue()));
			} else if (layerElement.getName().equals("esquema")) {
				layerPopulado.setEsquema(layerElement.getValue());
			} else if (layerElement.getName().equals("tabela")) {
				layerPopulado.setTabela(layerElement.getValue());
			} else if (layerElement.getName().equals("where")) {
				layerPopulado.setWhere(layerElement.getValue());
			} else if (layerElement.getName().equals("srs")) {
				layerPopulado.setSrs(layerElement.getValue());
			} else if (layerElement.getName().equals("name")) {
				layerPopulado.setName(layerElement.getValue());
			} else if (layerElement.getName().equals("geraxmllegenda")) {
				layerPopulado.setGeraxmllegenda(layerElement.getValue());
			} else if (layerElement.getName().equals("colunas")) {
				// An empty colunas child leaves colunas null on the new layer.
				if(!layerElement.getValue().equals("")) {
					// The parts are not trimmed and trailing empty parts are dropped. For example,
					// "id, nome," gives {"id", " nome"}.
					colunas = layerElement.getValue().split(",");
					layerPopulado.setColunas(colunas);
				}
			}
		}
		return layerPopulado;
	}

	public String getEsquema() {
		return esquema;
	}

	public void setEsquema(String esquema) {
		this.esquema = esquema;
	}

	public String getTabela() {
		return tabela;
	}

	public void setTabela(String tabela) {
		this.tabela = tabela;
	}

	public String getWhere() {
		return where;
	}

	public void setWhere(String where) {
		this.where = where;
	}

	public String getSrs() {
		return srs;
	}

	public void setSrs(String srs) {
		this.srs = srs;
	}
	
	public String getGeraxmllegenda() {
		return geraxmllegenda;
	}

	public void setGeraxmllegenda(String geraxmllegenda) {
		this.geraxmllegenda = geraxmllegenda;
	}

	public String[] getColunas() {
		return colunas;
	}

	public void setColunas(String[] colunas) {
		this.colunas = colunas;
	}	
}
