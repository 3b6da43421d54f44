/*
 * Feeds XML snippets parsed by JDOM to ParseMapFile and Layer, then checks which values land in
 * which fields. One test reads two layers in document order, with a nested connection, escaped
 * text, a numeric scale and a comma-separated column list. The others check that an empty column
 * list and an opacity child leave fields null, and that a non-numeric scale aborts the whole parse
 * with NumberFormatException.
 */
package br.gov.pridevel.bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StringReader;
import java.util.List;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.Test;

public class ParseMapFileTest {

	/**
	 * Returns the root's child elements, which is what populaMapFile takes; the root element
	 * itself is not passed.
	 */
	private static List filhos(String xml) throws Exception {
		return new SAXBuilder().build(new StringReader(xml)).getRootElement().getChildren();
	}

	@Test
	public void leOsLayersEmOrdemComAConexao() throws Exception {
		ParseMapFile mapFile = new ParseMapFile().populaMapFile(filhos("<mapfile>"
				+ "<tiposconexao>MS_POSTGIS</tiposconexao><tiposlayer>MS_LAYER_LINE</tiposlayer>"
				+ "<layer><titulo>Rios</titulo><connectiontype>MS_POSTGIS</connectiontype>"
				+ "<connection><host>mapas.example</host><port>5432</port><dbname>geodados</dbname>"
				+ "<user>u</user><password>p</password></connection><name>rios</name><esquema>hidro</esquema>"
				+ "<tabela>rios</tabela><where>a &gt; 1</where><srs>EPSG:4326</srs><maxscale>500</maxscale>"
				+ "<geraxmllegenda>legenda.php?tema=rios</geraxmllegenda><colunas>gid,nome</colunas></layer>"
				+ "<layer><titulo>Bacias</titulo><connectiontype>MS_WMS</connectiontype>"
				+ "<data>http://geo.example/wms</data></layer></mapfile>"));

		assertEquals("MS_POSTGIS", mapFile.getTiposconexao());
		assertEquals("MS_LAYER_LINE", mapFile.getTiposlayer());
		assertEquals(2, mapFile.getLayers().size());
		Layer rios = (Layer) mapFile.getLayers().get(0);
		assertEquals("Rios", rios.getTitulo());
		assertEquals("MS_POSTGIS", rios.getConnectiontype());
		assertEquals("mapas.example", rios.getConnection().getHost());
		assertEquals("5432", rios.getConnection().getPort());
		assertEquals("geodados", rios.getConnection().getDbname());
		assertEquals("u", rios.getConnection().getUser());
		assertEquals("p", rios.getConnection().getPassword());
		assertEquals("rios", rios.getName());
		assertEquals("hidro", rios.getEsquema());
		assertEquals("rios", rios.getTabela());
		// The XML holds a &gt; 1, which JDOM unescapes, so the stored where clause reads a > 1.
		assertEquals("a > 1", rios.getWhere());
		assertEquals("EPSG:4326", rios.getSrs());
		// The scale is stored as an Integer, so the text 500 becomes Integer 500.
		assertEquals(Integer.valueOf(500), rios.getMaxscale());
		assertEquals("legenda.php?tema=rios", rios.getGeraxmllegenda());
		// The column text is split on commas, so gid,nome becomes the array {gid, nome}.
		assertArrayEquals(new String[] {"gid", "nome"}, rios.getColunas());
		Layer bacias = (Layer) mapFile.getLayers().get(1);
		assertEquals("Bacias", bacias.getTitulo());
		// This layer has no connection element, and its server URL arrives through data.
		assertEquals("http://geo.example/wms", bacias.getData());
	}

	@Test
	public void colunasVaziaEFilhoDesconhecidoNaoPreenchemNada() throws Exception {
		Layer layer = new Layer().populaLayer(new SAXBuilder().build(new StringReader(
				"<layer><colunas></colunas><opacity>50</opacity></layer>")).getRootElement());
		// An empty colunas element is expected to leave the columns null rather than give an
		// array.
		assertNull(layer.getColunas());
		// The opacity child is expected to leave getOpacity at its default null.
		assertNull(layer.getOpacity());
	}

	@Test(expected = NumberFormatException.class)
	public void escalaNaoNumericaAbortaOLayer() throws Exception {
		// The text 1:500 does not parse as a number, and the exception is expected to escape
		// populaMapFile rather than skip that layer.
		new ParseMapFile().populaMapFile(filhos("<mapfile><layer><minscale>1:500</minscale></layer></mapfile>"));
	}
}
