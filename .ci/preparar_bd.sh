#!/usr/bin/env bash
# Deja PostgreSQL andando con la base "componentes" recién creada: el esquema de la biblioteca, la
# tabla del stand-in de keyman y las filas de muestra del ejemplo. Usuario y clave: componentes.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1; then
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql
fi
if command -v pg_lsclusters >/dev/null && [ -z "$(pg_lsclusters -h)" ]; then
  pg_createcluster "$(ls /usr/lib/postgresql | sort -n | tail -1)" main
fi
pg_lsclusters -h | while read -r ver cluster _; do pg_ctlcluster "$ver" "$cluster" start || true; done
psql_pg() { su postgres -c "psql -v ON_ERROR_STOP=1 -q $*"; }
for i in $(seq 30); do su postgres -c "pg_isready -q" && break; sleep 1; done
psql_pg "-c \"DROP DATABASE IF EXISTS componentes\""
psql_pg "-c \"DROP ROLE IF EXISTS componentes\""
psql_pg "-c \"CREATE ROLE componentes LOGIN PASSWORD 'componentes'\""
psql_pg "-c \"CREATE DATABASE componentes OWNER componentes\""
for f in stubs/src/main/resources/ar/gov/drabevik/keyman/keyman.sql \
         src/main/resources/ar/gov/drabevik/componentes/esquema.sql example/datos.sql; do
  su postgres -c "psql -v ON_ERROR_STOP=1 -q -d componentes" < "$f"
done
psql_pg "-d componentes -c \"GRANT ALL ON ALL TABLES IN SCHEMA public, sso, crm, interfaz_stock, keyman TO componentes; GRANT ALL ON ALL SEQUENCES IN SCHEMA public, sso, crm, interfaz_stock, keyman TO componentes; GRANT USAGE ON SCHEMA sso, crm, interfaz_stock, keyman TO componentes\""
