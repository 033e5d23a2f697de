#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the support AARs that copy-dependencies put in target/aar,
# puts their classes into target/classes, and has Debian's aapt make R and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")"
rm -rf target/aar/x target/generated-sources/r
mkdir -p target/aar/x target/classes target/generated-sources/r
res=()
pkgs=()
for aar in target/aar/*.aar; do
    d=target/aar/x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then
        unzip -qo "$d/classes.jar" -x 'META-INF/*' -d target/classes
    fi
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
    fi
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F target/resources.ap_
