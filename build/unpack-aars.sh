#!/bin/sh
# usage: unpack-aars.sh <aar files dir> <aar dir> <classes dir>
# Unzips each AAR (res, manifest, R.txt) and its classes into the classes dir, then rewrites the
# aapt2-only syntax of its resources into the form Debian's aapt (aapt1) accepts.
set -eu
command -v unzip >/dev/null || { echo "unzip not found: apt-get install unzip" >&2; exit 1; }
SRC=$1; AARS=$2; CLASSES=$3
mkdir -p "$AARS" "$CLASSES"
for f in "$SRC"/*.aar; do
  n=$(basename "$f" .aar); d=$AARS/$n
  [ "$d/.done" -nt "$f" ] && [ -e "$CLASSES/.aar-$n" ] && continue
  rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$f" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || [ -f "$d/AndroidManifest.xml" ]
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$CLASSES"
  done
  find "$d" -path '*/res/values*' -name '*.xml' -exec sed -i \
    -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
    -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' {} +
  find "$d/res" \( -path '*/res/layout*' -o -path '*/res/menu*' -o -path '*/res/xml*' \) -name '*.xml' \
    -exec sed -i 's#="@id/#="@+id/#g' {} + 2>/dev/null || true
  touch "$d/.done" "$CLASSES/.aar-$n"
done
rm -f "$CLASSES/META-INF/MANIFEST.MF"
