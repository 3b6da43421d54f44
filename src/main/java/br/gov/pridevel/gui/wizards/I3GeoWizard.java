/*
 * Builds a wizard tab that lets the user browse an i3Geo server's RSS feeds, preview a theme and
 * add its layers to the active gvSIG view. Choosing a category fetches its subcategories, and
 * choosing a subcategory fetches its themes; each list is cached in a field whose order matches
 * the combo, offset by one prompt entry. Selecting a theme parses its map file to show a
 * thumbnail. Pressing load parses it again and, for each PostGIS or WMS layer, sets the shared
 * layer and connectiontype fields before building and adding that layer. Those two fields are how
 * the loading loop hands each layer to getLayer, which is why they must be set before every
 * carregaVisao call.
 */
package br.gov.pridevel.gui.wizards;

import br.gov.pridevel.banco.AcessoBanco;
import br.gov.pridevel.bean.Grupo;
import br.gov.pridevel.bean.Layer;
import br.gov.pridevel.bean.ParseMapFile;

import com.hardcode.driverManager.DriverLoadException;
import com.hardcode.gdbms.engine.instruction.FieldNotFoundException;
import com.iver.andami.PluginServices;
import com.iver.cit.gvsig.fmap.DriverException;
import com.iver.cit.gvsig.fmap.MapControl;
import com.iver.cit.gvsig.fmap.ViewPort;
import com.iver.cit.gvsig.fmap.core.ICanReproject;
import com.iver.cit.gvsig.fmap.crs.CRSFactory;
import com.iver.cit.gvsig.fmap.drivers.ConnectionFactory;
import com.iver.cit.gvsig.fmap.drivers.ConnectionJDBC;
import com.iver.cit.gvsig.fmap.drivers.DBLayerDefinition;
import com.iver.cit.gvsig.fmap.drivers.DriverIOException;
import com.iver.cit.gvsig.fmap.drivers.IConnection;
import com.iver.cit.gvsig.fmap.drivers.IVectorialDatabaseDriver;
import com.iver.cit.gvsig.fmap.layers.FLayer;
import com.iver.cit.gvsig.fmap.layers.FLayers;
import com.iver.cit.gvsig.fmap.layers.FLyrWMS;
import com.iver.cit.gvsig.fmap.layers.LayerFactory;
import com.iver.cit.gvsig.fmap.layers.XMLException;
import com.iver.cit.gvsig.fmap.layers.layerOperations.ClassifiableVectorial;
import com.iver.cit.gvsig.fmap.rendering.LegendFactory;
import com.iver.cit.gvsig.fmap.rendering.VectorialLegend;
import com.iver.cit.gvsig.gui.WizardPanel;
import com.iver.cit.gvsig.project.documents.view.gui.BaseView;
import com.iver.utiles.XMLEntity;
import com.iver.utiles.xmlEntity.generate.XmlTag;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.cresques.cts.IProjection;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Acts as its own listener for the two buttons and the two checkboxes; the three combos use inner
 * listeners that chain each level's selection into a reload of the next level.
 */
public class I3GeoWizard extends WizardPanel implements ActionListener, ItemListener{
	/**
	 * Connection type strings compared against each parsed layer's connection type to pick the
	 * PostGIS or WMS builder.
	 */
	public static final String MS_POSTGIS = "MS_POSTGIS";
	public static final String MS_WMS = "MS_WMS";
	private javax.swing.JPanel panelCategoria = null;
	private javax.swing.JPanel panelInfoTema = null;
	private javax.swing.JComboBox cmbCategoria = null;
	private javax.swing.JComboBox cmbSubCategoria = null;
	private javax.swing.JComboBox cmbTema = null;
	private javax.swing.JButton btnConectar = null;
	private javax.swing.JButton btnCarregar = null;
	private javax.swing.JLabel labelInfoMap = new JLabel();
	private javax.swing.JLabel labelInfoConexao = new JLabel(); 
	private javax.swing.JTextField txtLinkMap = new JTextField();
	private javax.swing.JCheckBox chkForcaWMS = null;
	private javax.swing.JCheckBox chkLegendaDefault = null;
	/**
	 * Combo item i (for i >= 1) corresponds to element i - 1 of the matching list here, because
	 * item 0 of each combo is the "select" prompt.
	 */
	private List<Grupo> grupos = new ArrayList<Grupo>();
	private List<Grupo> subgrupos = new ArrayList<Grupo>();
	private List<Grupo> temas = new ArrayList<Grupo>();
	/**
	 * Set per layer while a map file is parsed; getLayer dispatches on it, so it must hold the
	 * current layer's type when addLayers runs.
	 */
	private String connectiontype = null;
	private ImageIcon imgTema = null;
	/**
	 * Base URL that every feed, map file, legend and thumbnail request is resolved against;
	 * configurarServidorRss replaces it with the user's input.
	 */
	private String servidorRss = "http://geo.example/i3geo/admin/"; 
	/**
	 * Mirrors the two checkboxes via itemStateChanged; forcaWMS adds a query flag to the map-file
	 * request and legendaDefault makes addLayers fetch a server legend.
	 */
	private boolean forcaWMS = false;
	private boolean legendaDefault = false;
	private ParseMapFile parseMapFile = new ParseMapFile();
	/**
	 * Layer currently being added; carregaMapFileRss sets it before carregaVisao and clears it
	 * afterward, and getLayerPostGIS, getLayerWMS and adicionarLegenda all read it.
	 */
	private Layer layer = null;
	AcessoBanco banco = new AcessoBanco(); 
		
	public I3GeoWizard() {
		super();		
		initialize();	
	}
	

	/**
	 * Uses absolute positioning (null layout), so every child is placed by setBounds; the last
	 * step fetches the category feed at once, so the server is contacted as soon as the wizard is
	 * built.
	 */
	private void initialize() {
		this.setTabName("I3Geo");
		this.add(getPanelCategoria(), null);
		this.add(getPanelInfoTema(), null);
		labelInfoMap.setBounds(10, 15, 250, 250);
		txtLinkMap.setBounds(270, 125, 200, 20);
		txtLinkMap.setVisible(false);
		panelInfoTema.add(labelInfoMap, null);
		panelInfoTema.add(txtLinkMap, null);
		this.setSize(510,490);
		this.setLayout(null);
		this.setPreferredSize(new Dimension(750, 420));
		this.setVisible(true);
		recarregaCmbCategoria();
	}


	public void execute() {
	}
	
	public void initWizard() {
		//Metodo abstrato...
	}
	
	/**
	 * Returns null when connectiontype matches neither constant, which makes addLayers add
	 * nothing.
	 */
	public FLayer getLayer(){
		if(connectiontype.equals(MS_POSTGIS)){
			return getLayerPostGIS();
		} else if(connectiontype.equals(MS_WMS)){
			return getLayerWMS();
		}
		return null;
	}
	
	/**
	 * Builds the selection panel with the three cascading combos, the load and server buttons, the
	 * connection status label and the two option checkboxes.
	 */
	private JPanel getPanelCategoria(){
		panelCategoria = new javax.swing.JPanel();		
		panelCategoria.setLayout(null);
		panelCategoria.setBorder(BorderFactory.createTitledBorder(
				null, PluginServices.getText(this, "themas"),
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
		panelCategoria.setVisible(true);
		panelCategoria.setBounds(2, 2, 477, 200);
		
		panelCategoria.add(getCmbCategoria());
		panelCategoria.add(getCmbSubCategoria());
		panelCategoria.add(getCmbTema());
		
		btnCarregar = new JButton(PluginServices.getText(this, "load"));
		btnCarregar.setBounds(350, 160, 80, 20);
		btnCarregar.setVisible(true);
		btnCarregar.addActionListener(this);
		panelCategoria.add(btnCarregar);
		
		btnConectar = new JButton(PluginServices.getText(this, "server"));
		btnConectar.setBounds(350, 30, 80, 20);
		btnConectar.setVisible(true);
		btnConectar.addActionListener(this);
		btnConectar.setName("btnConectar");
		panelCategoria.add(btnConectar);
		
		labelInfoConexao.setText(PluginServices.getText(this, "disconnected"));
		labelInfoConexao.setForeground(Color.RED);
		labelInfoConexao.setBounds(10, 180, 80, 20);
		labelInfoConexao.setVisible(true);
		panelCategoria.add(labelInfoConexao);

		
		chkForcaWMS = new JCheckBox(PluginServices.getText(this, "strong_wms"));
		chkForcaWMS.setBounds(330, 80, 130, 20);
        chkForcaWMS.addItemListener(this);
		chkForcaWMS.setVisible(true);
		panelCategoria.add(chkForcaWMS);
		
		chkLegendaDefault = new JCheckBox(PluginServices.getText(this, "legend_default"));
		chkLegendaDefault.setBounds(330, 100, 130, 20);
        chkLegendaDefault.addItemListener(this);
		chkLegendaDefault.setVisible(true);
		panelCategoria.add(chkLegendaDefault);		
		
		return panelCategoria;
	}
	
	private JPanel getPanelInfoTema(){
		panelInfoTema = new javax.swing.JPanel();
		panelInfoTema.setLayout(null);
		panelInfoTema.setBorder(javax.swing.BorderFactory.createTitledBorder(
				null, PluginServices.getText(this, "thema_information"),
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
		panelInfoTema.setVisible(true);
		panelInfoTema.setBounds(2, 200, 477, 275);
		return panelInfoTema;
	}
	
	/**
	 * Starts disabled until recarregaCmbCategoria finds at least one group; selecting index 0 (the
	 * prompt) makes carregaCmbSubGrupos clear and disable the subcategory combo.
	 */
	private JComboBox getCmbCategoria(){
		cmbCategoria = new JComboBox();
		cmbCategoria.setBounds(10, 30, 300, 20);
		cmbCategoria.addItem(PluginServices.getText(this, "select_category"));
		cmbCategoria.setEnabled(false);
		cmbCategoria.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent event){
			    if (event.getStateChange() == ItemEvent.SELECTED) {
			    	carregaCmbSubGrupos(cmbCategoria.getSelectedIndex());
			    } 
			}
		});
		return cmbCategoria;
	}
	
	/**
	 * Clears grupos before fetching because getGruposRss appends to that field instead of building
	 * a new list. Re-adding the prompt into an emptied combo selects it, which fires the SELECTED
	 * listener with index 0 and resets the levels below.
	 */
	private void recarregaCmbCategoria(){
		grupos = new ArrayList<Grupo>();	
		grupos = getGruposRss();
		cmbCategoria.removeAllItems();
		cmbCategoria.addItem(PluginServices.getText(this, "select_category"));
		if(!grupos.isEmpty()){
			Iterator grupoIter =  grupos.iterator();
			while(grupoIter.hasNext()){
				Grupo grupo = (Grupo)grupoIter.next();
				cmbCategoria.addItem(grupo.getNome());				
			}
		}
		// An unreachable server or an empty feed leaves only the prompt, so the combo is disabled.
		cmbCategoria.setEnabled(!grupos.isEmpty());
	}

	private JComboBox getCmbSubCategoria(){
		cmbSubCategoria = new JComboBox();
		cmbSubCategoria.setBounds(10, 70, 300, 20);
		cmbSubCategoria.addItem(PluginServices.getText(this, "select_subcategory"));
		cmbSubCategoria.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent event){
			    if (event.getStateChange() == ItemEvent.SELECTED) {			    
			    	carregaCmbTema(cmbSubCategoria.getSelectedIndex());
			    } 
			}
		});
		cmbSubCategoria.setEnabled(false);
		return cmbSubCategoria;
	}
	
	/**
	 * The panel itself is also registered as an action listener here, but actionPerformed reacts
	 * only to the two buttons; the theme preview is driven by the item listener below.
	 */
	private JComboBox getCmbTema(){
		cmbTema = new JComboBox();
		cmbTema.setBounds(10, 110, 300, 20);
		cmbTema.addItem(PluginServices.getText(this, "select_thema"));
		cmbTema.addActionListener(this);
		cmbTema.setEnabled(false);
		cmbTema.setName("cmbTema");
		cmbTema.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent event){
			    if (event.getStateChange() == ItemEvent.SELECTED) {
			    	// Index 0 is the prompt, so only a real theme triggers a feed download and
			    	// thumbnail; going back to the prompt hides the info panel.
			    	if(cmbTema.getSelectedIndex() != 0){
			    		panelInfoTema.setVisible(true);
			    		getInfoTema();
			    	} else {
			    		panelInfoTema.setVisible(false);
			    	}		    	
			    } 
			}
		});	
		return cmbTema;
	}
	
	// Parser that does not resolve external entities of the remote XML
	private SAXBuilder novoSAXBuilder() {
		SAXBuilder sb = new SAXBuilder();
		sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		return sb;
	}
	
	/**
	 * Reads items from the children of the root's children and keeps each element named item,
	 * taking its link and title. A parse error only marks the status as disconnected. An I/O error
	 * also shows a message and opens the server-address prompt, which can call back into this
	 * method through recarregaCmbCategoria until a server answers or the user cancels.
	 */
	public List getGruposRss() {
		try {
			URL url = new URL(servidorRss + "rssgrupos.php");
			System.out.println(url);
			InputStream file = url.openStream();
			SAXBuilder sb = novoSAXBuilder();
			Document d = sb.build(file);
			Element mural = d.getRootElement();
			List elements = mural.getChildren();
			Iterator i = elements.iterator();
			while (i.hasNext()) {
				Element element = (Element) i.next();
				List listGrupos = element.getChildren();
				Iterator gruposXml = listGrupos.iterator();
				while(gruposXml.hasNext()){
					Element grupoElement = (Element)gruposXml.next();
					if(grupoElement.getName().equals("item")){
						Grupo grupo = new Grupo();
						grupo.setLink(grupoElement.getChildText("link"));
						grupo.setNome(grupoElement.getChildText("title"));						
						grupos.add(grupo);					
					}
				}
			}
			labelInfoConexao.setText(PluginServices.getText(this, "conectado"));
			labelInfoConexao.setForeground(Color.BLUE);
		} catch (JDOMException e) {
			e.printStackTrace();
			labelInfoConexao.setForeground(Color.RED);
			labelInfoConexao.setText(PluginServices.getText(this, "disconnected"));
		} catch (IOException e) {
			labelInfoConexao.setForeground(Color.RED);
			labelInfoConexao.setText(PluginServices.getText(this, "disconnected"));
			JOptionPane.showMessageDialog(this, PluginServices.getText(this, "error_access_server"));
			configurarServidorRss();
		}
		return grupos;
	}

	/**
	 * indiceGrupo is the combo index, so grupos.get(indiceGrupo - 1) is used; for example, combo
	 * item 2 maps to grupos element 1. On a parse or I/O error, it returns whatever items were
	 * read before the failure, which may be none.
	 */
	public List getSubgruposRss(int indiceGrupo) {
		Grupo grupo = grupos.get(indiceGrupo - 1);
		subgrupos = new ArrayList<Grupo>();

		try {
			URL url = new URL(servidorRss + grupo.getLink());
			InputStream file = url.openStream();
			SAXBuilder sb = novoSAXBuilder();
			Document d = sb.build(file);

			Element mural = d.getRootElement();
			
			List elements = mural.getChildren();
			Iterator i = elements.iterator();
			while (i.hasNext()) {
				Element element = (Element) i.next();
				List listSubgrupos = element.getChildren();
				Iterator subgruposXml = listSubgrupos.iterator();
				while(subgruposXml.hasNext()){
					Element subgrupoElement = (Element)subgruposXml.next();
					if(subgrupoElement.getName().equals("item")){
						Grupo subgrupo = new Grupo();
						subgrupo.setLink(subgrupoElement.getChildText("link"));
						subgrupo.setNome(subgrupoElement.getChildText("title"));
						subgrupos.add(subgrupo);					
					}
				}
			}
			return subgrupos;
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();

		} 
		return subgrupos;
	}
	
	/**
	 * Works like getSubgruposRss one level down, indexing subgrupos by combo index minus one, and
	 * also keeps each item's author, which getInfoTema shows.
	 */
	public List getTemasRss(int indiceSubGrupo) {
		
		Grupo grupo = subgrupos.get(indiceSubGrupo - 1);
		temas = new ArrayList<Grupo>();

		try {
			URL url = new URL(servidorRss + grupo.getLink());
			System.out.println(url);
			InputStream file = url.openStream();
			SAXBuilder sb = novoSAXBuilder();
			Document d = sb.build(file);

			Element mural = d.getRootElement();
			
			List elements = mural.getChildren();
			Iterator i = elements.iterator();
			while (i.hasNext()) {
				Element element = (Element) i.next();
				List listTemas = element.getChildren();
				Iterator temasXml = listTemas.iterator();
				while(temasXml.hasNext()){
					Element temaElement = (Element)temasXml.next();
					if(temaElement.getName().equals("item")){
						Grupo tema = new Grupo();
						tema.setLink(temaElement.getChildText("link"));
						tema.setNome(temaElement.getChildText("title"));
						tema.setAuthor(temaElement.getChildText("author"));
						temas.add(tema);					
					}
				}
			}
			return temas;
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return temas;
	}
	
	/**
	 * Rebuilds the subcategory combo. The prompt added first is selected, which fires the
	 * subcategory listener with index 0 and so clears and disables the theme combo before the real
	 * entries are appended.
	 */
	public void carregaCmbSubGrupos(int indiceGrupo){
		cmbSubCategoria.removeAllItems();
		cmbSubCategoria.addItem(PluginServices.getText(this, "select_subcategory"));
		if(indiceGrupo != 0){
			// Shadows the field of the same name; the field is still refreshed inside
			// getSubgruposRss, which is what getTemasRss later indexes into.
			List subgrupos = getSubgruposRss(indiceGrupo);
			Iterator subgrupoIter =  subgrupos.iterator();	
			while(subgrupoIter.hasNext()){
				Grupo subgrupo = (Grupo)subgrupoIter.next();
				cmbSubCategoria.addItem(subgrupo.getNome());				
			}			
			cmbSubCategoria.setEnabled(true);
		} else {
			cmbSubCategoria.setEnabled(false);
		}
	}
	
	/**
	 * Rebuilds the theme combo the same way; getTemasRss replaces the temas field that getInfoTema
	 * and carregaMapFileRss index by combo position.
	 */
	public void carregaCmbTema(int indiceSubGrupo){
		cmbTema.removeAllItems();
		cmbTema.addItem(PluginServices.getText(this, "select_thema"));
		if(indiceSubGrupo != 0){
			List temas = getTemasRss(indiceSubGrupo);
			Iterator temasIter =  temas.iterator();	
			while(temasIter.hasNext()){
				Grupo tema = (Grupo)temasIter.next();
				cmbTema.addItem(tema.getNome());				
			}
			cmbTema.setEnabled(true);
		}else{
			cmbTema.setEnabled(false);
		}
		
	}	
	
	/**
	 * Runs only when a real theme is selected in an enabled combo. It downloads the theme's map
	 * file and, with forcaWMS set, asks the server for the WMS form by appending forcawms=sim.
	 * Each parsed layer of a supported type is then added to the active view.
	 */
	public void carregaMapFileRss(){
		if(cmbTema.getSelectedIndex() != 0 && cmbTema.isEnabled()){
			Grupo tema = temas.get(cmbTema.getSelectedIndex() - 1);
			try {
				URL url = null;
				if(forcaWMS){
					url = new URL(servidorRss + tema.getLink() + "&forcawms=sim");
				}else{
					url = new URL(servidorRss + tema.getLink());
				} 
				InputStream file = url.openStream();
				SAXBuilder sb = novoSAXBuilder();
				Document d = sb.build(file);
	
				Element mural = d.getRootElement();
				
				List elements = mural.getChildren();
				// populaMapFile returns the object that is then used, so the field is reassigned
				// to that result.
				parseMapFile = parseMapFile.populaMapFile(elements);
				Iterator iter = parseMapFile.getLayers().iterator();
				while(iter.hasNext()){
					// The layer and connectiontype fields are the inputs carregaVisao reads
					// through addLayers and getLayer, so both must be set before the call.
					layer = (Layer)iter.next();
					if(layer.getConnectiontype().equals(MS_POSTGIS)){
						connectiontype = MS_POSTGIS;
						carregaVisao();
					} else if(layer.getConnectiontype().equals(MS_WMS)){
						connectiontype = MS_WMS;
						carregaVisao();
					} else {
						JOptionPane.showMessageDialog(this, PluginServices.getText(this, "dont_suport"));
					}
					// Cleared after each layer so no later call can see a stale layer.
					layer = null;
				}
	
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
	
			} catch (JDOMException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Looks the driver up by its registered name in gvSIG's driver manager and casts it; a name
	 * not registered throws DriverLoadException.
	 */
	public IVectorialDatabaseDriver getDriverFromName(String drvname)
			throws DriverLoadException {
		return (IVectorialDatabaseDriver) LayerFactory.getDM().getDriver(drvname);
	}

	/**
	 * Returns false when getLayer yields null, for example after a PostGIS connection error or an
	 * unknown connection type. Adding the layer, checking its projection and setting its legend
	 * are wrapped in one atomic event on the map context, so listeners get a single batched
	 * notification.
	 */
	public boolean addLayers(MapControl mapControl) {
		FLayer lyr = getLayer();
        if (lyr != null) {
            lyr.setVisible(true);
            lyr.setActive(true);
            mapControl.getMapContext().beginAtomicEvent();
            checkProjection(lyr, mapControl.getViewPort());
            mapControl.getMapContext().getLayers().addLayer(lyr);
            if(legendaDefault){
            	// Runs after the layer is in the map and while the layer field still holds this
            	// layer, because adicionarLegenda builds the legend URL from it.
            	adicionarLegenda(lyr);
            }
            mapControl.getMapContext().endAtomicEvent();
            
            return true;
        }
        return false;
	}

	/**
	 * Recurses into layer groups first, then handles the layer itself. A reprojectable layer with
	 * no projection takes the viewport's. One whose projection differs from the viewport's
	 * (compared by reference) is reprojected onto the active view's map control, after asking the
	 * user only when the CRS factory does not do rigorous transformations. Answering no leaves the
	 * layer as it is and returns true; addLayers ignores the result.
	 */
	private boolean checkProjection(FLayer lyr, ViewPort viewPort) {
		if(lyr instanceof FLayers) {
			FLayers layers = (FLayers) lyr;
			for (int i=0; i< layers.getLayersCount(); i++) {
				checkProjection(layers.getLayer(i), viewPort);
			}
		}
		if (lyr.isReprojectable()) {
			boolean control = true;
			IProjection proj = lyr.getProjection();
			if (proj == null) {
				lyr.setProjection(viewPort.getProjection());
			} else {
				if (proj != viewPort.getProjection()) {
					int option = JOptionPane.YES_OPTION;
					
					if (!CRSFactory.doesRigurousTransformations())
					{

						option = JOptionPane.showConfirmDialog((Component) PluginServices.getMainFrame(), 
								PluginServices.getText(this,"reproyectar_aviso") +
								"\n" + PluginServices.getText(this,"Capa") +
								": " + lyr.getName(),
								PluginServices.getText(this,"reproyectar_pregunta"), 
								JOptionPane.YES_NO_OPTION);
					}
					if (option == JOptionPane.NO_OPTION)
						return control;
				
					control = lyr.reProject(((BaseView)PluginServices.getMDIManager().getActiveWindow()).getMapControl() );
					return control;
				}
			}
		}
		return true;
	}	
	
	/**
	 * Assumes the active MDI window is a BaseView; the cast fails if another kind of window is in
	 * front. callLegendChanged refreshes the legend after the layer is added.
	 */
	public void carregaVisao(){
		BaseView theView = (BaseView) PluginServices.getMDIManager().getActiveWindow();
		MapControl mapControl = theView.getMapControl();
		addLayers(mapControl);
		mapControl.getMapContext().callLegendChanged();
	}
	
	public FLayer getLayerPostGIS(){		
		IProjection proj = null;
		String dburl = "jdbc:postgresql://" + layer.getConnection().getHost() + ":" + 
				       layer.getConnection().getPort() + "/" + layer.getConnection().getDbname();
		String dbuser = layer.getConnection().getUser();
		String dbpass = layer.getConnection().getPassword();
		try {
			String dbtable = layer.getTabela();
			String schema = layer.getEsquema();
			// The same fixed EPSG code is used both as the layer's SRID and as the driver's
			// destination projection; the IProjection passed to createDBLayer stays null.
			String strEPSG = "EPSG:4291";
			IVectorialDatabaseDriver driver = getDriverFromName("PostGIS JDBC Driver");
			driver.setWorkingArea(null);
			Class.forName("org.postgresql.Driver");
			IConnection conn = ConnectionFactory.createConnection(dburl, dbuser, dbpass);
			((ConnectionJDBC) conn).getConnection().setAutoCommit(false);
			
			DBLayerDefinition lyrDef = new DBLayerDefinition();
			lyrDef.setName(dbtable);
			lyrDef.setTableName(dbtable);
			lyrDef.setWhereClause(layer.getWhere());
			String[] fields = null;
			// Column names listed in the map file win; with none, all fields of schema.table are
			// read from the database through AcessoBanco.
			if(layer.getColunas() != null && layer.getColunas().length > 0){
				fields = layer.getColunas();
			}else{
				fields = banco.buscaCampos(schema +"."+ dbtable);
			}
			lyrDef.setFieldNames(fields);
			// Geometry and ID columns are assumed to be named the_geom and gid in every PostGIS
			// table loaded this way.
			lyrDef.setFieldGeometry("the_geom");
			lyrDef.setFieldID("gid");
			lyrDef.setSchema(schema);
			lyrDef.setSRID_EPSG(strEPSG);
			lyrDef.setHost(layer.getConnection().getHost());
			lyrDef.setPort(layer.getConnection().getPort());
			lyrDef.setDataBase(layer.getConnection().getDbname());
			lyrDef.setUser(layer.getConnection().getUser());
			lyrDef.setPassword(layer.getConnection().getPassword());
			if (driver instanceof ICanReproject)
				((ICanReproject) driver).setDestProjection(strEPSG);
			driver.setData(conn, lyrDef);
			return LayerFactory.createDBLayer(driver, layer.getTitulo(), proj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;		
	}
	
	/**
	 * Maps the parsed layer onto FLyrWMS arguments: data as the host, name as the WMS layer, and
	 * the map file's SRS, with transparency off. A DriverIOException yields null.
	 */
	public FLayer getLayerWMS(){
		Map args = new HashMap();
		args.put("host",layer.getData());	
		args.put("layer",layer.getName());	
		args.put("SRS",layer.getSrs());
		args.put("wmsTransparency", Boolean.FALSE);
		
		Hashtable onLineResources = new Hashtable();
		
		// The legend graphic resource points to a local icon path instead of a server
		// GetLegendGraphic request.
		onLineResources.put("GetLegendGraphic", "images/icoLayer.png");
		args.put("onlineResources", onLineResources);
		
		try {					
			return new FLyrWMS(args);
     
        } catch (DriverIOException e) {
        	e.printStackTrace();
        	return null;
		}	
	}
	
	/**
	 * Starts from a fresh ParseMapFile so the preview is built only from this theme's map file. If
	 * that yields no layers, the info panel is hidden and nothing else changes.
	 */
	public void getInfoTema(){
		Grupo tema = temas.get(cmbTema.getSelectedIndex() - 1);
		parseMapFile = new ParseMapFile();
		getParseMapRss();
		if (parseMapFile.getLayers().isEmpty()) {
			panelInfoTema.setVisible(false);
			return;
		}
		Layer layerInfoTema = (Layer)parseMapFile.getLayers().get(0);
		try {
			// Resolved against the server base, so with a base path ending in /admin/ the ../
			// climbs one level and the thumbnail is read from the sibling temas/miniaturas
			// directory, named after the first layer plus .map.grande.png.
			URL url = new URL(new URL(servidorRss), "../temas/miniaturas/" +
					layerInfoTema.getName() +".map.grande.png");
			imgTema = new ImageIcon(url);
			labelInfoMap.setIcon(imgTema);
			txtLinkMap.setText(tema.getAuthor());
			txtLinkMap.setVisible(true);
			txtLinkMap.setCaretPosition(0);
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		this.repaint();
	}
	
	/**
	 * Parses the selected theme's map file into parseMapFile for the preview only: it records
	 * connectiontype for each layer but adds nothing to the view, and it never sends the forcawms
	 * flag.
	 */
	public void getParseMapRss(){
		if(cmbTema.getSelectedIndex() != 0 && cmbTema.isEnabled()){
			Grupo tema = temas.get(cmbTema.getSelectedIndex() - 1);
			System.out.println(servidorRss + tema.getLink());
			try {
				URL url = new URL(servidorRss + tema.getLink());
				InputStream file = url.openStream();
				SAXBuilder sb = novoSAXBuilder();
				Document d = sb.build(file);
	
				Element mural = d.getRootElement();
				
				List elements = mural.getChildren();
				parseMapFile = parseMapFile.populaMapFile(elements);
				Iterator iter = parseMapFile.getLayers().iterator();
				while(iter.hasNext()){
					layer = (Layer)iter.next();
					if(layer.getConnectiontype().equals(MS_POSTGIS)){
						connectiontype = MS_POSTGIS;
					} else if(layer.getConnectiontype().equals(MS_WMS)){
						connectiontype = MS_WMS;
					} else {
						// An unsupported connection type is reported here already, when the theme
						// is selected, before the user presses load.
						JOptionPane.showMessageDialog(this, PluginServices.getText(this, "dont_suport"));
					}
					layer = null;
				}
	
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
	
			} catch (JDOMException e) {
				e.printStackTrace();
			}
		}		
	}
	
	/**
	 * Disables the category combo while the user edits the address. A null (cancelled) or empty
	 * answer keeps the old server and leaves the combo disabled; any other answer becomes the new
	 * base URL and the categories are fetched again.
	 */
	public void configurarServidorRss(){
		cmbCategoria.setEnabled(false);
		String resposta = JOptionPane.showInputDialog(
					PluginServices.getText(this, "insert_address"),
					servidorRss);
		if((resposta != null) && (!"".equals(resposta))){
			servidorRss = resposta;
			recarregaCmbCategoria();
		}
	}
	
	/**
	 * Applies only to layers that can take a vector legend. The legend XML comes from the server's
	 * php/ path plus the layer's legend-generator name, which is why the layer field must still be
	 * set.
	 */
	public void adicionarLegenda(FLayer camada)
	{
		
		if (!(camada instanceof ClassifiableVectorial)) {return;}
		try
        {
		    ClassifiableVectorial lyrVect = (ClassifiableVectorial)camada;
			URL url = new URL(servidorRss + "php/" + layer.getGeraxmllegenda());
            XMLEntity xml = new XMLEntity((XmlTag) XmlTag.unmarshal(new InputStreamReader(url.openStream())));

            // The legend is accepted only when the XML carries followHeaderEncoding set to true;
            // otherwise the thrown exception is caught below and the layer keeps its current
            // legend.
            if (!xml.contains("followHeaderEncoding"))
                throw new UnsupportedEncodingException("the encoding specified in the xml header is not safe");
            boolean useEncoding = xml.getBooleanProperty("followHeaderEncoding");

            if (!useEncoding)
                throw new UnsupportedEncodingException("the encoding specified in the xml header is not safe");
            VectorialLegend legenda = LegendFactory.createFromXML(xml);
    		lyrVect.setLegend(legenda);
		} catch (MarshalException e) {
			JOptionPane.showMessageDialog((Component) PluginServices.getMainFrame(), PluginServices.getText(this,"formato_incorrecto"));
		} catch (ValidationException e) {
			JOptionPane.showMessageDialog((Component) PluginServices.getMainFrame(), PluginServices.getText(this,"formato_incorrecto"));
		} catch (XMLException e) {
			JOptionPane.showMessageDialog((Component) PluginServices.getMainFrame(), PluginServices.getText(this,"formato_incorrecto"));
		} catch (FieldNotFoundException e) {
			e.printStackTrace();
		} catch (DriverException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}


	
	/**
	 * Load starts the parse-and-add flow for the selected theme, and the server button reopens the
	 * address prompt.
	 */
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == btnCarregar){
			carregaMapFileRss();
		}
		if(e.getSource() == btnConectar){
			configurarServidorRss();
		}
	}


	/**
	 * Keeps forcaWMS and legendaDefault equal to their checkboxes; they are read only when the
	 * load button is pressed.
	 */
	public void itemStateChanged(ItemEvent e){
		Object source = e.getItemSelectable();
	    if (source == chkForcaWMS) {
	    	if (e.getStateChange() == ItemEvent.SELECTED) {
	    		forcaWMS = true;
	    	} 
	    	else
	    		forcaWMS = false;
	    }
	    if (source == chkLegendaDefault) {
	    	if (e.getStateChange() == ItemEvent.SELECTED) {
	    		legendaDefault = true;
	    	} 
	    	else
	    		legendaDefault = false;
	    }
	    
	}
	
}
