#!/usr/bin/env bash
# Installs what the build needs and a fresh machine may lack, then runs the tests.
set -euo pipefail
cd "$(dirname "$0")"
SUDO=$([ "$(id -u)" = 0 ] || echo sudo)
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  $SUDO apt-get update -qq && $SUDO apt-get install -y -qq aapt android-framework-res
fi
mvn -B test
