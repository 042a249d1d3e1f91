#!/usr/bin/env bash
# Starts the GFC services stand-in (port GFC_PORT, default 8088) in the background and the client on
# the shipped data (stubs/data/gfc-recettes.json); the stand-in stops when the client exits.
# Builds first when the build is missing. Needs a display (X).
cd "$(dirname "$0")" || exit 1
if [ ! -f 003_zalmerix/target/classpath.txt ] || [ ! -f stubs/target/classpath.txt ]; then
    mvn -B -q -DskipTests package || exit 1
fi
PORT=${GFC_PORT:-8088}
java -cp "stubs/target/classes:$(cat stubs/target/classpath.txt)" standin.gfc.GfcServicesStandIn "$PORT" &
STANDIN=$!
trap 'kill $STANDIN 2>/dev/null' EXIT
java -Dgfc.server.url="http://localhost:$PORT" -Deo.data=stubs/data/gfc-recettes.json \
    -cp "003_zalmerix/target/classes:$(cat 003_zalmerix/target/classpath.txt)" \
    com.brimemex.eoapplication.EOApplication org.zalmerix.gfc.app.recettes.client.ApplicationClient
