/*
 * A gvSIG wizard tab titled "I3Geo" that only shows a localized "Categoria:" label at fixed
 * coordinates; its wizard methods do nothing and it returns no layer.
 */
package br.gov.pridevel.gui.wizards;

import com.iver.andami.PluginServices;
import com.iver.cit.gvsig.fmap.layers.FLayer;
import com.iver.cit.gvsig.gui.WizardPanel;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class I3GeoWizardData extends WizardPanel {
	
	private JLabel lblCategoria = null;

	public I3GeoWizardData() {
		super();
		initialize();
	}
	private void initialize() {
		this.setTabName("I3Geo");
		
		this.lblCategoria = new JLabel();
		// The label spans y 444 to 464, which fits inside the panel's 468-pixel height.
		this.lblCategoria.setBounds(20, 444, 100, 20);
		this.lblCategoria.setHorizontalAlignment(SwingConstants.RIGHT);
		this.lblCategoria.setHorizontalTextPosition(SwingConstants.RIGHT);
		this.lblCategoria.setFont(new Font("Arial", Font.PLAIN, 11));
		this.lblCategoria.setText(PluginServices.getText(this, "Categoria") + ":");

		this.add(lblCategoria, null);
		
		this.setSize(510, 468);
		// The null layout means children are placed only by their own bounds, as the label is.
		this.setLayout(null);
		this.setPreferredSize(new Dimension(750, 420));
		this.setVisible(true);

	}	
	public void execute() {
	}
	public void initWizard() {

	}
	public FLayer getLayer() {
		return null;
	}
}
