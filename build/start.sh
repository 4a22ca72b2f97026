#!/bin/sh
# usage: build/start.sh [activity class]
# Starts the app under Robolectric as its host: the Application from the manifest, then the launcher activity
# or the named activity, by intent. Prints the texts each window shows; PNGs of the windows go to app/target/.
cd "$(dirname "$0")/.." || exit 1
exec mvn -B -ntp -q test -Dtest=start.StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dstart.activity="${1:-}" \
  -Dsurefire.printSummary=false
