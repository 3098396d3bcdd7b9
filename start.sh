#!/usr/bin/env bash
# Starts the app: the backend replacement from stubs/server on this machine, then the app in
# Robolectric from its launcher entry (start/AppLauncher.java), printing what each screen shows.
set -euo pipefail
cd "$(dirname "$0")"
port=8090
mvn -q -B -DskipTests test-compile
java -cp "target/test-classes:$(cat target/classpath.txt)" backend.BackendServer "$port" stubs/server/data &
server=$!
trap 'kill $server' EXIT
for _ in $(seq 50); do
    (exec 3<>/dev/tcp/localhost/$port) 2>/dev/null && break
    sleep 0.2
done
mvn -q -B surefire:test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
