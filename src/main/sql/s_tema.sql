-- The plug-in's own table in geodados: the database table of each theme, read by
-- AcessoBanco.buscaTabelaTema.
create table if not exists s_tema (
	no_tema varchar(100) primary key,
	no_tabelatema varchar(100) not null
);
