/*
 * Drives the I3Geo tab of the Add layer dialog through its combo boxes and load button, against a
 * theme server and database, and checks what reaches the view. Before each test a fresh view is
 * registered as the active window, and only then is the wizard built. Helpers pick combo items by
 * index in the tab's first panel and press the button. The tests then inspect the single layer
 * that lands in the view's map: its kind (PostGIS vector or WMS), its table, filter, fields and
 * connection, or its legend.
 */
package br.gov.pridevel.gui.wizards;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import br.gov.pridevel.bean.Grupo;
import br.gov.pridevel.i3geo.I3GeoClientExtension;

import com.iver.andami.PluginServices;
import com.iver.cit.gvsig.AddLayer;
import com.iver.cit.gvsig.fmap.crs.CRSFactory;
import com.iver.cit.gvsig.fmap.drivers.ConnectionJDBC;
import com.iver.cit.gvsig.fmap.drivers.DBLayerDefinition;
import com.iver.cit.gvsig.fmap.layers.FLayer;
import com.iver.cit.gvsig.fmap.layers.FLayers;
import com.iver.cit.gvsig.fmap.layers.FLyrVect;
import com.iver.cit.gvsig.fmap.layers.FLyrWMS;
import com.iver.cit.gvsig.project.documents.view.gui.BaseView;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/** Against the theme-server stand-in and the database that stubs/setup.sh starts. */
public class I3GeoWizardTest {
	/**
	 * JUnit creates a new instance for each test, so each test gets its own view and never sees
	 * layers loaded by another.
	 */
	private final BaseView view = new BaseView(CRSFactory.getCRS("EPSG:4326"));
	private I3GeoWizard wizard;

	/** The I3Geo tab as the Add layer dialog builds it, with the view as the active window. */
	@Before
	public void abreAba() {
		// The window manager treats the last window added as the active one, so this view is the
		// one the tab loads layers into.
		PluginServices.getMDIManager().addWindow(view);
		wizard = new I3GeoWizard();
		wizard.initWizard();
	}

	private Component componente(int i) {
		// Child i of the tab's first panel. As the tests use them, 0 to 2 are the category,
		// subcategory and theme combos, 3 is the load button, 5 the status label, and 6 and 7 the
		// force-WMS and server-legend check boxes.
		return ((JPanel) wizard.getComponent(0)).getComponent(i);
	}

	private List<Object> escolhe(int combo, String item) {
		JComboBox cmb = (JComboBox) componente(combo);
		// Setting the selection fires the combo's listeners, and the tests rely on that to fill
		// the next combo. The list returned holds the items of the combo just chosen, including
		// its leading prompt.
		cmb.setSelectedItem(item);
		List<Object> itens = new ArrayList<Object>();
		for (int i = 0; i < cmb.getItemCount(); i++) {
			itens.add(cmb.getItemAt(i));
		}
		return itens;
	}

	private FLayer carrega(String categoria, String subcategoria, String tema) {
		escolhe(0, categoria);
		escolhe(1, subcategoria);
		escolhe(2, tema);
		((JButton) componente(3)).doClick();
		FLayers layers = view.getMapControl().getMapContext().getLayers();
		// The view starts each test with an empty map, so a count of one means the button added
		// exactly one layer.
		assertEquals(1, layers.getLayersCount());
		return layers.getLayer(0);
	}

	@Test
	public void extensaoRegistraOAssistente() {
		I3GeoClientExtension extensao = new I3GeoClientExtension();
		extensao.initialize();
		// initialize must register the wizard class with the Add layer dialog, while the extension
		// itself reports disabled and hidden.
		assertTrue(AddLayer.getWizards().contains(I3GeoWizard.class));
		assertFalse(extensao.isEnabled());
		assertFalse(extensao.isVisible());
	}

	@Test
	public void painelDeDados() {
		I3GeoWizardData dados = new I3GeoWizardData();
		assertEquals("I3Geo", dados.getTabName());
		assertEquals("Categoria:", ((JLabel) dados.getComponent(0)).getText());
	}

	@Test
	public void listaCategoriasSubcategoriasTemasEAutor() {
		assertEquals("I3Geo", wizard.getTabName());
		// Every list starts with its prompt item, so the server's first category sits at index 1.
		assertEquals(Arrays.asList("Selecione uma categoria", "Hidrografia", "Limites"), escolhe(0, "Hidrografia"));
		assertEquals("Conectado", ((JLabel) componente(5)).getText());
		// Once the category feed has been read, the status label shows Conectado in blue.
		assertEquals(Color.BLUE, componente(5).getForeground());
		assertEquals(Arrays.asList("Selecione uma subcategoria", "Rios", "Bacias"), escolhe(1, "Rios"));
		assertEquals(Arrays.asList("Selecione um tema", "Rios principais", "Lagos e represas"),
				escolhe(2, "Lagos e represas"));
		JPanel info = (JPanel) wizard.getComponent(1);
		// Choosing a theme fills the wizard's second child, an info panel with a 200-pixel-wide
		// icon and the theme's author in a text field.
		assertEquals(200, ((JLabel) info.getComponent(0)).getIcon().getIconWidth());
		assertEquals("Agência Nacional de Águas", ((JTextField) info.getComponent(1)).getText());
	}

	@Test
	public void feedQueNaoRespondeDeixaAListaVazia() {
		((Grupo) wizard.getGruposRss().get(1)).setLink("nada.php");
		escolhe(0, "Limites");
		assertEquals(1, ((JComboBox) componente(1)).getItemCount());
		escolhe(0, "Hidrografia");
		((Grupo) wizard.getSubgruposRss(1).get(1)).setLink("nada.php");
		escolhe(1, "Bacias");
		assertEquals(1, ((JComboBox) componente(2)).getItemCount());
		escolhe(1, "Rios");
		((Grupo) wizard.getTemasRss(1).get(0)).setLink("nada.php");
		escolhe(2, "Rios principais");
		// When a theme's feed fails, the info panel stays hidden instead of showing stale data.
		assertFalse(wizard.getComponent(1).isVisible());
	}

	@Test
	public void carregaTemaPostGISNaVista() throws Exception {
		FLyrVect rios = (FLyrVect) carrega("Hidrografia", "Rios", "Rios principais");
		assertEquals("Rios principais", rios.getName());
		// The layer must hold the view's own projection object, not merely an equal one.
		assertSame(view.getMapControl().getViewPort().getProjection(), rios.getProjection());
		DBLayerDefinition definicao = rios.getDriver().getLyrDef();
		assertEquals("rios", definicao.getTableName());
		assertEquals("hidro", definicao.getSchema());
		// Table, schema, filter and fields all come from the theme's map file, and its listed
		// columns become the field names.
		assertEquals("extensao > 100", definicao.getWhereClause());
		assertArrayEquals(new String[] {"gid", "nome", "extensao"}, definicao.getFieldNames());
		// The JDBC URL is assembled from the map file's host, port and database name.
		assertEquals("jdbc:postgresql://mapas.example:5432/geodados",
				((ConnectionJDBC) rios.getDriver().getConnection()).getConnection().getMetaData().getURL());
		// With the server-legend box unticked, no legend is set.
		assertNull(rios.getLegend());
	}

	@Test
	public void colunasVaziaLeOsCamposDoBanco() {
		FLyrVect lagos = (FLyrVect) carrega("Hidrografia", "Rios", "Lagos e represas");
		// This theme lists no columns, so the fields are read from the table in order and include
		// the geometry column the_geom.
		assertArrayEquals(new String[] {"gid", "the_geom", "nome", "area"}, lagos.getDriver().getLyrDef().getFieldNames());
	}

	@Test
	public void carregaTemaWMS() {
		FLyrWMS bacias = (FLyrWMS) carrega("Hidrografia", "Bacias", "Bacias hidrográficas");
		// A WMS theme points at the server's OGC address with the theme name in the query, and
		// uses the same name as the WMS layer.
		assertEquals("http://geo.example/i3geo/ogc.php?tema=bacias", bacias.getHost());
		assertEquals("bacias", bacias.getLayerQuery());
		assertEquals("EPSG:4326", bacias.getSRS());
	}

	@Test
	public void forcarWMSCarregaOTemaPostGISComoWMS() {
		((JCheckBox) componente(6)).setSelected(true);
		FLyrWMS rios = (FLyrWMS) carrega("Hidrografia", "Rios", "Rios principais");
		assertEquals("http://geo.example/i3geo/ogc.php?tema=rios", rios.getHost());
	}

	@Test
	public void legendaPadraoDoServidor() {
		((JCheckBox) componente(7)).setSelected(true);
		FLyrVect rios = (FLyrVect) carrega("Hidrografia", "Rios", "Rios principais");
		// The legend's class labels come from the server, in the server's order.
		assertEquals(Arrays.asList("Perene", "Intermitente"), rios.getLegend().getDescriptions());
	}
}
