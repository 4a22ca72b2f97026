#!/bin/sh
# usage: join-sources.sh <src dir> <list> <out dir>
# Copies the sources into the out dir, less the paths (globs, relative to the src dir) in the list:
# the files that do not compile yet. Lines starting with # and text after " #" are comments.
set -eu
SRC=$1; LIST=$2; OUT=$3
rm -rf "$OUT"; mkdir -p "$OUT"
cp -R "$SRC"/. "$OUT"/
sed -e 's/[[:space:]]#.*//' -e '/^#/d' -e '/^[[:space:]]*$/d' "$LIST" | while read -r p; do
  (cd "$OUT" && for f in $p; do rm -rf "./$f"; done)
done
