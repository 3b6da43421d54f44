/*
 * Runs JDBC queries against a PostgreSQL database: it maps a theme to schema-qualified table
 * names, lists a table's columns, and tests whether a table has rows. Each public query method
 * first calls conecta, which replaces con and stm with a new connection. Each one calls close
 * before returning. Table names from callers pass through nomeQualificado, which rewrites them as
 * double-quoted identifiers before they are joined into SQL text.
 */
package br.gov.pridevel.banco;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;

public class AcessoBanco
{
	private Statement stm = null;
	
	private Connection con = null;
	
	/**
	 * Opens a connection at construction; each public method calls conecta() again, which closes
	 * and replaces both con and stm.
	 */
	public AcessoBanco(){
		try 
		{
			Class.forName("org.postgresql.Driver");
			con = DriverManager.getConnection("jdbc:postgresql://mapas.example:5432/geodados","DB_USER", "DB_PASSWORD");
			stm = con.createStatement();
		} catch(ClassNotFoundException e) {
			e.printStackTrace();
		} catch(Exception e) {}
	}
	
	/**
	 * Reads no_tabelatema for theme t and pairs it with every schema the driver reports. For
	 * example, schemas public and geo with table rios give {"public.rios", "geo.rios"}. With no
	 * matching theme row, each entry ends in a bare dot. If a step fails, the result is null or is
	 * filled only up to that point. t is cast before the try, so a non-String throws
	 * ClassCastException to the caller.
	 */
	public String[] buscaTabelaTema (Object t)
	{
		conecta();
		
		ResultSet rsTabela =  null;
	
		String nome = "";
		String tema = (String) t;
		String[] tabelas = null;
		
		try 
		{
			PreparedStatement pstm = con.prepareStatement("select no_tabelatema from s_tema where no_tema = ?");
			pstm.setString(1, tema);
			rsTabela = pstm.executeQuery();
			
			if (rsTabela.next()) {
				nome = rsTabela.getString(1);
			}
			
			DatabaseMetaData dbmd = con.getMetaData();
			ResultSet rsEsquemas = dbmd.getSchemas();
			
			// first pass counts the schemas, second pass fills the array
			int i = 0;
			while(rsEsquemas.next()) {
				i++;
			}
			
			tabelas = new String[i];
			
			// The counting pass exhausts the first ResultSet, so the schemas are fetched again.
			rsEsquemas = dbmd.getSchemas();
			
			int x = 0;
			while (rsEsquemas.next()) {
				tabelas[x] = rsEsquemas.getString(1).concat(".").concat(nome);
				x++;
			}
			
			close();
			return tabelas;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		close();
		return tabelas;
	}
	
	/**
	 * Closing first gives each query its own connection; failures are printed and not rethrown.
	 */
	private void conecta() {
		close();
		try 
		{
			Class.forName("org.postgresql.Driver");
			con = DriverManager.getConnection("jdbc:postgresql://mapas.example/geodados","DB_USER", "DB_PASSWORD");
			stm = con.createStatement();
		} catch(ClassNotFoundException e) {
			e.printStackTrace();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Closes only con; under JDBC this also releases the statements and result sets made from it.
	 */
	public void close() {
		try 
		{
			if (con != null) {
				con.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Column names come from the metadata of a select * on the quoted name, with 1-based JDBC
	 * indexes. Any failure, including a rejected name, returns null.
	 */
	public String[] buscaCampos(String tabelas) 
	{
		String sentenca = "select * from "; 
		
		String[] campos = null;
		
		conecta();
		
		try {
			sentenca += nomeQualificado(tabelas);
			ResultSet rset = stm.executeQuery(sentenca);
			ResultSetMetaData rsmd = rset.getMetaData();

			int numColumns = rsmd.getColumnCount();
			campos = new String[numColumns];		
	
			for(int i=0; i < numColumns; i++) {
				campos[i] = rsmd.getColumnName(i+1);
			}
		} catch (Exception e) {
		}
		
		close();
		
		return campos;
	}
	
	
	/**
	 * True only when the query succeeds and returns a row, so an empty table gives false, as a
	 * missing one does.
	 */
	public boolean validaTabelaEsquema (String t) 
	{
		conecta();
		
		boolean flag = false;
		
		try 
		{
			ResultSet rs = stm.executeQuery("select * from "+ nomeQualificado(t));
			
			if (rs.next()) {
				flag = true;
			} else {
				flag = false;
			}
			
		} catch (Exception e) {
			flag = false;
		}
		
		close();
		return flag;
	}
	
	/**
	 * Quoted parts keep their case and have doubled quotes undone; unquoted parts are lowercased,
	 * as PostgreSQL folds them. For example, Geo."Rios" becomes "geo"."Rios".
	 */
	private static String nomeQualificado(String nome) throws SQLException
	{
		if (nome == null) {
			throw new SQLException("nome de tabela ausente");
		}
		// The -1 limit keeps empty parts, so "geo." or "a..b" reach the empty check and throw. A
		// dot inside a quoted part still splits it.
		String[] partes = nome.trim().split("\\.", -1);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < partes.length; i++) {
			String parte = partes[i].trim();
			// Requiring a length above 1 stops a lone quote from counting as a quoted name.
			if (parte.length() > 1 && parte.startsWith("\"") && parte.endsWith("\"")) {
				parte = parte.substring(1, parte.length() - 1).replace("\"\"", "\"");
			} else {
				parte = parte.toLowerCase(Locale.ROOT);
			}
			if (parte.length() == 0) {
				throw new SQLException("nome de tabela invalido: " + nome);
			}
			if (i > 0) {
				sb.append('.');
			}
			sb.append('"').append(parte.replace("\"", "\"\"")).append('"');
		}
		return sb.toString();
	}
}
