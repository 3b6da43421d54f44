-- Sample data of the database geodados: the PostGIS tables of the theme-server stand-in's catalogue
-- (stubs/i3geo-server/catalogo.txt) and their rows in s_tema. the_geom holds WKT text, since the
-- host stand-in draws nothing. limites."Regioes IBGE", a mixed-case name, is left empty.
-- Safe to load twice.
create schema if not exists hidro;
create schema if not exists limites;
drop table if exists hidro.rios, hidro.lagos, limites.estados, limites."Regioes IBGE";

create table hidro.rios (gid serial primary key, the_geom text, nome varchar(80), extensao integer);
insert into hidro.rios (the_geom, nome, extensao) values
	('LINESTRING(-48.3 -10.2,-47.9 -12.5)', 'Tocantins', 2400),
	('LINESTRING(-44.9 -17.3,-43.1 -10.4)', 'São Francisco', 2830),
	('LINESTRING(-47.8 -15.6,-47.7 -15.9)', 'Paranoá', 60);

create table hidro.lagos (gid serial primary key, the_geom text, nome varchar(80), area numeric);
insert into hidro.lagos (the_geom, nome, area) values
	('POLYGON((-47.9 -15.7,-47.8 -15.7,-47.8 -15.9,-47.9 -15.7))', 'Lago Paranoá', 48),
	('POLYGON((-42.9 -9.4,-42.5 -9.4,-42.5 -9.8,-42.9 -9.4))', 'Represa de Sobradinho', 4214);

create table limites.estados (gid serial primary key, the_geom text, sigla char(2), nome varchar(80));
insert into limites.estados (the_geom, sigla, nome) values
	('POLYGON((-48.3 -15.5,-47.3 -15.5,-47.3 -16.1,-48.3 -15.5))', 'DF', 'Distrito Federal'),
	('POLYGON((-50.2 -12.4,-45.9 -12.4,-45.9 -19.5,-50.2 -12.4))', 'GO', 'Goiás');

create table limites."Regioes IBGE" (gid serial primary key, the_geom text, "Nome" varchar(80));

insert into s_tema (no_tema, no_tabelatema) values ('rios', 'rios'), ('lagos', 'lagos'), ('estados', 'estados')
	on conflict (no_tema) do update set no_tabelatema = excluded.no_tabelatema;
