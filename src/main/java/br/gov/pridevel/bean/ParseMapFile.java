/*
 * Walks a list of JDOM elements and records the tiposconexao and tiposlayer text. Each layer
 * element becomes a Layer built by populaLayer and is added to the list in element order.
 * populaMapFile returns the same object so it can be chained.
 */
package br.gov.pridevel.bean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

public class ParseMapFile {

	public ParseMapFile() {
		
	}
	
	private String tiposconexao;
	private String tiposlayer;
	private List layers = new ArrayList();
	
	public List getLayers() {
		return layers;
	}
	public void setLayers(List layers) {
		this.layers = layers;
	}
	public String getTiposconexao() {
		return tiposconexao;
	}
	public void setTiposconexao(String tiposconexao) {
		this.tiposconexao = tiposconexao;
	}
	public String getTiposlayer() {
		return tiposlayer;
	}
	public void setTiposlayer(String tiposlayer) {
		this.tiposlayer = tiposlayer;
	}
	
	public ParseMapFile populaMapFile(List elements) {
		// The layer list is replaced on each call, so repeated calls do not accumulate layers.
		// tiposconexao and tiposlayer are not reset, so values from an earlier call remain when
		// the new list lacks them.
		layers = new ArrayList();
		Iterator i = elements.iterator();
		while (i.hasNext()){   
	       Element element = (Element) i.next();
	       if (element.getName().equals("tiposconexao")) {
	    	   tiposconexao = element.getValue();
	       }
	       if (element.getName().equals("tiposlayer")) {
	    	   tiposlayer = element.getValue();
	       }
	       if (element.getName().equals("layer")) {
	    	   Layer layer = new Layer();
	    	   // The raw list holds the Layer that populaLayer returns, not the Layer it was
	    	   // called on.
	    	   layers.add(layer.populaLayer(element));
	       }
		}	
		return this;
	}
}
