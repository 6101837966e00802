#!/usr/bin/env bash
# Starts the program on this machine: builds it, starts the backend stand-in, puts the Windows
# program stand-ins of stubs/bin first on PATH, adds the ID tool stand-in to the classpath and runs
# the program, under Xvfb when no display is set.
# Arguments go to the program (enableLogs selects the QA log configuration); IDENTIFI_JAVA_OPTS
# adds JVM options, e.g. -Duser.home=/tmp/try for a home of its own.
set -e
cd "$(dirname "$0")"
PORT=${IDENTIFI_PORT:-47001}
BACKEND_PORT=${IDENTIFI_BACKEND_PORT:-18080}
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java stubs/BackendStub.java "$BACKEND_PORT" &
trap 'kill $! 2>/dev/null || true' EXIT
# The program starts only once the stand-in listens, so its licence check always reaches it.
for i in $(seq 300); do
  (: </dev/tcp/127.0.0.1/"$BACKEND_PORT") 2>/dev/null && break
  [ "$i" = 300 ] && { echo "The backend stand-in does not listen on port $BACKEND_PORT." >&2; exit 1; }
  sleep 0.1
done
export PATH="$PWD/stubs/bin:$PATH"
# Host names come from the devices data file plus a line for this machine (this keeps every
# lookup off DNS and gives getLocalHost the subnet the scan covers).
export IDENTIFI_STUB_LOCAL_IP=${IDENTIFI_STUB_LOCAL_IP:-192.168.1.10}
{ cat "${IDENTIFI_STUB_DATA:-stubs/wifi}/devices"; echo "$IDENTIFI_STUB_LOCAL_IP $(uname -n)"; } > target/hosts
app=(java $IDENTIFI_JAVA_OPTS -Didentifi.messaging.port="$PORT"
  -Didentifi.gateway.default="http://127.0.0.1:$BACKEND_PORT/platform"
  -Didentifi.gateway.updates="http://127.0.0.1:$BACKEND_PORT/updates/index.php"
  -Djdk.net.hosts.file="$PWD/target/hosts"
  -cp "target/classes:stubs/classpath:$(cat target/classpath.txt)"
  com.ralvotec.identifi.ui.Launcher "$@")
if [ -z "$DISPLAY" ]; then
  xvfb-run -a -s "-screen 0 1280x900x24" "${app[@]}"
else
  "${app[@]}"
fi
