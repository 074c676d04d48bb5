#!/usr/bin/env bash
# Unpacks each AAR that maven-dependency-plugin copied, puts its classes on the class path and
# builds R.java plus the resources .ap_ that Robolectric loads, with Debian's aapt.
set -euo pipefail
target=$1; framework=$2
cd "$(dirname "$0")/.."
res_args=(); packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar/$name
    if [ ! -f "$dir/.unpacked" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        # Exit code 11: a jar that holds nothing but META-INF.
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ ! -f "$jar" ] || unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*' || [ $? -eq 11 ]
        done
        touch "$dir/.unpacked"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$extra"
