#!/usr/bin/env bash
# Unpacks every AAR dependency onto the class path and links the app's and the libraries' resources
# with Debian's aapt into target/res.apk, generating R for the app and each library package.
# Usage: aapt.sh <framework-res.apk>; run by Maven in generate-sources.
set -euo pipefail
framework=$1
cd "$(dirname "$0")"
stamp=$( { cat target/aars.txt; cat src/main/AndroidManifest.xml; find src/main/res -type f -print0 | sort -z | xargs -0 cat; } | md5sum)
if [ -f target/res.apk ] && [ "$(cat target/res.stamp 2>/dev/null)" = "$stamp" ]; then exit 0; fi
rm -rf target/classes target/aar target/r target/res.apk
mkdir -p target/classes target/aar target/r
res=() pkgs=()
IFS=: read -ra aars < target/aars.txt || true
for aar in "${aars[@]}"; do
  dir=target/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d target/classes -x 'META-INF/*'; done
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
sed -i -E 's#<id name=("[^"]*")/>#<item type="id" name=\1/>#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' target/aar/*/res/values*/*.xml
find target/aar/*/res -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" --extra-packages "$extra" -J target/r -F target/res.apk
javac -nowarn -d target/classes $(find target/r -name R.java)
echo "$stamp" > target/res.stamp
