#!/usr/bin/env bash
# Installs what the build needs and a fresh machine may lack, starts the stand-in server
# (stubs/server) and runs the tests.
set -euo pipefail
cd "$(dirname "$0")"
SUDO=$([ "$(id -u)" = 0 ] || echo sudo)
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  $SUDO apt-get update -qq && $SUDO apt-get install -y -qq aapt android-framework-res
fi
npm ci --prefix stubs/server --no-audit --no-fund --silent
LOG=$(mktemp)
node stubs/server/server.js >"$LOG" 2>&1 &
SERVER_PID=$!
trap 'kill $SERVER_PID 2>/dev/null || true' EXIT
for _ in $(seq 100); do grep -q listening "$LOG" && break; sleep 0.1; done
grep -q listening "$LOG" || { cat "$LOG"; exit 1; }
mvn -B test "$@"
