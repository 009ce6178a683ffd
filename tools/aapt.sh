#!/usr/bin/env bash
# Unpacks every aar that maven-dependency-plugin copied to <target>/aar, puts its classes into
# <target>/classes (those of the test aars in <target>/test-aar into <target>/test-classes) and runs aapt once over the app's res/ and every aar's res/, writing R.java
# files to <gen> and the resource table to <target>/resources.ap_.
set -euo pipefail
target=$1
gen=$2
cd "$(dirname "$0")/.."
mkdir -p "$target/classes" "$gen" "$target/aar-x"
res=()
pkgs=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar-x/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$target"/test-aar/*.aar; do
  [ -f "$aar" ] || continue
  mkdir -p "$target/test-classes"
  unzip -p "$aar" classes.jar > "$target/test-aar.jar" && unzip -q -o "$target/test-aar.jar" -d "$target/test-classes" -x 'META-INF/*'
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -F "$target/resources.ap_" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  ${extra:+--extra-packages "$extra"}
