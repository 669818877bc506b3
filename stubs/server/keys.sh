#!/bin/bash
# keys.sh <outdir>: makes the throwaway TLS material for ComicServer.java (the stand-in for the
# app's three API hosts): server.p12 (self-signed key, password changeit), trust.p12 (truststore
# with just that certificate) and hosts (a JDK hosts file for -Djdk.net.hosts.file).
# Does nothing for files that already exist.
set -euo pipefail
out=${1:?usage: keys.sh <outdir>}
mkdir -p "$out"
if [ ! -f "$out/server.p12" ]; then
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=api.comicsource.example" \
    -ext "SAN=dns:api.comicsource.example,dns:api.comic-service.example,dns:app.appupdates.example,dns:localhost" \
    -storetype PKCS12 -keystore "$out/server.p12" -storepass changeit -keypass changeit
fi
if [ ! -f "$out/trust.p12" ]; then
  keytool -exportcert -rfc -alias server -keystore "$out/server.p12" -storepass changeit -file "$out/server.crt"
  keytool -importcert -noprompt -alias server -file "$out/server.crt" \
    -storetype PKCS12 -keystore "$out/trust.p12" -storepass changeit
fi
if [ ! -f "$out/hosts" ]; then
  printf '127.0.0.1 api.comicsource.example api.comic-service.example app.appupdates.example localhost\n127.0.0.1 %s\n' \
    "$(hostname)" > "$out/hosts"
fi
