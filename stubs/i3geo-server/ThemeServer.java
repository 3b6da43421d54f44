/*
 * Stand-in for the theme server that the plug-in reads at http://geo.example/i3geo/: its RSS feeds
 * (categories, subcategories, themes), each theme's map file, legend and thumbnail, every answer
 * built for the request from the catalogue file. It serves no WMS maps.
 * Run: java ThemeServer.java catalogo.txt [port]   (port 80 by default, on this machine only)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class ThemeServer {
	private static final String ENDERECO = "http://geo.example/i3geo/";
	private static final String MINIATURA = "/i3geo/temas/miniaturas/";
	private static final String PNG = ".map.grande.png";
	// host, port, dbname, user and password of every PostGIS layer: the database geodados
	private static final String[] CONEXAO = {"mapas.example", "5432", "geodados", "DB_USER", "DB_PASSWORD"};
	// the catalogue's columns, one theme a line
	private static final int CATEGORIA = 0, SUBCATEGORIA = 1, TEMA = 2, TITULO = 3, AUTOR = 4, CONEXAO_TIPO = 5,
			TIPO = 6, ESQUEMA = 7, TABELA = 8, WHERE = 9, COLUNAS = 10, SRS = 11, CLASSES = 12;
	private static final List<String[]> temas = new ArrayList<String[]>();

	public static void main(String[] args) throws IOException {
		for (String linha : Files.readAllLines(Path.of(args[0]))) {
			if (!linha.isBlank() && !linha.startsWith("#")) {
				temas.add(linha.split("\\|", -1));
			}
		}
		int porta = args.length > 1 ? Integer.parseInt(args[1]) : 80;
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", porta), 0);
		server.createContext("/i3geo/", ThemeServer::responde);
		server.start();
	}

	private static void responde(HttpExchange troca) throws IOException {
		String caminho = troca.getRequestURI().getPath();
		Map<String, String> p = parametros(troca.getRequestURI().getRawQuery());
		String[] tema = tema(p.get("tema"));
		String[] temaMiniatura = caminho.startsWith(MINIATURA) && caminho.endsWith(PNG)
				? tema(caminho.substring(MINIATURA.length(), caminho.length() - PNG.length())) : null;
		byte[] corpo = null;
		String tipo = "text/xml; charset=UTF-8";
		if (caminho.equals("/i3geo/admin/rssgrupos.php")) {
			corpo = rss(-1, null, null);
		} else if (caminho.equals("/i3geo/admin/rsssubgrupos.php")) {
			corpo = rss(CATEGORIA, p.get("categoria"), null);
		} else if (caminho.equals("/i3geo/admin/rsstemas.php")) {
			corpo = rss(SUBCATEGORIA, p.get("categoria"), p.get("subcategoria"));
		} else if (caminho.equals("/i3geo/admin/mapfile.php") && tema != null) {
			corpo = mapFile(tema, "sim".equals(p.get("forcawms")));
		} else if (caminho.equals("/i3geo/admin/php/legenda.php") && tema != null) {
			corpo = legenda(tema);
		} else if (temaMiniatura != null) {
			corpo = miniatura(temaMiniatura);
			tipo = "image/png";
		}
		if (corpo == null) {
			troca.sendResponseHeaders(404, -1);
		} else {
			troca.getResponseHeaders().set("Content-Type", tipo);
			troca.sendResponseHeaders(200, corpo.length);
			troca.getResponseBody().write(corpo);
		}
		troca.close();
	}

	private static Map<String, String> parametros(String query) {
		Map<String, String> p = new HashMap<String, String>();
		if (query != null) {
			for (String par : query.split("&")) {
				String[] kv = par.split("=", 2);
				p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return p;
	}

	private static String[] tema(String codigo) {
		for (String[] tema : temas) {
			if (tema[TEMA].equals(codigo)) {
				return tema;
			}
		}
		return null;
	}

	/**
	 * The categories (nivel -1), a category's subcategories (nivel CATEGORIA) or a subcategory's
	 * themes (nivel SUBCATEGORIA), as RSS items in catalogue order, each link relative to admin/.
	 */
	private static byte[] rss(int nivel, String categoria, String subcategoria) {
		Set<String> itens = new LinkedHashSet<String>();
		for (String[] tema : temas) {
			if (nivel == -1) {
				itens.add(item(tema[CATEGORIA], "rsssubgrupos.php?categoria=" + codifica(tema[CATEGORIA]), null));
			} else if (!tema[CATEGORIA].equals(categoria)) {
				continue;
			} else if (nivel == CATEGORIA) {
				itens.add(item(tema[SUBCATEGORIA], "rsstemas.php?categoria=" + codifica(categoria)
						+ "&subcategoria=" + codifica(tema[SUBCATEGORIA]), null));
			} else if (tema[SUBCATEGORIA].equals(subcategoria)) {
				itens.add(item(tema[TITULO], "mapfile.php?tema=" + codifica(tema[TEMA]), tema[AUTOR]));
			}
		}
		return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel><title>i3Geo</title>"
				+ String.join("", itens) + "</channel></rss>").getBytes(StandardCharsets.UTF_8);
	}

	private static String item(String titulo, String link, String autor) {
		return "<item>" + elemento("title", titulo) + elemento("link", link)
				+ (autor == null ? "" : elemento("author", autor)) + "</item>";
	}

	/** The theme's map file, one layer; with forcaWMS the layer comes as a WMS layer of this server. */
	private static byte[] mapFile(String[] tema, boolean forcaWMS) {
		String tipo = forcaWMS ? "MS_WMS" : tema[CONEXAO_TIPO];
		StringBuilder layer = new StringBuilder(elemento("titulo", tema[TITULO]));
		if (tipo.equals("MS_POSTGIS")) {
			layer.append("<connection>").append(elemento("host", CONEXAO[0])).append(elemento("port", CONEXAO[1]))
					.append(elemento("dbname", CONEXAO[2])).append(elemento("user", CONEXAO[3]))
					.append(elemento("password", CONEXAO[4])).append("</connection>")
					.append(elemento("data", "the_geom from " + tema[ESQUEMA] + "." + tema[TABELA]));
		} else if (tipo.equals("MS_WMS")) {
			layer.append(elemento("data", ENDERECO + "ogc.php?tema=" + codifica(tema[TEMA])));
		} else {
			layer.append(elemento("data", tema[TABELA]));
		}
		layer.append(elemento("connectiontype", tipo)).append(elemento("name", tema[TEMA]));
		if (!forcaWMS) {
			layer.append(elemento("esquema", tema[ESQUEMA])).append(elemento("tabela", tema[TABELA]))
					.append(elemento("where", tema[WHERE])).append(elemento("colunas", tema[COLUNAS]));
		}
		layer.append(elemento("srs", tema[SRS]))
				.append(elemento("geraxmllegenda", "legenda.php?tema=" + codifica(tema[TEMA])));
		return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><mapfile>" + elemento("tiposconexao", tipo)
				+ elemento("tiposlayer", "MS_LAYER_" + tema[TIPO]) + "<layer>" + layer + "</layer></mapfile>")
				.getBytes(StandardCharsets.UTF_8);
	}

	/** The legend: one child tag for each of the theme's classes, with its label and colour. */
	private static byte[] legenda(String[] tema) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><xml-tag>")
				.append(propriedade("followHeaderEncoding", "true"));
		for (String classe : classes(tema)) {
			String[] partes = classe.split("=", 2);
			xml.append("<xml-tag>").append(propriedade("label", partes[0]))
					.append(propriedade("color", partes[1].replace(' ', ','))).append("</xml-tag>");
		}
		return xml.append("</xml-tag>").toString().getBytes(StandardCharsets.UTF_8);
	}

	/** A blank thumbnail in the colour of the theme's first class. */
	private static byte[] miniatura(String[] tema) throws IOException {
		BufferedImage imagem = new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB);
		String[] rgb = classes(tema)[0].split("=", 2)[1].split(" ");
		Color cor = new Color(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
		for (int x = 0; x < imagem.getWidth(); x++) {
			for (int y = 0; y < imagem.getHeight(); y++) {
				imagem.setRGB(x, y, cor.getRGB());
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(imagem, "png", png);
		return png.toByteArray();
	}

	private static String[] classes(String[] tema) {
		return tema[CLASSES].split(";");
	}

	private static String propriedade(String chave, String valor) {
		return "<property key=\"" + escapa(chave) + "\" value=\"" + escapa(valor) + "\"/>";
	}

	private static String elemento(String nome, String texto) {
		return "<" + nome + ">" + escapa(texto) + "</" + nome + ">";
	}

	private static String escapa(String texto) {
		return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String codifica(String texto) {
		return URLEncoder.encode(texto, StandardCharsets.UTF_8);
	}
}
