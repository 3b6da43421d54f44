/*
 * Wraps a single Estilo, which stays null until setEstilo runs.
 */
package br.gov.pridevel.bean;

public class Estilos {
	private Estilo estilo;

	public Estilo getEstilo() {
		return estilo;
	}

	public void setEstilo(Estilo estilo) {
		this.estilo = estilo;
	}
	
}
