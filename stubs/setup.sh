#!/usr/bin/env bash
# Readies this machine for the plug-in, as root; safe to run twice: installs and starts PostgreSQL,
# creates the role DB_USER and the database geodados with the plug-in's schema and the sample data,
# builds the host stand-in and starts the theme-server stand-in in the background on port 80.
set -euo pipefail
cd "$(dirname "$0")/.."

if ! command -v pg_ctlcluster >/dev/null; then
	apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql
fi
if ! pg_isready -q -h localhost; then
	versao=$(ls /usr/lib/postgresql | sort -n | tail -1)
	pg_lsclusters -h | grep -Eq "^$versao +main" || pg_createcluster "$versao" main
	pg_ctlcluster "$versao" main start
	for i in $(seq 30); do pg_isready -q -h localhost && break; sleep 1; done
fi
comoPostgres() { runuser -u postgres -- psql -v ON_ERROR_STOP=1 -qtA "$@"; }
[ "$(comoPostgres -c "select 1 from pg_roles where rolname = 'DB_USER'")" = 1 ] ||
	comoPostgres -c "create role \"DB_USER\" login password 'DB_PASSWORD'"
[ "$(comoPostgres -c "select 1 from pg_database where datname = 'geodados'")" = 1 ] ||
	comoPostgres -c 'create database geodados owner "DB_USER"'
PGPASSWORD=DB_PASSWORD PGOPTIONS="-c client_min_messages=warning" psql -v ON_ERROR_STOP=1 -q -h localhost -U DB_USER -d geodados \
	-f src/main/sql/s_tema.sql -f stubs/geodados.sql

mvn -q -B -f stubs/host/pom.xml install

if ! (exec 3<>/dev/tcp/localhost/80) 2>/dev/null; then
	setsid nohup java stubs/i3geo-server/ThemeServer.java stubs/i3geo-server/catalogo.txt \
		>/tmp/i3geo-server.log 2>&1 </dev/null &
	for i in $(seq 60); do (exec 3<>/dev/tcp/localhost/80) 2>/dev/null && break; sleep 1; done
fi
