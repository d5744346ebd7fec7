#!/bin/bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# wrote target/aar-main.txt (compile-scope AARs) and target/aar-test.txt (test-only AARs).
# 1. unpacks each AAR's classes.jar (+ libs/*.jar) into target/classes or target/test-classes
# 2. compiles app res + every AAR's res/ with aapt into target/app.ap_ (with assets),
#    generating R.java for the app package and each library package that has resources
# 3. writes com/android/tools/test_config.properties for Robolectric onto the test class path
set -euo pipefail
cd "$(dirname "$0")"
B=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
need=()
command -v aapt >/dev/null || need+=(aapt)
[ -f "$FW" ] || need+=(android-framework-res)
command -v unzip >/dev/null || need+=(unzip)
if [ ${#need[@]} -gt 0 ]; then   # as root; Debian's aapt 10.0.0, framework-res of API 29
  export DEBIAN_FRONTEND=noninteractive
  apt-get install -y -q "${need[@]}" || { apt-get update -q && apt-get install -y -q "${need[@]}"; }
fi
rm -rf "$B/aar" "$B/generated-sources/r"
mkdir -p "$B/aar" "$B/classes" "$B/test-classes/com/android/tools" "$B/generated-sources/r"
res=() pkgs=() n=0
unpack() { # $1 = aar file, $2 = class output dir
  local d="$B/aar/$((++n))-$(basename "$1" .aar)"   # numbered: two AARs are named runtime-1.1.1
  unzip -q -o "$1" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
}
for a in $(tr ':' ' ' < "$B/aar-main.txt"); do unpack "$a" "$B/classes"; done
for a in $(tr ':' ' ' < "$B/aar-test.txt"); do unpack "$a" "$B/test-classes"; done
# app res first: aapt gives the first -S precedence; the others are overlays
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I "$FW" -J "$B/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$B/app.ap_"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$B/app.ap_
android_custom_package=org.galvovel.bibliafree
EOF
