#!/usr/bin/env bash
# Builds the app and runs its tests on Robolectric. Extra arguments go to Maven (e.g. -Dtest=AppStart).
set -euo pipefail
cd "$(dirname "$0")"
missing=""
command -v aapt >/dev/null || missing="$missing aapt"
[ -f /usr/share/android-framework-res/framework-res.apk ] || missing="$missing android-framework-res"
command -v unzip >/dev/null || missing="$missing unzip"
if [ -n "$missing" ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq $missing
fi
exec mvn -B test "$@"
