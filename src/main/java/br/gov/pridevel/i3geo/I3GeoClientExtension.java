package br.gov.pridevel.i3geo;

import br.gov.pridevel.gui.wizards.I3GeoWizard;

import com.iver.andami.plugins.Extension;
import com.iver.cit.gvsig.AddLayer;

/**
 * Extensão que adiciona ao gvSIG o plug-in responsável pela obtenção da app cliente gvSIG para i3Geo
 * 
 */
public class I3GeoClientExtension extends Extension {

	/**
	 * Chamado ao clicar sobre algum componente registrado. Vazio! Não deve ser utilizado!
	 */
	public void execute(String actionCommand) {		
	}

	/**
	 * Inicialização do plug-in. Registra o assistente do i3Geo na adição de camadas.
	 */
	public void initialize() {
		// The wizard is registered at startup rather than in execute, so it is offered when adding
		// layers even though this extension's own controls stay disabled and hidden.
		AddLayer.addWizard(I3GeoWizard.class);
	}

	/**
	 * Informa para o gvSIG se o plug-in deve sempre estar habilitado. Neste caso não.
	 */
	public boolean isEnabled() {
		return false;
	}

	/**
	 * Informa para o gvSIG se o plug-in deve sempre estar invisível. Neste caso sim.
	 */
	public boolean isVisible() {
		return false;
	}
}
