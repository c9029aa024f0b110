#!/usr/bin/env bash
# Arranca el ejemplo en http://localhost:8080/ : prepara PostgreSQL (base "componentes" con filas
# de muestra), instala la biblioteca y sus stand-ins, compila el módulo GWT y levanta Jetty.
set -euo pipefail
cd "$(dirname "$0")/.."
bash .ci/preparar_bd.sh
mvn -q -B install -DskipTests
cd example
# GWT-RPC lee el mensaje de las excepciones que envía.
MAVEN_OPTS="${MAVEN_OPTS:-} --add-opens java.base/java.lang=ALL-UNNAMED" mvn -B jetty:run-war
