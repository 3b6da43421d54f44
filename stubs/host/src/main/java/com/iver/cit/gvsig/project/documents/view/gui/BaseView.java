/* Stand-in for the host program's view window: it lists its map's layers, refreshed when the map changes. */
package com.iver.cit.gvsig.project.documents.view.gui;

import com.iver.cit.gvsig.fmap.MapControl;
import com.iver.cit.gvsig.fmap.layers.FLayer;
import com.iver.cit.gvsig.fmap.layers.FLayers;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.cresques.cts.IProjection;

public class BaseView extends JPanel {
	private final MapControl mapControl;
	private final DefaultListModel<FLayer> layerList = new DefaultListModel<FLayer>();

	public BaseView(IProjection projection) {
		super(new BorderLayout());
		mapControl = new MapControl(projection);
		mapControl.getMapContext().addListener(this::refresh);
		add(new JLabel(projection.getAbrev()), BorderLayout.NORTH);
		add(new JScrollPane(new JList<FLayer>(layerList)), BorderLayout.CENTER);
	}

	public MapControl getMapControl() {
		return mapControl;
	}

	private void refresh() {
		FLayers layers = mapControl.getMapContext().getLayers();
		layerList.clear();
		for (int i = 0; i < layers.getLayersCount(); i++) {
			layerList.addElement(layers.getLayer(i));
		}
	}
}
