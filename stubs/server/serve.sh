#!/bin/bash
# Runs a command with the back-end stand-in server of this folder started (see README.md).
# Usage: bash stubs/server/serve.sh COMMAND...   (port: ${STUB_PORT:-18089})
# Builds the server into target/stub/classes, makes target/stub/key.p12 (its TLS key) and
# target/stub/trust.p12 (the trust store the tests use) when missing, starts it, waits until it
# answers, runs COMMAND, stops the server and exits with COMMAND's status.
set -e
cd "$(dirname "$0")/../.."
port=${STUB_PORT:-18089}
dir=target/stub
mkdir -p $dir/classes
javac -encoding UTF-8 -d $dir/classes stubs/server/src/stub/*.java
if [ ! -f $dir/key.p12 ] || [ ! -f $dir/trust.p12 ]; then
    rm -f $dir/key.p12 $dir/trust.p12
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub \
        -ext SAN=dns:im.example,dns:news.example,dns:avatar-cdn.example \
        -keystore $dir/key.p12 -storetype PKCS12 -storepass changeit
    keytool -exportcert -rfc -alias stub -keystore $dir/key.p12 -storepass changeit -file $dir/stub.crt
    keytool -importcert -noprompt -alias stub -file $dir/stub.crt \
        -keystore $dir/trust.p12 -storetype PKCS12 -storepass changeit
fi
java -cp $dir/classes stub.Server $port > $dir/server-$port.log 2>&1 &
pid=$!
trap 'kill $pid 2>/dev/null' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null; do
    kill -0 $pid 2>/dev/null || { cat $dir/server-$port.log; exit 1; }
    sleep 0.2
done
set +e
"$@"
status=$?
kill $pid 2>/dev/null
wait $pid 2>/dev/null
exit $status
