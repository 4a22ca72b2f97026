#!/bin/sh
# usage: android-res.sh <project dir> <aar dir> <build dir>
# Runs Debian's aapt over the app's res and every AAR's res: R classes for the app, the modules that import
# R from their own package and every AAR package, the compiled resources.ap_, and Robolectric's test_config.
set -eu
BASE=$(cd "$1" && pwd); AARS=$(cd "$2" && pwd); OUT=$(mkdir -p "$3" && cd "$3" && pwd)
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }
MANIFEST=$BASE/src/main/AndroidManifest.xml
# the project's modules whose code reads R of their own package
PKGS=com.welbetec.framekt:com.welbetec.customview:com.hd.rectificationlib:com.mobile.auth:com.pelvovik
PKGS=$PKGS:com.dalrivio.lite:com.dalrivio.publik:com.sr.uisdk:com.sr.core:androidx.databinding.library
package_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }
GEN=$OUT/generated-sources/r; NEW=$OUT/aapt-r.tmp
rm -rf "$NEW"; mkdir -p "$NEW" "$GEN"
set -- -S "$BASE/src/main/res"
for d in "$AARS"/*/; do
  d=${d%/}
  [ -d "$d/res" ] && set -- "$@" -S "$d/res"
  [ -s "$d/R.txt" ] && PKGS="$PKGS:$(package_of "$d/AndroidManifest.xml")"
done
# aapt refuses asset names that are not ASCII (the watermark fonts): it packages the others, python adds those after
ASSETS=$OUT/aapt-assets
rm -rf "$ASSETS"
if [ -d "$BASE/src/main/assets" ]; then
  cp -r "$BASE/src/main/assets" "$ASSETS"
  find "$ASSETS" -type f | LC_ALL=C grep '[^ -~]' | while read -r f; do rm -f "$f"; done
  set -- "$@" -A "$ASSETS"
fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "$@" -I "$FRAMEWORK" \
  -J "$NEW" --extra-packages "$PKGS" -F "$OUT/resources.ap_"
[ -d "$BASE/src/main/assets" ] && python3 - "$BASE/src/main/assets" "$OUT/resources.ap_" <<'PY'
import os, sys, zipfile
src, apk = sys.argv[1], sys.argv[2]
with zipfile.ZipFile(apk, 'a') as z:
    for d, _, fs in os.walk(src):
        for f in fs:
            name = os.path.relpath(os.path.join(d, f), src)
            if not name.isascii():
                z.write(os.path.join(d, f), 'assets/' + name, zipfile.ZIP_STORED)
PY
# replace only the R.java files that changed, so an unchanged build does not recompile them
(cd "$NEW" && find . -name R.java) | while read -r f; do
  cmp -s "$NEW/$f" "$GEN/$f" || { mkdir -p "$(dirname "$GEN/$f")"; cp "$NEW/$f" "$GEN/$f"; }
done
(cd "$GEN" && find . -name R.java) | while read -r f; do [ -f "$NEW/$f" ] || rm -f "$GEN/$f"; done
rm -rf "$NEW"
CFG=$OUT/generated-resources/robolectric/com/android/tools
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$(package_of "$MANIFEST")
PROPS
