package br.gov.pridevel.bean;

/**
 * One item of the theme server's RSS feeds: a category, a subcategory or a theme. Author is only
 * read for themes.
 */
public class Grupo {
	private String link;
	private String nome;
	private String author;
	
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	
}
