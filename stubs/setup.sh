#!/bin/bash
# Prepares this machine for the build and the stand-in backend (run as root; safe to run again):
# aapt and Android's framework resources, the app's host names at 127.0.0.1, and a self-signed
# certificate for those names (stubs/tls, not committed) that the stub server serves on 443 and
# the tests trust.
set -e
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi
for name in $(cut -d' ' -f2- hosts); do
  grep -qE "^127\.0\.0\.1[[:space:]].*[[:space:]]$name([[:space:]]|\$)" /etc/hosts || echo "127.0.0.1 $name" >> /etc/hosts
done
if [ ! -f tls/trust.jks ]; then
  mkdir -p tls
  san=$(cut -d' ' -f2- hosts | sed 's/[^ ]\+/dns:&/g; s/ /,/g')
  keytool -genkeypair -keystore tls/server.jks -storepass changeit -keypass changeit -alias stub \
    -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stub server" -ext "SAN=$san" >/dev/null 2>&1
  keytool -exportcert -keystore tls/server.jks -storepass changeit -alias stub -file tls/stub.crt >/dev/null 2>&1
  keytool -importcert -noprompt -keystore tls/trust.jks -storepass changeit -alias stub -file tls/stub.crt >/dev/null 2>&1
fi
