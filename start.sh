#!/usr/bin/env bash
# The program's start: the game server stand-in (stubs/server) on this machine's loopback, then the app
# in its host, Robolectric, from its launcher SplashActivity on (see README). Run it after the build.
set -euo pipefail
cd "$(dirname "$0")"
port=${PORT:-6789}
[ -d target/test-classes ] || mvn -q -B -DskipTests test-compile
mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/classpath.txt > /dev/null
cp="target/test-classes:target/classes:target/monitor/classes.jar:$(cat target/classpath.txt)"
java -cp "$cp" server.GameServerStandIn "$port" > target/server.log 2>&1 &
server=$!
trap 'kill $server' EXIT
for i in $(seq 50); do (echo > "/dev/tcp/127.0.0.1/$port") 2> /dev/null && break; sleep 0.2; done
java --add-opens java.base/java.io=ALL-UNNAMED -Drummy.server.host=127.0.0.1 -Drummy.server.port="$port" \
    -Drummy.http.url="http://127.0.0.1:$((port + 1))/buddy/" \
    -Drobolectric.usePreinstrumentedJars=false -cp "$cp" com.torranix.rummyking.StartApp
