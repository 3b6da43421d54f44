/*
 * Runs AcessoBanco's three lookups against a live PostgreSQL database. The lookups are finding a
 * theme's table across schemas, listing a table's columns in order, and telling whether a table
 * has rows. A last test counts the database's server sessions before and after the lookups, to see
 * that they close what they open.
 */
package br.gov.pridevel.banco;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Against the database geodados that stubs/setup.sh loads. */
public class AcessoBancoTest {
	private final AcessoBanco banco = new AcessoBanco();

	@Test
	public void tabelaDoTemaEmCadaEsquema() {
		List<String> tabelas = Arrays.asList(banco.buscaTabelaTema("rios"));
		// The three schema-qualified tables must all be present, and the loop below fails on any
		// entry for a table not named rios.
		assertTrue(tabelas.toString(), tabelas.containsAll(Arrays.asList("hidro.rios", "limites.rios", "public.rios")));
		for (String tabela : tabelas) {
			assertTrue(tabela, tabela.endsWith(".rios"));
		}
	}

	@Test
	public void camposEmOrdemComAsRegrasDeNomeQualificado() {
		// The expected results show that an unquoted name ignores case, so Hidro.RIOS finds
		// hidro.rios, while a quoted name keeps its case and space. An unknown table gives null,
		// not an empty array.
		assertArrayEquals(new String[] {"gid", "the_geom", "nome", "extensao"}, banco.buscaCampos("Hidro.RIOS"));
		assertArrayEquals(new String[] {"gid", "the_geom", "Nome"}, banco.buscaCampos("limites.\"Regioes IBGE\""));
		assertNull(banco.buscaCampos("hidro.inexistente"));
	}

	@Test
	public void tabelaComLinhas() {
		// The expected result is true only for a table that exists and has rows, so both the empty
		// Regioes IBGE table and a missing table give false.
		assertTrue(banco.validaTabelaEsquema("hidro.rios"));
		assertFalse(banco.validaTabelaEsquema("limites.\"Regioes IBGE\""));
		assertFalse(banco.validaTabelaEsquema("hidro.inexistente"));
	}

	@Test
	public void cadaChamadaFechaSuaConexao() throws Exception {
		Connection consulta = DriverManager.getConnection("jdbc:postgresql://mapas.example/geodados", "DB_USER", "DB_PASSWORD");
		int antes = conexoes(consulta);
		banco.buscaCampos("hidro.rios");
		banco.buscaTabelaTema("rios");
		banco.validaTabelaEsquema("hidro.rios");
		int depois = conexoes(consulta);
		// a closed connection's server process ends a moment later
		for (int espera = 0; depois >= antes && espera < 50; espera++) {
			// At most 50 waits of 100 ms each, about five seconds, before the assertion below
			// decides.
			Thread.sleep(100);
			depois = conexoes(consulta);
		}
		consulta.close();
		assertTrue(antes + " -> " + depois, depois < antes);
	}

	private static int conexoes(Connection consulta) throws Exception {
		// Counts every session on geodados, including the one passed in.
		ResultSet rs = consulta.createStatement().executeQuery("select count(*) from pg_stat_activity where datname = 'geodados'");
		rs.next();
		return rs.getInt(1);
	}
}
