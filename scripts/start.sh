#!/usr/bin/env bash
# Starts the app as the manifest declares it (App, then MainActivity) under Robolectric, against the
# stub server from stubs/ on 127.0.0.1:8089; saves target/launch-screen.png and prints the texts.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false | grep -vE '^\[(INFO|WARNING)\]'
