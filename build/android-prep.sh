#!/bin/bash
# Prepares the Android parts Maven can't: unpacks the AARs (classes onto the class paths, res for aapt), makes R
# and resources.ap_ with Debian's aapt, tells Robolectric where they are, and gathers the sources
# (src/main/java and stubs/) into target/sources.
set -euo pipefail
B=$(cd "$1" && pwd); T=$B/target; APP_PKG=${2:-com.zallalin.slimming}
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r" "$T/sources"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/sources"
res=(); pkgs=()
for f in "$T"/aar-files/main/*.aar "$T"/aar-files/test/*.aar; do
  [ -f "$f" ] || continue; n=$(basename "$f" .aar); d=$T/aar/$n; mkdir -p "$d"; unzip -qqo "$f" -d "$d"
  case "$f" in */test/*) out=$T/test-classes; ex=('META-INF/*.kotlin_module');; *) out=$T/classes; ex=();; esac
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d "$out" -x 'META-INF/MANIFEST.MF' "${ex[@]}"; done
  case "$f" in */test/*) continue;; esac
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' {} +
    res+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pkgs+=("$p")
done
mkdir -p "$B/src/main/res"
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res[@]}" "${assets[@]}" \
  -I "$FW" -J "$T/generated-sources/r" --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" -F "$T/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$B/src/main/AndroidManifest.xml" "$T/resources.ap_" "$APP_PKG" > "$T/test-classes/com/android/tools/test_config.properties"
cp -r "$B/src/main/java/." "$T/sources/"
[ -d "$B/stubs" ] && cp -r "$B/stubs/." "$T/sources/"
exit 0
